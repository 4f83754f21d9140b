/*
 * Sends the video and audio render times together as event 9004, under the keys "vrt" and "art".
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class RenderTimeReport {
    public static class RenderTimeInfo {
        public long videoRenderTime;
        public long audioRenderTime;
    }

    /**
     * Both values are always written, including zero. A render time of 0 is sent as "0"; the key
     * is not left out.
     */
    private static Map<String, String> buildParams(RenderTimeInfo renderTimeInfo){
        Map<String, String> params = new HashMap<>();
        params.put("vrt", renderTimeInfo.videoRenderTime +"");
        params.put("art", renderTimeInfo.audioRenderTime +"");
        return params;
    }

    public static void sendRenderTime(RenderTimeInfo renderTimeInfo, PlayerConfig config){
        EventReporter.sendEvent(config, 9004, buildParams(renderTimeInfo));
    }
}
