package com.velsarix.base.util;

import android.text.TextUtils;

/**
 * Thin gate over android.util.Log that holds one process-wide switch. Each method returns early
 * when logging is disabled or when the message is null or empty, and otherwise writes at its own
 * level.
 */
public class LogUtils {
    /**
     * Starts true, so logging is on until setEnabled(false) is called; the switch covers debug,
     * info and error alike.
     */
    private static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        android.util.Log.d(tag, "" + msg);
    }

    public static void setEnabled(boolean debug) {
        enabled = debug;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void info(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        android.util.Log.i(tag, "" + msg);
    }

    public static void error(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        android.util.Log.e(tag, "" + msg);
    }
}
