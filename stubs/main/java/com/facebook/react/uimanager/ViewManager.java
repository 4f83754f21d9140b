/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): a view manager: it creates its views, takes the props that
 * JavaScript sets (through their @ReactProp setters) and the commands it sends.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    /** Called when JavaScript unmounts the view. */
    public void onDropViewInstance(T view) {
    }

    /** Creates a view under its React tag, with its event emitters. */
    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        addEventEmitters(reactContext, view);
        return view;
    }

    /** Sets one prop through the setter that names it. */
    public void updateProperty(T view, String name, Object value) throws Exception {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && prop.name().equals(name)) {
                // The value goes to the setter unchanged, so a null reaching a primitive parameter
                // fails, where React Native puts in the ReactProp default.
                method.invoke(this, view, value);
                return;
            }
        }
        // A name that no setter takes throws here, while React Native skips that prop.
        throw new IllegalArgumentException(getName() + " has no prop " + name);
    }
}
