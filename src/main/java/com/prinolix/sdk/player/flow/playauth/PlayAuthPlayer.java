/*
 * Plays a source that needs a play auth in two stages: start fetches the auth with
 * GetPlayAuthRequest on this flow's executor, and on success builds a PlayerConfig and starts a
 * delegate flow made by BaseFlow.create. Both stages report to the flow's callback through relay
 * callbacks, and each first checks wantStop so a stop fails the chain with code -1. Status, player
 * id and facade queries pass through to the delegate and return null until it exists; onStop
 * cancels the request and stops the delegate, whichever have been created.
 */
package com.prinolix.sdk.player.flow.playauth;

import android.content.Context;

import com.alivc.player.PlayerLog;
import com.prinolix.sdk.api.PlayAuthSource;
import com.prinolix.sdk.api.PlayerConfig;
import com.prinolix.sdk.api.PlayerStatus;
import com.prinolix.sdk.net.AsyncRequest;
import com.b.c.player.PlayerFacade;
import com.prinolix.sdk.player.flow.BaseFlow;

import java.lang.ref.WeakReference;

public class PlayAuthPlayer extends BaseFlow {
    private static final String TAG = "b";
    private WeakReference<Context> contextRef;
    private String playAuth;
    private PlayAuthSource authSource;
    /**
     * Null until the auth request succeeds and startPlayAuth runs; the getters below depend on
     * that order.
     */
    private BaseFlow playerDelegate;
    private GetPlayAuthRequest playAuthRequest;

    public PlayAuthPlayer(Context context, PlayAuthSource authSource) {
        this.contextRef = new WeakReference<>(context);
        this.authSource = authSource;
    }

    /**
     * Packs the fetched playAuth, the source's region and video id, and the isReady result into a
     * PlayerConfig, so it must run after requestPlayAuth has stored playAuth.
     */
    private void startPlayAuth(Context c, FlowCallback callback) {
        if (wantStop) {
            PlayerLog.error(TAG, " fail : stop..");
            if (callback != null) {
                callback.onFailed(-1, "", "");
            }
            return;
        }

        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        builder.setFromCache(isReady());
        builder.setVideoId(playAuth);
        builder.setAccessKeySecret(getRegion());
        builder.setAccessKeyId(authSource.getVideoId());
        PlayerConfig cfg = builder.build();
        playerDelegate = BaseFlow.create(contextRef.get(), cfg);
        // This relay calls callback without a null check; forwardAuthStart, the only caller of
        // this private method, always passes a non-null one.
        playerDelegate.setCallback(new FlowCallback() {
            @Override
            public void onFailed(int code, String msg, String requestId) {
                callback.onFailed(code, msg, requestId);
            }

            @Override
            public void onSuccess(String requestId) {
                callback.onSuccess(requestId);
            }
        });
        playerDelegate.start();
    }


    private void requestPlayAuth(Context c, FlowCallback callback) {
        if (wantStop) {
            PlayerLog.error(TAG, " fail : stop..");
            if (callback != null) {
                callback.onFailed(-1, "", "");
            }
            return;
        }

        String videoId = authSource.getVideoId();
        String accessKeyId = authSource.getAccessKeyId();
        String accessKeySecret = authSource.getAccessKeySecret();
        String securityToken = authSource.getSecurityToken();

        // A new request replaces any earlier one in playAuthRequest, so onStop can cancel only the
        // latest.
        playAuthRequest = new GetPlayAuthRequest(this.contextRef.get(), videoId, accessKeyId,
                accessKeySecret, securityToken, new AsyncRequest.Callback() {
                @Override
                public void onFailed(int code, String msg, String requestId) {
                    PlayerLog.error(TAG, "requestAuthInfo fail : code = " + code + ", msg = " + msg);
                    if (callback != null) {
                        callback.onFailed(code, msg, requestId);
                    }
                }

                @Override
                public void onSuccess(String playAuth, String requestId) {
                    // Stored before the callback runs, since the success path goes on to
                    // forwardAuthStart, which reads playAuth.
                    PlayAuthPlayer.this.playAuth = playAuth;
                    if (callback != null) {
                        callback.onSuccess(requestId);
                    }
                }
            });

        // Shares this flow's executor rather than using its own.
        playAuthRequest.setExecutor(this.getExecutor());
        playAuthRequest.start();
    }


    private void forwardAuthStart() {
        startPlayAuth(this.contextRef.get(), new FlowCallback() {
            @Override
            public void onFailed(int code, String msg, String requestId) {
                if (callback != null) {
                    callback.onFailed(code, msg, requestId);
                }
            }

            @Override
            public void onSuccess(String requestId) {
                if (callback != null) {
                    callback.onSuccess(requestId);
                }
            }
        });
    }

    /**
     * False when there is no source, otherwise the source's own validity; startPlayAuth passes the
     * result on as fromCache.
     */
    @Override
    public boolean isReady() {
        return authSource != null ? authSource.isValid() : false;
    }

    // fetches the play auth first, then starts the delegate flow with it
    @Override
    public void start() {
        // A failure at the fetch stage goes straight to the flow's callback, and the delegate is
        // never created.
        requestPlayAuth(this.contextRef.get(), new FlowCallback() {
            @Override
            public void onFailed(int code, String msg, String requestId) {
                if (callback != null) {
                    callback.onFailed(code, msg, requestId);
                }
            }

            @Override
            public void onSuccess(String requestId) {
                forwardAuthStart();
            }
        });
    }

    /**
     * Either object may still be null if the stop comes before its stage was reached, hence the
     * separate checks.
     */
    @Override
    protected void onStop() {
        if (playAuthRequest != null) {
            playAuthRequest.cancel();
        }

        if (playerDelegate != null) {
            playerDelegate.stop();
        }
    }

    @Override
    public String getRegion() {
        return authSource != null ? authSource.getRegion() : null;
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        if (playerDelegate != null) {
            return playerDelegate.getPlayerStatus();
        }
        return null;
    }

    @Override
    public String getPlayerId() {
        if (playerDelegate != null) {
            return playerDelegate.getPlayerId();
        }
        return null;
    }

    @Override
    public PlayerFacade getPlayerFacade() {
        if (playerDelegate != null) {
            return playerDelegate.getPlayerFacade();
        }
        return null;
    }

    @Override
    protected boolean hasAuthSource() {
        return authSource != null;
    }
}
