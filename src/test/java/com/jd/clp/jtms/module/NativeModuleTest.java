/*
 * Exercises NativeModule's sign-in, version, settings and permission calls against a WJLoginServer
 * that runs inside the test, whose URL reaches the login code through the wjlogin.baseUrl system
 * property. Answers may land after a call returns, so next() polls the main looper and keeps a
 * read cursor. assertSession compares a resolved session with the A2 that the login helper holds.
 * Each test reads lines strictly in sequence, so an extra or missing answer shifts every later
 * assert.
 */
package com.jd.clp.jtms.module;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.wly.android.common.util.AppUtil;
import com.jd.wly.login.LoginUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import server.WJLoginServer;

@RunWith(RobolectricTestRunner.class)
public class NativeModuleTest {
    private static final String PHONE = "13800000001", HISTORY_PHONE = "13800000002";

    private WJLoginServer server;
    private Activity activity;
    private ReactApplicationContext context;
    private NativeModule module;
    /**
     * Count of getJsReceived lines that next() has already consumed; JUnit gives each test a new
     * instance, so it starts at zero.
     */
    private int read;

    @Before
    public void setUp() throws Exception {
        // The last argument sets how the server treats an account: the tests show null and
        // "captcha" signing in, "history" failing the SMS login and "risk" raising a risk-control
        // event.
        server = new WJLoginServer()
                .addAccount("driver", "pw-driver", "pin_driver", PHONE, null)
                .addAccount("mover", "pw-mover", "pin_mover", HISTORY_PHONE, "history")
                .addAccount("guarded", "pw-guarded", "pin_guarded", "13800000003", "captcha")
                .addAccount("risky", "pw-risky", "pin_risky", "13800000004", "risk");
        System.setProperty("wjlogin.baseUrl", server.url());
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setApplication(app);
        // LoginUtils keeps these two objects in static fields; clearing both keeps an earlier
        // test's session from letting loginStates succeed.
        for (String name : new String[]{"mLoginUtils", "helper"}) {
            Field field = LoginUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ReactApplicationContext(app);
        context.setCurrentActivity(activity);
        module = new NativeModule(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The next line JS receives, once the main looper has run the answer. */
    private String next() throws InterruptedException {
        // Waits at most 10 seconds; on timeout, get(read) throws IndexOutOfBoundsException and
        // fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (context.getJsReceived().size() <= read && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        return context.getJsReceived().get(read++);
    }

    /** Checks that JS received the pin and the A2 that the sign-in keeps. */
    private void assertSession(String pin) throws InterruptedException {
        String line = next();
        // The expected wsKey is read back after the answer, from the same helper that the sign-in
        // filled.
        String a2 = LoginUtils.getInstant(activity, false, false).getHelper().getA2();
        // JSONObject.quote shows that the promise resolves with the session as a JSON string, not
        // as an object.
        assertEquals("resolve " + JSONObject.quote("{\"wsKey\":\"" + a2 + "\",\"jdPin\":\"" + pin + "\"}"), line);
    }

    @Test
    public void passwordLoginResolvesTheSessionThatLoginStatesThenKeeps() throws Exception {
        module.loginStates(false, new PromiseImpl(context));
        // Setup cleared any session, so automatic login rejects with 10001.
        assertEquals("reject 10001 自动登录失败", next());
        module.loginByPassword("driver", "wrong", false, new PromiseImpl(context));
        assertEquals("reject 10001 账号或密码不正确", next());

        module.loginByPassword("driver", "pw-driver", false, new PromiseImpl(context));
        assertSession("pin_driver");
        // loginStates now resolves with the same pin and wsKey, so the session from the sign-in is
        // kept.
        module.loginStates(false, new PromiseImpl(context));
        assertSession("pin_driver");

        module.loginByPassword("guarded", "pw-guarded", false, new PromiseImpl(context));
        assertSession("pin_guarded");
        module.loginByPassword("risky", "pw-risky", false, new PromiseImpl(context));
        String event = next();
        assertTrue(event, event.startsWith("event doRiskControlCall "));
        // 24 is the length of "event doRiskControlCall ", so the rest of the line parses as the
        // event's JSON.
        String url = new JSONObject(event.substring(24)).getString("fengkongUrl");
        // Dots in the server URL are escaped for the regex, and the token must be 32 lowercase hex
        // digits.
        assertTrue(url, url.matches(server.url().replace(".", "\\.") + "/wjlogin/risk\\?appid=230"
                + "&token=[0-9a-f]{32}&returnurl=jdlogin\\.safecheck\\.jdmobile://communication"));
    }

    @Test
    public void smsCodeReachesTheOutboxAndLogsIn() throws Exception {
        module.getMessageCode(PHONE, new PromiseImpl(context));
        assertEquals("resolve 60", next());
        // outbox returns the code the server sent to this phone; appending a digit makes a code
        // that must fail.
        String code = server.outbox(PHONE);
        module.loginByMessageCode(PHONE, code + "9", new PromiseImpl(context));
        assertEquals("reject 10001 验证码错误", next());
        module.loginByMessageCode(PHONE, code, new PromiseImpl(context));
        assertSession("pin_driver");
        // A successful login consumes the code, so this phone's outbox is empty afterwards.
        assertNull(server.outbox(PHONE));

        module.getMessageCode(HISTORY_PHONE, new PromiseImpl(context));
        assertEquals("resolve 60", next());
        module.loginByMessageCode(HISTORY_PHONE, server.outbox(HISTORY_PHONE), new PromiseImpl(context));
        // A correct code still rejects for this account, with a message that starts with this
        // text.
        assertTrue(next().startsWith("reject 10001 需验证历史收货人"));
    }

    @Test
    public void versionSettingsAndPermissions() throws Exception {
        module.getVersionName(new PromiseImpl(context));
        assertEquals("resolve \"1.2.1\"", next());

        module.forwardToSettings(new PromiseImpl(context));
        // forwardToSettings opens this app's details screen for a result under request code 2000.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("2000 android.settings.APPLICATION_DETAILS_SETTINGS package:com.jd.clp.jtms",
                settings.requestCode + " " + settings.intent.getAction() + " " + settings.intent.getData());
        // A result for another request code, 1000, must not settle the pending promise.
        context.onActivityResult(activity, 1000, Activity.RESULT_OK, null);
        assertEquals(0, context.getJsReceived().size() - read);
        // Any result for 2000, even RESULT_CANCELED, resolves it.
        context.onActivityResult(activity, 2000, Activity.RESULT_CANCELED, null);
        assertEquals("resolve \"设置页返回\"", next());

        // With none granted it asks for all five, each declared in the manifest (Android denies an
        // undeclared one without asking).
        module.checkPermiss();
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), asked);
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(asked));
        // With fine location and camera granted, only the three still denied are asked for, under
        // request code 1001.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        module.checkPermiss();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
    }
}
