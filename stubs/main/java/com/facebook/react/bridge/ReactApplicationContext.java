/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): the app's React context. Instead of a JS runtime, every call that a
 * JavaScript module got through getJSModule is kept, in order, for the host to read.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
    private final List<Object[]> jsCalls = new ArrayList<>();

    public ReactApplicationContext(Context context) {
        super(context);
    }

    /**
     * A JavaScript module whose every call is kept as { method name, arguments... }.
     */
    public <T> T getJSModule(Class<T> moduleInterface) {
        Object module = Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface},
                (proxy, method, args) -> {
                    Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                    call[0] = method.getName();
                    if (args != null) {
                        System.arraycopy(args, 0, call, 1, args.length);
                    }
                    jsCalls.add(call);
                    return null;
                });
        return moduleInterface.cast(module);
    }

    /** The calls JavaScript got, oldest first. */
    public List<Object[]> getJSCalls() {
        return jsCalls;
    }
}
