/*
 * Holds the SDK settings for the whole process. onCreate stores the instance in a static field,
 * and the setters receive what LoginSDK is configured with, so LoginActivity can read the settings
 * back through getInstance. The settings live only in memory, so they must be set again after the
 * process restarts. env starts at PRO, so the production page loads unless setEnv is called.
 */
package com.jd.loginSdk.webview;

import android.app.Application;
import android.content.Context;

import com.jd.loginSdk.common.ProfileEnum;
import com.jd.loginsdkmodule.sdk.callback.LoginCallBack;

/**
 * The Application of an app that uses the login SDK: it holds what LoginSDK is configured with,
 * for the requests and for LoginActivity.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private String domain;
    private String appSecret;
    private boolean islogEnable;
    private boolean debug;
    private ProfileEnum env = ProfileEnum.PRO;
    private LoginCallBack loginCallBack;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until onCreate has run, which needs the app to declare this class, or a subclass, as
     * its Application.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public boolean isIslogEnable() {
        return islogEnable;
    }

    public void setIslogEnable(boolean islogEnable) {
        this.islogEnable = islogEnable;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public ProfileEnum getEnv() {
        return env;
    }

    public void setEnv(ProfileEnum env) {
        this.env = env;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
}
