/*
 * Each setter writes one key of an insertion-ordered map that starts with "app". getConfig() hands
 * out a copy, which EventReporter merges into every event sent with this config.
 */
package com.sdk.stats;

import android.content.Context;

import com.velsarix.base.util.AppInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stats config one player hands to every report it sends: who plays (app, module, tag,
 * version) and what (play type, flow). clear() drops what belongs to one play, so the next play
 * starts from the player's own fields.
 */
public class PlayerConfig {
    public enum PlayType {
        vod,
        live
    }

    /**
     * Insertion-ordered, so reports list fields in the order they were first set, and setting a
     * key again keeps its place.
     */
    private final Map<String, String> config = new LinkedHashMap<>();

    public PlayerConfig(Context context) {
        config.put("app", AppInfo.getPackageName(context));
    }

    public void setModule(String module) {
        config.put("module", module);
    }

    public void setSubModule(String subModule) {
        config.put("sub_module", subModule);
    }

    public void setType(PlayType type) {
        // Stores the enum's name, "vod" or "live".
        config.put("type", type.name());
    }

    public void setAction(String action) {
        config.put("action", action);
    }

    public void setTag(String tag) {
        config.put("tag", tag);
    }

    public void setVersion(String version) {
        config.put("version", version);
    }

    public void setFlowName(String flowName) {
        config.put("flow", flowName);
    }

    /**
     * A copy, so a report cannot change the config.
     */
    public Map<String, String> getConfig() {
        return new LinkedHashMap<>(config);
    }

    public void clear() {
        // Only "flow" is removed; app, module, sub_module, type, action, tag and version stay.
        config.remove("flow");
    }
}
