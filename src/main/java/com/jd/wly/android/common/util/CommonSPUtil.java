/*
 * Reads and writes the app's persisted flags and login values in one SharedPreferences file, named
 * by CommonConstants.APP_SP_CLIENT. Every getter and setter goes through getJdSharedPreferences,
 * which opens the file on first use and caches it, so AppUtil's Application must be set before the
 * first call. Setters save with commit(), which writes synchronously, and its success result is
 * dropped. Each getter supplies its own default when the key is absent.
 */
package com.jd.wly.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Message ：公用的SharedPreferences的存取方法
 */
public class CommonSPUtil {

    /**
     * Public and mutable, so assigning it elsewhere replaces the cached instance that every
     * accessor uses.
     */
    public static SharedPreferences sharedPreferences;

    public static SharedPreferences getJdSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = AppUtil.getApplication().getSharedPreferences(CommonConstants.APP_SP_CLIENT, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * @param isDevelopMode true 开发模式   false 线上模式
     */
    public static void setDevelopMode(boolean isDevelopMode) {
        // WgCon reads this flag once when it loads, so changing it here does not alter WgCon's URL
        // or app id until restart.
        getJdSharedPreferences().edit().putBoolean(CommonConstants.SP_DEVELOP_MODE, isDevelopMode).commit();
    }

    public static boolean getDevelopMode() {
        return getJdSharedPreferences().getBoolean(CommonConstants.SP_DEVELOP_MODE, false);
    }

    public static void setOemMode(String oemMode) {
        getJdSharedPreferences().edit().putString(CommonConstants.SP_OEM_LOGIN, oemMode).commit();
    }

    public static String getOemMode() {
        // Defaults to "jd", the same text as WgCon.ORIGIN_JD.
        return getJdSharedPreferences().getString(CommonConstants.SP_OEM_LOGIN, "jd");
    }

    public static void setToken(String token) {
        getJdSharedPreferences().edit().putString(CommonConstants.SP_TOKEN, token).commit();
    }

    public static String getToken() {
        // An unset token reads back as the literal "token", not as empty text, so callers cannot
        // test for absence with an emptiness check.
        return getJdSharedPreferences().getString(CommonConstants.SP_TOKEN, "token");
    }

    public static void setPublicWg(boolean isPublic) {
        getJdSharedPreferences().edit().putBoolean(CommonConstants.SP_PUBLIC_GW, isPublic).commit();
    }

    public static boolean getPublicWg() {
        // WgCon.jsfAppId reads this flag only when develop mode is off.
        return getJdSharedPreferences().getBoolean(CommonConstants.SP_PUBLIC_GW, false);
    }

    public static String getJdPin() {
        return getJdSharedPreferences().getString(CommonConstants.SP_JD_PIN, "");
    }

    public static void setJdPin(String pin) {
        getJdSharedPreferences().edit().putString(CommonConstants.SP_JD_PIN, pin).commit();
    }

    public static String getWsKey() {
        return getJdSharedPreferences().getString(CommonConstants.SP_JD_WS_KEY, "");
    }

    public static void setWsKey(String wsKey) {
        getJdSharedPreferences().edit().putString(CommonConstants.SP_JD_WS_KEY, wsKey).commit();
    }

    public static String getDomain() {
        return getJdSharedPreferences().getString(CommonConstants.SP_JD_WLWG_DOMAIN, "");
    }

    public static void setDomain(String domain) {
        getJdSharedPreferences().edit().putString(CommonConstants.SP_JD_WLWG_DOMAIN, domain).commit();
    }

    /**
     * 是否为转包登录
     * Is4PLLogin用以表示是否为转包登录
     */

    private static final String Is4PLLogin = "is4PLLogin";

    /**
     * The 4PL keys are private to this class rather than listed in CommonConstants, so other code
     * reaches them only through these accessors.
     */
    public static void setIs4PLLogin(boolean is4PLLogin) {
        getJdSharedPreferences().edit().putBoolean(Is4PLLogin, is4PLLogin).commit();
    }


    public static boolean getIs4PLLogin() {
        return getJdSharedPreferences().getBoolean(Is4PLLogin, false);
    }

    /**
     * 4PL转包登录后的组织码
     * key4PLOrgNO表示4PL转包登录后的组织码
     */
    private static final String key4PLOrgNO = "key4PLOrgNO";

    public static String get4PLOrgNO() {
        return getJdSharedPreferences().getString(key4PLOrgNO, "");
    }

    public static void set4PLOrgNO(String OrgNo) {
        getJdSharedPreferences().edit().putString(key4PLOrgNO, OrgNo).commit();
    }

    /**
     * Key4PLUserName表示4PL转包登录后的用户名
     */
    private static final String Key4PLUserName = "key4PLUserName";


    public static String get4PLUserName() {
        return getJdSharedPreferences().getString(Key4PLUserName, "");
    }

    public static void set4PLUserName(String userName) {
        getJdSharedPreferences().edit().putString(Key4PLUserName, userName).commit();
    }

}
