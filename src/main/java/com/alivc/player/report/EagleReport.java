/*
 * Reports a video type and a cost as event 2011, along with two optional string tags. The two
 * numbers are always sent; each string is sent only when it is present.
 */
package com.alivc.player.report;

import android.text.TextUtils;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class EagleReport {
    public static class EagleInfo {
        public long videoType;
        public long cost;
        public String eagleId;
        public String cdnVia;
    }

    private static Map<String, String> buildParams(EagleInfo info){
        Map<String, String> params = new HashMap<>();
        params.put("vt", info.videoType+"");
        params.put("cost", info.cost+"");
        // TextUtils.isEmpty is true for both null and "". A missing cdnVia or eagleId therefore
        // drops its key from the map instead of sending "" or "null".
        if(!TextUtils.isEmpty(info.cdnVia)) {
            params.put("cdnVia", info.cdnVia+"");
        }
        if(!TextUtils.isEmpty(info.eagleId)) {
            params.put("eagleID", info.eagleId+"");
        }
        return params;
    }

    public static void sendEagle(EagleInfo info, PlayerConfig config){
        EventReporter.sendEvent(config, 2011, buildParams(info));
    }

}
