/*
 * Declares the SDK's three groups of calls: settings that BaseApplication stores, the hosted login
 * page with its stored token, and calls to the login server that report through a CommonCallBack.
 * Account calls take a LoginRequest and token calls take a SessionRequest. Calls that end in a
 * session yield a UserToken, and the rest yield a map. Settings should be made before show or any
 * server call, because they are read when those calls run.
 */
package com.jd.loginsdkmodule.sdk;

import com.jd.loginSdk.common.ProfileEnum;
import com.jd.loginSdk.common.UserToken;
import com.jd.loginSdk.model.LoginRequest;
import com.jd.loginSdk.model.SessionRequest;
import com.jd.loginsdkmodule.sdk.callback.CommonCallBack;
import com.jd.loginsdkmodule.sdk.callback.LoginCallBack;

import java.util.Map;

/**
 * The self-login SDK: settings, the hosted login page with its token store, and the account and
 * session calls to the login server.
 */
public interface LoginSDK {

    void logEnable(boolean enabled);

    void setDebug(boolean enabled);

    void setProfile(ProfileEnum env);

    void configBizID(Map<String, String> bizId);

    void init(String domain, String appSecret);

    /**
     * Opens the hosted login page; its result reaches the callback as a UserToken or as an error
     * code and message.
     */
    void show(LoginCallBack callBack);

    Map<String, String> getToken();

    void clearToken();

    void sendLoginSMS(LoginRequest request, CommonCallBack<Map<String, Object>> callBack);

    void pwdLogin(LoginRequest request, CommonCallBack<UserToken> callBack);

    void smsLogin(LoginRequest request, CommonCallBack<UserToken> callBack);

    void logout(SessionRequest request, CommonCallBack<Map<String, Object>> callBack);

    void swapToken(SessionRequest request, CommonCallBack<UserToken> callBack);

    void refreshToken(SessionRequest request, CommonCallBack<UserToken> callBack);

    void sendMsgFor2FA(LoginRequest request, CommonCallBack<Map<String, Object>> callBack);

    void loginSubmitFor2FA(LoginRequest request, CommonCallBack<UserToken> callBack);

    void cancelAccount(LoginRequest request, CommonCallBack<Map<String, Object>> callBack);

    void quickLoginSubmit(LoginRequest request, CommonCallBack<UserToken> callBack);
}
