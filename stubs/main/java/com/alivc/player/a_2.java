/* Stand-in for the playback engine (a native renderer that can't be had here). It keeps its state
 * (source, start position, surface, playing or paused, position, options, flags) and calls back as
 * a player would: prepared after a prepare, the first frame's info after the first start, seek
 * complete after a seek, an end after a stop, each posted to the caller's looper.
 */
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final String VERSION = "3.4.9";
    private static Context appContext;
    private static a_2 latest;

    private final Handler handler;
    private PlayerConfig config;
    private Surface surface;
    private String url;
    private int startPosition;
    private String key;
    private String header;
    private String secret;
    private String cacheKey;
    private boolean cacheEnabled;
    private String cacheDir;
    private final Map<String, Object> options = new HashMap<>();
    private boolean looping;
    private boolean background;
    private float speed = 1.0F;
    private h.m mirror = h.m.VIDEO_MIRROR_MODE_NONE;
    private h.n rotation = h.n.a;
    private h.o scaling = h.o.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private boolean prepared;
    private boolean playing;
    private boolean paused;
    private boolean frameShown;
    private int position;

    private h.l sizeListener;
    private h.j seekListener;
    private h.c_2 completionListener;
    private h.h_2 preparedListener;
    private h.d_2 errorListener;
    private h.f_2 infoListener;
    private h.k endListener;
    private h.b_2 loopListener;
    private h.g dataListener;

    /** Loads the engine for this app. */
    public static void a(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The engine's version. */
    public static String h() {
        return VERSION;
    }

    public a_2(Context context, PlayerConfig config) {
        this.config = config;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        latest = this;
    }

    /** The engine created last, for a host or a test to read. */
    public static a_2 latest() {
        return latest;
    }

    public void a(PlayerConfig config) { this.config = config; }
    public void a(Surface surface) { this.surface = surface; }
    public void a(h.l listener) { this.sizeListener = listener; }
    public void a(h.j listener) { this.seekListener = listener; }
    public void a(h.c_2 listener) { this.completionListener = listener; }
    public void a(h.h_2 listener) { this.preparedListener = listener; }
    public void a(h.d_2 listener) { this.errorListener = listener; }
    public void a(h.f_2 listener) { this.infoListener = listener; }
    public void a(h.k listener) { this.endListener = listener; }
    public void a(h.b_2 listener) { this.loopListener = listener; }
    public void a(h.g listener) { this.dataListener = listener; }
    public void a(Map<String, Object> options) { this.options.putAll(options); }
    public void a(boolean looping) { this.looping = looping; }
    public void a(float speed) { this.speed = speed; }
    public void a(h.m mirror) { this.mirror = mirror; }
    public void a(h.n rotation) { this.rotation = rotation; }
    public void a(h.o scaling) { this.scaling = scaling; }
    public void a(String secret) { this.secret = secret; }
    public void c(String cacheKey) { this.cacheKey = cacheKey; }
    public void m() { this.background = true; }
    public void n() { this.background = false; }

    public void a(boolean enable, String dir, int maxSizeMB, long maxAgeMinutes) {
        this.cacheEnabled = enable;
        this.cacheDir = dir;
    }

    /** Opens the source at its start position; prepared follows. */
    public void a(String url, int startPosition, int mode, String key, int bufferDuration, String header) {
        this.url = url;
        this.startPosition = Math.max(startPosition, 0);
        this.position = this.startPosition;
        this.key = key;
        this.header = header;
        this.playing = false;
        this.paused = false;
        this.frameShown = false;
        // Prepared always follows, whatever the URL, even an empty one; a real engine opens the
        // media first and reports an error when it cannot.
        handler.post(() -> {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.a();
            }
        });
    }

    /** Starts; the first start after a prepare shows the first frame (info 3). */
    public void b() {
        if (!prepared) {
            return;
        }
        playing = true;
        paused = false;
        if (!frameShown) {
            frameShown = true;
            handler.post(() -> {
                if (infoListener != null) {
                    infoListener.a(3, 0);
                }
            });
        }
    }

    /** Resumes after a pause. */
    public void a() {
        if (paused) {
            paused = false;
            playing = true;
        }
    }

    /** Stops; the end follows. */
    public void c() {
        playing = false;
        paused = false;
        prepared = false;
        handler.post(() -> {
            if (endListener != null) {
                endListener.a();
            }
        });
    }

    /** Pauses while playing. */
    public void d() {
        if (playing) {
            playing = false;
            paused = true;
        }
    }

    /** Seeks; seek complete follows. */
    public void a(int positionMs) {
        position = positionMs;
        handler.post(() -> {
            if (seekListener != null) {
                seekListener.a();
            }
        });
    }

    public int e() { return position; }
    public boolean k() { return paused; }
    public boolean o() { return playing; }

    /** Back to no source. */
    public void l() {
        prepared = false;
        playing = false;
        paused = false;
        url = null;
        position = 0;
    }

    // What the engine holds, for a host or a test to read.
    public String getUrl() { return url; }
    public int getStartPosition() { return startPosition; }
    public Surface getSurface() { return surface; }
    public boolean isLooping() { return looping; }
    public boolean isPrepared() { return prepared; }
    public Map<String, Object> getOptions() { return options; }
}
