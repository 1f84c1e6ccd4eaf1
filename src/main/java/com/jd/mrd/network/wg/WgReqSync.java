/*
 * Runs a form-encoded gateway request on a private single-thread executor and blocks the caller
 * until it finishes. wgReq submits a Work task and waits on its Future. An interrupt or a failure
 * inside the task comes back as an empty WGResponseBean. Requests from one instance run one at a
 * time, in submission order.
 */
package com.jd.mrd.network.wg;

import com.jd.mrd.network.bean.WGRequestBean;
import com.jd.mrd.network.bean.WGResponseBean;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;

/**
 * 同步请求：在单线程池中执行请求，当前线程阻塞等待结果
 */
public class WgReqSync extends WgReqService<WGResponseBean> {
    /**
     * One worker per instance, so concurrent calls on the same instance queue behind each other.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public WgReqSync() {
    }

    public WgReqSync(String baseUrl) {
        super(baseUrl);
    }

    /**
     * Blocks the calling thread until the request ends. It returns an empty WGResponseBean (code
     * -1) after an interrupt, which stays set on the thread, or an exception.
     */
    @Override
    public WGResponseBean wgReq(WGRequestBean wgRequest, Map<String, String> headMap) {
        if (wgApi == null) {
            throw new IllegalStateException("未初始化WGApi");
        }

        Future<WGResponseBean> future = executor.submit(new Work(wgRequest, headMap));
        try {
            // Blocks the calling thread for the whole network round trip, so it must not run on
            // the Android main thread.
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                // Catching InterruptedException clears the thread's flag; setting it again lets
                // the caller's own code react to the interrupt.
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        } finally {
            // After a normal result this has no effect; after an interrupt it cancels the
            // still-running Work and interrupts the worker thread.
            future.cancel(true);
        }
        return new WGResponseBean();
    }

    /**
     * Carries one request and its headers onto the worker thread and makes the blocking call
     * there.
     */
    private class Work implements Callable<WGResponseBean> {
        private WGRequestBean wgRequest;
        private Map<String, String> headMap;

        private Work(WGRequestBean wgRequest, Map<String, String> headMap) {
            this.wgRequest = wgRequest;
            this.headMap = headMap;
        }

        @Override
        public WGResponseBean call() throws Exception {
            // Uses the reduced field set of post2WGSync, so the bean's user, origin, auth type and
            // token values are not sent.
            Call<WGResponseBean> call = wgApi.post2WGSync(wgRequest.getService(),
                    wgRequest.getAlias(),
                    wgRequest.getMethod(),
                    wgRequest.getParam(),
                    wgRequest.getAppId(),
                    wgRequest.getPassportAppId(),
                    wgRequest.getClient(),
                    wgRequest.getClientIp(),
                    wgRequest.getOsVersion(),
                    wgRequest.getClientVersion(),
                    wgRequest.getUuid(),
                    wgRequest.getAppName(),
                    wgRequest.getNetworkType(),
                    wgRequest.getArea(),
                    wgRequest.getScreen(),
                    headMap);

            try {
                // body() is null for a non-2xx response; that, like an IOException, yields an empty
                // bean.
                WGResponseBean body = call.execute().body();
                if (body != null) {
                    return body;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new WGResponseBean();
        }
    }
}
