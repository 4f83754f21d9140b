/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): a native module, which JavaScript reaches by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
