/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): the context a view is created in; JavaScript modules come from the
 * app's React context.
 */
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThemedReactContext extends ContextWrapper {
    private final ReactApplicationContext reactApplicationContext;

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
        this.reactApplicationContext = reactApplicationContext;
    }

    public <T> T getJSModule(Class<T> moduleInterface) {
        return reactApplicationContext.getJSModule(moduleInterface);
    }
}
