/*
 * Builds the map React Native expects for direct events, mapping each name to itself as its
 * registrationName.
 */
package com.zenneria.zysxapp.events;

import com.facebook.react.common.MapBuilder;

import java.util.HashMap;
import java.util.Map;

public class EventTypeMap {
    /**
     * For example, "onPrepared" yields {onPrepared: {registrationName: onPrepared}}; a repeated
     * name overwrites its entry, and no names give an empty map.
     */
    public static Map<String, Object> createEventNameMap(String... eventNames) {
        Map<String, Object> eventNameMap = new HashMap<>(eventNames.length);
        for (String name : eventNames) {
            eventNameMap.put(name, MapBuilder.of("registrationName", name));
        }
        return eventNameMap;
    }
}
