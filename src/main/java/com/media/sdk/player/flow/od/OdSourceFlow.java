/*
 * Wraps an already-known SourceConfig as a playback flow that needs no network step. start reports
 * success at once, without fetching anything. getPlayer builds a one-stream list from the source's
 * format and media URL and hands it to a PlayerFacade. getStatus copies extra data and state from
 * the same source.
 */
package com.media.sdk.player.flow.od;

import com.prinolix.sdk.api.PlayerStatus;
import com.prinolix.sdk.api.SourceConfig;
import com.b.c.player.PlayerFacade;
import com.media.sdk.player.flow.BaseFlow;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoList;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;

import java.util.ArrayList;
import java.util.List;

public class OdSourceFlow extends BaseFlow {
    private SourceConfig source;

    public OdSourceFlow(SourceConfig source) {
        this.source = source;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void start() {
        // The callback is optional; success is reported synchronously with an empty request id
        // because nothing was requested.
        if (this.callback != null) {
            this.callback.onSuccess("");
        }
    }

    /**
     * Nothing to abort, since start does no asynchronous work.
     */
    @Override
    protected void cancel() {
    }

    @Override
    public String getName() {
        return "OD";
    }

    @Override
    public PlayerStatus getStatus() {
        PlayerStatus status = new PlayerStatus();
        status.putDuration(getName(), 0L);
        // This placeholder 0 is replaced two lines below, so the reported state is always the
        // source's own.
        status.setState(0);
        status.setExtra(this.source.getExtra());
        status.setState(this.source.getState());
        return status;
    }

    @Override
    public String getPlayUrl() {
        return null;
    }

    @Override
    public PlayerFacade getPlayer() {
        StreamInfo info = new StreamInfo();
        // With a null source the list still holds one entry, but that StreamInfo has no URL or
        // format set.
        if (this.source != null) {
            info.setFormat(this.source.getFormat());
            info.setUrl(this.source.getMediaUrl());
            info.setDefinition("OD");
        }
        // A single stream built from the source
        List<StreamInfo> list = new ArrayList<>();
        list.add(info);
        return new PlayerFacade(new PlayInfoList(list), "");
    }

    @Override
    protected boolean hasSource() {
        // The source is only set in the constructor, so this reflects whether a non-null
        // SourceConfig was passed there.
        return this.source != null;
    }

    public SourceConfig getSource() {
        return this.source;
    }
}
