// Stand-in for the maker's crash-report service: keeps its configuration, reports nothing.
package com.weltetia.sdk.jdcrashreport;

public class JdCrashReport {
    private static JDCrashReportConfig sConfig;

    public static void init(JDCrashReportConfig config) {
        sConfig = config;
    }

    public static String getAppId() {
        return sConfig == null ? null : sConfig.appId;
    }
}
