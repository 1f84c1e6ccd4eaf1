/*
 * Loads logging switches, thread and retry limits, timeouts and a host name from an optional
 * config.properties on the classpath, falling back to the field defaults. A static initializer
 * runs once when the class loads. It opens the resource and, only if it exists, parses it and
 * hands it to initConfig, which overwrites the public static fields. The fields are plain mutable
 * statics, so later code sees whatever that single load produced, plus any direct assignments made
 * afterward.
 */
package com.jd.wly.android.common.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 获取配置文件
 */
public class Configuration {

    /** 日志标识 */
    private static final String TAG = "Configuration";

    /**
     * 是否是debug模式
     */
    public static boolean LOGMODE = false;

    /**
     * 输出I级别日志
     */
    public static boolean LOGMODE_I = false;

    /**
     * 输出D级别日志
     */
    public static boolean LOGMODE_D = false;

    /**
     * 输出E级别日志
     */
    public static boolean LOGMODE_E = false;

    /**
     * 输出W级别日志
     */
    public static boolean LOGMODE_W = false;

    /**
     * 输出V级别日志
     */
    public static boolean LOGMODE_V = false;

    /**
     * 输出日志到本地(SD卡)
     */
    public static boolean LOG_LOCAL = false;

    /**
     * 最大加载线程数
     */
    public static int MAX_IMAGE_THREAD = 2;

    /**
     * 默认最大线程数
     */
    public static int MAX_DEFAULT_THREAD = 5;

    /**
     * 最大重试次数
     */
    public static int MAX_RETRY = 2;

    /**
     * 重试时间间隔 MS
     */
    public static int MAX_RETRY_TIME_MS = 2000;

    /**
     * 智能手机连接超时时间
     */
    public static int MAX_TIME_OUT = 5000;

    /**
     * 智能手机读取数据超时时间
     */
    public static int MAX_READ_TIME_OUT = 5000;

    /**
     * Replaced by the HOST property whenever that key is present in the file.
     */
    public static String HOST = "host.example";

    /**
     * 是否验证 http 响应为json
     */
    public final static boolean HTTP_RESPONSE_STRING_VERIFICATION = true;

    /**
     * 网络返回成功信息代码
     */
    public final static int RESPONSE_HANDLER_SUCCESS_CODE = 0;

    /**
     * 本地文件保存路径
     * 默认到SD卡根目录（SDCard/JDCoo）
     */
    public final static String SAVE_FILE_PATH = File.separator + "JDCoo";

    /**
     * 图片缓存路径
     * 　默认到SD卡根目录（SDCard/JDCoo/cache/）
     */
    public final static String IMAGE_CACHE_PATH = File.separator + "JDCoo"
            + File.separator + "cache" + File.separator;

    /**
     * 分享图片路径
     * 　默认到SD卡根目录（SDCard/JDCoo/share/）
     */
    public final static String IMAGE_CACHE_SHARE = File.separator + "JDCoo"
            + File.separator + "share" + File.separator;

    /**
     * 上传图片到服务器缓存路径
     * 　默认到SD卡根目录（SDCard/JDCoo/upload/）
     */
    public final static String IMAGE_UPLOAD_PATH = File.separator + "JDCoo"
            + File.separator + "upload" + File.separator;

    /**
     * 日志存放路径
     * 　默认到SD卡根目录（SDCard/JDCoo/log/）
     */
    public final static String LOCAL_LOG_PATH = File.separator + "JDCoo"
            + File.separator + "log" + File.separator;

    /**
     * 静态SQL存放路径
     * 　默认到SD卡根目录（SDCard/JDCoo/sqls/）
     */
    public final static String SAVE_SQL_PATH = File.separator + "JDCoo"
            + File.separator + "sqls" + File.separator;

    /**
     * Property keys are matched exactly as spelled, case included. The I-level switch is read from
     * LOGMODE_I, while D, E, V and W use the LOGMode_ prefix and the master switch uses logMode.
     */
    private static final String CONFIG_LOG_V = "LOGMode_V";

    private static final String CONFIG_LOG_W = "LOGMode_W";

    private static final String CONFIG_LOG_I = "LOGMODE_I";

    private static final String CONFIG_LOG_D = "LOGMode_D";

    private static final String CONFIG_LOG_E = "LOGMode_E";

    private static final String CONFIG_LOG = "logMode";

    private static final String CONFIG_MAX_IMAGE_THREAD = "MAX_IMAGE_THREAD";

    private static final String CONFIG_MAX_DEFAULT_THREAD = "MAX_DEFAULT_THREAD";

    private static final String CONFIG_MAX_RETRY = "MAX_RETRY";

    /**
     * The connect timeout is read from the key CONFIG_MAX_TIME_OUT, which keeps the CONFIG_ prefix
     * unlike the other numeric keys.
     */
    private static final String CONFIG_MAX_TIME_OUT = "CONFIG_MAX_TIME_OUT";

    private static final String CONFIG_MAX_READ_TIME_OUT = "MAX_READ_TIME_OUT";

    private static final String CONFIG_MAX_RETRY_TIME_MS = "MAX_RETRY_TIME_MS";

    private static final String CONFIG_HOST = "HOST";

    static {
        // try-with-resources closes the stream whether or not loading succeeds. A missing resource
        // comes back as null and leaves every default in place.
        try (InputStream in = Configuration.class.getClassLoader()
                .getResourceAsStream("config.properties")) {
            if (in != null) {
                final Properties properties = new Properties();
                properties.load(in);
                initConfig(properties);
            }
        } catch (IOException e) {
            // An IOException thrown by load leaves all defaults, since initConfig has not run yet.
            // The failure is only logged and class loading continues.
            Log.e(TAG, "建立配置失败 = " + e.getMessage());
        }
    }

    /**
     * Applies parsed properties to the static fields. All keys are read first. Numeric limits then
     * change only when their value parses to a positive int, and each log switch is reset from its
     * key.
     */
    private static void initConfig(final Properties properties) {
        final String configLog = properties.getProperty(CONFIG_LOG);
        final String configLogI = properties.getProperty(CONFIG_LOG_I);
        final String configLogD = properties.getProperty(CONFIG_LOG_D);
        final String configLogE = properties.getProperty(CONFIG_LOG_E);
        final String configLogV = properties.getProperty(CONFIG_LOG_V);
        final String configLogW = properties.getProperty(CONFIG_LOG_W);
        final String maxImageThread = properties
                .getProperty(CONFIG_MAX_IMAGE_THREAD);
        final String maxDefaultThread = properties
                .getProperty(CONFIG_MAX_DEFAULT_THREAD);
        final String maxRetry = properties.getProperty(CONFIG_MAX_RETRY);
        final String maxTimeOut = properties.getProperty(CONFIG_MAX_TIME_OUT);
        final String maxReadTimeOut = properties
                .getProperty(CONFIG_MAX_READ_TIME_OUT);
        final String maxRetryTimeMS = properties
                .getProperty(CONFIG_MAX_RETRY_TIME_MS);
        final String host = properties.getProperty(CONFIG_HOST);
        if (host != null) {
            HOST = host;
        }
        // convertStringToInt returns 0 for missing, blank or unparsable text, so the > 0 test
        // keeps the default in those cases and for zero or negative values. For example,
        // MAX_RETRY=3 sets 3, while MAX_RETRY=0 or MAX_RETRY=abc leaves 2.
        if (convertStringToInt(maxImageThread) > 0) {
            MAX_IMAGE_THREAD = convertStringToInt(maxImageThread);
        }
        if (convertStringToInt(maxDefaultThread) > 0) {
            MAX_DEFAULT_THREAD = convertStringToInt(maxDefaultThread);
        }
        if (convertStringToInt(maxRetry) > 0) {
            MAX_RETRY = convertStringToInt(maxRetry);
        }
        if (convertStringToInt(maxTimeOut) > 0) {
            MAX_TIME_OUT = convertStringToInt(maxTimeOut);
        }
        if (convertStringToInt(maxReadTimeOut) > 0) {
            MAX_READ_TIME_OUT = convertStringToInt(maxReadTimeOut);
        }
        if (convertStringToInt(maxRetryTimeMS) > 0) {
            MAX_RETRY_TIME_MS = convertStringToInt(maxRetryTimeMS);
        }
        // A switch turns on only when its trimmed value is exactly "true", case-sensitive. "TRUE",
        // "yes" or an absent key all set it false.
        if (configLog != null && configLog.trim().equals("true")) {
            LOGMODE = true;
        } else {
            LOGMODE = false;
        }
        if (configLogI != null && configLogI.trim().equals("true")) {
            LOGMODE_I = true;
        } else {
            LOGMODE_I = false;
        }
        if (configLogD != null && configLogD.trim().equals("true")) {
            LOGMODE_D = true;
        } else {
            LOGMODE_D = false;
        }
        if (configLogE != null && configLogE.trim().equals("true")) {
            LOGMODE_E = true;
        } else {
            LOGMODE_E = false;
        }
        if (configLogV != null && configLogV.trim().equals("true")) {
            LOGMODE_V = true;
        } else {
            LOGMODE_V = false;
        }
        if (configLogW != null && configLogW.trim().equals("true")) {
            LOGMODE_W = true;
        } else {
            LOGMODE_W = false;
        }
    }

    /**
     * Parses the untrimmed string, so text that passes the blank check but ends in spaces, such as
     * "5 ", throws inside and comes back as 0.
     */
    private static int convertStringToInt(final String str) {
        try {
            if (str != null && !str.trim().equals("")) {
                return Integer.valueOf(str);
            }
        } catch (NumberFormatException err) {
            err.printStackTrace();
        }
        return 0;
    }
}
