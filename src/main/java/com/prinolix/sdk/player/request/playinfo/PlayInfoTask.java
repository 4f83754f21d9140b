/*
 * Requests the play info of one video from the regional VOD endpoint and reports either a
 * PlayInfoResponse or a PlayerError code to the listener held by BaseRequest. start() combines the
 * signing map from CommonParams, extended with an API version, with the query map from
 * PlayInfoParams, and UrlComposer turns them into a signed GET URL. The task then fetches that URL
 * and classifies the reply. A reply counts as success only when it parses and contains a play info
 * list; server error replies are split into auth expiry and other server errors.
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
 * Description :  获取播放凭证信息Task
 */
public class PlayInfoTask extends BaseRequest {
    private static final String TAG = "d";

    private WeakReference<Context> contextRef;
    /**
     * Assigned in start() just before the fetch, and read by cancel().
     */
    private HttpRequest request = null;
    private String region;
    private String videoId, authInfo;
    private String securityToken;
    private String playDomain, rand;
    private String accessKeyId;
    private String accessKeySecret;

    /**
     * Only stores its arguments; nothing is sent until start().
     */
    public PlayInfoTask(Context context, String region, String videoId, String authInfo,
                        String accessKeyId, String accessKeySecret, String securityToken,
                        String playDomain, String rand, OnRequestListener listener) {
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
    }

    @Override
    public void start() {
        CommonParams signer = new CommonParams(accessKeyId, accessKeySecret);
        PlayInfoParams params = new PlayInfoParams(videoId, authInfo, securityToken, playDomain, rand);
        UrlComposer requester = new UrlComposer(accessKeyId, accessKeySecret);
        Map<String, String> signerParams = signer.build();
        // 点播接口版本
        signerParams.put("Version", "2017-03-21");
        String url = requester.compose("https://vod." + region + ".aliyuncs.com/", "GET", signerParams, params.buildParams());

        PlayerLog.debug(TAG, "0824 GetPlayInfo url = " + url);
        // stopped comes from BaseRequest and is tested only after the URL is built. A stopped task
        // reports -1 with an empty message and an empty request id, and makes no network call.
        if (stopped) {
            PlayerLog.error(TAG, " fail : stop..");
            sendFailResult(-1, "", "");
            return;
        }
        try {
            request = new HttpRequest(url);
            String response = HttpRequest.doGet(url);
            PlayerLog.debug(TAG, "0824 GetPlayInfo response : " + response);

            // A null or empty body is a data error with no request id.
            if (TextUtils.isEmpty(response)) {
                sendFailResult(PlayerError.ALIVC_ERR_DATA_ERROR.getCode(), PlayerError.ALIVC_ERR_DATA_ERROR.getMessage(contextRef.get()), "");
                return;
            }
            JSONObject json = new JSONObject(response);
            String requestId = JsonUtil.getString(json, "RequestId");
            // Only a body carrying both StatusCode and ResponseStr is handled as a server error
            // reply; any other body goes on to parsing.
            if (json.has("StatusCode") && json.has("ResponseStr")) {
                String RespStr = JsonUtil.getString(json, "ResponseStr");
                PlayerLog.error(TAG, "GetPlayInfo response error: " + RespStr);
                int code;
                String message;
                //鉴权过期单独报错
                if (RespStr.contains("Expire") || RespStr.contains("expire")) {
                    code = PlayerError.ALIVC_ERR_AUTH_EXPIRED.getCode();
                    message = PlayerError.ALIVC_ERR_AUTH_EXPIRED.getMessage(contextRef.get());
                } else {
                    code = PlayerError.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode();
                    message = PlayerError.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getMessage(contextRef.get());
                }
                sendFailResult(code, message, requestId);
                return;
            }

            // Yields an object whenever json is non-null. Sections that fail to parse are left
            // null, and a response without its play info list is a data error.
            PlayInfoResponse info = PlayInfoResponse.parse(json);
            PlayerLog.debug(TAG, "0824 GetPlayInfo response mediaListInfo =  "+info);
            if (info != null && info.getPlayInfoList() != null) {
                sendSuccessResult(info, requestId);
            } else {
                sendFailResult(PlayerError.ALIVC_ERR_DATA_ERROR.getCode(), PlayerError.ALIVC_ERR_DATA_ERROR.getMessage(contextRef.get()), requestId);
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
     * Stops the HttpRequest if start() has created one; before that it does nothing.
     */
    @Override
    public void cancel() {
        if (request != null) {
            request.stop();
        }
    }
}
