package com.b.c.player;

import com.alivc.player.h;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoList;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;
import com.player.quality.MtsQualityChooser;
import com.player.quality.PlayInfoChooser;
import com.player.quality.QualityChooser;

/**
 * A pass-through to a PlayInfoChooser. Each method forwards to exactly one delegate call, and the
 * delegate's result is returned unchanged.
 */
public class PlayerFacade {
    private PlayInfoChooser delegate = null;

    public PlayerFacade(PlayInfoList playbackInfo, String quality) {
        // Defaults to the Saas provider.
        this(playbackInfo, quality, PlayInfoChooser.Provider.Saas);
    }

    public PlayerFacade(PlayInfoList playInfoList , String quality, PlayInfoChooser.Provider type) {
        // Only Mts selects MtsQualityChooser; any other provider, including null, gets
        // QualityChooser.
        delegate = type == PlayInfoChooser.Provider.Mts
                ? new MtsQualityChooser(playInfoList , quality)
                : new QualityChooser(playInfoList, quality);
    }
    private StreamInfo prepareSource(String bitrate, boolean asFallback, PlayInfoChooser.EncryptionMode encryptionMode) {
        return delegate.selectPlayInfo(bitrate, asFallback, encryptionMode);
    }

    public StreamInfo createEncryptedSource(String bitrate, boolean asFallback) {
        // Always requests EncryptionNormal.
        return prepareSource(bitrate, asFallback, PlayInfoChooser.EncryptionMode.EncryptionNormal);
    }

    public String getPlaybackInfo() {
        return delegate.getSelectedQuality();
    }

    public String resolveUrl(StreamInfo playInfo) {
        return delegate.getQualityName(playInfo);
    }

    /**
     * Returns the delegate's URL.
     */
    public String getPlayerId() {
        return delegate.getUrl();
    }

    public h.a_2 queryInfo(String url) {
        return delegate.getQualityLevel(url);
    }

    /**
     * Returns the delegate's getBitrate result for the given arguments.
     */
    public double getCacheProgress(String duration, boolean withStartPosition) {
        return delegate.getBitrate(duration, withStartPosition);
    }
}
