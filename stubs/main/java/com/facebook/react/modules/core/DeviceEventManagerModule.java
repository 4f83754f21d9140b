/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): the device event module; its emitter sends app-wide events to
 * JavaScript.
 */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
