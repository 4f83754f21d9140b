/*
 * Sends the given mirror mode as event 2029, building its one-entry map inline rather than in a
 * separate helper.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class MirrorEvent {
    public static void sendMirror(int mirrorMode, PlayerConfig config) {
        Map<String, String> params = new HashMap<>();
        params.put("mirror", mirrorMode+"");
        EventReporter.sendEvent(config,2029, params);
    }
}
