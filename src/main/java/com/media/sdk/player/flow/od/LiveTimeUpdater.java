/*
 * start() bumps the run counter through stop() and sends a GetTimeShiftRequest on its own thread.
 * On success it posts onTimeline() to the main looper, which sets the three times, reports once
 * and schedules tick. tick adds one second to play and live time each second and re-posts itself
 * even while paused, so pause() and resume() only gate the counting. The run counter lets stop()
 * or a new start() drop a timeline that arrives late.
 */
package com.media.sdk.player.flow.od;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alivc.player.PlayerLog;
import com.media.sdk.net.BaseRequest;
import com.media.sdk.player.flow.od.model.TimelineInfo;
import com.media.sdk.player.flow.od.request.GetTimeShiftRequest;
import com.prinolix.sdk.api.Player;
import com.prinolix.sdk.api.SourceConfig;

/**
 * Keeps the time of a live source that can be shifted back. start() fetches the source's timeline;
 * from then on, every second while not paused, the listener gets onProgress(play time, live time,
 * earliest time the timeline reaches), all in unix seconds. The play time starts at the start time
 * when one is set (above 0), else at the live time.
 */
public class LiveTimeUpdater {
    private static final String TAG = "LiveTimeUpdater";
    private static final long TICK_MS = 1000L;

    private final Context context;
    private final SourceConfig source;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Player.OnProgressListener listener;
    private GetTimeShiftRequest request;
    /**
     * -1 means unset, and any value not above 0 makes play time begin at the live time.
     */
    private long startTime = -1L;
    private long playTime;
    private long liveTime;
    private long shiftStart;
    private boolean paused;
    /**
     * Bumped by each stop(); a request's callback compares the value it captured against it.
     */
    private int run;

    /**
     * Re-posted every second whether or not paused, so it keeps running until stop() removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                playTime++;
                liveTime++;
                report();
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public LiveTimeUpdater(Context context, SourceConfig source) {
        this.context = context;
        this.source = source;
    }

    public void setListener(Player.OnProgressListener listener) {
        this.listener = listener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void start() {
        stop();
        // Captured after stop() has bumped run, so this request's result is kept only until the
        // next stop() or start().
        final int thisRun = run;
        request = new GetTimeShiftRequest(context, source, new BaseRequest.Callback() {
            @Override
            public void onSuccess(Object data, String requestId) {
                // The callback runs on the request's thread; posting moves the state changes onto
                // the main looper, where tick also runs.
                handler.post(() -> {
                    if (thisRun == run) {
                        onTimeline((TimelineInfo) data);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, String requestId) {
                // A failed fetch only logs and schedules no tick, so the listener hears nothing
                // until start() is called again.
                PlayerLog.warn(TAG, "timeline failed : code = " + code + ", msg = " + msg);
            }
        });
        request.execute();
    }

    private void onTimeline(TimelineInfo info) {
        liveTime = info.current;
        // Example: current 1000, start time 950 and a first entry starting at 900 give the first
        // report (950, 1000, 900); two ticks later it is (952, 1002, 900).
        playTime = startTime > 0 ? startTime : liveTime;
        // A missing or empty timeline makes the earliest time equal to the live time.
        shiftStart = info.timeline == null || info.timeline.isEmpty() ? liveTime : info.timeline.get(0).start;
        report();
        // The once-a-second tick starts only after the first report.
        handler.postDelayed(tick, TICK_MS);
    }

    private void report() {
        if (listener != null) {
            listener.onProgress(playTime, liveTime, shiftStart);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Ends this run: its request is stopped and a late timeline is dropped.
     */
    public void stop() {
        run++;
        // Bumping run first means a timeline still in flight is dropped when it lands; removing
        // tick stops the counting loop started by onTimeline().
        handler.removeCallbacks(tick);
        if (request != null) {
            request.stop();
            request = null;
        }
    }
}
