/*
 * onSuccess hands over the pin and token read from the page's cookies, and onError carries the
 * WebView's error code and description.
 */
package com.jd.loginsdkmodule.sdk.callback;

import com.jd.loginSdk.common.UserToken;

/**
 * Outcome of the hosted login page that LoginSDK.show() opens.
 */
public interface LoginCallBack {

    void onSuccess(UserToken userToken);

    void onError(int code, String message);
}
