/*
 * Base for both choosers. It holds the PlayInfoList and URL given at construction, while
 * subclasses build their own quality maps from playInfoSet and answer the abstract lookups.
 */
package com.player.quality;

import com.alivc.player.h;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoList;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;

public abstract class PlayInfoChooser {
    protected PlayInfoList playInfoSet;
    protected String url;

    public PlayInfoChooser(PlayInfoList set, String url) {
        this.playInfoSet = set;
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public enum Provider {
        Mts,
        Saas;
    }

    /**
     * QualityChooser lets NormalOnly pick only plain streams, EncryptionOnly only encrypted ones
     * and EncryptionNormal either; MtsQualityChooser ignores the mode.
     */
    public enum EncryptionMode {
        NormalOnly,
        EncryptionOnly,
        EncryptionNormal,;
    }

    public abstract String getSelectedQuality();

    public abstract StreamInfo selectPlayInfo(String quality, boolean isBestQualityReset, EncryptionMode mode);

    public abstract String getQualityName(StreamInfo info);

    public abstract double getBitrate(String qualityName, boolean isBestQualityReset);

    public abstract h.a_2 getQualityLevel(String qualityName);
}
