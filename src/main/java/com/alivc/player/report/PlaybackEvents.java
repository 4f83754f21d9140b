/*
 * Sends two parameterless events, 2025 and 2026, each passing null in place of a parameter map.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

public class PlaybackEvents {
    public static void sendStallStart(PlayerConfig config){
        EventReporter.sendEvent(config,2025,null);
    }
    public static void sendStallEnd(PlayerConfig config){
        EventReporter.sendEvent(config,2026,null);
    }
}
