/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): a map sent to JavaScript.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
    void putInt(String key, int value);

    void putString(String key, String value);

    HashMap<String, Object> toHashMap();
}
