/*
 * Builds an ordered map and passes it to PlayerLog.debug, which is the only place the event goes.
 */
package com.sdk.stats;

import com.alivc.player.PlayerLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one stats reporter: an event is its number, the config's fields and the sender's params
 * (params may be null), written to the log as one line.
 */
public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void sendEvent(PlayerConfig config, int event, Map<String, String> params) {
        // Insertion order puts "e" first, then the config fields, then the params; a param with
        // the same key as a config field overwrites that field in place.
        Map<String, String> report = new LinkedHashMap<>();
        report.put("e", String.valueOf(event));
        if (config != null) {
            report.putAll(config.getConfig());
        }
        if (params != null) {
            report.putAll(params);
        }
        PlayerLog.debug(TAG, "event " + report);
    }
}
