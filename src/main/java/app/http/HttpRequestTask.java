/*
 * Runs one HTTP request on a pool thread and reports the result to a ResponseCallback. run repeats
 * executeOnce up to retryCount + 1 times and stops at the first positive result. executeOnce
 * returns 1 once it has delivered an outcome itself, so run reports an error only for any other
 * final code. In mode 17 callbacks are invoked directly on the pool thread; in mode 16 they are
 * wrapped in notifier runnables and posted to a main-looper Handler. A ParsingCallback's
 * parseResponse runs on the pool thread in both cases.
 */
package app.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.log.Logger;
import app.http.RequestExecutor.RequestConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

/**
 * 请求任务执行者
 *
 */
public class HttpRequestTask implements Runnable, Task {
    ResponseCallback callback;
    int requestId;

    private RequestConfig config;
    private Handler handler;

    HttpRequestTask(RequestConfig config, ResponseCallback callback, int requestId) {
        this.config = config;
        this.callback = callback;
        this.requestId = requestId;
        // Only mode 16 gets a main-looper Handler; the notify methods post through it for every
        // mode other than 17.
        if (16 == config.getMode()) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * @param code 请求超时 code = -2,
     *             无权限操作 code = -3,
     *             url不合法或网络失败 code = -4,
     *             其他为HTTP响应码
     */
    private void notifyError(int code, String msg) {
        // Thread.interrupted clears the interrupt flag as it tests it, so an interrupted task
        // reports nothing here.
        if (null == callback || Thread.interrupted()) return;
        if (17 != config.getMode()) {
            handler.post(new ErrorNotifier(this, code, msg));
            return;
        }
        callback.onError(requestId, code, msg);
    }

    private void notifySuccess(String data) {
        if (null == callback || Thread.interrupted()) return;

        if (17 != config.getMode()) {
            if (callback instanceof ParsingCallback) {
                Object result = ((ParsingCallback) callback).parseResponse(data);
                handler.post(new SuccessNotifier(this, result));
            } else {
                handler.post(new RawSuccessNotifier(this, data));
            }
            return;
        }
        // In mode 17 a callback that does not parse receives the raw response string.
        Object result = data;
        if (callback instanceof ParsingCallback) {
            result = ((ParsingCallback) callback).parseResponse(data);
        }
        callback.onSuccess(requestId, result);
    }

    private String buildUrl() {
        if (config.getParams() != null) {
            StringBuilder urlBuilder = new StringBuilder(config.getUrl());
            urlBuilder.append("?");
            for (Map.Entry<String, String> pt : config.getParams().entrySet()) {
                urlBuilder.append(pt.getKey());
                urlBuilder.append("=");
                urlBuilder.append(Uri.encode(pt.getValue()));
                urlBuilder.append("&");
            }
            // Example: url u with params {a: "x y"} gives u?a=x%20y, with the trailing ampersand
            // stripped. HashMap gives no fixed parameter order.
            return urlBuilder.toString().endsWith("&") ? urlBuilder.substring(0, urlBuilder.length() - 1) : urlBuilder.toString();
        } else {
            return config.getUrl();
        }
    }

    /**
     * 执行一次
     *
     * @return 1 表示结果已通知，否则为错误码或HTTP响应码
     */
    public int executeOnce() {
        String realUrl = buildUrl();
        Logger.log(realUrl);
        HttpURLConnection urlConnect = null;
        BufferedInputStream in = null;
        try {
            URL url = new URL(realUrl);
            urlConnect = (HttpURLConnection) url.openConnection();

            if (config.isPost()) {
                urlConnect.setRequestMethod("POST");
                urlConnect.setDoOutput(true);
            } else {
                urlConnect.setRequestMethod("GET");
            }
            urlConnect.setConnectTimeout(config.getConnectTimeout());
            urlConnect.setReadTimeout(config.getReadTimeout());
            urlConnect.addRequestProperty("Connection", "Keep-Alive");
            if (config.getHeaders() != null) {
                for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
                    urlConnect.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            urlConnect.setDoInput(true);
            urlConnect.connect();
            // The body is written only after connect, and getBody must be non-null for a POST,
            // since getBytes is called on it.
            if (config.isPost()) {
                BufferedOutputStream out = new BufferedOutputStream(urlConnect.getOutputStream());
                out.write(config.getBody().getBytes());
                out.close();
            }

            int code = urlConnect.getResponseCode();

            // Only 200 counts as success. Any other status, e.g. 404, is returned as is; being
            // positive, it ends the retry loop and run reports it as the error code.
            if (HttpURLConnection.HTTP_OK == code) {
                byte[] read = new byte[1024];
                int size;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in = new BufferedInputStream(urlConnect.getInputStream());

                // On interrupt the flag is restored before breaking. notifySuccess then sees it
                // and delivers nothing, and 1 is still returned, so run stays silent too.
                while ((size = in.read(read)) != -1) {
                    if (Thread.interrupted()) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                    bytes.write(read, 0, size);
                }
                // decode all bytes at once so multi-byte characters are not split between buffers
                notifySuccess(new String(bytes.toByteArray()));
                return 1;
            }
            return code;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            notifyError(-4, e.getMessage());
            // the error is already delivered, so no retry
            return 1;
        } catch (SocketTimeoutException e) {
            // Timeouts and other I/O failures return negative codes, so run retries them. This
            // catch must come before IOException, its superclass.
            return -2;
        } catch (IOException e) {
            return -4;
        } catch (SecurityException se) {
            se.printStackTrace();
            notifyError(-3, se.getMessage());
            // the error is already delivered, so no retry
            return 1;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != urlConnect) {
                urlConnect.disconnect();
            }
        }
    }

    @Override
    public void run() {
        Thread.currentThread().setName("OriginalHttpHandler");
        // If the thread is interrupted before the first attempt, the loop's check clears the flag
        // and error -1 is then reported.
        int result = -1;
        // retryCount 0 gives exactly one attempt; retryCount 2 gives up to three.
        for (int retry = 0; retry <= config.getRetryCount(); retry++) {
            if (Thread.interrupted()) break;
            result = executeOnce();
            Logger.log("result = " + result);
            if (result > 0) break;
        }
        // Example: attempts returning -2 then 503 stop at 503 and report error 503 with an empty
        // message.
        if (result != 1) {
            notifyError(result, "");
        }
    }

}
