// Stand-in for OkGo's StringCallback: the body as text, onSuccess for a 2xx reply, onError for any
// other reply (with its body) or a failed call (no body).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Only onSuccess and onError are offered, unlike OkGo's callbacks, which also have hooks such as
 * onStart and onFinish around each call.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
