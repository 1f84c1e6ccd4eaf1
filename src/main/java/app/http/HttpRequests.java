/*
 * Factory that hands out the single shared ThreadPoolRequestExecutor for each request.
 */
package app.http;

import app.http.RequestExecutor.RequestConfig;

public final class HttpRequests {
    public static RequestExecutor create(int defaultRetryCount, RequestConfig config) {
        return ThreadPoolRequestExecutor.getInstance();
    }
}
