/*
 * Tests SignModule's signature screen. setUp calls startSignActivity, captures the intent it
 * started for a result and builds SignActivity from it, so each test works on a live pad. stroke
 * and tap act as the user's finger and buttons. returnResult hands the finished screen's result
 * back through the context under the original request code, as the host does.
 */
package com.jd.clp.jtms.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.clp.jtms.R;
import com.jd.clp.jtms.activity.SignActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignModuleTest {

    private Activity host;
    private ReactApplicationContext context;
    private SignModule module;
    private SignActivity sign;
    /**
     * Kept so that returnResult can reuse its request code.
     */
    private ShadowActivity.IntentForResult started;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.setCurrentActivity(host);
        module = new SignModule(context);
        module.startSignActivity(new PromiseImpl(context));
        started = shadowOf(host).getNextStartedActivityForResult();
        sign = Robolectric.buildActivity(SignActivity.class, started.intent).setup().get();
    }

    /** A finger stroke on the pad, from (x1,y) to (x2,y). */
    private void stroke(View pad, float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        // One move to the midpoint, 10 ms after down and 10 ms before up, makes a single straight
        // line at height y.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y, 0));
    }

    private void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        sign.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches; get(0) throws if none does.
        found.get(0).performClick();
    }

    /** The host hands the signature screen's result to the modules. */
    private void returnResult() {
        // The screen must already be finishing, so its result code and intent are the ones it ends
        // with.
        assertTrue(sign.isFinishing());
        context.onActivityResult(host, started.requestCode, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
    }

    @Test
    public void savedStrokesResolveWithTheirPng() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View pad = sign.findViewById(R.id.touchView);
        stroke(pad, 20, 200, 40);
        // Clearing removes the first stroke at y = 40, so only the second stroke, at y = 120, is
        // saved.
        tap("清除");
        stroke(pad, 20, 200, 120);
        tap("保存");
        returnResult();

        // The signature is saved as sign.png in the app's external Pictures directory, and the
        // promise resolves with that path.
        String path = sign.getExternalFilesDir("Pictures").getAbsolutePath() + "/sign.png";
        assertEquals(Collections.singletonList("resolve " + JSONObject.quote(path)), context.getJsReceived());
        byte[] file = Files.readAllBytes(Paths.get(path));
        Bitmap png = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The PNG has the pad's width; pixel (100, 120) lies on the kept stroke from x 20 to 200
        // and is black, while (100, 40) on the cleared one is white.
        assertEquals(pad.getWidth(), png.getWidth());
        assertEquals(0xFF000000, png.getPixel(100, 120));
        assertEquals(0xFFFFFFFF, png.getPixel(100, 40));
    }

    @Test
    public void refusedPermissionToastsAndCancelRejects() {
        // Without the storage permission, saving asks for it first.
        tap("保存");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(sign).getLastRequestedPermission().requestedPermissions[0]);
        // Denying it only shows the failure toast; nothing reaches JS yet.
        sign.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败,无法保存签名", ShadowToast.getTextOfLatestToast());

        // The sign_ll view cancels: the screen finishes and the promise rejects with
        // ACTIVITY_SIGN_FAIL_DATA.
        sign.findViewById(R.id.sign_ll).performClick();
        returnResult();
        assertEquals(Collections.singletonList("reject ACTIVITY_SIGN_FAIL_DATA 取消签名"), context.getJsReceived());
    }
}
