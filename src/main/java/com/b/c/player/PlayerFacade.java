/*
 * Picks a quality chooser once, at construction, and forwards every quality query to it. The
 * provider decides the implementation: Mts builds an MtsQualityChooser, and any other value builds
 * a QualityChooser. The two-argument constructor defaults to Saas, so it always gets a
 * QualityChooser.
 */
package com.b.c.player;

import com.alivc.player.h;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoList;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;
import com.player.quality.MtsQualityChooser;
import com.player.quality.PlayInfoChooser;
import com.player.quality.QualityChooser;

public class PlayerFacade {
    /**
     * Set only in the constructor and never reassigned, so every call reaches the same chooser
     * built from the given play-info list.
     */
    private PlayInfoChooser delegate = null;

    public PlayerFacade(PlayInfoList playInfoList, String quality) {
        this(playInfoList, quality, PlayInfoChooser.Provider.Saas);
    }

    public PlayerFacade(PlayInfoList playInfoList , String quality, PlayInfoChooser.Provider type) {
        delegate = type == PlayInfoChooser.Provider.Mts
                ? new MtsQualityChooser(playInfoList , quality)
                : new QualityChooser(playInfoList, quality);
    }
    private StreamInfo selectPlayInfo(String quality, boolean isBestQualityReset, PlayInfoChooser.EncryptionMode mode) {
        return delegate.selectPlayInfo(quality, isBestQualityReset, mode);
    }

    /**
     * The public overload always passes EncryptionNormal, so callers outside this class cannot
     * pick another encryption mode.
     */
    public StreamInfo selectPlayInfo(String quality, boolean isBestQualityReset) {
        return selectPlayInfo(quality, isBestQualityReset, PlayInfoChooser.EncryptionMode.EncryptionNormal);
    }

    public String getSelectedQuality() {
        return delegate.getSelectedQuality();
    }

    public String getQualityName(StreamInfo info) {
        return delegate.getQualityName(info);
    }

    /**
     * Returns whatever the chooser's getUrl yields; the facade adds no processing of its own.
     */
    public String getPlayerId() {
        return delegate.getUrl();
    }

    public h.a_2 getQualityLevel(String qualityName) {
        return delegate.getQualityLevel(qualityName);
    }

    public double getBitrate(String qualityName, boolean isBestQualityReset) {
        return delegate.getBitrate(qualityName, isBestQualityReset);
    }
}
