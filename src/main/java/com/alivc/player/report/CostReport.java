/*
 * Packs one cost measurement into a fresh string map and sends it to EventReporter as event 3001.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class CostReport {
    public static class CostInfo {
        public long videoType;
        public long cost;
        public boolean cbsEnabled;
    }

    private static Map<String, String> buildParams(CostInfo costInfo){
        Map<String, String> params = new HashMap<>();
        params.put("vt", costInfo.videoType+"");
        params.put("cost", costInfo.cost+"");
        // The flag goes out as a number rather than "true" or "false": enabled becomes "1" and
        // disabled becomes "0".
        params.put("cbs", (costInfo.cbsEnabled?1:0)+"");
        return params;
    }

    public static void sendCost(CostInfo costInfo, PlayerConfig config){
        EventReporter.sendEvent(config, 3001, buildParams(costInfo));
    }
}
