/*
 * Receives the outcome of an H5 jump-token request: a jump url on success, or one of three failure
 * kinds.
 */
package com.jd.wly.login.callback;

/**
 * LoginUtils.reqH5JumpToken的结果回调
 */
public interface OnReqH5LoginCallback {

    /**
     * url为带wjmpkey的跳转地址
     */
    void onLoginSuccess(String url);

    void onLoginError(String errorMsg);

    /**
     * 登录已过期，本地登录态已清除
     */
    void onLoginExpired();

    void onLoginFailed(String msg);
}
