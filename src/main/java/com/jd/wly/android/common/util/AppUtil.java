/*
 * Keeps the one Application reference that static helpers such as CommonSPUtil and CommonConstants
 * read, so a setter must run before those classes are first used.
 */
package com.jd.wly.android.common.util;

import android.app.Application;

import com.jd.mrd.network.LogConfig;

/**
 * Message ：绑定Application到工具类使用
 */
public class AppUtil {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppUtil.application = application;
    }

    /**
     * Also switches on LogConfig debug output when isDebug is true.
     */
    public static void setApplication(Application application, boolean isDebug) {
        AppUtil.application = application;
        if (isDebug) {
            LogConfig.openDebug();
        }
    }
}
