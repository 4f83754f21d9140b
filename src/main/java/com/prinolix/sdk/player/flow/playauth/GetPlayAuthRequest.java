/*
 * Fetches a play auth for one video over HTTP in the background and hands it, with the response's
 * request id, to the callback passed to the constructor. runInBackground signs a GET with the
 * credentials, checks wantStop, runs the request, and maps each outcome to exactly one onSuccess
 * or onFailed call; stopInner cancels the HTTP call if it has started.
 */
package com.prinolix.sdk.player.flow.playauth;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.PlayerError;
import com.alivc.player.PlayerLog;
import com.prinolix.sdk.net.AsyncRequest;
import com.prinolix.sdk.net.HttpClientHelper;
import com.prinolix.sdk.net.JsonUtil;
import com.prinolix.sdk.sign.CommonParams;
import com.prinolix.sdk.sign.RequestSigner;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlayAuthRequest extends AsyncRequest {
   private static final String TAG = "a";
   /**
    * Held weakly so a pending request does not keep the context alive; contextRef.get() returns
    * null once the context is collected, and that null is what the error messages then receive.
    */
   private WeakReference<Context> contextRef;
   private String videoId;
   private String accessKeyId;
   private String accessKeySecret;
   private String securityToken;
   private HttpClientHelper httpClientHelper = null;

   public GetPlayAuthRequest(Context context, String videoId, String accessKeyId, String accessKeySecret, String securityToken, Callback callback) {
      super(context, callback);
      this.contextRef = new WeakReference(context);
      this.videoId = videoId;
      this.accessKeyId = accessKeyId;
      this.accessKeySecret = accessKeySecret;
      this.securityToken = securityToken;
   }

   @Override
   public void runInBackground() {
      CommonParams commonParams = new CommonParams(this.accessKeyId, this.accessKeySecret);
      PlayAuthParams playAuthParams = new PlayAuthParams(this.videoId, this.securityToken);
      RequestSigner requestSigner = new RequestSigner(this.accessKeyId, this.accessKeySecret);
      Map<String, String> commonMap = commonParams.build();
      // Added to the common map rather than to PlayAuthParams, so it reaches sign alongside the
      // shared parameters.
      commonMap.put("Version", "2017-03-21");
      String url = requestSigner.sign("https://vod.cn-shanghai.aliyuncs.com/", "GET", commonMap, playAuthParams.buildParams());

      // the signed url carries the security token, so it is not logged
      PlayerLog.debug(TAG, "GetPlayAuthRequest url created");
      PlayerLog.error("dbg0417_2", "GetPlayAuthRequest runInBackground().... wantStop = " + this.wantStop);
      // Checked after signing but before any network call, so a stop requested earlier fails with
      // code -1 and empty strings instead of sending the request.
      if (this.wantStop) {
         PlayerLog.error(TAG, " fail : stop..");
         this.onFailed(-1, "", "");
         PlayerLog.error("dbg0417_2", "GetPlayAuthRequest runInBackground().... return! ");
         return;
      }

      try {
         this.httpClientHelper = new HttpClientHelper(url);
         String s = this.httpClientHelper.execute();

         // the response carries the play auth, so only its length is logged
         PlayerLog.debug(TAG, "GetPlayAuthRequest response length : " + (s == null ? 0 : s.length()));
         if (TextUtils.isEmpty(s)) {
            this.onFailed(PlayerError.ALIVC_ERR_DATA_ERROR.getCode(), PlayerError.ALIVC_ERR_DATA_ERROR.getMessage(this.contextRef.get()), "");
            return;
         }
         JSONObject json = new JSONObject(s);
         // A StatusCode key marks an error reply whose ResponseStr holds nested JSON; if that does
         // not parse, the JSONException handler below turns it into a data error.
         if (json.has("StatusCode")) {
            String responseStr = JsonUtil.getString(json, "ResponseStr");
            PlayerLog.error(TAG, "GetMediaInfo response error: " + responseStr);
            JSONObject errorJson = new JSONObject(responseStr);
            String requestId = JsonUtil.getString(errorJson, "RequestId");
            // The match is case-sensitive on two spellings only: a ResponseStr containing
            // "Expired" matches "Expire" and reports auth expired, while one containing only
            // "EXPIRED" falls through to the server error.
            if (responseStr.contains("Expire") || responseStr.contains("expire")) {
               this.onFailed(PlayerError.ALIVC_ERR_AUTH_EXPIRED.getCode(), PlayerError.ALIVC_ERR_AUTH_EXPIRED.getMessage(this.contextRef.get()), requestId);
               return;
            } else {
               this.onFailed(PlayerError.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode(), PlayerError.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getMessage(this.contextRef.get()), requestId);
               return;
            }
         } else {
            String requestId = JsonUtil.getString(json, "RequestId");

            // A reply without StatusCode counts as success even if PlayAuth is absent; the value
            // passed on is whatever JsonUtil.getString returns for that key.
            this.onSuccess(JsonUtil.getString(json, "PlayAuth"), requestId);
            return;
         }
      } catch (JSONException e) {
         PlayerLog.error(TAG, "e : " + e.getMessage());
         this.onFailed(PlayerError.ALIVC_ERR_DATA_ERROR.getCode(), PlayerError.ALIVC_ERR_DATA_ERROR.getMessage(this.contextRef.get()), "");
         return;
      } catch (Exception e) {
         PlayerLog.error(TAG, "e : " + e.getMessage());
         this.onFailed(PlayerError.ALIVC_ERR_NO_NETWORK.getCode(), PlayerError.ALIVC_ERR_NO_NETWORK.getMessage(this.contextRef.get()), "");
      }
   }

   @Override
   public void stopInner() {
      PlayerLog.error("dbg0417_2", "GetPlayAuthRequest stopInner().... httpClientHelper = " + this.httpClientHelper);
      if (this.httpClientHelper != null) {
         this.httpClientHelper.cancel();
      }
   }
}
