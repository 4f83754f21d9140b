/*
 * Builds the action parameters for a play-auth request: a fixed action name and timeout plus the
 * video id and security token from the constructor. Each call returns a new HashMap, which
 * GetPlayAuthRequest hands to RequestSigner.sign beside the common parameters.
 */
package com.prinolix.sdk.player.flow.playauth;

import java.util.HashMap;
import java.util.Map;

public class PlayAuthParams {
    private String videoId;
    private String securityToken;

    public PlayAuthParams(String videoId, String securityToken) {
        this.videoId = videoId;
        this.securityToken = securityToken;
    }

    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap();
        params.put("Action", "GetVideoPlayAuth");
        params.put("VideoId", this.videoId);
        params.put("SecurityToken", this.securityToken);
        params.put("AuthInfoTimeout", "7200");
        return params;
    }
}
