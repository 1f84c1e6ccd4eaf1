/*
 * Builds one Retrofit instance from the Builder's settings and hands out implementations of API
 * interfaces from it. The same 15-second timeout applies to connect, read and write. With
 * debuggable set, every request and response is logged, bodies included. Replies are converted
 * from JSON with Gson, and service methods may return RxJava Observables.
 */
package com.jd.mrd.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 网络请求的创建：Retrofit + OkHttp，JSON转换，RxJava返回Observable
 */
public class NetWork {

    private final Retrofit retrofit;

    private NetWork(Builder builder) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(builder.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(builder.timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(builder.timeoutSeconds, TimeUnit.SECONDS);
        // 调试时打印请求和响应
        if (builder.debuggable) {
            client.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        // Retrofit rejects a base URL whose path does not end in '/', so building fails for such
        // an address.
        retrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 创建接口的实现
     */
    public <T> T getApi(Class<T> api) {
        // Each call makes a new proxy, and all of them share the one OkHttp client and its
        // connection pool.
        return retrofit.create(api);
    }

    public static class Builder {
        private final String baseUrl;
        private boolean debuggable;
        private long timeoutSeconds = 15;

        /**
         * @param baseUrl 以"/"结尾的基础地址
         */
        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public NetWork build() {
            return new NetWork(this);
        }
    }
}
