/*
 * Exposes the player API by forwarding each call to one VideoPlayer made in the constructor. Every
 * method checks that player is non-null before delegating and otherwise does nothing, or returns 0
 * for getDuration.
 */
package com.prinolix.sdk.api;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.b.c.player.VideoPlayer;

public class PlayerWrapper implements Player {
    private VideoPlayer player;

    public PlayerWrapper(Context context) {
        this.player = new VideoPlayer(context);
    }

    /**
     * Static, so it can be read before any wrapper exists.
     */
    public static String getSdkVersion() {
        return com.alivc.player.a_2.h();
    }

    public void start() {
        if (this.player != null) {
            this.player.start();
        }

    }

    public void seekTo(int seekTime) {
        if (this.player != null) {
            this.player.seekTo(seekTime);
        }

    }

    public void setSurface(Surface videoSurface) {
        if (this.player != null) {
            this.player.setSurface(videoSurface);
        }

    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        if (this.player != null) {
            this.player.setDisplay(holder);
        }

    }

    public void setSource(SourceConfig sourceConfig) {
        if (this.player != null) {
            this.player.setSource(sourceConfig);
        }

    }

    /**
     * Only the prepared listener can be attached here; the other listener types in Player have no
     * setter on this class.
     */
    public void setListener(OnPreparedListener listener) {
        if (this.player != null) {
            this.player.setPreparedListener(listener);
        }

    }

    public void setLooping(boolean looping) {
        if (this.player != null) {
            this.player.setLooping(looping);
        }

    }

    public void pause() {
        if (this.player != null) {
            this.player.pause();
        }

    }

    /**
     * Resume and start make the same call on the underlying player.
     */
    public void resume() {
        if (this.player != null) {
            this.player.start();
        }

    }

    public void stop() {
        if (this.player != null) {
            this.player.stop();
        }

    }

    /**
     * Returns the underlying player's getCurrentPosition value, or 0L when there is no player.
     */
    public long getDuration() {
        return this.player != null ? this.player.getCurrentPosition() : 0L;
    }
}
