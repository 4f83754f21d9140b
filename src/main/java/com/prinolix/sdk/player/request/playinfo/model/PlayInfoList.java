/*
 * Wraps the stream entries found under the PlayInfo array of a PlayInfoList object; parse hands
 * that array to StreamInfo.parseList and keeps whatever list comes back.
 */
package com.prinolix.sdk.player.request.playinfo.model;

import com.alivc.player.PlayerLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PlayInfoList 中的播放流列表
 */
public class PlayInfoList
{

    private static final String TAG = "c";

    private List<StreamInfo> streams;

    public PlayInfoList(List<StreamInfo> infoList)
    {
        this.streams = infoList;
    }

    /**
     * Returns null for a null object, or when PlayInfo is missing or not an array, because
     * getJSONArray throws in both cases. Elements that fail are dropped inside parseList, so an
     * empty array still yields an object, holding an empty list.
     */
    public static PlayInfoList parse(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        try
        {
            JSONArray playInfoArray = json.getJSONArray("PlayInfo");
            List<StreamInfo> playInfo = StreamInfo.parseList(playInfoArray);
            return new PlayInfoList(playInfo);
        } catch (JSONException e)
        {
            PlayerLog.error(TAG, "e : " + e.getMessage());
        }
        return null;
    }

    public List<StreamInfo> getStreams()
    {
        return streams;
    }

}
