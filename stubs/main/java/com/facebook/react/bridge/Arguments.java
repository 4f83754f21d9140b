/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): makes the maps that native code sends to JavaScript.
 */
package com.facebook.react.bridge;

public class Arguments {
    /**
     * React Native's createMap gives a WritableNativeMap backed by native code, while this stub
     * gives a JavaOnlyMap.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
