/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): an array that JavaScript sends.
 */
package com.facebook.react.bridge;

public interface ReadableArray {
    String getString(int index);

    int getInt(int index);
}
