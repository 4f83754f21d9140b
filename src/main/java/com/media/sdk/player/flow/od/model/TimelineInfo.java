/*
 * Turns the "content" object of a time-shift response into a current position and a list of
 * timeline items. parse always returns an instance; a null object yields empty fields.
 */
package com.media.sdk.player.flow.od.model;

import com.alivc.player.PlayerLog;
import com.prinolix.sdk.net.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimelineInfo {
    private static final String tag = "a";
    public long current;
    public List<TimelineItem> timeline;

    public static TimelineInfo parse(JSONObject json) {
        TimelineInfo info = new TimelineInfo();
        if (json == null) {
            return info;
        }
        info.current = JsonUtil.getLong(json, "current");
        try {
            // A missing or malformed "timeline" array is only logged, leaving timeline null while
            // current keeps its parsed value.
            info.timeline = TimelineItem.parseList(json.getJSONArray("timeline"));
        } catch (JSONException e) {
            PlayerLog.error(tag, "e : " + e.getMessage());
        }
        return info;
    }
}
