/*
 * Implements the Player interface: a BaseFlow resolves the source, then a MediaPlayerWrapper
 * engine is configured and prepared, and engine callbacks are passed on to the caller's listeners.
 * setSource builds a flow and calls prepareAsyncInner, which starts the flow with a
 * FlowCallbackAdapter. On success, onFlowResultSuccess copies the flow's status, quality chooser
 * and name, then prepareAsyncActual picks a StreamInfo, sets it on the engine, reapplies the
 * stored settings and calls prepare. PreparedForwarder then branches on the PlayerStateTracker
 * state. The inPrepare flag stops a new source or prepare while one is running, and every path
 * that ends a prepare clears it.
 */
package com.b.c.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alivc.player.CacheChecker;
import com.alivc.player.PlayerError;
import com.alivc.player.PlayerLog;
import com.alivc.player.report.ReportSender;
import com.prinolix.sdk.report.DefinitionReport;
import com.prinolix.sdk.report.LiveShiftEvents;
import com.prinolix.sdk.report.ReplayReport;
import com.prinolix.sdk.api.Player;
import com.prinolix.sdk.api.PlayerStatus;
import com.prinolix.sdk.api.SourceConfig;
import com.velsarix.core.player.media.MediaPlayerWrapper;
import com.media.sdk.player.flow.BaseFlow;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;
import com.media.sdk.player.flow.od.LiveTimeUpdater;
import com.media.sdk.player.flow.od.OdSourceFlow;
import com.sdk.stats.PlayerConfig;
import com.velsarix.core.crypto.HmacSigner;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayer implements Player {

    /**
     * Static, so one cached pool is shared by every VideoPlayer instance and handed out through
     * getThreadPool.
     */
    private static ExecutorService threadPool = Executors.newCachedThreadPool();
    private static final String TAG = "lfj0913" + VideoPlayer.class.getSimpleName();
    /**
     * Replaced by each setSource call. Flow results are matched against this reference, so results
     * from a replaced flow are dropped.
     */
    private BaseFlow currentFlow;
    /**
     * Taken from the flow's name on success. getPlayInfo uses it unless a pending quality applies.
     */
    private String targetQuality;
    /**
     * Flow status that supplies the media name for buildHeader and the state and duration for the
     * cache check.
     */
    private PlayerStatus mediaInfo;
    /**
     * Quality chooser supplied by the flow. It selects the StreamInfo and gives the selected
     * quality, its level, bitrate and player id.
     */
    private PlayerFacade qualityChooser;
    /**
     * Built lazily the first time an OdSourceFlow prepares, then stopped and restarted on later
     * prepares. It is paused and resumed alongside playback and buffering.
     */
    private LiveTimeUpdater liveTimeUpdater;

    private Context context = null;
    // StateTrackers
    private PlayerStateTracker stateChecker = null;
    // MediaEngine
    private MediaPlayerWrapper mediaEngine = null;
    private Player.OnInfoListener infoListener = null;
    private Player.OnErrorListener errorListener = null;
    private Player.OnReplayListener replayListener = null;
    private Player.OnStartedListener startedListener = null;
    private Player.OnPreparedListener preparedListener = null;
    private Player.OnCompletionListener completionListener = null;
    private Player.OnEndListener endListener = null;
    private Player.OnDataListener byteDataListener = null;
    private Player.OnSeekCompleteListener seekCompleteListener = null;
    private Player.OnStateListener noopListener = null;
    private Player.OnSizeChangedListener videoSizeListener = null;

    private Player.OnCircleStartListener circleStartListener = null;
    private Player.OnProgressListener progressListener = null;
    private Player.OnSeekListener seekListener = null;
    private Player.OnAuthExpiredListener authExpiredListener = null;
    private Player.OnQualityInfoListener qualityInfoListener = null;
    private Player.OnBufferingListener bufferingListener = null;
    private Player.OnChangeQualityListener changeQualityListener = null;
    private Player.OnFirstFrameListener firstFrameListener = null;
    private ScalingMode scalingMode = ScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    /**
     * When true, the normal prepare branch calls start right after the prepared listener.
     */
    private boolean autoStart = false;
    /**
     * Cache request. onCacheCheck passes it, with the tag, count and timeout below, to the engine
     * on each prepare.
     */
    private boolean cacheFlag = false;
    private String cacheTag = null;
    private int cacheCount = 0;
    private long cacheTimeout = 0;
    private PlayerConfig sdkConfig = null;
    private String errorMsg = "";
    /**
     * Quality used instead of targetQuality, but only while the tracker is in ChangeQuality or
     * Replay and this is non-empty.
     */
    private String pendingQuality = null;
    private String changeQualityTag = null;
    private String extraParam;
    private Surface surface = null;
    /**
     * Carries message what 0, posted after each engine prepare and removed by notifyError and
     * stop.
     */
    private MessageHandler handler = null;
    private boolean completed = false;
    /**
     * Start point for the elapsed time reported after a quality change finishes preparing.
     */
    private long prepareStartTime;
    /**
     * -1 means no live seek. The offset query parameter is added only when both this and
     * liveOffset are greater than 0, and a SeekLive prepare resets it to -1.
     */
    private long liveSeekTime = -1;
    private long liveOffset = -1;
    /**
     * Decides whether a SeekLive prepare resumes playback (Started) or stays paused.
     */
    private PlayerState previousState = null;
    private String cacheDir = null;
    /**
     * Only the first prepare keeps the report config built in the constructor. Each later one
     * clears it and tracks it again.
     */
    private boolean firstPrepare = true;
    /**
     * True from prepareAsyncInner until the engine reports prepared or an error, or until any
     * failure path or stop. While it is true, setSource and prepareAsyncInner return at once.
     */
    private boolean inPrepare = false;
    /**
     * -1 means no pending seek. It is stored when seekTo runs before the engine or tracker exists,
     * replayed in prepareAsyncActual, then reset.
     */
    private int pendingSeekPos = -1;
    /**
     * Read only when the engine is created: true calls enterBackground, false calls
     * exitBackground.
     */
    private boolean hardwareDecode = false;
    /**
     * Stored so that each prepare can reapply it through setSpeed. looping, mirrorMode and
     * scalingMode are kept in the same way.
     */
    private float speed = 1.0F;
    private boolean looping = false;
    private Player.MirrorMode mirrorMode = Player.MirrorMode.VIDEO_MIRROR_MODE_NONE;
    private Rotation renderMode = Rotation.ROTATION_0;

    /**
     * Builds the report config with fixed module, type, action, tag and version values. The
     * handler is made with Handler's no-argument constructor, so it binds to the calling thread's
     * Looper. That thread must have one, or Handler throws.
     */
    public VideoPlayer(Context context) {
        this.context = context;
        sdkConfig = new PlayerConfig(context);
        sdkConfig.setModule("saas_player");
        sdkConfig.setType(PlayerConfig.PlayType.vod);
        sdkConfig.setSubModule("player");
        sdkConfig.setAction("play");
        sdkConfig.setTag("newplayer");
        sdkConfig.setVersion("3.4.9");
        handler = new MessageHandler(this);
        PlayerLog.track(this.context, sdkConfig.getConfig());
        PlayerLog.warn(TAG, "切换清晰度 $ new player  ");
    }

    /**
     * Builds a JSON object from the media name and the stream's job id, bitrate, fps, size,
     * height, width and definition, then Base64-encodes its bytes. mediaInfo must be non-null. If
     * JSONException is thrown, the keys put so far are still encoded.
     */
    private String buildHeader(StreamInfo streamInfo) {
        String headerJsonString;
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "v");
            obj.put("mid", this.mediaInfo.getName());
            obj.put("jid", streamInfo.getJobId());
            obj.put("bit", streamInfo.getBitrate());
            obj.put("fps", streamInfo.getFps());
            obj.put("size", streamInfo.getSize());
            obj.put("ht", streamInfo.getHeight());
            obj.put("wd", streamInfo.getWidth());
            obj.put("def", streamInfo.getDefinition());
        } catch (JSONException e) {
            PlayerLog.warn(TAG, "e : " + e.getMessage());
        }
        headerJsonString = obj.toString();
        PlayerLog.debug(TAG, "header json = " + headerJsonString);
        headerJsonString = HmacSigner.toBase64(headerJsonString.getBytes());
        // Removes every CR and LF from the encoded text, so the returned value is a single line.
        headerJsonString = headerJsonString.replaceAll("\n", "").replaceAll("\r", "");
        PlayerLog.debug(TAG, "header base64 = " + headerJsonString);
        return headerJsonString;
    }

    /**
     * 播放错误处理逻辑
     */
    private void notifyError(int code, int extra, String des) {
        // Cancels the pending what-0 timer first, so no tick follows an error, including the -1
        // case below.
        if (this.handler != null) {
            this.handler.removeMessages(0);
        }

        PlayerLog.debug(TAG, "sendErrorToOut arg1  = " + code + " ,arg2 = " + extra + " , des = " + des);
        // Code -1 only cancels the timer. The player is not stopped, the listener is not told and
        // nothing is tracked.
        if (code == -1) {
            return;
        }

        // The player is stopped before the listener is called, so a listener that restarts
        // playback starts from a stopped player.
        this.stop();
        if (this.errorListener != null) {
            this.errorListener.onError(code, extra, des);
        }

        // Tracks the failed result with the context.
        PlayerLog.track(this.context, false);
    }

    /**
     * Handles a failed flow. It clears inPrepare so a new source can be set, sends an error
     * report, and then either calls the auth-expired listener or goes through notifyError.
     */
    private void onPlayInfoFailed(int code, String msg, String des) {
        // A non-empty des replaces errorMsg, which becomes the report's detail. Otherwise the
        // previous message is kept.
        if (!TextUtils.isEmpty(des)) {
            this.errorMsg = des;
        }

        LiveShiftEvents.reportResult(this.sdkConfig, false);
        PlayerLog.warn(TAG, "VideoPlayInfoRequest fail : code = " + code + ", msg = " + msg);
        PlayerLog.debug("lfj0115", "onFlowResultFail inPrepare = false");
        this.inPrepare = false;
        ReportSender.ErrorInfo errorInfo = new ReportSender.ErrorInfo();
        errorInfo.code = code;
        errorInfo.message = msg;
        errorInfo.detail = this.errorMsg;
        ReportSender.send(errorInfo, this.sdkConfig);
        // An auth-expired code goes only to the auth listener, and the player is not stopped. If
        // no such listener is set, it goes through notifyError with extra 2 like any other code.
        if (PlayerError.ALIVC_ERR_AUTH_EXPIRED.getCode() == code && this.authExpiredListener != null) {
            this.authExpiredListener.onAuthExpired();
        } else {
            this.notifyError(code, 2, msg);
        }

    }

    /**
     * Passes live progress to the caller's progress listener, if one is set.
     */
    private void notifyProgress(long progress, long total, long extra) {
        if (this.progressListener != null) {
            this.progressListener.onProgress(progress, total, extra);
        }

    }

    /**
     * Static and holding only a weak reference, so the LiveTimeUpdater that owns this listener
     * does not keep the player reachable.
     */
    private static class ProgressForwarder implements Player.OnProgressListener {
        private WeakReference<VideoPlayer> playerRef;

        public ProgressForwarder(VideoPlayer player) {
            this.playerRef = new WeakReference(player);
        }

        @Override
        public void onProgress(long progress, long total, long extra) {
            VideoPlayer player = this.playerRef.get();
            if (player != null) {
                player.notifyProgress(progress, total, extra);
            }

        }
    }

    /**
     * Static with a weak reference, so messages still queued do not keep the player reachable.
     * Messages that arrive after the player is collected are ignored.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<VideoPlayer> playerRef;

        public MessageHandler(VideoPlayer player) {
            this.playerRef = new WeakReference(player);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayer player = this.playerRef.get();
            if (player != null) {
                player.onTimerTick(msg);
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Handles only what 0. It skips while the engine is playing. It also skips when the flow,
     * stream info or media info is missing. No flow of this version reports quality info.
     */
    private void onTimerTick(Message msg) {
        // Only message what 0 is examined. Any other what value falls straight through.
        if (msg.what == 0) {
            if (this.mediaEngine != null && this.mediaEngine.isPlaying()) {
                return;
            }

            if (this.currentFlow == null) {
                return;
            }

            if (this.getPlayInfo() == null) {
                return;
            }

            if (this.mediaInfo == null) {
                return;
            }
        }

    }

    /**
     * Called from the flow callback. The identity check ignores a flow that a later setSource has
     * replaced.
     */
    private void onFlowResultSuccess(BaseFlow flow, String des) {
        if (flow != this.currentFlow) {
            return;
        }

        // Same rule as in onPlayInfoFailed: errorMsg changes only for a non-empty value.
        if (!TextUtils.isEmpty(des)) {
            this.errorMsg = des;
        }

        if (this.currentFlow != null) {
            // The flow's play URL, when present, is recorded in the report config as the flow
            // name.
            String flowName = this.currentFlow.getPlayUrl();
            if (!TextUtils.isEmpty(flowName)) {
                this.sdkConfig.setFlowName(flowName);
            }
        }

        PlayerLog.debug(TAG, "onFlowResultSuccess()");
        LiveShiftEvents.reportResult(this.sdkConfig, true);
        if (this.currentFlow != null) {
            // These three must be set before prepareAsyncActual, because getPlayInfo reads the
            // chooser and target quality, and onCacheCheck reads mediaInfo.
            this.mediaInfo = this.currentFlow.getStatus();
            this.qualityChooser = this.currentFlow.getPlayer();
            this.targetQuality = this.currentFlow.getName();
            this.prepareAsyncActual();
        }

    }

    /**
     * Tells the engine whether the source is local, then decides caching. For other flows, a
     * requested cache is confirmed by CacheChecker against the media state and duration. For
     * OdSourceFlow, caching is kept only when an "OD" source can be built. Precondition: mediaEngine,
     * mediaInfo and qualityChooser are non-null.
     */
    private void onCacheCheck(boolean originCaCache, String cacheTag, int cacheCount, long cacheTimeout) {
        // Caching actually applied on the non-OD path, after CacheChecker has had its say.
        boolean caCache;
        Map options;
        // A null flow also takes the non-local path.
        if (this.currentFlow == null || !(this.currentFlow instanceof OdSourceFlow)) {
            options = new HashMap();
            options.put("isLocalFlow", false);
            this.mediaEngine.setOptions(options);
            caCache = originCaCache;
            // Example: a requested cache (true) stays on only if CacheChecker.check returns true
            // for the current state and the duration of the selected quality. Otherwise false is
            // passed to setCache.
            if (originCaCache) {
                CacheChecker cacheChecker = new CacheChecker(cacheTag, cacheCount, cacheTimeout);
                caCache = cacheChecker.check(this.mediaInfo.getState(), this.mediaInfo.getDuration(this.qualityChooser.getSelectedQuality()));
            }

            PlayerLog.debug("lfj0913" + TAG, "caCache = " + caCache);
            this.mediaEngine.setCache(caCache, cacheTag, cacheCount, cacheTimeout);
        } else {
            options = new HashMap();
            options.put("isLocalFlow", true);
            this.mediaEngine.setOptions(options);
            if (originCaCache) {
                // On the local path, caching requires that the chooser can select an "OD" entry.
                // If it cannot, caching is forced off.
                if (this.qualityChooser.selectPlayInfo("OD", false) != null) {
                    this.mediaEngine.setCache(originCaCache, cacheTag, cacheCount, cacheTimeout);
                } else {
                    this.mediaEngine.setCache(false, cacheTag, cacheCount, cacheTimeout);
                }
            } else {
                this.mediaEngine.setCache(false, cacheTag, cacheCount, cacheTimeout);
            }
        }

    }

    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Starts resolving the current flow. The result comes back asynchronously through
     * FlowCallbackAdapter, or it fails at once if no source is set.
     */
    private void prepareAsyncInner() {
        if (this.inPrepare) {
            return;
        }

        if (this.firstPrepare) {
            this.firstPrepare = false;
        } else {
            this.sdkConfig.clear();
            PlayerLog.track(this.context, this.sdkConfig.getConfig());
        }

        PlayerLog.debug("lfj0115", "prepareAsyncInner inPrepare = true");
        this.inPrepare = true;
        // With no source set, it clears inPrepare, reports ALIVC_ERROR_NO_INPUTFILE through
        // notifyError, sends an error report with elapsed 0, and never starts the flow.
        if (!BaseFlow.hasSetSource(this.currentFlow)) {
            PlayerLog.error(TAG, "！！！！！BaseFlow.hasSetSource");
            PlayerLog.debug("lfj0115", "prepareAsyncInner BaseFlow.hasSetSource inPrepare = false");
            this.inPrepare = false;
            PlayerError error = PlayerError.ALIVC_ERROR_NO_INPUTFILE;
            this.notifyError(error.getCode(), 2, error.getMessage(this.context));
            ReportSender.ErrorInfo errorInfo = new ReportSender.ErrorInfo();
            errorInfo.code = error.getCode();
            errorInfo.message = error.getMessage(this.context);
            errorInfo.elapsed = 0L;
            errorInfo.detail = this.errorMsg;
            ReportSender.send(errorInfo, this.sdkConfig);
            return;
        }

        // Marks the report as live only for OdSourceFlow. OdSourceFlow reports an empty source;
        // every other flow reports "saas".
        boolean islives = this.currentFlow instanceof OdSourceFlow;
        // Assigned a second time in both branches below, so its initial value is never used.
        String reportSource = "";
        if (this.currentFlow instanceof OdSourceFlow) {
            reportSource = "";
        } else {
            reportSource = "saas";
        }

        LiveShiftEvents.reportLiveShift(this.sdkConfig, reportSource, islives);
        // The adapter captures this flow, which lets onFlowResultSuccess recognise results from a
        // flow that has since been replaced.
        this.currentFlow.setCallback(new FlowCallbackAdapter(this, this.currentFlow));
        // The callback is set before start so that a result arriving during start is not lost.
        this.currentFlow.start();
    }

    /**
     * Second stage of prepare, run after the flow succeeds. It makes sure an engine and tracker
     * exist, picks the StreamInfo, prepares its URL, sets it on the engine, reapplies stored
     * settings and calls prepare.
     */
    private void prepareAsyncActual() {
        PlayerLog.debug(TAG, "prepareAsyncActual（）。。。。");
        this.completed = false;
        // The first prepare creates the engine. Later ones keep the engine and register fresh
        // forwarders on it.
        if (this.mediaEngine == null) {
            this.createEngine();
        } else {
            this.registerListeners();
        }

        // If the tracker is missing or refuses Prepare, only inPrepare is cleared. No error is
        // raised and no listener is called.
        if (this.stateChecker == null) {
            PlayerLog.debug("lfj0115", "mStateChecker == null inPrepare = false");
            this.inPrepare = false;
        } else if (!this.stateChecker.isOperationAllowed(PlayerStateTracker.Operation.Prepare)) {
            PlayerLog.debug("lfj0115", "!canDo inPrepare = false");
            this.inPrepare = false;
        } else {
            PlayerLog.debug(TAG, "prepareAsync（）。。。。");
            StreamInfo playInfo = this.getPlayInfo();
            PlayerLog.debug("lfj0915" + TAG, "playInfo = " + playInfo);
            // The same no-input-file error is used when no StreamInfo is found and when its URL is
            // empty.
            PlayerError error = PlayerError.ALIVC_ERROR_NO_INPUTFILE;
            if (playInfo == null) {
                this.inPrepare = false;
                this.notifyError(error.getCode(), 2, error.getMessage(this.context));
                ReportSender.ErrorInfo errorInfo = new ReportSender.ErrorInfo();
                errorInfo.code = error.getCode();
                errorInfo.message = error.getMessage(this.context);
                errorInfo.detail = this.errorMsg;
                ReportSender.send(errorInfo, this.sdkConfig);
                return;
            }

            String url = playInfo.getUrl();
            // Live-seek URL rewrite. Example: "x.m3u8" with liveOffset 120 becomes
            // "x.m3u8?lhs_offset_unix_s_0=120&lhs_start=1". "x.m3u8?a=1" gets "&" instead, and a
            // URL ending in "?" or "&" gets no separator.
            if (this.currentFlow instanceof OdSourceFlow && this.liveSeekTime > 0L && this.liveOffset > 0L) {
                Uri uri = Uri.parse(url);
                String query = uri.getQuery();
                String offsetParam;
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    if (TextUtils.isEmpty(query)) {
                        offsetParam = "?lhs_offset_unix_s_0=";
                    } else {
                        offsetParam = "&lhs_offset_unix_s_0=";
                    }
                } else {
                    offsetParam = "lhs_offset_unix_s_0=";
                }

                playInfo.setUrl(new StringBuilder().append(url).append(offsetParam).append(this.liveOffset).append("&lhs_start=1").toString());
            }

            Map options = new HashMap();
            // Passes the level name of the selected quality to the engine as the "definition"
            // option. This requires qualityChooser to be non-null.
            options.put("definition", this.qualityChooser.getQualityLevel(this.qualityChooser.getSelectedQuality()).name());
            this.mediaEngine.setOptions(options);
            String playUrl = playInfo.getUrl();
            PlayerLog.error(TAG, "prepareAsync  url  = " + playUrl);
            // Checked after the possible rewrite, on the URL now held by playInfo.
            if (TextUtils.isEmpty(playUrl)) {
                PlayerLog.debug("lfj0115", "isEmpty(url) inPrepare = false");
                this.inPrepare = false;
                this.notifyError(error.getCode(), 2, error.getMessage(this.context));
                ReportSender.ErrorInfo errorInfo = new ReportSender.ErrorInfo();
                errorInfo.code = error.getCode();
                errorInfo.message = error.getMessage(this.context);
                errorInfo.elapsed = 0L;
                errorInfo.detail = this.errorMsg;
                ReportSender.send(errorInfo, this.sdkConfig);
                return;
            }

            // No flow of this version gets the encoded header, so null is passed explicitly and
            // the engine, which is reused across prepares, does not keep a header set earlier.
            this.mediaEngine.setHeader(null);

            // The chooser's player id goes to the engine with the source. It is null only if there
            // is no chooser.
            String playId = null;
            if (this.qualityChooser != null) {
                playId = this.qualityChooser.getPlayerId();
            }
            this.mediaEngine.setSource(playInfo, playId);

            // The source is set before these calls so that the cache decision and reapplied
            // settings act on the new source. The seek uses the pending position, which the
            // tracker may turn into a start position, and is cleared only afterwards.
            this.onCacheCheck(this.cacheFlag, this.cacheTag, this.cacheCount, this.cacheTimeout);
            this.setLooping(this.looping);
            this.setMirrorMode(this.mirrorMode);
            this.setScaleMode(this.scalingMode);
            this.setExtraParam(this.extraParam);
            this.setSpeed(this.speed);
            this.seekTo(this.pendingSeekPos);
            this.setCacheDir(this.cacheDir);
            this.pendingSeekPos = -1;
            // Prepare is asynchronous. PreparedForwarder or ErrorForwarder ends it and clears
            // inPrepare.
            this.mediaEngine.prepare();
            // Removing before posting keeps at most one what-0 message queued. The delay is in
            // milliseconds.
            if (this.handler != null) {
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessageDelayed(0, 7140000L);
            }

        }
    }

    /**
     * Picks the StreamInfo for the next prepare. It returns null when there is no chooser or no
     * match. The flow's isValid result is passed as the second selectPlayInfo argument.
     */
    private StreamInfo getPlayInfo() {
        StreamInfo playInfo = null;
        boolean isLives = this.currentFlow != null ? this.currentFlow.isValid() : false;
        PlayerLog.debug("lfj1018", "mQualityChooser = " + this.qualityChooser + " , mTargetQuality = " + this.targetQuality);
        if (this.qualityChooser != null) {
            // stateChecker is dereferenced here, so it must be non-null whenever a chooser exists.
            if ((this.stateChecker.getState() == PlayerState.ChangeQuality || this.stateChecker.getState() == PlayerState.Replay) && !TextUtils.isEmpty(this.pendingQuality)) {
                playInfo = this.qualityChooser.selectPlayInfo(this.pendingQuality, isLives);
            } else {
                playInfo = this.qualityChooser.selectPlayInfo(this.targetQuality, isLives);
            }
        }

        PlayerLog.debug("lfj0915" + TAG, "playInfo = " + playInfo);
        if (playInfo == null) {
            PlayerLog.debug("lfj0115", "playInfo == null inPrepare = false");
            return null;
        } else {
            // The URL rewrite in prepareAsyncActual acts on this returned object, which is the
            // result of StreamInfo.copy.
            return StreamInfo.copy(playInfo);
        }
    }

    /**
     * Creates the engine and applies the report config, the stored surface (which may still be
     * null) and the hardwareDecode choice.
     */
    private void createEngine() {
        this.mediaEngine = new MediaPlayerWrapper(this.context);
        this.registerListeners();
        this.mediaEngine.setDataSource(this.sdkConfig);
        this.mediaEngine.setVideoSurface(this.surface);
        if (this.hardwareDecode) {
            this.mediaEngine.enterBackground();
        } else {
            this.mediaEngine.exitBackground();
        }

        // During a quality change the existing tracker is kept, so its ChangeQuality state
        // survives and PreparedForwarder takes the quality-change branch. Otherwise a new tracker
        // bound to this engine starts in Idle.
        if (this.stateChecker == null || this.stateChecker.getState() != PlayerState.ChangeQuality) {
            this.stateChecker = new PlayerStateTracker(this.mediaEngine);
            this.stateChecker.setState(PlayerState.Idle);
        }

    }

    /**
     * Registers new forwarder instances on each call. As inner classes, they hold the player
     * strongly through the engine.
     */
    private void registerListeners() {
        this.mediaEngine.setInfoListener(new InfoForwarder());
        this.mediaEngine.setErrorListener(new ErrorForwarder());
        this.mediaEngine.setPreparedListener(new PreparedForwarder());
        this.mediaEngine.setCompletionListener(new CompletionForwarder());
        this.mediaEngine.setEndListener(new EndForwarder());
        this.mediaEngine.setDataListener(new ByteDataForwarder());
        this.mediaEngine.setSeekCompleteListener(new SeekCompleteForwarder());
        this.mediaEngine.setStateListener(new NoopForwarder());
        this.mediaEngine.setSizeListener(new VideoSizeForwarder());
        this.mediaEngine.setCircleStartListener(new CircleStartForwarder());
    }

    /**
     * Holds the player weakly and the flow strongly. The flow is passed back on success for the
     * stale-result check.
     */
    private static class FlowCallbackAdapter implements BaseFlow.FlowCallback {
        private WeakReference<VideoPlayer> playerRef;
        private BaseFlow flow;

        FlowCallbackAdapter(VideoPlayer player, BaseFlow flow) {
            this.playerRef = new WeakReference(player);
            this.flow = flow;
        }

        @Override
        public void onFailure(int code, String msg, String des) {
            VideoPlayer player = this.playerRef.get();
            if (player != null) {
                // Failures are not checked against currentFlow, so a failure from a replaced flow
                // still clears inPrepare and reports.
                player.onPlayInfoFailed(code, msg, des);
            }

        }

        @Override
        public void onSuccess(String name) {
            VideoPlayer player = this.playerRef.get();
            if (player != null) {
                player.onFlowResultSuccess(this.flow, name);
            }

        }
    }

    /**
     * Resets only the engine. Stored settings, flow and tracker state are left as they are.
     */
    public void reset() {
        if (this.mediaEngine != null) {
            this.mediaEngine.reset();
        }

    }

    /**
     * The speed is stored before the engine check, so a speed set before any engine exists is
     * applied on the next prepare.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (this.mediaEngine != null) {
            this.mediaEngine.setSpeed(speed);
        }

    }

    /**
     * Three cases. With no engine or tracker, msec is stored for the next prepare. If Seek is not
     * allowed, it becomes the engine's start position. Otherwise the engine seeks now.
     */
    public void seekTo(int msec) {
        if (this.mediaEngine != null && this.stateChecker != null) {
            if (!this.stateChecker.isOperationAllowed(PlayerStateTracker.Operation.Seek)) {
                this.mediaEngine.setStartPosition(msec);
                return;
            }

            this.mediaEngine.seekTo(msec);
        } else {
            this.pendingSeekPos = msec;
        }

    }

    /**
     * Stored so that createEngine can attach it to an engine made later.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (this.mediaEngine != null) {
            this.mediaEngine.setVideoSurface(this.surface);
        }

    }

    /**
     * sh must be non-null, because its surface is read directly.
     */
    public void setDisplay(SurfaceHolder sh) {
        this.setSurface(sh.getSurface());
    }

    /**
     * Ignored while a prepare is running. Otherwise it builds a new flow from config, resets any
     * tracker to Idle with the config's media URL as player id, and starts preparing.
     */
    public void setSource(SourceConfig config) {
        if (this.inPrepare) {
            return;
        }

        this.currentFlow = BaseFlow.createFlow(this.context, config);
        if (this.stateChecker != null) {
            this.stateChecker.setState(PlayerState.Idle);
            this.stateChecker.setPlayerId(config.getMediaUrl());
        }

        this.prepareAsyncInner();
    }

    public void setPreparedListener(Player.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /**
     * A null mode is ignored and the previous mode is kept.
     */
    public void setMirrorMode(Player.MirrorMode mode) {
        if (mode == null) {
            return;
        }

        this.mirrorMode = mode;
        if (this.mediaEngine != null) {
            this.mediaEngine.setMirrorMode(this.mirrorMode);
        }

    }

    /**
     * The engine receives the enum's ordinal, so the order of the ScalingMode constants decides
     * the value sent.
     */
    public void setScaleMode(ScalingMode scalingMode) {
        if (scalingMode == null) {
            return;
        }

        this.scalingMode = scalingMode;
        if (this.mediaEngine != null) {
            this.mediaEngine.setScalingMode(scalingMode.ordinal());
        }

    }

    /**
     * Empty or null values are ignored. The value is passed to the engine as a cache key and
     * stored for reapplying on later prepares.
     */
    public void setCacheDir(String cacheDir) {
        if (TextUtils.isEmpty(cacheDir)) {
            return;
        }

        if (this.mediaEngine != null) {
            this.mediaEngine.setCacheKey(cacheDir);
        }

        this.cacheDir = cacheDir;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (this.mediaEngine != null) {
            this.mediaEngine.setLooping(this.looping);
        }

    }

    /**
     * Does nothing before an engine exists or when the tracker refuses Start. On success it
     * resumes the live updater and marks the state Started.
     */
    public void start() {
        PlayerLog.debug("lfj0115", "start(url) , player = " + this);
        if (this.mediaEngine != null) {
            if (this.stateChecker == null) {
                return;
            }

            if (!this.stateChecker.isOperationAllowed(PlayerStateTracker.Operation.Start)) {
                return;
            }

            this.mediaEngine.play();
            if (this.liveTimeUpdater != null) {
                this.liveTimeUpdater.resume();
            }

            this.stateChecker.setState(PlayerState.Started);
        }

    }

    /**
     * Stored and sent to the engine as its key on every prepare.
     */
    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
        if (this.mediaEngine != null) {
            this.mediaEngine.setKey(this.extraParam);
        }

    }

    /**
     * Mirrors start: guarded by the tracker, it pauses the live updater and marks the state
     * Paused.
     */
    public void pause() {
        if (this.mediaEngine != null) {
            if (this.stateChecker == null) {
                return;
            }

            if (!this.stateChecker.isOperationAllowed(PlayerStateTracker.Operation.Pause)) {
                return;
            }

            this.mediaEngine.pause();
            if (this.liveTimeUpdater != null) {
                this.liveTimeUpdater.pause();
            }

            this.stateChecker.setState(PlayerState.Paused);
        }

    }

    /**
     * The flow is stopped and inPrepare cleared even when no engine exists, so a running flow
     * resolution is abandoned and a new source can be set.
     */
    public void stop() {
        PlayerLog.debug("lfj0115", "stop(url) inPrepare = " + this.inPrepare + " , player = " + this);
        if (this.currentFlow != null) {
            this.currentFlow.stop();
        }

        this.inPrepare = false;
        if (this.mediaEngine != null) {
            if (this.stateChecker == null) {
                return;
            }

            // The state is set to Stopped before the Stop permission check. That check decides
            // only whether the updater, timer and engine are stopped.
            this.stateChecker.setState(PlayerState.Stopped);
            if (!this.stateChecker.isOperationAllowed(PlayerStateTracker.Operation.Stop)) {
                return;
            }

            if (this.liveTimeUpdater != null) {
                this.liveTimeUpdater.stop();
            }

            if (this.handler != null) {
                this.handler.removeMessages(0);
            }

            this.mediaEngine.stop();
        }

    }

    /**
     * Returns 0 when no engine exists.
     */
    public long getCurrentPosition() {
        return this.mediaEngine == null ? 0L : this.mediaEngine.getCurrentPosition();
    }

    /**
     * Reports Idle when no tracker exists yet.
     */
    public PlayerState getState() {
        return this.stateChecker == null ? PlayerState.Idle : this.stateChecker.getState();
    }

    /**
     * Null until a flow has succeeded and supplied a chooser.
     */
    public String getCurrentQuality() {
        return this.qualityChooser != null ? this.qualityChooser.getSelectedQuality() : null;
    }

    private class CircleStartForwarder implements Player.OnCircleStartListener {
        private CircleStartForwarder() {
        }

        @Override
        public void onCircleStart() {
            PlayerLog.debug(VideoPlayer.TAG, "InnerCircleStartListener $ onCircleStart  ");
            if (VideoPlayer.this.circleStartListener != null) {
                VideoPlayer.this.circleStartListener.onCircleStart();
            }

        }
    }

    private class VideoSizeForwarder implements Player.OnSizeChangedListener {
        private VideoSizeForwarder() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            PlayerLog.debug(VideoPlayer.TAG, "InnerVideoSizeChangedListener $ onVideoSizeChanged  width = " + width + " , height = " + height);
            if (VideoPlayer.this.videoSizeListener != null) {
                VideoPlayer.this.videoSizeListener.onVideoSizeChanged(width, height);
            }

        }
    }

    private class SeekCompleteForwarder implements Player.OnSeekCompleteListener {
        private SeekCompleteForwarder() {
        }

        @Override
        public void onSeekComplete() {
            PlayerLog.debug(VideoPlayer.TAG, "InnerSeekCompleteListener $ onSeekComplete  ");
            if (VideoPlayer.this.seekCompleteListener != null) {
                VideoPlayer.this.seekCompleteListener.onSeekComplete();
            }

        }
    }

    private class NoopForwarder implements Player.OnStateListener {
        private NoopForwarder() {
        }
    }

    private class ByteDataForwarder implements Player.OnDataListener {
        private ByteDataForwarder() {
        }

        @Override
        public void onData(byte[] data, int length) {
            if (VideoPlayer.this.byteDataListener != null) {
                VideoPlayer.this.byteDataListener.onData(data, length);
            }

        }
    }

    private class EndForwarder implements Player.OnEndListener {
        private EndForwarder() {
        }

        @Override
        public void onEnd() {
            if (VideoPlayer.this.endListener != null) {
                VideoPlayer.this.endListener.onEnd();
            }

        }
    }

    /**
     * Marks the tracker Completed and sets the completed flag before telling the caller.
     * stateChecker must be non-null here.
     */
    private class CompletionForwarder implements Player.OnCompletionListener {
        private CompletionForwarder() {
        }

        @Override
        public void onCompletion() {
            PlayerLog.debug(VideoPlayer.TAG, " InnerCompletionListener $ onCompletion");
            VideoPlayer.this.stateChecker.setState(PlayerState.Completed);
            VideoPlayer.this.completed = true;
            if (VideoPlayer.this.completionListener != null) {
                VideoPlayer.this.completionListener.onCompletion();
            }

        }
    }

    private class PreparedForwarder implements Player.OnPreparedListener {


        private PreparedForwarder() {
        }

        /**
         * Clears inPrepare first, whatever the outcome. A missing tracker means the player was
         * released, and the callback then does nothing else.
         */
        @Override
        public void onPrepared() {
            PlayerLog.debug(VideoPlayer.TAG, "InnerPreparedListener $ onPrepared");
            PlayerLog.debug("lfj0115", "onPrepared player = " + VideoPlayer.this);
            VideoPlayer.this.inPrepare = false;
            if (VideoPlayer.this.stateChecker == null) {
                PlayerLog.error(VideoPlayer.TAG, "InnerPreparedListener $ onPrepared released, return");
            } else {
                // Sends the bitrate of the current quality to the engine as the "bitRate" option
                // before any branch runs. This requires qualityChooser and mediaEngine to be
                // non-null.
                double bit = VideoPlayer.this.qualityChooser.getBitrate(VideoPlayer.this.getCurrentQuality(), false);
                Map options = new HashMap();
                options.put("bitRate", bit);
                VideoPlayer.this.mediaEngine.setOptions(options);
                // Quality change: it marks Prepared, starts playback and notifies the caller. The
                // reported time is now minus prepareStartTime, and pendingSeekPos is cleared only
                // when a change listener is set.
                if (VideoPlayer.this.stateChecker.getState() == PlayerState.ChangeQuality) {
                    PlayerLog.debug(VideoPlayer.TAG, "切换清晰度 $ onPrepared");
                    long time = System.currentTimeMillis();
                    VideoPlayer.this.stateChecker.setState(PlayerState.Prepared);
                    VideoPlayer.this.start();
                    PlayerLog.warn(VideoPlayer.TAG, "切换清晰度 $ onPrepared mOutChangeQualityListener = " + VideoPlayer.this.changeQualityListener);
                    if (VideoPlayer.this.changeQualityListener != null) {
                        VideoPlayer.this.pendingSeekPos = -1;
                        VideoPlayer.this.changeQualityListener.onChangeQuality(VideoPlayer.this.getCurrentQuality());
                    }

                    DefinitionReport.reportDefinitionChange(VideoPlayer.this.sdkConfig, VideoPlayer.this.changeQualityTag, VideoPlayer.this.getCurrentQuality(), time - VideoPlayer.this.prepareStartTime);
                } else if (VideoPlayer.this.stateChecker.getState().equals(PlayerState.Replay)) {
                    PlayerLog.debug(VideoPlayer.TAG, "重播 $ onPrepared");
                    VideoPlayer.this.stateChecker.setState(PlayerState.Prepared);
                    VideoPlayer.this.start();
                    if (VideoPlayer.this.replayListener != null) {
                        VideoPlayer.this.replayListener.onReplay();
                    }

                    ReplayReport.reportReplay(VideoPlayer.this.sdkConfig, true);
                } else if (VideoPlayer.this.stateChecker.getState().equals(PlayerState.SeekLive)) {
                    VideoPlayer.this.stateChecker.setState(PlayerState.Prepared);
                    if (VideoPlayer.this.currentFlow instanceof OdSourceFlow) {
                        if (VideoPlayer.this.liveTimeUpdater != null) {
                            VideoPlayer.this.liveTimeUpdater.stop();
                        } else {
                            VideoPlayer.this.liveTimeUpdater = new LiveTimeUpdater(VideoPlayer.this.context, ((OdSourceFlow) VideoPlayer.this.currentFlow).getSource());
                            VideoPlayer.this.liveTimeUpdater.setListener(new ProgressForwarder(VideoPlayer.this));
                        }

                        VideoPlayer.this.liveTimeUpdater.setStartTime(VideoPlayer.this.liveSeekTime);
                        VideoPlayer.this.liveTimeUpdater.start();
                    }

                    if (VideoPlayer.this.previousState == PlayerState.Started) {
                        VideoPlayer.this.start();
                        VideoPlayer.this.stateChecker.setState(PlayerState.Started);
                    } else {
                        VideoPlayer.this.stateChecker.setState(PlayerState.Paused);
                        VideoPlayer.this.liveTimeUpdater.pause();
                    }

                    if (VideoPlayer.this.seekListener != null) {
                        VideoPlayer.this.seekListener.onSeek(VideoPlayer.this.liveSeekTime);
                    }

                    VideoPlayer.this.liveSeekTime = -1L;
                } else {
                    VideoPlayer.this.stateChecker.setState(PlayerState.Prepared);
                    if (VideoPlayer.this.currentFlow instanceof OdSourceFlow) {
                        if (VideoPlayer.this.liveTimeUpdater != null) {
                            VideoPlayer.this.liveTimeUpdater.stop();
                        } else {
                            VideoPlayer.this.liveTimeUpdater = new LiveTimeUpdater(VideoPlayer.this.context, ((OdSourceFlow) VideoPlayer.this.currentFlow).getSource());
                            VideoPlayer.this.liveTimeUpdater.setListener(new ProgressForwarder(VideoPlayer.this));
                        }

                        VideoPlayer.this.liveTimeUpdater.setStartTime(-1L);
                        VideoPlayer.this.liveTimeUpdater.start();
                    }

                    if (VideoPlayer.this.preparedListener != null) {
                        VideoPlayer.this.preparedListener.onPrepared();
                    }

                    if (VideoPlayer.this.autoStart) {
                        VideoPlayer.this.start();
                        if (VideoPlayer.this.startedListener != null) {
                            VideoPlayer.this.startedListener.onStarted();
                        }
                    }
                }

            }
        }
    }

    private class InfoForwarder implements Player.OnInfoListener {
        private InfoForwarder() {
        }

        /**
         * Handles selected codes. 3 fires the first-frame listener. 101 and 102 pause and resume
         * the live updater and signal buffer start and end. 105 passes extra as the buffer
         * percentage. 4 returns an Error state to Started. Every code is then forwarded.
         */
        @Override
        public void onInfo(int what, int extra) {
            PlayerLog.debug(VideoPlayer.TAG, "InnerInfoListener $ onInfo == arg0 = " + what + ", arg1 = " + extra);
            if (3 == what) {
                if (VideoPlayer.this.stateChecker != null && VideoPlayer.this.stateChecker.getState() == PlayerState.ChangeQuality) {
                    PlayerLog.debug(VideoPlayer.TAG, "切换清晰度 $ 首帧播放");
                }

                if (VideoPlayer.this.firstFrameListener != null) {
                    VideoPlayer.this.firstFrameListener.onFirstFrame();
                }
            } else if (101 == what) {
                PlayerLog.debug(VideoPlayer.TAG, "开始缓冲");
                if (VideoPlayer.this.liveTimeUpdater != null) {
                    VideoPlayer.this.liveTimeUpdater.pause();
                }

                if (VideoPlayer.this.bufferingListener != null) {
                    VideoPlayer.this.bufferingListener.onBufferStart();
                }
            } else if (102 == what) {
                PlayerLog.debug(VideoPlayer.TAG, "缓冲结束 liveTimeUpdater = " + VideoPlayer.this.liveTimeUpdater);
                if (VideoPlayer.this.liveTimeUpdater != null) {
                    VideoPlayer.this.liveTimeUpdater.resume();
                }

                if (VideoPlayer.this.bufferingListener != null) {
                    VideoPlayer.this.bufferingListener.onBufferEnd();
                }
            } else if (105 == what) {
                PlayerLog.debug(VideoPlayer.TAG, "缓冲进度  " + extra + "%");
                if (VideoPlayer.this.bufferingListener != null) {
                    VideoPlayer.this.bufferingListener.onBufferProgress(extra);
                }
            } else if (4 == what && VideoPlayer.this.stateChecker.getState() == PlayerState.Error) {
                VideoPlayer.this.stateChecker.setState(PlayerState.Started);
            }

            if (VideoPlayer.this.infoListener != null) {
                VideoPlayer.this.infoListener.onInfo(what, extra);
            }

        }
    }

    private class ErrorForwarder implements Player.OnErrorListener {
        private ErrorForwarder() {
        }

        /**
         * Replay is read before the state is overwritten with Error, so a failed replay can still
         * be reported. Clearing inPrepare and calling notifyError stops the player and tells the
         * caller.
         */
        @Override
        public void onError(int code, int extra, String message) {
            boolean replaying = VideoPlayer.this.getState() == PlayerState.Replay;
            VideoPlayer.this.stateChecker.setState(PlayerState.Error);
            PlayerLog.debug("lfj0115", "InnerErrorListener $ onError inPrepare = false");
            VideoPlayer.this.inPrepare = false;
            PlayerLog.error(VideoPlayer.TAG, "InnerErrorListener $ onError == arg0 = " + code + ", arg1 = " + extra);
            VideoPlayer.this.notifyError(code, extra, message);

            if (replaying) {
                ReplayReport.reportReplay(VideoPlayer.this.sdkConfig, false);
            }

        }
    }
}
