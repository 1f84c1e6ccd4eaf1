/*
 * Holds the gateway URLs, fixed client fields and app id that the network layer sends. Every field
 * is set once, when the class loads. Several initializers read AppUtil's Application and the
 * shared-preference flags, so AppUtil.setApplication must run first. Later changes to develop or
 * public-gateway mode leave WL_WG_URL and jsfAppId as they were until the process restarts.
 */
package com.jd.wly.android.common.network.wg;

import com.jd.wly.android.common.util.AppUtil;
import com.jd.wly.android.common.util.CommonSPUtil;
import com.jd.wly.android.common.util.CommonUtil;

/**
 * Message ：请求网关的Constant
 */
public class WgCon {

    /**
     * ON_LINE_WG_URL 线上网关
     * TEST_WG_URL JSF测试环境的网关
     * OEM_TEST_WG_URL 外部测试地址的网关
     * OEM_JSF_WG_URL 外部线上地址的网关
     * JSF_WG_URL JSF线上环境地址的网关
     * WL_WG_URL 华南4PL APP 地址
     * WL_WG_LOP 华南4PL APP 线上 host
     */
    public static final String ON_LINE_WG_URL = "https://cloud-gw.example/mrdgw/mvc/jsfHttpGWP/";
    public static final String TEST_WG_URL = "https://gateway-test.example/mvc/jsfHttpGWP/";
    public static final String OEM_TEST_WG_URL = "https://gateway-test.example/mvc/ocwmsJSFHttpGWP/";
    public static final String OEM_JSF_WG_URL = "https://gateway.example/mvc/ocwmsJSFHttpGWP/";
    public static final String JSF_WG_URL = "https://gateway.example/mvc/jsfHttpGWP/";
    /**
     * Picked by the develop-mode flag: true gives the staging relay and false the production one.
     * These are the same two URLs as CommonConstants' WL_WG_TEST_URL and WL_WG_ONLINE_URL.
     */
    public static final String WL_WG_URL = CommonSPUtil.getDevelopMode() ? "https://relay-staging.example/" : "https://relay.example/";
    public static final String WL_WG_LOP = "api-host.example";

    /**
     * 通用cout
     */
    public static final String appName = "CloudWarehouse";
    public static final String osVersion = String.valueOf(CommonUtil.getAndroidSDKVersion());
    public static final String clientVersion = CommonUtil.getAppVersion(AppUtil.getApplication());
    public static final String uuid = CommonUtil.getRsn();
    public static final String networkType = CommonUtil.getApnType(AppUtil.getApplication());
    public static final String screen = CommonUtil.getScreenWH(AppUtil.getApplication());
    public static final String client = "android";
    public static final String clientIp = "1";
    public static final String area = "8";
    public static final String param = "param";
    public static final int DEFAULT_TIMEOUT = 5;

    public static final String passportAppId = "230";
    public static final String ORIGIN_JD = "jd";
    /**
     * Not final, so unlike the other fields it can be reassigned at runtime.
     */
    public static String authType = "authType";

    /**
     * jsfAppId 测试和线上环境的jsf请求使用的APP_ID值
     */
    public static final String jsfAppId = CommonSPUtil.getDevelopMode() ? "4556" : (CommonSPUtil.getPublicWg() ? "12885" : "8167");
}
