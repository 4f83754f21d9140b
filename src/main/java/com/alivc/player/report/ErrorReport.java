/*
 * Sends one error record as event 3002: the video type, the error code and message, and a flag
 * written as 1 or 0.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class ErrorReport {
    public static class ErrorInfo{
        public long videoType;
        public String errorCode;
        public String errorMessage;
        public boolean cbsEnabled;
    }

    private static Map<String, String> buildParams(ErrorInfo info){
        Map<String, String> params = new HashMap<>();
        params.put("vt", info.videoType+"");
        // These strings are not filtered. Concatenation turns a null errorCode or errorMessage
        // into the four letters "null", and that text is what gets sent.
        params.put("error_code", info.errorCode+"");
        params.put("error_msg", info.errorMessage+"");
        params.put("cbs", (info.cbsEnabled?1:0)+"");
        return params;
    }

    public static void sendError(ErrorInfo info, PlayerConfig config){
        EventReporter.sendEvent(config, 3002, buildParams(info));
    }
}
