/*
 * Receives every outcome of a login or code-send request, one method per outcome, including two
 * failure forms and the extra checks a request can demand.
 */
package com.jd.wly.login.callback;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;

/**
 * LoginUtils的登录、发码结果回调
 */
public interface WlyLoginCallBack {

    void onLoginSuccess(WJLoginHelper helper);

    void onLoginFail(String msg);

    void onError(String errorTips);

    /**
     * Overload of onLoginFail that carries the SDK's failure and jump results instead of a plain
     * message.
     */
    void onLoginFail(FailResult failResult, JumpResult jumpResult);

    void onCheckTokenFail(String msg);

    /**
     * 验证码已发出，count为服务端给的值（如重发倒计时秒数）
     */
    void onSendSuccess(int count);

    void msgCodeLitimtTime(String msg);

    /**
     * 需验证历史收货人
     */
    void needCheckHistory();

    /**
     * 风控，failResult带跳转的url和token
     */
    void doRiskControl(FailResult failResult);
}
