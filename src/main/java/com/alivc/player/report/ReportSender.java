/*
 * Turns an ErrorInfo into a map of string params and hands it, with the player's config, to
 * EventReporter, which merges them and logs them under event 3002.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a failed play as event 3002: the error's code and message, the detail the flow gave,
 * and the time spent before it failed.
 */
public class ReportSender {
    public static class ErrorInfo {
        public int code;
        public String message;
        public String detail;
        public long elapsed;
    }

    private static Map<String, String> buildParams(ErrorInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("error_code", info.code + "");
        // Concatenating with "" turns every field into text, so a null message or detail becomes
        // the string "null" and never a missing key.
        params.put("error_msg", info.message + "");
        params.put("error_detail", info.detail + "");
        params.put("cost", info.elapsed + "");
        return params;
    }

    public static void send(ErrorInfo info, PlayerConfig config) {
        EventReporter.sendEvent(config, 3002, buildParams(info));
    }
}
