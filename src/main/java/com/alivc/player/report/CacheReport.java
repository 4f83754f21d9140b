/*
 * Turns decode and cache measurements into string key/value maps and hands each one to
 * EventReporter under its own fixed id: 2024 for decode, 2023 for cache. Every send builds a fresh
 * map, so nothing is kept between calls.
 */
package com.alivc.player.report;

import com.sdk.stats.EventReporter;
import com.sdk.stats.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class CacheReport {

    public static class DecodeInfo{
        public int videoDecode;
    }

    public static class CacheInfo{
        public int cacheDuration;
        public int cacheSize;
    }

    /**
     * The int is converted by string concatenation, so a videoDecode of 1 is sent as "1". A null
     * argument throws here, before anything is sent.
     */
    private static Map<String,String> buildDecodeParams(DecodeInfo decodeInfo){
        Map<String, String> params = new HashMap<>();
        params.put("vd",decodeInfo.videoDecode+"");
        return params;
    }

    private static Map<String,String> buildCacheParams(CacheInfo cacheInfo){
        Map<String, String> params = new HashMap<>();
        params.put("cache_duration",cacheInfo.cacheDuration+"");
        params.put("cache_size",cacheInfo.cacheSize+"");
        return params;
    }

    public static void sendDecodeInfo(DecodeInfo decodeInfo, PlayerConfig config){
        EventReporter.sendEvent(config,2024, buildDecodeParams(decodeInfo));
    }

    public static void sendCacheInfo(CacheInfo cacheInfo, PlayerConfig config){
        EventReporter.sendEvent(config,2023, buildCacheParams(cacheInfo));
    }
}
