/*
 * Sends one seek duration as event 2030 under the key "seit".
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class SeekEvent {
    private static Map<String, String> buildParams(long seekingTime) {
        Map<String, String> params = new HashMap<>();
        params.put("seit", seekingTime+"");
        return params;
    }

    /**
     * The config comes first here. Most two-argument senders in this package take it last, so
     * check the order at each call site.
     */
    public static void sendSeek(PlayerConfig config, long seekingTime) {
        EventReporter.sendEvent(config,2030, buildParams(seekingTime));
    }
}
