/*
 * Sends the rotation value as event 2028 in a one-entry map under "rotation", with the map built
 * inline.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class RotationEvent {
    public static void sendRotation(int rotationDegree, PlayerConfig config) {
        Map<String, String> params = new HashMap<>();
        params.put("rotation", rotationDegree+"");
        EventReporter.sendEvent(config,2028, params);
    }
}
