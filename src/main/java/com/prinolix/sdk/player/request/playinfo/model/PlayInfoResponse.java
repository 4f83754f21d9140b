/*
 * Models a GetPlayInfo reply. parse reads the request id and then the VideoBase and PlayInfoList
 * sections independently, so a missing or malformed section leaves only that field null. userData
 * is never filled by parse; it is set only through setUserData.
 */
package com.prinolix.sdk.player.request.playinfo.model;

import com.alivc.player.PlayerLog;
import com.prinolix.sdk.net.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetPlayInfo 返回结果
 */
public class PlayInfoResponse
{
    private static final String TAG = "a";

    private String requestId;
    private VideoBase videoBase;
    private PlayInfoList playInfoList;
    private String userData;

    /**
     * Private, so instances come only from parse.
     */
    private PlayInfoResponse()
    {

    }

    public static PlayInfoResponse parse(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return null;
        }
        PlayInfoResponse info = new PlayInfoResponse();
        info.requestId = JsonUtil.getString(jsonObject, "RequestId");
        try
        {
            // getJSONObject throws when VideoBase is absent or not an object. The exception is
            // only logged, so PlayInfoList parsing still runs.
            JSONObject base = jsonObject.getJSONObject("VideoBase");
            info.videoBase = VideoBase.parse(base);

        } catch (JSONException e)
        {
            PlayerLog.debug(TAG, e.getMessage());
        }
        try
        {
            // Handled the same way as VideoBase, and a failure here keeps the VideoBase parsed
            // above.
            JSONObject playInfoListJson = jsonObject.getJSONObject("PlayInfoList");
            info.playInfoList = PlayInfoList.parse(playInfoListJson);
            PlayerLog.debug(TAG,"0824 info.mPlayInfoList = "+info.playInfoList);

        } catch (JSONException e)
        {
            PlayerLog.debug(TAG, e.getMessage());
        }
        return info;
    }

    public PlayInfoList getPlayInfoList()
    {
        return playInfoList;
    }

    public void setUserData(String userData)
    {
        this.userData = userData;
    }

    public String getUserData()
    {
        return userData;
    }

    public VideoBase getVideoBase()
    {
        return videoBase;
    }

}
