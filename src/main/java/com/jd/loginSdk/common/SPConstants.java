/*
 * Collects the string constants the login SDK shares: URL schemes, per-environment login page
 * addresses, API paths, and the SharedPreferences file and key names used by SPUtils.
 */
package com.jd.loginSdk.common;

public class SPConstants {
    /**
     * url前缀
     */
    public static final String PROTOCOL_HTTP = "http://";
    public static final String PROTOCOL_HTTPS = "https://";

    /**
     * Complete login page addresses, one per environment; unlike the paths below they carry their
     * own scheme and host.
     */
    public static final String URL_TEST = "http://test.portal.example/static/m/login.html";
    public static final String URL_PRO = "https://prod.portal.example/static/m/login.html";
    public static final String URL_UAT = "https://uat.portal.example/static/m/login.html";

    /**
     * Relative API paths that SPUtils.getRequestUrl appends to the configured domain.
     */
    public static final String INIT_PUBLICKEY_URL = "/app/init";
    public static final String QUICKLOGINSUBMIT_URL = "/app/quickLoginSubmit";
    public static final String PWDLOGIN_URL = "/app/pwdLogin";
    public static final String REFRESHTOKEN_URL = "/app/refreshSessionInfo";
    public static final String APPLOGOUT_URL = "/app/logout";
    public static final String SENDLOGINSMS_URL = "/app/sendLoginSMS";
    public static final String SMSLOGIN_URL = "/app/smsLogin";
    public static final String LOGINSUBMITFOR2FA_URL = "/app/loginSubmitFor2FA";
    public static final String SENDMSGFOR2FA_URL = "/app/sendMsgFor2FA";
    public static final String CANCELACCOUNT_URL = "/app/cancelAccount";
    public static final String SWAPTOKEN_URL = "/app/swapSessionInfo";

    /**
     * 用户信息保存使用的
     */
    public static final String FILE_NAME = "share_data";
    /**
     * Key under FILE_NAME holding the user token as JSON, which SPUtils.getUserData parses into
     * UserToken.
     */
    public static final String USER_TOKEN = "user_token";
    public static final String APP_SECRET = "";

    /**
     * A separate preferences file for the appId, so SPUtils.clear, which empties only FILE_NAME,
     * leaves it in place.
     */
    public static final String APP_ID_FILE_NAME = "data_appId";
    public static final String APP_ID_SP_KEY = "sp_appId";
    public static final String APP_ID_MAP_KEY = "appId";
    public static final String COOKIE_PIN = "pin";
    public static final String COOKIE_TOKEN = "token";
    public static final String DEVICE_FINGERPRINT = "fingerprint";//设备指纹


}
