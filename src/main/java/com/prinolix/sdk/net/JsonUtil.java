/*
 * Each getter first finds the key with firstKey() and then reads it with the matching opt call, so
 * the keys are tried in the order they are passed.
 */
package com.prinolix.sdk.net;

import org.json.JSONObject;

/**
 * Reads a value under the first of the given keys that the object has; with none of them, the
 * value is null or 0.
 */
public class JsonUtil {
    private static String firstKey(JSONObject json, String... keys) {
        for (String key : keys) {
            // has() is true even for a key that holds JSON null.
            if (json.has(key)) {
                return key;
            }
        }
        return null;
    }

    public static String getString(JSONObject json, String... keys) {
        String key = firstKey(json, keys);
        return key == null ? null : json.optString(key);
    }

    public static int getInt(JSONObject json, String... keys) {
        String key = firstKey(json, keys);
        return key == null ? 0 : json.optInt(key);
    }

    public static long getLong(JSONObject json, String... keys) {
        String key = firstKey(json, keys);
        return key == null ? 0L : json.optLong(key);
    }

    public static double getDouble(JSONObject json, String... keys) {
        String key = firstKey(json, keys);
        // A key that is present but not numeric gives NaN from optDouble rather than 0.0; optInt
        // and optLong give 0 in that case.
        return key == null ? 0.0 : json.optDouble(key);
    }
}
