/*
 * Runs SelfLoginModule's password, slider, two-factor and logout flow, plus its biometric token
 * call, mostly by playing call lines through AppStart.play and reading the events JS receives. The
 * two-factor steps must run in order. The 177 answer supplies regKey and validateType, the slider
 * yields the validateCode that the SMS request needs, and the outbox code completes the login
 * whose token logout ends. slide and await drive the captcha dialog, whose pool thread posts back
 * to the main looper.
 */
package com.jd.clp.jtms.module;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jd.clp.jtms.AppStart;
import com.jd.clp.jtms.MainActivity;
import com.jd.clp.jtms.StandInServers;
import com.selroza.captcha.model.UrlConfig;
import com.selroza.captcha.views.CaptchaPicture;
import com.selroza.slidecaptcha.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.CaptchaServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfLoginModuleTest {
    /**
     * The three leading arguments that every login and logout call here shares.
     */
    private static final String SERVER = "\"${login.url}\", \"jtms-key\", \"jtms\", ";

    @Test
    public void twoFactorLoginWithTheSliderAndTheSmsCodeThenLogout() throws Exception {
        StandInServers.start();
        // Points the captcha views at the URL named by the captcha.url system property.
        UrlConfig.url = System.getProperty("captcha.url");
        List<String> received = AppStart.play("SelfLoginModule.pwdLogin(" + SERVER + "\"jd\", \"driver\", \"654321\", \"\")\n"
                + "SelfLoginModule.pwdLogin(" + SERVER + "\"jd\", \"driver2fa\", \"123456\", \"\")\n"
                + "SelfLoginModule.sliderVer()");
        // A wrong password answers with code 115 and isSuccessError false, as the first event.
        assertEquals("event getMessage {\"isSuccessError\":false,\"code\":\"115\",\"message\":\"密码错误\"}", received.get(0));
        // Its mobile is the phone whose outbox later holds the code, and its regKey and
        // validateType go into loginSubmitFor2FA.
        JSONObject twoFactor = event(received.get(1), "getMessage");
        assertEquals("177", twoFactor.getString("code"));
        assertEquals("13800000002", twoFactor.getString("mobile"));

        // the user drags the piece into the notch on the captcha dialog over MainActivity
        Dialog dialog = ShadowDialog.getLatestDialog();
        View bar = dialog.findViewById(R.id.seekbar);
        // The slider is ready only once loading is hidden, the bar is enabled and the server has
        // an answer to aim for.
        await(() -> dialog.findViewById(R.id.loading_pb).getVisibility() == View.GONE && bar.isEnabled()
                && StandInServers.captcha.answer() != null);
        // answer()[0] is the notch's x position in image pixels, which slide turns into a drag.
        slide(dialog, StandInServers.captcha.answer()[0]);
        await(() -> received.size() == 3);
        String validate = event(received.get(2), "sliderVerMessage").getString("validateCode");
        assertTrue(validate, validate.matches("[0-9a-f]{64}"));

        String account = SERVER + "\"jd\", \"driver2fa\", \"123456\", ";
        assertEquals(Collections.singletonList("event sendMsgFor2FA {\"isSuccessError\":true,\"code\":\"1\",\"message\":\"\"}"),
                AppStart.play("SelfLoginModule.sendMsgFor2FA(" + account + "\"" + validate + "\")"));
        String code = StandInServers.login.outbox("13800000002");
        List<String> submitted = AppStart.play("SelfLoginModule.loginSubmitFor2FA(" + account + "\"" + code + "\", \""
                + twoFactor.getString("regKey") + "\", \"" + twoFactor.getString("validateType") + "\")");
        JSONObject login = event(submitted.get(0), "loginSubmitFor2FA");
        assertEquals("driver2fa_pin", login.getString("pin"));

        String logout = "SelfLoginModule.logout(" + SERVER + "\"" + login.getString("token") + "\", \"jd\")";
        // the token is gone after the first logout
        assertEquals(Arrays.asList("event logoutMessage {\"isSuccessError\":true,\"message\":\"退出成功\"}",
                "event logoutMessage {\"isSuccessError\":false,\"message\":\"token无效\"}"), AppStart.play(logout + "\n" + logout));
    }

    @Test
    public void biometricTokenReachesJs() throws Exception {
        List<String> received = AppStart.play("SelfLoginModule.biometricGetToken()");

        assertEquals(1, received.size());
        assertTrue(received.get(0), received.get(0).matches("event getTokenMessage \\{\"biometricToken\":\"tk[0-9a-f]{32}\"}"));
    }

    @Test
    public void biometricFailureReachesJs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelfLoginModule module = new SelfLoginModule(main.getReactContext());
        ReflectionHelpers.setField(module, "bizID", "");
        module.biometricGetToken();
        // Idling the main looper lets any posted reply reach the context before the assert.
        shadowOf(getMainLooper()).idle();

        assertEquals(Collections.singletonList("event getTokenMessage {\"code\":\"1\",\"message\":\"activity and bizId are required\"}"),
                main.getReactContext().getJsReceived());
    }

    private static JSONObject event(String line, String name) throws Exception {
        // Fails with the whole line shown if it is not this named event; the JSON starts at the
        // first brace.
        assertTrue(line, line.startsWith("event " + name + " {"));
        return new JSONObject(line.substring(line.indexOf('{')));
    }

    /** Drags the slider so that the piece lands at x, in image pixels. */
    private static void slide(Dialog dialog, int x) {
        View bar = dialog.findViewById(R.id.seekbar);
        CaptchaPicture picture = dialog.findViewById(R.id.picture);
        // start, half the bar's height, serves as both the first x and the constant y of the drag.
        float start = bar.getHeight() / 2f;
        // x is scaled from image pixels to the drawn picture, then from the piece's largest offset
        // to the bar's travel (its width less its height); for example, x = 100 on a picture drawn
        // at twice CaptchaServer.WIDTH gives 200, and 500 of travel over an offset of 400 puts the
        // end 250 past start.
        float end = start + Math.round(x * picture.getWidth() / (float) CaptchaServer.WIDTH
                * (bar.getWidth() - bar.getHeight()) / picture.getMaxOffset());
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start, start, 0));
        // Four equal moves, each after 60 ms of looper time, spread the drag over about 240 ms.
        for (int i = 1; i <= 4; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(60));
            bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    start + (end - start) * i / 4, start, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, end, start, 0));
    }

    /** Idles the main looper, where the captcha's pool thread posts its answers, until done. */
    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            // Yielding gives the pool thread a turn between idles.
            Thread.yield();
        }
        // Asserts once more so that a timeout fails here, not at a later step.
        assertTrue(done.getAsBoolean());
    }
}
