/*
 * Queues track uploads on one background worker and resends the cache file. dispatch only enqueues
 * a task and returns before anything is sent, while remove does a blocking post on whichever
 * thread calls it.
 */
package com.selroza.risk.tracker;

import com.jd.aips.uems.util.UemsHttpUtil;
import com.jd.aips.uems.util.UemsPersistentUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the uploads one after another on a background thread, and re-sends the cache file.
 */
public class TrackDispatcher {

    private static final String URL_BATCH = "https://log.example/mlog/batch/unite/v.do";

    /**
     * With one thread, tasks run strictly in submission order and never overlap. Because it is a
     * daemon, the thread does not keep the JVM running, so tasks still queued at exit never run.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "risk_tracker_thread");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * buildVersion is the app's target SDK and sdkVersion the caller's version, as the UEMS
     * tracker sends them.
     */
    static void dispatch(String deviceInfo, String appPackage, String buildVersion, String appVersion, String trackId, String sdkVersion, String eventId, String logId, String kvs, String cachePath, String token) {
        worker.execute(new TrackUploadTask(logId, appPackage, sdkVersion, buildVersion, appVersion, eventId, trackId, deviceInfo, kvs, token, cachePath));
    }

    /**
     * Called on the worker after a good reply: sends the cached events as one batch and clears
     * the cache file once the server has answered.
     */
    static void remove(String cachePath) {
        String cached = UemsPersistentUtil.getFileContent(cachePath);
        // An empty reply from doPostJson means the send failed, so the file is kept for a later
        // attempt. A null file content means nothing is posted.
        if (cached != null && !UemsHttpUtil.doPostJson(URL_BATCH, cached).isEmpty()) {
            UemsPersistentUtil.deleteFileIfExist(cachePath);
        }
    }
}
