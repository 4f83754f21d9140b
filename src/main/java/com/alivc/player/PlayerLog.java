/*
 * Routes debug and error straight to LogUtils. warn applies LogUtils' switch itself before writing
 * to the platform log. track() only writes one info line under the tag "track".
 */
package com.alivc.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velsarix.base.util.AppInfo;
import com.velsarix.base.util.LogUtils;

/**
 * The player's log, over LogUtils so that its one switch covers every player tag.
 */
public class PlayerLog {
    public static void debug(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        // Messages that are null or empty are dropped, as is everything when logging is off.
        if (LogUtils.isEnabled() && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        LogUtils.error(tag, msg);
    }

    /**
     * Tracks a play of this app: its stats config when it starts, false when it fails.
     */
    public static void track(Context context, Object state) {
        // The state is turned into text by concatenation, so a null state prints as "null".
        LogUtils.info("track", AppInfo.getPackageName(context) + " " + state);
    }
}
