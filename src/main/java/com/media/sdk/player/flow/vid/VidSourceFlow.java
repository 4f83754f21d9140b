/*
 * Resolves a video id from VidInfo into play info and exposes it as qualities, status and a
 * player. start runs the prepare hook; on its success startFlow calls load, which builds a
 * MediaInfoTask from the VidInfo fields and executes it. On success the fetched PlayInfoResponse
 * is stored in sourceInfo and tagged with sessionId before the flow callback hears of it.
 * getStatus, getPlayer and the quality getters all read sourceInfo, so they give null-based
 * results until a load succeeds.
 */
package com.media.sdk.player.flow.vid;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.TBMPlayer;
import com.alivc.player.PlayerLog;
import com.prinolix.sdk.api.PlayerStatus;
import com.media.sdk.data.VidInfo;
import com.media.sdk.net.BaseRequest;
import com.b.c.player.PlayerFacade;
import com.media.sdk.player.flow.BaseFlow;
import com.prinolix.sdk.player.request.playinfo.MediaInfoTask;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoList;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoResponse;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;
import com.media.sdk.player.flow.report.data.model.ExtraInfo;
import com.media.sdk.player.quality.QualityConfig;

import java.lang.ref.WeakReference;
import java.util.List;

public class VidSourceFlow extends BaseFlow {
    private WeakReference<Context> contextRef;
    private MediaInfoTask fetcher;
    protected String sessionId;
    /**
     * Null until a fetch succeeds; getQualityList and getQualityName both return null before then.
     */
    protected PlayInfoResponse sourceInfo;
    private VidInfo vidInfo;

    public VidSourceFlow(Context context, VidInfo vidInfo) {
        this.contextRef = new WeakReference<>(context);
        this.vidInfo = vidInfo;
    }

    /**
     * Forwards load's outcome to the flow's callback, checking for null at result time rather than
     * at start.
     */
    private void startFlow() {
        load(this.contextRef.get(), new FlowCallback() {
            @Override
            public void onSuccess(String requestId) {
                if (VidSourceFlow.this.callback != null) {
                    VidSourceFlow.this.callback.onSuccess(requestId);
                }
            }

            @Override
            public void onFailure(int code, String msg, String requestId) {
                if (VidSourceFlow.this.callback != null) {
                    VidSourceFlow.this.callback.onFailure(code, msg, requestId);
                }
            }
        });
    }

    private ExtraInfo getExtraInfo() {
        return ExtraInfo.create(this.vidInfo);
    }

    /**
     * Hook that must finish before load runs; this default succeeds immediately with an empty
     * request id, and a subclass can override it to do work first.
     */
    protected void prepare(Context context, FlowCallback callback) {
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    @Override
    public boolean isValid() {
        // Requires both a VidInfo and that VidInfo's own validity check.
        return this.vidInfo != null && this.vidInfo.isValid();
    }

    // Runs prepare first, then loads the play info
    @Override
    public void start() {
        prepare(this.contextRef.get(), new FlowCallback() {
            @Override
            public void onSuccess(String requestId) {
                VidSourceFlow.this.startFlow();
            }

            @Override
            public void onFailure(int code, String msg, String requestId) {
                // A prepare failure skips load entirely.
                if (VidSourceFlow.this.callback != null) {
                    VidSourceFlow.this.callback.onFailure(code, msg, requestId);
                }
            }
        });
    }

    protected void load(Context context, final FlowCallback callback) {
        // A stopped flow fails with code -1 and never creates a fetcher.
        if (this.stopped) {
            PlayerLog.error("VidSourceFlow", " fail : stop..");
            if (callback != null) {
                callback.onFailure(-1, "", "");
                return;
            }
            return;
        }
        String videoId = this.vidInfo.getVideoId();
        String region = this.vidInfo.getRegion();
        String domain = this.vidInfo.getPlayDomain();
        String authInfo = this.vidInfo.getAuthInfo();
        String securityToken = this.vidInfo.getSecurityToken();
        String rand = this.vidInfo.getRand();
        String accessKeyId = this.vidInfo.getAccessKeyId();
        String extraParam = this.vidInfo.getExtraParam();
        // A new session id is made on every load; it feeds formatSource and is later attached to
        // the response.
        this.sessionId = TBMPlayer.n();
        String formatSource = TBMPlayer.a(this.sessionId);
        this.fetcher = new MediaInfoTask(context, videoId, accessKeyId, authInfo, region, domain, securityToken, rand, formatSource, extraParam, new BaseRequest.Callback<PlayInfoResponse>() {
            @Override
            public void onFailure(int code, String msg, String requestId) {
                if (callback != null) {
                    callback.onFailure(code, msg, requestId);
                }
            }

            @Override
            public void onSuccess(PlayInfoResponse pSourceInfo, String requestId) {
                // Tag the fetched play info with this session
                VidSourceFlow.this.sourceInfo = pSourceInfo;
                // getQualityName returns this user data, and getPlayer passes it to PlayerFacade
                // as the quality name.
                VidSourceFlow.this.sourceInfo.setUserData(VidSourceFlow.this.sessionId);
                if (callback != null) {
                    callback.onSuccess(requestId);
                }
            }
        });
        // Network info must be set before execute so the task can use it.
        this.fetcher.setNetworkInfo(getNetworkInfo());
        this.fetcher.execute();
    }

    @Override
    protected void cancel() {
        // Null before load runs, so an early cancel does nothing.
        if (this.fetcher != null) {
            this.fetcher.stop();
        }
    }

    @Override
    public String getName() {
        if (this.vidInfo != null) {
            // The name is the video's URL, not a fixed label as in other flows.
            return this.vidInfo.getUrl();
        }
        return null;
    }

    @Override
    public PlayerStatus getStatus() {
        PlayerStatus status = new PlayerStatus();
        PlayInfoList playInfoList = getQualityList();
        if (playInfoList != null) {
            List<StreamInfo> streamInfos = playInfoList.getStreams();
            int duration = 0;
            if (streamInfos != null) {
                // Built only to map each stream to a quality name; its own quality name is left
                // empty.
                PlayerFacade player = new PlayerFacade(playInfoList, "", QualityConfig.Provider.Mts);
                for (StreamInfo streamInfo : streamInfos) {
                    String quality = player.getQualityName(streamInfo);
                    PlayerLog.debug("VidSourceFlow", "quality = " + quality);
                    if (!TextUtils.isEmpty(quality)) {
                        // Streams whose quality name is empty get no size entry.
                        status.putDuration(quality, streamInfo.getSize());
                    }
                    // Overwritten on every pass, so the last stream's duration wins: streams
                    // lasting 120 and 118 give 118.
                    duration = streamInfo.getDuration();
                }
            }
            status.setState(duration);
        }
        ExtraInfo extraInfo = getExtraInfo();
        if (extraInfo != null) {
            // When extra info exists, its state replaces the duration set above.
            status.setState(extraInfo.getState());
            status.setCodec(extraInfo.getCodec());
            status.setName(extraInfo.getName());
            status.setExtra(extraInfo.getExtra());
        }
        return status;
    }

    @Override
    public String getPlayUrl() {
        return null;
    }

    @Override
    public PlayerFacade getPlayer() {
        // Before a successful load both values are null and are passed to PlayerFacade as they
        // are.
        PlayInfoList playInfoList = getQualityList();
        String qualityName = getQualityName();
        PlayerLog.warn("devtrace", "getQualityChooser = VidSourceFlow");
        return new PlayerFacade(playInfoList, qualityName, QualityConfig.Provider.Mts);
    }

    @Override
    protected boolean hasSource() {
        return this.vidInfo != null;
    }

    protected PlayInfoList getQualityList() {
        if (this.sourceInfo != null) {
            return this.sourceInfo.getPlayInfoList();
        }
        return null;
    }

    protected String getQualityName() {
        if (this.sourceInfo != null) {
            return this.sourceInfo.getUserData();
        }
        return null;
    }
}
