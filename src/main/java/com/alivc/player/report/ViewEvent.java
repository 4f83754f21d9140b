/*
 * Sends event 2012 with the video type as its only parameter, written as a decimal string under
 * "vt".
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class ViewEvent {
    private static Map<String,String> buildParams(long videoType){
        Map<String, String> params = new HashMap<>();
        params.put("vt", videoType+"");
        return params;
    }

    public static void sendView(long videoType, PlayerConfig config){
        EventReporter.sendEvent(config,2012, buildParams(videoType));
    }
}
