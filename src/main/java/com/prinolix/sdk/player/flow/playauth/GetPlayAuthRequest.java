package com.prinolix.sdk.player.flow.playauth;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.i;
import com.prinolix.sdk.net.AsyncRequest;
import com.prinolix.sdk.net.HttpClientHelper;
import com.prinolix.sdk.net.JsonUtils;
import com.prinolix.sdk.sign.CommonParams;
import com.prinolix.sdk.sign.RequestSigner;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background request for one video's play auth. Each path of runInBackground ends in an onSuccess
 * or onFailed call.
 */
public class GetPlayAuthRequest extends AsyncRequest {
   private static final String TAG = "a";
   /**
    * Held weakly so a pending request does not keep the context alive, and get() may return null
    * once the context is gone.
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
      String nS1;
      String nS2;
      CommonParams commonParams = new CommonParams(this.accessKeyId, this.accessKeySecret);
      PlayAuthParams playAuthParams = new PlayAuthParams(this.videoId, this.securityToken);
      RequestSigner requestSigner = new RequestSigner(this.accessKeyId, this.accessKeySecret);
      Map<String, String> commonMap = commonParams.build();
      // Added to the common parameters before signing, so the version is part of the signed
      // request.
      commonMap.put("Version", "2017-03-21");
      String str = requestSigner.sign("https://vod.cn-shanghai.aliyuncs.com/", "GET", commonMap, playAuthParams.buildParams());

      // the signed url carries the security token, so it is not logged
      i.a(TAG, "GetPlayAuthRequest url created");
      i.c("dbg0417_2", "GetPlayAuthRequest runInBackground().... wantStop = " + this.wantStop);
      // Checked after signing but before any network call. A stopped request fails with code -1
      // and an empty message and request id.
      if (this.wantStop) {
         i.c(TAG, " fail : stop..");
         this.onFailed(-1, "", "");
         i.c("dbg0417_2", "GetPlayAuthRequest runInBackground().... return! ");
         return;
      }

      try {
         this.httpClientHelper = new HttpClientHelper(str);
         String s = this.httpClientHelper.execute();

         // the response carries the play auth, so only its length is logged
         i.a(TAG, "GetPlayAuthRequest response length : " + (s == null ? 0 : s.length()));
         // A null or empty body is reported as ALIVC_ERR_DATA_ERROR with no request id.
         if (TextUtils.isEmpty(s)) {
            nS2 = com.alivc.player.b_2.ALIVC_ERR_DATA_ERROR.a(this.contextRef.get());
            this.onFailed(com.alivc.player.b_2.ALIVC_ERR_DATA_ERROR.a(), nS2, "");
            return;
         }
         JSONObject jSONObject = new JSONObject(s);
         // A StatusCode key marks an error reply. Its details sit as a JSON string under
         // ResponseStr, which is parsed a second time to read RequestId.
         if (jSONObject.has("StatusCode")) {
            String string = JsonUtils.getString(jSONObject, "ResponseStr");
            i.c(TAG, "GetMediaInfo response error: " + string);
            JSONObject jSONObject2 = new JSONObject(string);
            String string2 = JsonUtils.getString(jSONObject2, "RequestId");
            // This is a case-sensitive match on the raw error text. "Expire" or "expire" anywhere
            // maps to ALIVC_ERR_AUTH_EXPIRED, and anything else maps to
            // ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.
            if (string.contains("Expire") || string.contains("expire")) {
               nS1 = com.alivc.player.b_2.ALIVC_ERR_AUTH_EXPIRED.a(this.contextRef.get());
               this.onFailed(com.alivc.player.b_2.ALIVC_ERR_AUTH_EXPIRED.a(), nS1, string2);
               return;
            } else {
               nS1 = com.alivc.player.b_2.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.a(this.contextRef.get());
               this.onFailed(com.alivc.player.b_2.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.a(), nS1, string2);
               return;
            }
         } else {
            String nS3 = JsonUtils.getString(jSONObject, "RequestId");

            this.onSuccess(JsonUtils.getString(jSONObject, "PlayAuth"), nS3);
            return;
         }
      } catch (JSONException e) {
         // This catch must stay ahead of the generic one. JSONException is an Exception, so
         // malformed JSON would otherwise be reported as ALIVC_ERR_NO_NETWORK.
         i.c(TAG, "e : " + e.getMessage());
         nS2 = com.alivc.player.b_2.ALIVC_ERR_DATA_ERROR.a(this.contextRef.get());
         this.onFailed(com.alivc.player.b_2.ALIVC_ERR_DATA_ERROR.a(), nS2, "");
         return;
      } catch (Exception e2) {
         // Any other failure, including one thrown while executing the request, is reported as
         // ALIVC_ERR_NO_NETWORK.
         i.c(TAG, "e : " + e2.getMessage());
         nS2 = com.alivc.player.b_2.ALIVC_ERR_NO_NETWORK.a(this.contextRef.get());
         this.onFailed(com.alivc.player.b_2.ALIVC_ERR_NO_NETWORK.a(), nS2, "");
      }
   }

   /**
    * httpClientHelper stays null until runInBackground reaches the network call, so a stop before
    * that point relies on the wantStop check instead.
    */
   @Override
   public void stopInner() {
      i.c("dbg0417_2", "GetPlayAuthRequest stopInner().... httpClientHelper = " + this.httpClientHelper);
      if (this.httpClientHelper != null) {
         this.httpClientHelper.cancel();
      }
   }
}
