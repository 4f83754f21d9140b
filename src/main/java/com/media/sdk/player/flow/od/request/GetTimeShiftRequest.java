/*
 * Fetches time-shift data from the source's request URL and reports the result through the
 * BaseRequest callback. run checks the stopped flag, executes the HTTP request and parses the JSON
 * body. A zero retCode passes the parsed "content" to succeed; every other outcome ends in exactly
 * one fail call with a PlayerError code. cancel aborts the HTTP request run created, if there is
 * one.
 */
package com.media.sdk.player.flow.od.request;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.PlayerError;
import com.alivc.player.PlayerLog;
import com.media.sdk.net.BaseRequest;
import com.media.sdk.net.HttpRequest;
import com.media.sdk.player.flow.od.model.TimelineInfo;
import com.prinolix.sdk.api.SourceConfig;
import com.prinolix.sdk.net.JsonUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTimeShiftRequest extends BaseRequest {
    /**
     * Held weakly, so get() may return null by the time an error message is built.
     */
    private WeakReference<Context> contextRef;
    private HttpRequest httpRequest = null;
    private SourceConfig source;

    public GetTimeShiftRequest(Context context, SourceConfig sourceInfo, Callback callback) {
        super(context, callback);
        this.contextRef = new WeakReference<>(context);
        this.source = sourceInfo;
    }

    @Override
    public void run() {
        String requestUrl = this.source.getRequestUrl();
        PlayerLog.debug("GetTimeShiftRequest", "vod.cn-shanghai requestUrl = " + requestUrl);
        // Stopping is only checked before the request; once it is under way, cancel aborts it
        // through httpRequest instead.
        if (this.stopped) {
            PlayerLog.error("GetTimeShiftRequest", " fail : stop..");
            fail(-1, "", "");
            return;
        }
        PlayerError error;
        try {
            // Kept in a field so cancel can reach the in-flight request.
            this.httpRequest = new HttpRequest(requestUrl);
            String responseStr = this.httpRequest.execute();
            PlayerLog.debug("GetTimeShiftRequest", "vod.cn-shanghai responseStr = " + responseStr);
            // A null or empty body counts as a data error, not a network error.
            if (TextUtils.isEmpty(responseStr)) {
                fail(PlayerError.ALIVC_ERR_DATA_ERROR.getCode(), PlayerError.ALIVC_ERR_DATA_ERROR.getMessage(this.contextRef.get()), "");
                return;
            }
            JSONObject body = new JSONObject(responseStr);
            // Any nonzero retCode is a request error; the server's description is only logged.
            if (JsonUtil.getInt(body, "retCode") != 0) {
                PlayerLog.error("GetTimeShiftRequest", "vod response fail : " + JsonUtil.getString(body, "description"));
                fail(PlayerError.ALIVC_ERR_REQUEST_ERROR.getCode(), PlayerError.ALIVC_ERR_REQUEST_ERROR.getMessage(this.contextRef.get()), "");
                return;
            }
            // A body without a "content" object throws JSONException and ends up as a data error
            // below.
            succeed(TimelineInfo.parse(body.getJSONObject("content")), "");
            return;
        } catch (JSONException e) {
            PlayerLog.error("GetTimeShiftRequest", "e : " + e.getMessage());
            error = PlayerError.ALIVC_ERR_DATA_ERROR;
        } catch (Exception e) {
            // Any other failure is reported as a network error
            PlayerLog.error("GetTimeShiftRequest", "e : " + e.getMessage());
            error = PlayerError.ALIVC_ERR_NO_NETWORK;
        }
        // Only the two catch paths reach here; the success path and the early failures have
        // already returned.
        fail(error.getCode(), error.getMessage(this.contextRef.get()), "");
    }

    @Override
    public void cancel() {
        // Null until run builds the request, so cancelling before run has no effect.
        if (this.httpRequest != null) {
            this.httpRequest.cancel();
        }
    }
}
