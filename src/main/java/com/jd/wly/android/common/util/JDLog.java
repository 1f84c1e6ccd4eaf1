/*
 * Sends a tagged message to Android's Log at the matching level when that level's flag or the
 * global LOGMODE flag is on, and also to LocalCommonLog.info when LOG_LOCAL is set. A null message
 * reaches neither sink.
 */
package com.jd.wly.android.common.util;

import android.util.Log;

/**
 * 日志类<br/>
 * <b>Note:</b><br/>
 * 日志输出，与Configuration中的日志模式及本地化相关
 */
public class JDLog {
    public static void v(String tag, String message) {
        // LOGMODE alone turns on all five levels; each LOGMODE_ flag turns on just its own.
        if ((Configuration.LOGMODE_V || Configuration.LOGMODE) && message != null) {
            Log.v(tag, message);
            if (Configuration.LOG_LOCAL) {
                // Every level, errors included, goes through LocalCommonLog.info, so the file side
                // labels all these lines INFO.
                LocalCommonLog.info(tag, message);
            }
        }
    }

    public static void i(String tag, String message) {
        if ((Configuration.LOGMODE_I || Configuration.LOGMODE) && message != null) {
            Log.i(tag, message);
            if (Configuration.LOG_LOCAL) {
                LocalCommonLog.info(tag, message);
            }
        }
    }

    public static void e(String tag, String message) {
        if ((Configuration.LOGMODE_E || Configuration.LOGMODE) && message != null) {
            Log.e(tag, message);
            if (Configuration.LOG_LOCAL) {
                LocalCommonLog.info(tag, message);
            }
        }
    }

    public static void w(String tag, String message) {
        if ((Configuration.LOGMODE_W || Configuration.LOGMODE) && message != null) {
            Log.w(tag, message);
            if (Configuration.LOG_LOCAL) {
                LocalCommonLog.info(tag, message);
            }
        }
    }

    public static void d(String tag, String message) {
        if ((Configuration.LOGMODE_D || Configuration.LOGMODE) && message != null) {
            Log.d(tag, message);
            if (Configuration.LOG_LOCAL) {
                LocalCommonLog.info(tag, message);
            }
        }
    }
}
