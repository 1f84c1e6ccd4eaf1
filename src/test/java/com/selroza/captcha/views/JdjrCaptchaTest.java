/*
 * Exercises the JdjrCaptcha and SemanticCaptcha views directly in an Activity, with no server. The
 * tests cover the pass view shown by verifySuccess, the timing of its check-mark animation, and
 * the success-title setter with both constructors. They also check the disabled picture after a
 * semantic failure and the drawing of a supplied background bitmap. verifySuccess returns true
 * only the first time on a given view.
 */
package com.selroza.captcha.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selroza.captcha.VerifyResult;
import com.selroza.slidecaptcha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JdjrCaptchaTest {

    @Test
    public void verifySuccessShowsThePassViewOnceAndDrawsTheMarkInItsTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JdjrCaptcha captcha = new JdjrCaptcha(activity, null);
        activity.setContentView(captcha);
        // Idling the looper lets the view inflate and lay out before verifySuccess.
        shadowOf(getMainLooper()).idle();

        assertTrue(captcha.verifySuccess());
        View pass = captcha.findViewById(R.id.inflate_pass);
        assertEquals(View.VISIBLE, pass.getVisibility());
        assertEquals("验证通过", ((TextView) pass.findViewById(R.id.pass_tv)).getText().toString());
        RightMarkView mark = pass.findViewById(R.id.rightmark);
        // both stages of the mark take the 200 ms that JdjrCaptcha sets
        Field markAnimator = RightMarkView.class.getDeclaredField("markAnimator");
        markAnimator.setAccessible(true);
        assertEquals(200, ((ValueAnimator) markAnimator.get(mark)).getDuration());
        // 250 ms carries the mark past its 200 ms first stage, after which showFullCircle is set
        // and the circle animator has its duration.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(mark.showFullCircle);
        assertEquals(200, mark.circleAnimator.getDuration());
        // A second verifySuccess on the same view returns false.
        assertFalse(captcha.verifySuccess());

        // The setter returns the view itself, so it chains off the constructor.
        JdjrCaptcha titled = new JdjrCaptcha(activity, null).setAutoValidateSuccessTitle("通过啦");
        activity.setContentView(titled);
        titled.verifySuccess();
        assertEquals("通过啦", ((TextView) titled.findViewById(R.id.pass_tv)).getText().toString());
    }

    @Test
    public void createdInCodeTheCaptchaAndItsSemanticViewAreSetUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JdjrCaptcha captcha = new JdjrCaptcha(activity).setAppId("app-1").setAutoValidateSuccessTitle("通过啦");
        activity.setContentView(captcha);
        assertTrue(captcha.verifySuccess());
        assertEquals("通过啦", ((TextView) captcha.findViewById(R.id.pass_tv)).getText().toString());

        SemanticCaptcha semantic = new SemanticCaptcha(activity);
        // After reset, onFailed(0) leaves the picture disabled, so it takes no drags.
        semantic.reset();
        semantic.onFailed(0);
        assertFalse(semantic.findViewById(R.id.picture).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSemanticBackgroundOfTheViewSizeIsDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SemanticCaptcha semantic = new SemanticCaptcha(activity, null);
        activity.setContentView(semantic);
        shadowOf(getMainLooper()).idle();
        View picture = semantic.findViewById(R.id.picture);
        // The size is read after layout, so the bitmap matches the picture exactly.
        int w = picture.getWidth(), h = picture.getHeight();
        int[] red = new int[w * h];
        Arrays.fill(red, Color.RED);
        VerifyResult data = new VerifyResult();
        data.background = Bitmap.createBitmap(red, w, h, Bitmap.Config.ARGB_8888);
        assertTrue(semantic.verify(data));
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(shot));
        // The center pixel comes out red only if the supplied background was drawn into the
        // picture.
        assertEquals(Color.RED, shot.getPixel(w / 2, h / 2));
    }
}
