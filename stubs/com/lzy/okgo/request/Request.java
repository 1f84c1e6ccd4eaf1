// Stand-in for OkGo's GET and POST requests: string parameters go into the query of a GET and a
// form body of a POST. execute() blocks; execute(callback) runs on a worker thread and calls back
// on the main looper.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class Request<T> {
    /**
     * Every request goes through this one default OkHttpClient with no common headers or
     * parameters, unlike OkGo, whose calls use the client and common headers and params set at its
     * init.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "okgo");
        t.setDaemon(true);
        return t;
    });

    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    public Request(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    /**
     * The tag is only set on the okhttp request and nothing here cancels by it, unlike OkGo, which
     * can cancel all pending calls that carry a tag.
     */
    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Response execute() throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(query.build());
        }
        return CLIENT.newCall(builder.build()).execute();
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            com.lzy.okgo.model.Response<String> result;
            boolean ok;
            try (Response response = execute()) {
                result = new com.lzy.okgo.model.Response<>(response.body() == null ? null : response.body().string());
                ok = response.isSuccessful();
            } catch (Exception e) {
                result = new com.lzy.okgo.model.Response<>(null);
                ok = false;
            }
            com.lzy.okgo.model.Response<String> delivered = result;
            boolean success = ok;
            main.post(() -> {
                if (success) {
                    callback.onSuccess(delivered);
                } else {
                    callback.onError(delivered);
                }
            });
        });
    }
}
