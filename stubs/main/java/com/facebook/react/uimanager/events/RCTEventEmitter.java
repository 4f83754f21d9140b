/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): the JavaScript module that takes a view's events.
 */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
