/*
 * A process-wide debug switch that starts off and can only be turned on; volatile makes the change
 * visible to every thread.
 */
package com.jd.mrd.network;

/**
 * @Description: 网络框架日志配置，用于控制日志输出
 */
public class LogConfig {
    /**
     * 控制开启或者禁用Debug
     */
    private static volatile boolean debuggable = false;

    private LogConfig() {

    }

    /**
     * 开启Debug开关
     */
    public synchronized static void openDebug() {
        debuggable = true;
    }

    /**
     * 当前调试开关是否打开
     */
    public static boolean debuggable() {
        return debuggable;
    }
}
