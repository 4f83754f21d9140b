/*
 * Reports whether a replay succeeded as event 2009, with the key replay_sucess set to "1" for true
 * and "0" for false; each call builds a new map.
 */
package com.prinolix.sdk.report;

import com.sdk.stats.PlayerConfig;
import com.sdk.stats.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class ReplayReport {

    private static Map<String, String> buildReplayParams(boolean success) {
        Map<String, String> map = new HashMap<>();
        map.put("replay_sucess", success ? "1" : "0");
        return map;
    }

    public static void reportReplay(PlayerConfig statConfig, boolean success) {
        EventReporter.sendEvent(statConfig, 2009, buildReplayParams(success));
    }
}
