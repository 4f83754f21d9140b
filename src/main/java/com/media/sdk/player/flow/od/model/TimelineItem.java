/*
 * Parses the timeline array of a time-shift reply into items in array order, reading each field
 * through JsonUtil.
 */
package com.media.sdk.player.flow.od.model;

import com.prinolix.sdk.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stretch of a live stream that can be played back, from start to end (unix seconds).
 */
public class TimelineItem {
    public long start;
    public long end;

    /**
     * An entry that is not an object fails the whole list.
     */
    public static List<TimelineItem> parseList(JSONArray array) throws JSONException {
        List<TimelineItem> items = new ArrayList<>();
        for (int index = 0; index < array.length(); index++) {
            JSONObject json = array.getJSONObject(index);
            TimelineItem item = new TimelineItem();
            // A missing start or end reads as 0 through JsonUtil instead of failing; an empty
            // array gives an empty list.
            item.start = JsonUtil.getLong(json, "start");
            item.end = JsonUtil.getLong(json, "end");
            items.add(item);
        }
        return items;
    }
}
