/*
 * Process-wide singleton that runs each submitted request as an HttpRequestTask on a thread pool.
 */
package app.http;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池处理器
 */
public class ThreadPoolRequestExecutor extends RequestExecutor {
    private static volatile ThreadPoolRequestExecutor INSTANCE;
    private ThreadPoolExecutor mExecutor;

    private ThreadPoolRequestExecutor() {
        initExecutor();
    }

    private void initExecutor() {
        // There are no core threads and at most 20; idle threads end after 30 seconds. The
        // SynchronousQueue holds nothing, so a 21st concurrent request is rejected with
        // RejectedExecutionException.
        mExecutor = new ThreadPoolExecutor(
                0, 20, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    static ThreadPoolRequestExecutor getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (INSTANCE == null) {
            synchronized (ThreadPoolRequestExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThreadPoolRequestExecutor();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * @param callback :The callback handles the response string
     * @return the requestId
     */
    @Override
    public int submit(RequestConfig config, ResponseCallback callback) {
        // The id comes from the base URL only, so two requests to the same endpoint get the same
        // id.
        int requestId = keyHash(config.getUrl());
        if (mExecutor.isShutdown()) {
            initExecutor();
        }
        mExecutor.execute(new HttpRequestTask(config, callback, requestId));
        return requestId;
    }
}
