/*
 * Sends a wait count as event 3003 under "wait_times". The int count is written as a decimal
 * string, so 3 becomes "3".
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class WaitTimesEvent {
    private static Map<String, String> buildParams(int waitTimes){
        Map<String, String> params = new HashMap<>();
        params.put("wait_times", waitTimes+"");
        return params;
    }
    public static void sendWaitTimes(PlayerConfig config, int waitTimes){
        EventReporter.sendEvent(config,3003, buildParams(waitTimes));
    }
}
