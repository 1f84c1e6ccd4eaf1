/*
 * Gathers gateway, image and download URLs, gateway app ids, and the preference file name and keys
 * that CommonSPUtil uses. Its initializers run once, at class load. APP_NAME dereferences
 * AppUtil.getApplication(), so the Application must be registered before this class is touched.
 * The preference file name is "wlyCommonSp" plus the app's label; a label of Foo gives
 * wlyCommonSpFoo, so apps with different labels keep separate preference files.
 */
package com.jd.wly.android.common.util;

/**
 * Message ：存储SharedPreferences中的一些常量
 */

public class CommonConstants {

    /**
     * ON_LINE_WG_URL 线上网关
     * TEST_WG_URL JSF测试环境的网关
     * OEM_TEST_WG_URL 外部测试地址的网关
     * OEM_JSF_WG_URL 外部线上地址的网关
     * JSF_WG_URL JSF线上环境地址的网关
     * TEST_IMAGE_URL 测试环境的图片url
     * WL_WG_ONLINE_URL 华南4PL APP 正式地址
     * WL_WG_TEST_URL 华南4PL APP 测试地址
     */
    public static final String ON_LINE_WG_URL = "https://cloud-gw.example/mrdgw/mvc/jsfHttpGWP/";
    /**
     * These gateway URLs repeat the ones in WgCon, so a change here does not reach code that reads
     * WgCon.
     */
    public static final String TEST_WG_URL = "https://gateway-test.example/mvc/jsfHttpGWP/";
    public static final String OEM_TEST_WG_URL = "https://gateway-test.example/mvc/ocwmsJSFHttpGWP/";
    public static final String OEM_JSF_WG_URL = "https://gateway.example/mvc/ocwmsJSFHttpGWP/";
    public static final String JSF_WG_URL = "https://gateway.example/mvc/jsfHttpGWP/";
    /**
     * The image URLs follow the same online/test split as the gateway URLs, and nothing in this
     * class picks between them.
     */
    public static final String ON_LINE_IMAGE_URL = "https://gateway.example/mvc/image/jdaccount/";
    public static final String TEST_IMAGE_URL = "https://gateway-test.example/mvc/image/jdaccount/";
    /**
     * WgCon.WL_WG_URL chooses between these two relay URLs using the develop-mode flag.
     */
    public static final String WL_WG_ONLINE_URL = "https://relay.example/";
    public static final String WL_WG_TEST_URL = "https://relay-staging.example/";


    /**
     * 测试环境appId
     */
    public static final String TEST_APPID_VALUE = "4556";

    /**
     * 华南4PL网关id
     */

    public static final String JCLOUD_WMS_MRD_GW = "12885";

    /**
     * 方格网关appId
     */
    public static final String GATEWAY_MRD = "8167";

    /**
     * App的名称
     */
    public static final String APP_NAME = AppUtil.getApplication().getString(AppUtil.getApplication().getApplicationInfo().labelRes);

    /**
     * App的SharedPreferences标签
     */
    public static final String APP_SP_CLIENT = "wlyCommonSp" + APP_NAME;

    /**
     * 开发模式标识
     * SP_DEVELOP_MODE sp中的开发模式 K-V
     */
    public static final String SP_DEVELOP_MODE = "developMode";

    /**
     * OEM登录的标识
     * SP_OEM_LOGIN sp中OEM登录的标识
     */
    public static final String SP_OEM_LOGIN = "oemLogin";

    /**
     * Token
     * SP_TOKEN sp 中的 token
     */
    public static final String SP_TOKEN = "token";

    /**
     * 是否是公网网关
     * SP_PUBLIC_GW sp中的公网网关
     */
    public static final String SP_PUBLIC_GW = "publicGw";

    /**
     * 京东PIN码
     * APP的pin码
     */
    public static final String SP_JD_PIN = "jdLoginPin";

    /**
     * WsKey
     * 登录后返回的wsKey
     */
    public static final String SP_JD_WS_KEY = "jdLoginWsKey";

    /**
     * 华南运营的domain
     */
    public static final String SP_JD_WLWG_DOMAIN = "jdWlWgDomain";

    /**
     * Online endpoints for the APK update check and the APK download. Both are plain constants
     * with no develop-mode switch.
     */
    public static final String APK_UPDATE_ONLINE = "https://apps.example/download/upgradeClient/";

    public static final String APK_DOWNLOAD_ONLINE = "https://apps.example/download/downClient/";



}
