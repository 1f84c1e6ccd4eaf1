// Stand-in for OkGo (com.lzy.okgo), which no reachable registry serves: the few calls the login
// SDK makes, over okhttp3. Needs no init.
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

/**
 * Calls work with no setup, unlike OkGo, where OkGo.getInstance().init(application) must run
 * before any request.
 */
public class OkGo {

    public static <T> Request<T> get(String url) {
        return new Request<>(url, false);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>(url, true);
    }
}
