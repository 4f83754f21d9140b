/*
 * Fetches playback info for one video from the regional MTS endpoint and reports the result to the
 * listener held by BaseRequest. start() takes signing parameters from CommonParams and request
 * parameters from MediaInfoParams, and UrlComposer merges them into a signed GET URL. It then
 * performs the HTTP call and ends in either sendSuccessResult with a parsed PlayInfoResponse or
 * sendFailResult with a PlayerError code. cancel() reaches the same HttpRequest through the
 * request field, so it only has an effect once start() has created it.
 */
package com.prinolix.sdk.player.request.playinfo;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.PlayerError;
import com.alivc.player.PlayerLog;
import com.prinolix.sdk.net.BaseRequest;
import com.prinolix.sdk.net.HttpRequest;
import com.prinolix.sdk.net.JsonUtil;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoResponse;
import com.prinolix.sdk.sign.CommonParams;
import com.prinolix.sdk.sign.UrlComposer;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过MTS接口获取媒体资源的播放信息
 */
public class MediaInfoTask extends BaseRequest {

    private static final String TAG = "b";

    /**
     * Set inside start() and read by cancel(). It stays null until start() gets past the stopped
     * check, so an earlier cancel() does nothing.
     */
    private HttpRequest request = null;
    private String region;
    private String videoId;
    private String authInfo;
    private String securityToken;
    private String playDomain;
    private String rand;
    private String extraParam;
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Held weakly so a pending task does not keep the Context alive. Once the Context has been
     * collected, getMessage receives null.
     */
    private WeakReference<Context> contextRef;

    /**
     * Only stores its arguments; no network work happens until start().
     */
    public MediaInfoTask(Context context, String region, String videoId, String authInfo,
                         String accessKeyId, String accessKeySecret, String securityToken,
                         String playDomain, String rand,String extParam, OnRequestListener listener) {
        super(context, listener);
        contextRef = new WeakReference<>(context);
        this.region = region;
        this.videoId = videoId;
        this.authInfo = authInfo;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.playDomain = playDomain;
        this.rand = rand;
        this.extraParam=extParam;
    }



    @Override
    public void start() {
        CommonParams signer = new CommonParams(accessKeyId, accessKeySecret);
        MediaInfoParams params = new MediaInfoParams(videoId, authInfo, securityToken, playDomain, rand,extraParam);
        UrlComposer requester=new UrlComposer(accessKeyId, accessKeySecret);
        Map<String, String> signerParams = signer.build();
        String url = requester.compose("https://mts." + region + ".aliyuncs.com/", "GET", signerParams, params.buildParams());
        PlayerLog.debug(TAG, "GetMediaInfo url = " + url);
        // stopped comes from BaseRequest. It is checked after the URL is composed but before any
        // network call, and it reports -1 with an empty message and an empty request id.
        if (stopped) {
            PlayerLog.error(TAG, " fail : stop..");
            sendFailResult(-1, "", "");
            return ;
        }
        try {
            request = new HttpRequest(url);
            String response = request.getResponse();
            PlayerLog.debug(TAG, "GetMediaInfo response : " + response);
            // A null or empty body counts as a data error, with no request id because nothing was
            // parsed.
            if (TextUtils.isEmpty(response)) {
                sendFailResult(PlayerError.ALIVC_ERR_DATA_ERROR.getCode(), PlayerError.ALIVC_ERR_DATA_ERROR.getMessage(contextRef.get()), "");
                return;
            }

            JSONObject json = new JSONObject(response);
            // Read before the error check so that both the error result and the success result can
            // carry the server's request id.
            String requestId = JsonUtil.getString(json, "RequestId");
            // Both keys must be present for the body to be treated as an error reply; a body with
            // only one of them falls through to normal parsing.
            if (json.has("StatusCode") && json.has("ResponseStr")) {
                String RespStr = JsonUtil.getString(json, "ResponseStr");
                PlayerLog.error(TAG, "GetMediaInfo response error: " + RespStr);
                int code;
                String message;
                //鉴权过期单独报错
                if (RespStr.contains("Expire") || RespStr.contains("expire")) {
                    code = PlayerError.ALIVC_ERR_AUTH_EXPIRED.getCode();
                    message = PlayerError.ALIVC_ERR_AUTH_EXPIRED.getMessage(contextRef.get());
                }else {
                    code = PlayerError.ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR.getCode();
                    message = PlayerError.ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR.getMessage(contextRef.get());
                }
                sendFailResult(code,message,requestId );
                return;
            }
            PlayInfoResponse info = PlayInfoResponse.parse(json);
            if (info != null) {
                sendSuccessResult(info, requestId);
                return ;
            } else {
                sendFailResult(PlayerError.ALIVC_ERR_DATA_ERROR.getCode(), PlayerError.ALIVC_ERR_DATA_ERROR.getMessage(contextRef.get()), requestId);
                return ;
            }
        } catch (JSONException e) {
            PlayerLog.error(TAG, "e : " + e.getMessage());
            sendFailResult(PlayerError.ALIVC_ERR_DATA_ERROR.getCode(), PlayerError.ALIVC_ERR_DATA_ERROR.getMessage(contextRef.get()), "");
        } catch (Exception e) {
            PlayerLog.error(TAG, "e : " + e.getMessage());
            sendFailResult(PlayerError.ALIVC_ERR_NO_NETWORK.getCode(), PlayerError.ALIVC_ERR_NO_NETWORK.getMessage(contextRef.get()), "");
        }
    }

    /**
     * Stops the HttpRequest if start() has created one. It does not set stopped, so on its own it
     * does not make a later start() fail.
     */
    @Override
    public void cancel()
    {
        if (request != null)
        {
            request.stop();
        }
    }

}
