/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): builds small maps from key, value pairs.
 */
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> of(Object... keysAndValues) {
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
