/*
 * Drives LoginUtils against a local WJLoginServer holding three accounts: a plain one, one that
 * needs a history check and one that is sent to a risk page. Each callback is recorded by Rec as
 * one line, and next() waits for and returns the lines in order. setUp points the login code at
 * the server, clears the static singletons and builds a fresh LoginUtils on a new activity, so
 * sessions do not carry over between tests.
 */
package com.jd.wly.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.jd.wly.android.common.util.AppUtil;
import com.jd.wly.login.callback.OnReqH5LoginCallback;
import com.jd.wly.login.callback.WlyLoginCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import server.WJLoginServer;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {
    /**
     * This phone number belongs to the account that needs the history check.
     */
    private static final String PHONE = "13800000002";

    private WJLoginServer server;
    private Activity activity;
    private LoginUtils login;
    private final Rec rec = new Rec();

    /** Records what LoginUtils calls back, a line each. */
    static class Rec implements WlyLoginCallBack, OnReqH5LoginCallback {
        /**
         * A copy-on-write list lets callbacks add lines from any thread while next() reads them.
         */
        final List<String> lines = new CopyOnWriteArrayList<>();
        /**
         * read is the index of the next unconsumed line; each next() call advances it by one.
         */
        int read;

        /**
         * Polls for up to 10 s, idling the main looper so that callbacks posted to it run. If no
         * line arrives, lines.get throws and the test fails instead of hanging.
         */
        String next() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (lines.size() <= read && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(5);
            }
            return lines.get(read++);
        }

        public void onLoginSuccess(WJLoginHelper helper) {
            lines.add("login " + helper.getPin());
        }

        public void onLoginFail(String msg) {
            lines.add("fail " + msg);
        }

        public void onError(String errorTips) {
            lines.add("error " + errorTips);
        }

        /**
         * Both onLoginFail overloads record a "fail" line, so a test cannot tell which one fired.
         */
        public void onLoginFail(FailResult failResult, JumpResult jumpResult) {
            lines.add("fail " + failResult.getMessage());
        }

        public void onCheckTokenFail(String msg) {
            lines.add("checkTokenFail " + msg);
        }

        public void onSendSuccess(int count) {
            lines.add("sent " + count);
        }

        public void msgCodeLitimtTime(String msg) {
            lines.add("limit " + msg);
        }

        public void needCheckHistory() {
            lines.add("history");
        }

        public void doRiskControl(FailResult failResult) {
            // Records the jump token that h5BackToApp later takes back.
            lines.add("risk " + failResult.getJumpResult().getToken());
        }

        /**
         * The H5 success callback records the jump URL that a test matches.
         */
        public void onLoginSuccess(String url) {
            lines.add("url " + url);
        }

        public void onLoginError(String errorMsg) {
            lines.add("h5Error " + errorMsg);
        }

        public void onLoginExpired() {
            lines.add("expired");
        }

        public void onLoginFailed(String msg) {
            lines.add("h5Failed " + msg);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The last argument of each account chooses its flow: null logs in directly, "history"
        // asks for a history check and "risk" sends the login to a risk page.
        server = new WJLoginServer()
                .addAccount("driver", "pw-driver", "pin_driver", "13800000001", null)
                .addAccount("mover", "pw-mover", "pin_mover", PHONE, "history")
                .addAccount("risky", "pw-risky", "pin_risky", "13800000004", "risk");
        // The property gives the server's address before any helper is built.
        System.setProperty("wjlogin.baseUrl", server.url());
        AppUtil.setApplication(RuntimeEnvironment.getApplication());
        // mLoginUtils and helper are static, so they are nulled here; otherwise the instance, the
        // activity and the session of the previous test would be reused.
        for (String name : new String[]{"mLoginUtils", "helper"}) {
            Field field = LoginUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        login = LoginUtils.getInstant(activity, false, false);
    }

    @After
    public void tearDown() {
        // Stops the server so each test starts a new one.
        server.stop();
    }

    @Test
    public void refreshCodeAndJumpTokenServeTheSession() throws Exception {
        login.loginByPassport("driver", "pw-driver", rec);
        assertEquals("login pin_driver", rec.next());
        String a2 = login.getHelper().getA2();
        login.refreshCode(rec);
        assertEquals("login pin_driver", rec.next());
        // A refresh issues a new A2 even though the pin stays the same.
        assertNotEquals(a2, login.getHelper().getA2());

        LoginUtils.reqH5JumpToken(activity, "https://m.example.com/order?id=1", rec);
        String url = rec.next();
        // The dots in the server address are escaped for the regex; the target must appear
        // URL-encoded after a 32-hex-digit wjmpkey.
        assertTrue(url, url.matches("url " + server.url().replace(".", "\\.")
                + "/wjlogin/jump\\?wjmpkey=[0-9a-f]{32}&to=https%3A%2F%2Fm\\.example\\.com%2Forder%3Fid%3D1"));
    }

    @Test
    public void aSessionTheServerDoesNotKnowHasExpired() throws Exception {
        // A pin and an A2 unknown to the server are written straight into wjlogin_stub, so the
        // helper reports a login that the server rejects.
        activity.getSharedPreferences("wjlogin_stub", Context.MODE_PRIVATE).edit()
                .putString("pin", "pin_driver").putString("a2", "stale").commit();
        assertTrue(login.getHelper().hasLogin());
        login.refreshCode(rec);
        // A refresh with the unknown A2 reports the expiry message through onError.
        assertEquals("error 登录已过期，请重新登录", rec.next());
        LoginUtils.reqH5JumpToken(activity, "https://m.example.com/", rec);
        // The H5 path reports the same case through onLoginExpired, and the session is cleared
        // afterwards.
        assertEquals("expired", rec.next());
        assertFalse(login.getHelper().hasLogin());
    }

    @Test
    public void historyCheckAndRiskPageLogIn() throws Exception {
        login.getMessageCode(PHONE, rec);
        // The code is sent and the callback carries a count of 60.
        assertEquals("sent 60", rec.next());
        // The correct SMS code from the server outbox still stops at the history check for this
        // account.
        login.checkMsgLogin(PHONE, server.outbox(PHONE), rec);
        assertEquals("history", rec.next());
        // A wrong history answer gives an error; the token from the server completes the login.
        login.checkHistoryLogin(PHONE, "wrong", rec);
        assertEquals("error 需验证历史收货人", rec.next());
        login.checkHistoryLogin(PHONE, server.historyToken(PHONE), rec);
        assertEquals("login pin_mover", rec.next());

        login.loginByPassport("risky", "pw-risky", rec);
        // Strips the "risk " prefix to keep only the jump token.
        String token = rec.next().substring("risk ".length());
        login.h5BackToApp(token, rec);
        assertEquals("login pin_risky", rec.next());
        // Reusing the same token fails through onCheckTokenFail, so a token is accepted only once.
        login.h5BackToApp(token, rec);
        assertEquals("checkTokenFail 风控验证未通过", rec.next());
    }
}
