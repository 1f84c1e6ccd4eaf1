/*
 * Hosts a full-screen WebView showing the login page and checks each finished page for login
 * cookies. onCreate points the WebView at the configured environment URL, with the stored app id
 * as a query parameter. After every page load, checkLogin reads the cookies for that URL; once
 * both pin and token are present it saves them as JSON, reports success and closes. A load error
 * goes to the callback's onError, and the activity stays open.
 */
package com.jd.loginSdk.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jd.loginSdk.common.SPConstants;
import com.jd.loginSdk.common.SPUtils;
import com.jd.loginSdk.common.StringUtils;
import com.jd.loginSdk.common.UserToken;
import com.jd.loginsdkmodule.sdk.callback.LoginCallBack;

/**
 * The hosted login page of the configured environment, for the app id of configBizID. When the
 * page has signed in, its pin and token cookies are kept through SPUtils and handed to the
 * LoginCallBack of show().
 */
public class LoginActivity extends Activity {

    private static final String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication app = BaseApplication.getInstance();
        // setWebContentsDebuggingEnabled is static, so the debug setting applies to every WebView
        // in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(app.isDebug());

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                checkLogin(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LoginCallBack callBack = BaseApplication.getInstance().getLoginCallBack();
                if (callBack != null) {
                    callBack.onError(errorCode, description);
                }
            }
        });
        setContentView(webView);

        // The app id is read from the preferences file each time, not from BaseApplication.
        String appId = SPUtils.get(this, SPConstants.APP_ID_FILE_NAME, SPConstants.APP_ID_SP_KEY);
        String url = Uri.parse(app.getEnv().getUrl()).buildUpon()
                .appendQueryParameter(SPConstants.APP_ID_MAP_KEY, appId).build().toString();
        if (app.isIslogEnable()) {
            Log.i(TAG, "load " + url);
        }
        webView.loadUrl(url);
    }

    private void checkLogin(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        // No cookies for the URL means not yet signed in; the check runs again after the next page
        // load.
        if (cookies == null) {
            return;
        }
        UserToken userToken = new UserToken();
        for (String cookie : cookies.split(";")) {
            // Splitting only at the first '=' keeps values that contain '=' intact, so
            // "token=ab=c" gives the name "token" and the value "ab=c"; parts without '=' are
            // skipped.
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length < 2) {
                continue;
            }
            if (SPConstants.COOKIE_PIN.equals(pair[0])) {
                userToken.setPin(pair[1]);
            } else if (SPConstants.COOKIE_TOKEN.equals(pair[0])) {
                userToken.setToken(pair[1]);
            }
        }
        // Both cookies are needed; with only one, the user stays on the page.
        if (StringUtils.isEmpty(userToken.getPin()) || StringUtils.isEmpty(userToken.getToken())) {
            return;
        }
        SPUtils.putUserData(this, new Gson().toJson(userToken));
        if (BaseApplication.getInstance().isIslogEnable()) {
            Log.i(TAG, "signed in as " + userToken.getPin());
        }
        LoginCallBack callBack = BaseApplication.getInstance().getLoginCallBack();
        if (callBack != null) {
            callBack.onSuccess(userToken);
        }
        finish();
    }
}
