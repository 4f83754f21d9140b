/*
 * Sends event 2003 carrying only the video type under "vt". The argument is a primitive long, so
 * it can never be null and always yields a value.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class LoadingEvent {
    private static Map<String, String> buildParams(long videoType){
        Map<String, String> params = new HashMap<>();
        params.put("vt", videoType+"");
        return params;
    }

    public static void sendLoading(long videoType, PlayerConfig config){
        EventReporter.sendEvent(config,2003, buildParams(videoType));
    }
}
