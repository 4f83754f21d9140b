/*
 * Wraps one engine instance (a_2) and exposes player controls and listener registration. Settings
 * made before the engine exists are kept in fields, and initPlayer replays them when prepare first
 * creates the engine. After that most setters forward straight to the engine. Engine callbacks
 * read the wrapper's listener fields when they fire, so listeners may be set or replaced at any
 * time. Source, key and header must be set before prepare. play, pause, seek and stop do nothing
 * until prepare has created the engine.
 */
package com.velsarix.core.player.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.alivc.player.TBMPlayer;
import com.alivc.player.a_2;
import com.alivc.player.PlayerLog;
import com.sdk.stats.PlayerConfig;
import com.prinolix.sdk.api.Player;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerWrapper {
    private static final String logTag = "a";
    PlayerConfig dataSource = null;
    private Context context = null;
    /**
     * Stays null until the first prepare() and is never cleared afterwards, so initPlayer runs at
     * most once per wrapper.
     */
    private a_2 player = null;
    private int mode = 1;
    private String url = null;
    private String secret;
    private String encryptedKey = null;
    /**
     * Replaced by setSource: derived from the secret for encrypted streams, reset to 10 otherwise.
     * It is passed to the engine on every prepare.
     */
    private int bufferDuration = 10;
    private Surface surface = null;
    /**
     * Consumed by the next prepare and then reset to 0.
     */
    private int startPosition = 0;
    private boolean cacheEnabled = false;
    private String cacheDirectory = null;
    private int cacheMaxSize = 0;
    private long cacheLifetime = 0;
    private boolean looping = false;
    private Player.OnSizeChangedListener sizeListener = null;
    private Player.OnStateListener stateListener = null;
    private Player.OnSeekCompleteListener seekCompleteListener = null;
    private Player.OnCompletionListener completionListener = null;
    private Player.OnPreparedListener preparedListener = null;
    private Player.OnErrorListener errorListener = null;
    private Player.OnInfoListener infoListener = null;
    private Player.OnEndListener endListener = null;
    private Player.OnDataListener dataListener = null;
    private Player.OnCircleStartListener circleStartListener = null;
    private int errorCode = com.alivc.player.PlayerError.ALIVC_SUCCESS.getCode();
    private Player.MirrorMode mirrorMode = Player.MirrorMode.VIDEO_MIRROR_MODE_NONE;
    private Player.Rotation displayMode = Player.Rotation.ROTATION_0;
    private String header;
    /**
     * Collects options set before the engine exists; once the engine exists, later options go
     * straight to it and are not added here.
     */
    private Map<String, Object> options = new HashMap<String, Object>();
    private String cacheKey = null;
    /**
     * Holds the ordinal of the desired scaling mode; setScalingMode turns it into an enum value
     * once an engine exists.
     */
    private int scalingMode = com.alivc.player.h.o.VIDEO_SCALING_MODE_SCALE_TO_FIT.ordinal();
    /**
     * Remembered so a newly created engine starts in the matching mode; initPlayer calls m() or
     * n() from it.
     */
    private boolean inBackground = false;

    public MediaPlayerWrapper(Context context) {
        this.context = context;
        a_2.a(this.context);
    }

    /**
     * Holds the wrapper weakly, so a pending engine callback does not keep the wrapper alive. Data
     * that arrives after the wrapper has been collected is dropped.
     */
    private static class DataForwarder implements com.alivc.player.h.g {
        private WeakReference<MediaPlayerWrapper> wrapperRef;

        public DataForwarder(MediaPlayerWrapper wrapper) {
            wrapperRef = new WeakReference<MediaPlayerWrapper>(wrapper);
        }

        @Override
        public void a(byte[] data, int length) {
            MediaPlayerWrapper wrapper = wrapperRef.get();
            if (wrapper != null) {
                wrapper.dispatchData(data, length);
            }
        }
    }

    private void dispatchData(byte[] data, int length) {
        if (dataListener != null) {
            dataListener.onData(data, length);
        }
    }

    /**
     * Creates the engine from the stored data source and surface, then registers adapters that
     * forward each engine event to the matching listener field. It then replays stored state in
     * this order: background mode, pending options, cache settings if enabled, looping, mirror,
     * rotation and scaling. The replay has to follow creation, because each of those setters
     * forwards only while the engine exists. Cache settings are replayed only when enabled, so a
     * stored disabled cache sends nothing.
     */
    private void initPlayer() {
        PlayerLog.debug(logTag, "initAlivcMediaPlayer surface = " + surface);
        player = new a_2(context, dataSource);
        player.a(surface);

        this.player.a(new com.alivc.player.h.l() {
            @Override
            public void a(int width, int height) {
                if (sizeListener != null) {
                    sizeListener.onVideoSizeChanged(width, height);
                }
            }
        });

        this.player.a(new com.alivc.player.h.j() {
            @Override
            public void a() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });

        this.player.a(new com.alivc.player.h.c_2() {
            @Override
            public void a() {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });

        this.player.a(new com.alivc.player.h.h_2() {
            @Override
            public void a() {
                PlayerLog.error("devtag", "AVM prepared =====");
                if (null != MediaPlayerWrapper.this.preparedListener) {
                    MediaPlayerWrapper.this.preparedListener.onPrepared();
                }
            }
        });

        this.player.a(new com.alivc.player.h.d_2() {
            @Override
            public void a(int errorCode, String errorExtra) {
                // The error code is passed as both the first and second arguments of onError.
                if (null != MediaPlayerWrapper.this.errorListener) {
                    MediaPlayerWrapper.this.errorListener.onError(errorCode, errorCode, errorExtra);
                }
            }
        });

        this.player.a(new com.alivc.player.h.f_2() {
            @Override
            public void a(int what, int extra) {
                if (null != MediaPlayerWrapper.this.infoListener) {
                    MediaPlayerWrapper.this.infoListener.onInfo(what, extra);
                }
            }
        });

        this.player.a(new com.alivc.player.h.k() {
            @Override
            public void a() {
                if (null != endListener) {
                    endListener.onEnd();
                }
            }
        });
        player.a(new CircleStartForwarder(this));

        player.a(new DataForwarder(this));

        if (inBackground) {
            player.m();
        } else {
            player.n();
        }

        // With the engine now set, this forwards the accumulated map to the engine instead of
        // merging it into itself again.
        setOptions(options);

        if (cacheEnabled) {
            player.a(true, cacheDirectory, cacheMaxSize, cacheLifetime);
        }

        setLooping(looping);

        setMirrorMode(mirrorMode);

        setDisplayMode(displayMode);

        setScalingMode(scalingMode);
    }

    /**
     * Same weak-reference scheme as DataForwarder: the circle-start event is dropped once the
     * wrapper has been collected.
     */
    private static class CircleStartForwarder implements com.alivc.player.h.b_2 {
        private WeakReference<MediaPlayerWrapper> wrapperRef;

        public CircleStartForwarder(MediaPlayerWrapper wrapper) {
            wrapperRef = new WeakReference<MediaPlayerWrapper>(wrapper);
        }

        @Override
        public void a() {
            MediaPlayerWrapper wrapper = wrapperRef.get();
            if (wrapper != null) {
                wrapper.handleCircleStart();
            }
        }
    }

    private void handleCircleStart() {
        if (circleStartListener != null) {
            circleStartListener.onCircleStart();
        }
    }

    private void innerStop() {
        if (player == null) {
            return;
        }
        PlayerLog.debug(logTag, "innerStop");
        player.c();
    }

    private void innerPause() {
        if (player == null) {
            return;
        }
        PlayerLog.debug(logTag, "innerPause");
        player.d();
    }

    private void innerPlay() {
        if (player == null) {
            return;
        }
        PlayerLog.debug(logTag, "innerPlay");
        if(player.k()) {
            player.a();
        }else {
            player.b();
        }

    }

    /**
     * The secret is handed over before the source, and any stored cache key is reapplied to a
     * freshly created engine. For example, setStartPosition(5000) followed by prepare() opens at
     * 5000, while a second prepare() opens at 0 unless the position is set again.
     */
    private void innerPrepare() {
        if (player == null) {
            initPlayer();
        }
        PlayerLog.debug(logTag, "innerPrepare");
        player.a(secret);


        setCacheKey(cacheKey);
        player.a(url, startPosition, mode, encryptedKey, bufferDuration, header);
        startPosition = 0;
    }

    public void prepare() {
        innerPrepare();
    }

    /**
     * Without an engine the speed is neither applied nor remembered.
     */
    public void setSpeed(float speed) {
        if(player != null) {
            player.a(speed);
        }
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Stored first so that initPlayer can attach it if the engine is created later.
     */
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (player == null) {
            return;
        }
        PlayerLog.debug(logTag, "setVideoSurface surface = " + surface);

        player.a(surface);
    }

    /**
     * An engine created later gets this source through its constructor; an existing engine
     * receives it directly.
     */
    public void setDataSource(PlayerConfig dataSource) {
        this.dataSource = dataSource;
        if (player != null) {
            player.a(dataSource);
        }
    }

    public void setStateListener(Player.OnStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The secret here is used only to derive the encrypted key and buffer duration and is separate
     * from the key set by setKey. An empty URL is logged with a stack trace but still stored. The
     * values take effect at the next prepare.
     */
    public void setSource(StreamInfo playInfo, String secret) {
        this.url = playInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            PlayerLog.debug("===========URL EMPTY===", "playInfo = " + playInfo + ", player = " + this);
            StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
            for (StackTraceElement elem : stackElements) {
                PlayerLog.debug("===========URL EMPTY===", elem.toString() + " , player = " + this);
            }
        }
        if (playInfo.isEncrypted()) {
            String rand = playInfo.getRand();
            this.encryptedKey = TBMPlayer.a(secret, rand, playInfo.getPlaintext());

            this.bufferDuration = TBMPlayer.b(secret, rand, "");
        } else {
            this.encryptedKey = null;
            this.bufferDuration = 10;
        }
    }

    public void setCircleStartListener(Player.OnCircleStartListener circleStartListener) {
        this.circleStartListener = circleStartListener;
    }

    public void setCompletionListener(Player.OnCompletionListener l) {
        completionListener = l;
    }

    public void setErrorListener(Player.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setInfoListener(Player.OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setDataListener(Player.OnDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setPreparedListener(Player.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setSeekCompleteListener(Player.OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    public void setEndListener(Player.OnEndListener endListener) {
        this.endListener = endListener;
    }

    public void setSizeListener(Player.OnSizeChangedListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /**
     * Stored before it is mapped so that initPlayer can reapply it to an engine created later.
     */
    public void setMirrorMode(Player.MirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;

        if (player != null) {
            com.alivc.player.h.m libMirrorMode;
            // Maps Player.MirrorMode to h.m by ordinal, which relies on both enums listing
            // their values in the same order. An unmatched ordinal falls back to NONE.
            if (mirrorMode.ordinal() != com.alivc.player.h.m.VIDEO_MIRROR_MODE_NONE.ordinal()) {
                if (mirrorMode.ordinal() == com.alivc.player.h.m.VIDEO_MIRROR_MODE_HORIZONTAL.ordinal()) {
                    libMirrorMode = com.alivc.player.h.m.VIDEO_MIRROR_MODE_HORIZONTAL;
                } else if (mirrorMode.ordinal() == com.alivc.player.h.m.VIDEO_MIRROR_MODE_VERTICAL.ordinal()) {
                    libMirrorMode = com.alivc.player.h.m.VIDEO_MIRROR_MODE_VERTICAL;
                } else {
                    libMirrorMode = com.alivc.player.h.m.VIDEO_MIRROR_MODE_NONE;
                }
            } else {
                libMirrorMode = com.alivc.player.h.m.VIDEO_MIRROR_MODE_NONE;
            }
            player.a(libMirrorMode);
        }
    }

    /**
     * Also stored unconditionally so that initPlayer can reapply it.
     */
    public void setDisplayMode(Player.Rotation displayMode) {
        this.displayMode = displayMode;
        if (player != null) {
            com.alivc.player.h.n rotation;
            // Matched by numeric value (getDegrees against a()); an unknown value falls back to n.a.
            if (displayMode.getDegrees() != com.alivc.player.h.n.a.a()) {
                if (displayMode.getDegrees() == com.alivc.player.h.n.b.a()) {
                    rotation = com.alivc.player.h.n.b;
                } else if (displayMode.getDegrees() == com.alivc.player.h.n.c.a()) {
                    rotation = com.alivc.player.h.n.c;
                } else if (displayMode.getDegrees() == com.alivc.player.h.n.d.a()) {
                    rotation = com.alivc.player.h.n.d;
                } else {
                    rotation = com.alivc.player.h.n.a;
                }
            } else {
                rotation = com.alivc.player.h.n.a;
            }
            player.a(rotation);
        }
    }

    /**
     * Read only by innerPrepare, so a change applies at the next prepare.
     */
    public void setHeader(String header) {
        PlayerLog.debug(logTag, "header = " + header);
        this.header = header;
    }

    /**
     * Before the engine exists, maps are merged into the stored one, and a repeated key keeps the
     * latest value.
     */
    public void setOptions(Map<String, Object> options) {
        if (player != null) {
            player.a(options);
        } else {
            this.options.putAll(options);
        }
    }


    public void setLooping(boolean looping) {
        this.looping = looping;

        if (player != null) {
            player.a(this.looping);
        }
    }

    /**
     * Before the engine exists the settings are stored for initPlayer; afterwards they go straight
     * to the engine and the stored fields stay unchanged.
     */
    public void setCache(boolean enable, String path, int maxSizeMB, long maxAgeMinutes) {
        if (player == null) {
            cacheEnabled = enable;
            cacheDirectory = path;
            cacheMaxSize = maxSizeMB;
            cacheLifetime = maxAgeMinutes;
        } else {
            player.a(enable, path, maxSizeMB, maxAgeMinutes);
        }
    }

    public void play() {
        innerPlay();
    }

    public void seekTo(int position) {
        innerSeekTo(position);
    }

    public void setKey(String key) {
        this.secret = key;
    }

    public void pause() {
        innerPause();
    }

    /**
     * A null or empty key is ignored and the previous key is kept. Any other key is forwarded to
     * an existing engine and also stored, so innerPrepare can reapply it.
     */
    public void setCacheKey(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        if (player != null) {
            player.c(cacheKey);
        }

        this.cacheKey = cacheKey;
    }

    public void stop() {
        innerStop();
    }

    /**
     * Any int other than SCALE_TO_FIT's ordinal, even one outside the enum's range, selects
     * SCALE_TO_FIT_WITH_CROPPING. Before the engine exists the raw int is stored and mapped in
     * initPlayer.
     */
    public void setScalingMode(int scalingMode) {
        if (player == null) {
            this.scalingMode = scalingMode;
        } else {
            com.alivc.player.h.o mode;
            if (scalingMode == com.alivc.player.h.o.VIDEO_SCALING_MODE_SCALE_TO_FIT.ordinal()) {
                mode = com.alivc.player.h.o.VIDEO_SCALING_MODE_SCALE_TO_FIT;
            } else {
                mode = com.alivc.player.h.o.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
            }

            player.a(mode);
        }
    }

    /**
     * Returns 0 until an engine exists.
     */
    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }

        return player.e();
    }

    /**
     * Leaves the engine instance in place, so a later prepare reuses it and does not run
     * initPlayer again.
     */
    public void reset() {
        if (player == null) {
            return;
        }

        player.l();
    }

    /**
     * The flag is kept so that an engine created later starts in the same mode.
     */
    public void enterBackground() {
        this.inBackground = true;
        if(player != null) {
            player.m();
        }
    }

    public void exitBackground() {
        this.inBackground = false;
        if(player != null) {
            player.n();
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.o();
        }

        return false;
    }

    /**
     * Public like seekTo, and does nothing before the engine exists.
     */
    public void innerSeekTo(int timeMs) {
        if (player == null) {
            return;
        }
        PlayerLog.debug(logTag, "innerSeekTo " + timeMs);
        player.a(timeMs);
    }
}
