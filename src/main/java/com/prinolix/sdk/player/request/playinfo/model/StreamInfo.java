/*
 * Holds one playable stream described by the server and turns JSON arrays of such entries into
 * lists. parseList walks the array, hands each object to the private parse, and keeps each
 * non-null result; copy makes a field-by-field duplicate. Rand and Plaintext are read only for
 * encrypted entries, so unencrypted ones keep their empty-string defaults.
 */
package com.prinolix.sdk.player.request.playinfo.model;

import com.alivc.player.PlayerLog;
import com.prinolix.sdk.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单路播放流信息
 */
public class StreamInfo
{
    private static final String TAG = "b";
    private int duration;//时长
    private int height;//视频高度
    private String playUrl;//播放地址
    private int fps;//帧率
    private int width;//视频宽度
    private double bitrate;//码率
    private long size;//文件大小
    private String format;//封装格式
    private String definition;//清晰度
    /**
     * Only the value 1 counts as encrypted, both in parse and in isEncrypted. Any other value,
     * such as 2, is treated as unencrypted.
     */
    private int encrypt = 0;//是否加密，1：加密
    private String activityName;//活动名称
    private String rand = "";//加密时的Rand
    private String plaintext = "";//加密时的Plaintext
    private String streamType;//视频流类型
    private String jobId;//JobId
    private String downloadType = "";//下载类型
    /**
     * Starts at 1, but parse overwrites it with whatever JsonUtil.getInt returns for
     * encryptionType. The default therefore survives only in objects not built by parse, or in
     * copies of them.
     */
    private int encryptionType = 1;//加密类型

    /**
     * Returns null for null input. Otherwise it returns a new object with all seventeen fields
     * copied one by one, so a field added to the class must also be added here to survive copying.
     */
    public static StreamInfo copy(StreamInfo o)
    {
        if (o == null)
        {
            return null;
        }
        StreamInfo data = new StreamInfo();
        data.activityName = o.activityName;
        data.duration = o.duration;
        data.height = o.height;
        data.playUrl = o.playUrl;
        data.fps = o.fps;
        data.width = o.width;
        data.bitrate = o.bitrate;
        data.size = o.size;
        data.format = o.format;
        data.definition = o.definition;
        data.encrypt = o.encrypt;
        data.rand = o.rand;
        data.plaintext = o.plaintext;
        data.streamType = o.streamType;
        data.jobId = o.jobId;
        data.downloadType = o.downloadType;
        data.encryptionType = o.encryptionType;


        return data;
    }

    /**
     * Most fields are read by passing two key spellings to JsonUtil, such as Duration and
     * duration, or PlayURL and Url for the play address. activityName, downloadType and
     * encryptionType are read under a single key.
     */
    private static StreamInfo parse(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        StreamInfo info = new StreamInfo();
        info.duration = JsonUtil.getInt(json, "Duration", "duration");
        info.height = JsonUtil.getInt(json, "Height", "height");
        info.playUrl = JsonUtil.getString(json, "PlayURL", "Url");
        info.fps = JsonUtil.getInt(json, "Fps", "fps");
        info.width = JsonUtil.getInt(json, "Width", "width");
        info.bitrate = JsonUtil.getDouble(json, "Bitrate", "bitrate");
        info.size = JsonUtil.getLong(json, "Size", "size");
        info.streamType = JsonUtil.getString(json, "StreamType", "streamType");
        info.jobId = JsonUtil.getString(json, "JobId", "jobId");
        info.format = JsonUtil.getString(json, "Format", "format");
        info.definition = JsonUtil.getString(json, "Definition", "definition");
        info.encrypt = JsonUtil.getInt(json, "Encrypt", "encryption");
        info.activityName = JsonUtil.getString(json,"activityName");
        info.downloadType = JsonUtil.getString(json,"downloadType");
        info.encryptionType = JsonUtil.getInt(json,"encryptionType");

        // Rand and Plaintext are read only when the parsed encrypt value is 1; otherwise both keep
        // their empty defaults.
        if (info.encrypt == 1)
        {
            info.rand = JsonUtil.getString(json, "Rand", "rand");
            info.plaintext = JsonUtil.getString(json, "Plaintext", "plaintext");
        }
        return info;
    }

    /**
     * Returns null only for a null array. An element that is not a JSON object makes getJSONObject
     * throw; it is logged and skipped, so the list can be shorter than the array. For example,
     * three elements of which one is a plain string give a list of two.
     */
    public static List<StreamInfo> parseList(JSONArray jsonArray)
    {
        if (jsonArray == null)
        {
            PlayerLog.warn(TAG, "jsonArray == null ");
            return null;
        }
        List<StreamInfo> infoList = new ArrayList<>();
        int length = jsonArray.length();
        PlayerLog.warn(TAG,"getInfoArrayFromJson() length = "+length);
        for (int index = 0; index < length; index++)
        {
            try
            {

                StreamInfo data = parse(jsonArray.getJSONObject(index));
                if (data != null)
                {
                    PlayerLog.warn(TAG, "getInfoArrayFromJson() add = " + data.getUrl());
                    infoList.add(data);
                }
            }catch (JSONException e)
            {
                PlayerLog.error(TAG, "e : " + e.getMessage());
            }
        }
        PlayerLog.warn(TAG,"getInfoArrayFromJson() return length = "+infoList.size());
        return infoList;
    }

    public String getDefinition()
    {
        return definition;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setDefinition(String definition)
    {
        this.definition = definition;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setUrl(String playUrl)
    {
        this.playUrl = playUrl;
    }

    public String getUrl()
    {
        return playUrl;
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    public String getFormat()
    {
        return format;
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    public boolean isEncrypted()
    {
        if (encrypt == 1)
        {
            return true;
        }
        return false;
    }

    public String getPlaintext()
    {
        return plaintext;
    }

    public long getSize()
    {
        return size;
    }

    public String getRand()
    {
        return rand;
    }

    public double getBitrate()
    {
        return bitrate;
    }

    public int getFps()
    {
        return fps;
    }

    public String getJobId()
    {
        return jobId;
    }

}
