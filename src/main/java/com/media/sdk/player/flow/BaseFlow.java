/*
 * Callers get a flow from createFlow(), set a callback and call start(). The result is then read
 * through getStatus(), getPlayUrl(), getPlayer() and getName(). stop() sets stopped before
 * cancel(), so work still running sees the flag once cancel() runs. hasSetSource() lets callers
 * test a flow that may be null.
 */
package com.media.sdk.player.flow;

import android.content.Context;

import com.b.c.player.PlayerFacade;
import com.media.sdk.player.flow.od.OdSourceFlow;
import com.prinolix.sdk.api.PlayerStatus;
import com.prinolix.sdk.api.SourceConfig;

/**
 * Resolves a source into what the player plays: its status, its streams (as a PlayerFacade) and
 * the quality to select. start() reports the result to the callback.
 */
public abstract class BaseFlow {
    /**
     * Used by subclasses to report start()'s outcome; it stays null until setCallback() is called.
     */
    protected FlowCallback callback;
    protected boolean stopped = false;

    public interface FlowCallback {
        void onFailure(int code, String msg, String des);

        void onSuccess(String des);
    }

    /**
     * The flow for a source: a URL source's stream is known, so it gets an OdSourceFlow.
     */
    public static BaseFlow createFlow(Context context, SourceConfig config) {
        // The context is not used: every config gets an OdSourceFlow, whatever it holds.
        return new OdSourceFlow(config);
    }

    public static boolean hasSetSource(BaseFlow flow) {
        // Null-safe, so a flow not created yet counts as having no source.
        return flow != null && flow.hasSource();
    }

    public void setCallback(FlowCallback callback) {
        this.callback = callback;
    }

    public void stop() {
        this.stopped = true;
        cancel();
    }

    public abstract void start();

    protected abstract void cancel();

    /**
     * True when the quality from getName() is taken as given, with no nearest-level search.
     */
    public abstract boolean isValid();

    /**
     * The quality to select.
     */
    public abstract String getName();

    public abstract PlayerStatus getStatus();

    public abstract String getPlayUrl();

    public abstract PlayerFacade getPlayer();

    protected abstract boolean hasSource();
}
