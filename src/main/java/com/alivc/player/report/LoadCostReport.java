/*
 * Sends a video type and a cost as event 2010. It fills the same "vt" and "cost" keys as
 * CostReport, but without the flag and under a different event id.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class LoadCostReport {
    public static class LoadCostInfo {
        public long videoType;
        public long cost;
    }

    private static Map<String, String> buildParams(LoadCostInfo info){
        Map<String, String> params = new HashMap<>();
        params.put("vt", info.videoType+"");
        params.put("cost", info.cost+"");
        return params;
    }

    public static void sendLoadCost(LoadCostInfo info, PlayerConfig config){
        EventReporter.sendEvent(config, 2010, buildParams(info));
    }
}
