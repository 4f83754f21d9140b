/*
 * Formats messages about missing, badly encoded or out-of-range parameters and writes them through
 * LogUtils under tag "b". Error messages go out at debug level and logInfo at info level, so
 * LogUtils.setEnabled(false) silences all of them.
 */
package com.velsarix.base.util;

import java.util.List;

public class ErrorReporter {
    private static final String logTag = "b";

    public static void reportMissing(String paramName) {
        logError("ERROR: " + paramName + " is not set or empty");
    }

    public static void reportInvalidEncoding(String paramName, String paramValue) {
        logError("ERROR: " + paramName + " set : \"" + paramValue + "\" , contains Space , should be urlEncoded ");
    }

    /**
     * The candidate list is joined by StringUtils.join, so the list's own order is the order
     * printed in the message.
     */
    public static void reportInvalidValue(String paramName, String paramValue, List<String> candidates) {
        logError("ERROR: " + paramName + " set : " + paramValue + " , should be one of " + StringUtils.join(candidates));
    }

    public static void logError(String msg) {
        LogUtils.debug(logTag, msg);
    }

    public static void logInfo(String paramName, String paramValue) {
        LogUtils.info(logTag, paramName + " : " + paramValue);
    }
}
