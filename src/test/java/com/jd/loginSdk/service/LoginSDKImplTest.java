/*
 * Runs LoginSDKImpl end to end against a SelfLoginServer started by the test. It covers password,
 * SMS, quick and two-factor login, token refresh, swap and logout, account cancelling, signing and
 * network failures, and the WebView page opened by show. setUp gives each test a fresh server with
 * one app and two accounts, plus an SDK initialised with that app's secret. The request,
 * smsRequest and session helpers build requests around the shared ext map. Rec turns each
 * asynchronous callback into fields the test asserts on after idling the main looper.
 */
package com.jd.loginSdk.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.jd.loginSdk.common.Https;
import com.jd.loginSdk.common.ProfileEnum;
import com.jd.loginSdk.common.SPConstants;
import com.jd.loginSdk.common.UserToken;
import com.jd.loginSdk.model.BaseResponse;
import com.jd.loginSdk.model.LoginRequest;
import com.jd.loginSdk.model.SessionRequest;
import com.jd.loginSdk.webview.BaseApplication;
import com.jd.loginSdk.webview.LoginActivity;
import com.jd.loginsdkmodule.sdk.LoginSDK;
import com.jd.loginsdkmodule.sdk.callback.CommonCallBack;
import com.jd.loginsdkmodule.sdk.callback.LoginCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.SelfLoginServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginSDKImplTest {
    /**
     * SECRET is both registered with the server and passed to sdk.init, so requests are signed the
     * way the server checks them; badSignAndNoServer_refused breaks exactly this.
     */
    private static final String APP = "jtms", SECRET = "app-secret", TENANT = "WLY";
    private static final String DRIVER_MOBILE = "13800000001", BOSS_MOBILE = "13800000002";

    private SelfLoginServer server;
    private LoginSDK sdk;
    /**
     * JUnit builds a new test instance per test, so this map, the server and the SDK start afresh
     * each time.
     */
    private final Map<String, Object> ext = new HashMap<>();

    /** Records what the SDK calls back; await() runs the main looper until it has been called. */
    static class Rec<T> implements CommonCallBack<T> {
        /**
         * Set by whichever callback fires; tests read ok or err straight after await, so reading
         * the one that stayed null throws.
         */
        BaseResponse<T> ok, err;

        public void onSuccess(BaseResponse<T> response) {
            ok = response;
        }

        public void onError(BaseResponse<T> response) {
            err = response;
        }

        Rec<T> await() throws InterruptedException {
            // A ten-second wall-clock deadline, with 5 ms sleeps between idles so the SDK's
            // background work can post its callback.
            long end = System.currentTimeMillis() + 10000;
            while (ok == null && err == null && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(5);
            }
            // Fails with a message instead of returning a Rec whose fields are both null.
            assertTrue("no answer", ok != null || err != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // boss, the account added with true as its last argument, is the one answered with a
        // two-factor demand below; driver logs in directly.
        server = new SelfLoginServer().addApp(APP, SECRET)
                .addAccount(TENANT, "driver", "pw-driver", "pin_driver", DRIVER_MOBILE, "d@example.com", false)
                .addAccount(TENANT, "boss", "pw-boss", "pin_boss", BOSS_MOBILE, "b@example.com", true);
        sdk = new LoginSDKImpl();
        sdk.init(server.url(), SECRET);
        ext.put("fingerprint", "f0");
        ext.put("model", "robolectric");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginRequest request(String account, String pwd, String authCode) {
        LoginRequest request = new LoginRequest(account, pwd, TENANT, APP, ext);
        // Every request carries source WLY_SOMS plus the tenant and app codes; authCode is null
        // unless a test supplies an SMS, slider or two-factor code.
        request.setSource("WLY_SOMS");
        request.setAuthCode(authCode);
        return request;
    }

    private LoginRequest smsRequest(String mobile, String authCode) {
        // With no account or password, the mobile number alone names the user for the SMS calls.
        LoginRequest request = request(null, null, authCode);
        request.setMobile(mobile);
        return request;
    }

    private SessionRequest session(String token) {
        SessionRequest request = new SessionRequest();
        request.setToken(token);
        request.setTenantCode(TENANT);
        request.setAppId(APP);
        request.setExt(ext);
        return request;
    }

    private Rec<UserToken> pwdLogin(String account, String pwd) throws InterruptedException {
        Rec<UserToken> rec = new Rec<>();
        sdk.pwdLogin(request(account, pwd, null), rec);
        return rec.await();
    }

    @Test
    public void pwdLogin_rightWrongAndTwoFactor() throws Exception {
        Rec<UserToken> right = pwdLogin("driver", "pw-driver");
        assertEquals("pin_driver", right.ok.getResult().getPin());
        assertFalse(right.ok.getResult().getToken().isEmpty());

        // A wrong password and an unknown account give different codes, 115 and 103.
        assertEquals(115, pwdLogin("driver", "wrong").err.getCode());
        assertEquals(103, pwdLogin("nobody", "pw").err.getCode());

        // For a two-factor account the answer comes through onError with code 177. Its result
        // still carries a UserToken holding the validate type, mobile and regKey that
        // loginSubmitFor2FA needs.
        BaseResponse<UserToken> twoFactor = pwdLogin("boss", "pw-boss").err;
        assertEquals(177, twoFactor.getCode());
        assertEquals("2", twoFactor.getResult().getValidateType());
        assertEquals(BOSS_MOBILE, twoFactor.getResult().getMobile());
        assertNotNull(twoFactor.getResult().getRegKey());
    }

    @Test
    public void twoFactor_madeUpValidateCodeAndWrongSmsCodeRefused() throws Exception {
        UserToken verify = pwdLogin("boss", "pw-boss").err.getResult();
        Rec<Map<String, Object>> sent = new Rec<>();
        // no captcha server issued this code (SelfLoginModuleTest sends one that passed the slider)
        sdk.sendMsgFor2FA(request("boss", "pw-boss", "slider-validate"), sent);
        assertEquals("101 校验码无效", sent.await().err.getCode() + " " + sent.err.getMessage());

        // The regKey and validate type are taken from the first answer, as a real second step
        // would send them; the code 000000 is one the server never sent.
        LoginRequest submit = request("boss", "pw-boss", "000000");
        submit.setRegKey(verify.getRegKey());
        submit.setValidateType(verify.getValidateType());
        Rec<UserToken> wrong = new Rec<>();
        sdk.loginSubmitFor2FA(submit, wrong);
        assertEquals(105, wrong.await().err.getCode());
    }

    @Test
    public void logout_thenTokenRefused() throws Exception {
        String token = pwdLogin("driver", "pw-driver").ok.getResult().getToken();
        Rec<Map<String, Object>> out = new Rec<>();
        sdk.logout(session(token), out);
        assertTrue(out.await().ok.isSuccess());
        assertEquals("退出成功", out.ok.getMessage());

        Rec<UserToken> refresh = new Rec<>();
        // The logged-out token is refused with 101, the same code a bad signature gets in
        // badSignAndNoServer_refused.
        sdk.refreshToken(session(token), refresh);
        assertEquals(101, refresh.await().err.getCode());
    }

    @Test
    public void smsLogin_withCodeFromOutbox() throws Exception {
        Rec<Map<String, Object>> sent = new Rec<>();
        sdk.sendLoginSMS(smsRequest(DRIVER_MOBILE, null), sent);
        assertTrue(sent.await().ok.isSuccess());

        Rec<UserToken> login = new Rec<>();
        // server.outbox returns the code the server recorded for this mobile, so the login uses
        // exactly what sendLoginSMS produced.
        sdk.smsLogin(smsRequest(DRIVER_MOBILE, server.outbox(DRIVER_MOBILE)), login);
        assertEquals("pin_driver", login.await().ok.getResult().getPin());
    }

    @Test
    public void refreshAndSwapSession() throws Exception {
        String token = pwdLogin("driver", "pw-driver").ok.getResult().getToken();
        Rec<UserToken> refreshed = new Rec<>();
        sdk.refreshToken(session(token), refreshed);
        UserToken fresh = refreshed.await().ok.getResult();
        assertEquals("pin_driver", fresh.getPin());
        // A refresh keeps the user (the same pin) but issues a new token.
        assertNotEquals(token, fresh.getToken());

        Rec<UserToken> swapped = new Rec<>();
        sdk.swapToken(session(fresh.getToken()), swapped);
        // A swap returns yet another token, but with an empty pin, unlike the refresh above.
        assertEquals("", swapped.await().ok.getResult().getPin());
        assertNotEquals(fresh.getToken(), swapped.ok.getResult().getToken());
    }

    @Test
    public void cancelAccount_thenLoginRefused() throws Exception {
        Rec<Map<String, Object>> cancel = new Rec<>();
        // Only the account name is given; after cancelling, the password login fails with 103, the
        // code an unknown account gets.
        sdk.cancelAccount(request("driver", null, null), cancel);
        assertTrue(cancel.await().ok.isSuccess());
        assertEquals(103, pwdLogin("driver", "pw-driver").err.getCode());
    }

    @Test
    public void quickLoginSubmit_withSmsCode() throws Exception {
        Rec<Map<String, Object>> sent = new Rec<>();
        sdk.sendLoginSMS(smsRequest(DRIVER_MOBILE, null), sent);
        sent.await();
        Rec<UserToken> login = new Rec<>();
        // Sends the account name plus the SMS code from the outbox, with no password.
        sdk.quickLoginSubmit(request("driver", null, server.outbox(DRIVER_MOBILE)), login);
        assertEquals("pin_driver", login.await().ok.getResult().getPin());
    }

    @Test
    public void badSignAndNoServer_refused() throws Exception {
        // Re-initialising with another secret keeps the server URL, so the server sees a wrong
        // signature and answers 101.
        sdk.init(server.url(), "not-the-secret");
        BaseResponse<UserToken> refused = pwdLogin("driver", "pw-driver").err;
        assertEquals(101, refused.getCode());
        assertEquals("签名错误", refused.getMessage());
        // With the server stopped, the connection failure surfaces as code 504 through onError.
        server.stop();
        assertEquals(504, pwdLogin("driver", "pw-driver").err.getCode());
    }

    @Test
    public void errorStatusWithEmptyBody_isOneNetworkError() throws Exception {
        // Port 0 on loopback lets the system pick a free port, which is read back from getAddress
        // below.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // A length of -1 sends the 502 status with no body, per the HttpExchange contract.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        http.start();
        List<String> errors = new ArrayList<>();
        CommonCallBack<Object> rec = new CommonCallBack<Object>() {
            public void onSuccess(BaseResponse<Object> response) {
                errors.add("ok");
            }

            public void onError(BaseResponse<Object> response) {
                // Records null for a missing response, so that case would show up in the joined
                // string.
                errors.add(response == null ? null : response.getCode() + " " + response.getMessage());
            }
        };
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/app/init";
        Https.asyncGet(url, this, "e30=", rec);
        Https.asyncPost(url, this, "e30=", rec);
        // Waits up to ten seconds for two callbacks, one for the GET and one for the POST.
        for (long end = System.currentTimeMillis() + 10000; errors.size() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        http.stop(0);
        // Each call reports exactly one error, and both map the bodyless 502 to 504 with the
        // network-error message; any onSuccess would have added ok.
        assertEquals("[504 网络异常, 504 网络异常]", errors.toString());
    }

    @Test
    public void show_opensLoginActivity_thatKeepsTheToken() {
        Map<String, String> biz = new HashMap<>();
        biz.put("appId", APP);
        sdk.configBizID(biz);
        // As the URL check below shows, the TEST profile makes the page SPConstants.URL_TEST, with
        // the appId from configBizID appended.
        sdk.setProfile(ProfileEnum.TEST);
        UserToken[] signedIn = new UserToken[1];
        sdk.show(new LoginCallBack() {
            public void onSuccess(UserToken userToken) {
                signedIn[0] = userToken;
            }

            public void onError(int code, String message) {
            }
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // LoginActivity's WebView is the first child of the content view.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertEquals(SPConstants.URL_TEST + "?appId=" + APP, url);

        // Robolectric's WebView loads no page, so the test sets the cookies and calls
        // onPageFinished itself.
        CookieManager.getInstance().setCookie(url, "pin=pin_driver");
        shadow.getWebViewClient().onPageFinished(web, url);
        // A pin cookie on its own does not complete the login.
        assertNull(signedIn[0]);
        // The pin cookie stays set, so the second page-finish sees both pin and token, calls back
        // with tk1 and finishes the activity.
        CookieManager.getInstance().setCookie(url, "token=tk1");
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals("tk1", signedIn[0].getToken());
        assertTrue(activity.isFinishing());
        // The SDK keeps both cookie values in its token map until clearToken empties it.
        assertEquals("pin_driver", sdk.getToken().get("pin"));
        assertEquals("tk1", sdk.getToken().get("token"));

        sdk.clearToken();
        assertTrue(sdk.getToken().isEmpty());
    }
}
