/*
 * Base for request executors. submit schedules a RequestConfig and returns a request id, and
 * keyHash derives such ids from a string through its MD5 hex digest. RequestConfig holds one
 * request's settings and is filled only through its Builder, which mutates and returns a single
 * instance.
 */
package app.http;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求执行器
 */
public abstract class RequestExecutor {

    /**
     * @param callback :The callback String defaultly
     * @return the requestId
     */
    public abstract int submit(RequestConfig config, ResponseCallback callback);

    /**
     * Equal keys give equal ids, so ids are not unique per request.
     */
    protected int keyHash(String key) {
        return md5Hex(key).hashCode();
    }

    protected String md5Hex(String s) {
        // Null or empty input yields an empty string without digesting.
        if (TextUtils.isEmpty(s)) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so digests of non-ASCII keys depend on
            // it.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            String result = "";
            for (byte aMessageDigest : messageDigest) {
                String mdhex = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit bytes, e.g. 0x0a becomes 0a, so a digest gives 32 lowercase
                // hex characters.
                if (mdhex.length() == 1) {
                    mdhex = "0" + mdhex;
                }
                result += mdhex;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 请求配置
     */
    public static class RequestConfig {
        private String url;
        private Map<String, String> headers;
        private Map<String, String> params;
        private boolean post;

        /**
         * Defaults are mode 17 (callbacks on the worker thread), timeouts and retry count 0, GET,
         * and no headers or body. The Builder sets only url, params, connect timeout and mode.
         */
        private int mode = 17;
        private int connectTimeout;
        private int readTimeout;
        private int retryCount;
        private String body;

        private RequestConfig() {
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public String getBody() {
            return body;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public int getRetryCount() {
            return retryCount;
        }


        public int getMode() {
            return mode;
        }

        public String getUrl() {
            return url;
        }

        public boolean isPost() {
            return post;
        }

        public static class Builder {
            private RequestConfig mConfig;

            public Builder() {
                mConfig = new RequestConfig();
            }

            public Builder setConnectTimeout(int connectTimeout) {
                mConfig.connectTimeout = connectTimeout;
                return this;
            }

            public Builder setUrl(String url) {
                mConfig.url = url;
                return this;
            }

            public Builder putParam(String key, String val) {
                // The map is created on first put, so a config without params keeps it null and
                // buildUrl then uses the bare URL. A repeated key overwrites the earlier value.
                if (mConfig.params == null) {
                    mConfig.params = new HashMap<String, String>();
                }
                mConfig.params.put(key, val);
                return this;
            }

            /**
             * Returns the builder's own instance rather than a copy, so later setter calls also
             * change configs already built.
             */
            public RequestConfig build() {
                return mConfig;
            }

            /**
             * 设置请求模式：17 在当前线程回调，16 回调到主线程
             */
            public Builder setMode(int mode) {
                mConfig.mode = mode;
                return this;
            }
        }
    }

}
