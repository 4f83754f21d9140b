/*
 * Holds the caller's values for a GetPlayInfo request and turns them into the query map that
 * PlayInfoTask passes to UrlComposer alongside the signing parameters.
 */
package com.prinolix.sdk.player.request.playinfo;

import com.alivc.player.a_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 构造GetPlayInfo请求地址所需的参数
 */

public class PlayInfoParams
{
    private String videoId;
    private String authInfo;
    private String securityToken;
    private String playDomain;
    private String rand;

    public PlayInfoParams(String videoId, String authInfo, String securityToken,
                          String playDomain, String rand)
    {
        this.videoId = videoId;
        this.authInfo = authInfo;
        this.securityToken = securityToken;
        this.playDomain = playDomain;
        this.rand = rand;
    }

    /**
     * Builds a new map on each call, with Action fixed to GetPlayInfo and fixed Channel, Formats
     * and AuthTimeout values. The other entries come straight from the fields, so a null field
     * becomes a null map value. Formats is a single pipe-separated string: mp4|m3u8|flv asks for
     * three containers.
     */
    public Map<String, String> buildParams()
    {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("Action", "GetPlayInfo");

        requestParams.put("AuthInfo", authInfo);

        requestParams.put("AuthTimeout", "7200");

        requestParams.put("Channel", "Android");

        requestParams.put("Formats", "mp4|m3u8|flv");

        requestParams.put("PlayDomain", playDomain);

        requestParams.put("PlayerVersion", a_2.h());

        requestParams.put("Rand", rand);

        requestParams.put("SecurityToken", securityToken);

        requestParams.put("VideoId", videoId);

        return requestParams;
    }

}
