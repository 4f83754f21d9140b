/*
 * Holds the cache limits given at construction and applies them to each play through check(),
 * which reads no other state.
 */
package com.alivc.player;

import android.text.TextUtils;

/**
 * Decides whether a play may be cached: it needs a cache directory and room for it (a size above
 * 0), the media must be in the normal state (0), and it may last no longer than the limit given
 * in seconds.
 */
public class CacheChecker {
    private final String dir;
    private final int maxSizeMB;
    private final long maxDurationSeconds;

    public CacheChecker(String dir, int maxSizeMB, long maxDurationSeconds) {
        this.dir = dir;
        this.maxSizeMB = maxSizeMB;
        this.maxDurationSeconds = maxDurationSeconds;
    }

    public boolean check(int state, long durationSeconds) {
        // A null or empty dir fails, and a duration equal to the limit passes: with a limit of
        // 600, state 0 and 600 s gives true, while 601 s gives false.
        return !TextUtils.isEmpty(dir) && maxSizeMB > 0 && state == 0 && durationSeconds <= maxDurationSeconds;
    }
}
