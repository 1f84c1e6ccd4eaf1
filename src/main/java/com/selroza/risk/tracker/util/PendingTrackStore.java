/*
 * A static wrapper over UemsPersistentUtil.generatePersistentFile that keeps an unsent track
 * payload on disk under the given path.
 */
package com.selroza.risk.tracker.util;

import com.jd.aips.uems.util.UemsPersistentUtil;

public class PendingTrackStore {

    /** Adds an unsent payload to the cache file at cachePath. */
    public static void save(String content, String cachePath) {
        UemsPersistentUtil.generatePersistentFile(content, cachePath);
    }
}
