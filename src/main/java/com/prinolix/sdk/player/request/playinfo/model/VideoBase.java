/*
 * Keeps the basic video details from the VideoBase section of a GetPlayInfo reply. parse fills
 * each field from a single key and returns null only for a null object. Getters exist only for
 * cover URL, status, video id and title.
 */
package com.prinolix.sdk.player.request.playinfo.model;

import com.prinolix.sdk.net.JsonUtil;

import org.json.JSONObject;

/**
 * Description :  服务端返回的视频基础信息
 */
public class VideoBase
{

    private String creationTime;
    private String coverUrl;
    private String status;
    private String mediaType;
    private String videoId;
    private float duration;
    private String title;

    public static VideoBase parse(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        VideoBase base = new VideoBase();

        base.creationTime = JsonUtil.getString(json, "CreationTime");
        base.coverUrl = JsonUtil.getString(json, "CoverURL");
        base.status = JsonUtil.getString(json, "Status");
        base.mediaType = JsonUtil.getString(json, "MediaType");
        base.videoId = JsonUtil.getString(json, "VideoId");

        // duration is a float but is read through getInt, so a value of 12 is stored as 12.0f.
        base.duration = JsonUtil.getInt(json, "Duration");
        base.title = JsonUtil.getString(json, "Title");
        return base;
    }

    public String getCoverUrl()
    {
        return coverUrl;
    }

    public String getStatus()
    {
        return status;
    }

    public String getVideoId()
    {
        return videoId;
    }

    public String getTitle()
    {
        return title;
    }
}
