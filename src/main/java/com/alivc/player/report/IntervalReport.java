/*
 * Sends a video type and one interval value as event 9001. Each long is written as a decimal
 * string into a fresh map on every call.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class IntervalReport {
    public static class IntervalInfo {
        public long videoType;
        public long interval;
    }

    /**
     * A null info throws here, so no event goes out for it.
     */
    private static Map<String, String> buildParams(IntervalInfo info){
        Map<String, String> params = new HashMap<>();
        params.put("vt", info.videoType+"");
        params.put("interval", info.interval+"");
        return params;
    }

    public static void sendInterval(IntervalInfo info, PlayerConfig config){
        EventReporter.sendEvent(config, 9001, buildParams(info));
    }
}
