/*
 * Runs UpdateApkModule.checkUpdate against a local NetworkServer and checks what the module hands
 * back to JS. The checkUpdate helper passes the server URL through the apkUpdateUrl system
 * property and runs the module with an Activity on screen. It then waits on the main looper for
 * the promise and returns the lines JS received. The two tests differ only in the version the
 * server reports or in whether the server can be reached at all.
 */
package com.jd.clp.jtms.module;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.mrd.network.view.CommonLoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.NetworkServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateApkModuleTest {

    @After
    public void tearDown() {
        // The property is process-wide, so clearing it keeps one test's server URL out of the next
        // test.
        System.clearProperty("apkUpdateUrl");
    }

    /** JS calls checkUpdate while the app is on screen; returns what JS received. */
    private static String checkUpdate(String url) throws InterruptedException {
        System.setProperty("apkUpdateUrl", url);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        UpdateApkModule module = new UpdateApkModule(context);
        assertEquals("UpdateApkModule", module.getName());
        module.checkUpdate(new PromiseImpl(context));
        // The loading dialog must already be up right after the call, before any reply, and must
        // be gone once JS has its answer.
        assertTrue(CommonLoadingDialog.getInstanceDialog().isShow());
        List<String> received = context.getJsReceived();
        // Runs up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each time so
        // the promise can settle there.
        for (int i = 0; i < 1000 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(CommonLoadingDialog.getInstanceDialog().isShow());
        return String.join("\n", received);
    }

    @Test
    public void reportsANewerVersionOrNoneToJs() throws Exception {
        try (NetworkServer server = new NetworkServer("1.3.0")) {
            String received = checkUpdate(server.url("/download/upgradeClient/"));
            // The resolved value is a JSON string inside a quoted string, which is why the
            // expected text doubles its escaping.
            assertTrue(received, received.startsWith("resolve \"{"));
            assertTrue(received, received.contains("\\\"updatable\\\":true"));
            assertTrue(received, received.contains("\\\"versionName\\\":\\\"1.3.0\\\""));
            assertTrue(received, received.contains("files\\/com.jd.clp.jtms-1.3.0.apk"));
        }
        try (NetworkServer server = new NetworkServer("1.2.1")) {
            assertEquals("resolve \"{\\\"updatable\\\":false}\"", checkUpdate(server.url("/download/upgradeClient/")));
        }
    }

    @Test
    public void aFailedCheckRejectsAndToasts() throws Exception {
        // Closing the server before the call leaves a URL nothing listens on, so the check fails
        // at the network level.
        NetworkServer server = new NetworkServer("1.3.0");
        server.close();
        String received = checkUpdate(server.url("/download/upgradeClient/"));
        assertTrue(received, received.startsWith("reject -1 "));
        assertEquals("网络异常，请检查网络配置", ShadowToast.getTextOfLatestToast());
    }
}
