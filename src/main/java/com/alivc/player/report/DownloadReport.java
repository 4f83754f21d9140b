/*
 * Sends one download measurement as event 3005, writing its three long fields as decimal strings
 * under short keys.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class DownloadReport {
    public static class DownloadInfo{
        public long downloadDuration;
        public long downloadBytes;
        public long downloadUsedTime;
    }

    /**
     * Each long is converted by concatenation, so a downloadBytes of 1048576 becomes "1048576". A
     * null info throws NullPointerException here, and nothing is sent.
     */
    private static Map<String,String> buildParams(DownloadInfo downloadInfo){
        Map<String, String> params = new HashMap<>();
        params.put("dd", downloadInfo.downloadDuration +"");
        params.put("db", downloadInfo.downloadBytes +"");
        params.put("du", downloadInfo.downloadUsedTime +"");
        return params;
    }

    public static void sendDownloadStats(DownloadInfo info, PlayerConfig config) {
        EventReporter.sendEvent(config,3005, buildParams(info));
    }
}
