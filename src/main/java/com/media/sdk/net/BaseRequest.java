/*
 * Subclasses supply run() and cancel() and deliver results through succeed() or fail(), which
 * forward to the callback given at construction. stop() sets stopped before calling cancel(), so
 * run() can check the flag.
 */
package com.media.sdk.net;

import android.content.Context;

/**
 * A request that runs on a thread of its own: execute() starts run(), which ends in succeed() or
 * fail(); stop() marks it stopped and cancels what it has started. The callback hears the result
 * on the request's thread.
 */
public abstract class BaseRequest {
    public interface Callback {
        void onSuccess(Object data, String requestId);

        void onFailure(int code, String msg, String requestId);
    }

    protected boolean stopped = false;
    private final Callback callback;

    public BaseRequest(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        // Each call starts a new thread named after the concrete class, so calling execute() twice
        // runs run() twice in parallel.
        new Thread(this::run, getClass().getSimpleName()).start();
    }

    public void stop() {
        // stop() does not end the thread itself; run() has to read stopped, and cancel() has to
        // release whatever blocks it.
        this.stopped = true;
        cancel();
    }

    public abstract void run();

    public abstract void cancel();

    protected void succeed(Object data, String requestId) {
        // With a null callback, results are dropped without notice.
        if (callback != null) {
            callback.onSuccess(data, requestId);
        }
    }

    protected void fail(int code, String msg, String requestId) {
        if (callback != null) {
            callback.onFailure(code, msg, requestId);
        }
    }
}
