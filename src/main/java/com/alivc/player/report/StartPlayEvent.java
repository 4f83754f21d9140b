/*
 * Writes a debug log line, then sends event 1005 with null in place of a parameter map.
 */
package com.alivc.player.report;

import android.util.Log;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

public class StartPlayEvent {
    public static void sendStartPlay(PlayerConfig config) {
        Log.d("StartPlayEvent", "send start play event");
        EventReporter.sendEvent(config,1005, null);
    }
}
