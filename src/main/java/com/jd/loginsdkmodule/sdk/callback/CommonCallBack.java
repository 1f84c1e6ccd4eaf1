/*
 * Both outcomes arrive as a BaseResponse, so an error still carries a code and a message.
 */
package com.jd.loginsdkmodule.sdk.callback;

import com.jd.loginSdk.model.BaseResponse;

/**
 * Outcome of a LoginSDK server call, delivered on the main thread.
 */
public interface CommonCallBack<T> {

    void onSuccess(BaseResponse<T> response);

    void onError(BaseResponse<T> response);
}
