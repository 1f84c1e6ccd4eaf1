/*
 * Shows the captcha dialog against a local CaptchaServer and drives it with synthetic touch
 * events, for slide challenges (product 1) and semantic drag challenges (product 2). Every verify
 * result reaches the test through the builder's callback as an "ok validate code" string collected
 * in results. Work done on a pool thread posts back to the main looper, so await idles that looper
 * until a condition holds. server.answer() gives the position the current challenge expects, and
 * it is null once no new challenge is issued.
 */
package com.selroza.captcha.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selroza.captcha.model.UrlConfig;
import server.CaptchaServer;
import com.selroza.captcha.views.CaptchaPicture;
import com.selroza.slidecaptcha.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JdjrCaptchaDialogTest {
    private CaptchaServer server;
    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port. UrlConfig, which is static, is pointed at it
        // and its bundle cleared before any dialog is built.
        server = CaptchaServer.start(0);
        UrlConfig.url = server.url();
        UrlConfig.bundle = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void slideToTheNotchPassesAndWrongSlidesFailForGoodAfterThreeTries() {
        JdjrCaptchaDialog dialog = show(1);
        View bar = dialog.findViewById(R.id.seekbar);
        for (int attempt = 1; attempt <= 3; attempt++) {
            awaitLoaded(dialog, bar);
            // Sliding 40 image pixels past the notch fails. Each failure adds "false  1", with an
            // empty validate string between the two spaces.
            slide(dialog, server.answer()[0] + 40);
            await(results::size, attempt);
            assertEquals("false  1", results.get(attempt - 1));
            // Lets the failure feedback run on the looper clock before the next challenge is
            // awaited.
            idle(500);
        }
        // the third failure is final: no new challenge, the bar takes no drag
        assertNull(server.answer());
        assertFalse(bar.isEnabled());

        // Refresh after the lockout loads a new challenge, which is then solved exactly at the
        // notch.
        dialog.findViewById(R.id.refresh_ll).performClick();
        awaitLoaded(dialog, bar);
        slide(dialog, server.answer()[0]);
        await(results::size, 4);
        // A pass carries a 64-hex-digit validate string and code 0.
        assertTrue(results.get(3), results.get(3).matches("true [0-9a-f]{64} 0"));
        View pass = dialog.findViewById(R.id.inflate_pass);
        assertEquals("验证通过", ((TextView) pass.findViewById(R.id.pass_tv)).getText().toString());
        // After a second of looper time the dialog has dismissed itself.
        idle(1000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void semanticDragIntoTheNotchPassesAfterAWrongDragRetries() {
        JdjrCaptchaDialog dialog = show(2);
        View semantic = dialog.findViewById(R.id.semantic_captcha);
        View picture = semantic.findViewById(R.id.picture);
        awaitLoaded(dialog, picture);
        assertEquals(View.VISIBLE, semantic.getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.slide_captcha).getVisibility());
        assertEquals("把左下方的方块拖进缺口", ((TextView) dialog.findViewById(R.id.tip_tv)).getText().toString());

        // A drag ending near the picture's bottom-left corner misses the notch.
        drag(picture, 20, 100, 5, picture.getHeight() - 5);
        await(results::size, 1);
        assertEquals("false  1", results.get(0));
        idle(1000);
        awaitLoaded(dialog, picture);

        int[] notch = server.answer();
        // The notch is given in server image pixels. Scale converts it to view pixels, and the
        // drop point sits 12 image pixels inward on each axis.
        float scale = (float) picture.getWidth() / CaptchaServer.WIDTH;
        drag(picture, 20, 100, (notch[0] + 12) * scale, (notch[1] + 12) * scale);
        await(results::size, 2);
        assertTrue(results.get(1), results.get(1).startsWith("true "));
    }

    private JdjrCaptchaDialog show(int product) {
        JdjrCaptchaDialog dialog = new JdjrCaptchaDialog.Builder().setSence("df-ll-app").setAppid("app-1")
                .setProduct(product)
                .setCallback((ok, validate, code) -> results.add(ok + " " + validate + " " + code))
                .build(activity);
        dialog.show();
        return dialog;
    }

    /** Drags the slider so that the piece lands at x, in image pixels. */
    private void slide(JdjrCaptchaDialog dialog, int x) {
        View bar = dialog.findViewById(R.id.seekbar);
        CaptchaPicture picture = dialog.findViewById(R.id.picture);
        // The thumb's travel range is taken as the bar width minus its height.
        int max = bar.getWidth() - bar.getHeight();
        // The value is converted from image pixels to picture pixels, then from picture offset to
        // bar offset. For example, x=100 with picture width 600 and WIDTH 300 gives 200; with max
        // 500 and getMaxOffset 400 that becomes 250.
        float offset = x * picture.getWidth() / (float) CaptchaServer.WIDTH * max / picture.getMaxOffset();
        // The drag starts at the middle of the thumb, one half-height in from the left.
        float start = bar.getHeight() / 2f;
        drag(bar, start, start, start + Math.round(offset), start);
    }

    private void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share one down time. Four moves spaced 60 ms apart on the looper clock make a
        // paced gesture before the up event.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            idle(60);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Waits until a challenge is shown and input takes a drag. */
    private void awaitLoaded(JdjrCaptchaDialog dialog, View input) {
        View loading = dialog.findViewById(R.id.loading_pb);
        // A challenge counts as loaded only when the spinner is gone, the input is enabled and the
        // server holds an answer.
        await(() -> loading.getVisibility() == View.GONE && input.isEnabled() && server.answer() != null ? 1 : 0, 1);
        assertNotNull(server.answer());
    }

    /** Idles the main looper, where the pool thread posts its answers, until value is reached. */
    private void await(java.util.function.IntSupplier value, int expected) {
        // Gives up after ten seconds and leaves the final assertEquals to report the last value
        // seen.
        long end = System.currentTimeMillis() + 10000;
        while (value.getAsInt() < expected && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            // Yields so the pool thread can progress between looper passes.
            Thread.yield();
        }
        assertEquals(expected, value.getAsInt());
    }

    private static void idle(long ms) {
        // Advances the main looper's clock, running posts delayed by up to ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
