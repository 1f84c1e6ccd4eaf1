/*
 * Checks that a clicked push notification reaches JS as a noticePushListener event, both while
 * MainActivity is alive and after it is gone. App is the Robolectric application, so
 * MainActivity's React host builds PushModule. The test registers PushReceiver with MixPushManager
 * and clicks once with the activity up. It then destroys the activity and clicks again; this
 * second click must start MainActivity, and the event must arrive in the new activity's React
 * context.
 */
package com.jd.clp.jtms.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.clp.jtms.MainActivity;
import com.jd.clp.jtms.module.PushModule;
import com.jd.push.lib.MixPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = PushReceiverTest.App.class)
public class PushReceiverTest {

    /** The host's part of the application: it offers PushModule to MainActivity. */
    public static class App extends Application implements ReactApplication {
        private final ReactNativeHost host = new ReactNativeHost(this) {
            @Override
            public boolean getUseDeveloperSupport() {
                return false;
            }

            @Override
            protected List<ReactPackage> getPackages() {
                // This is the host's only package, and its only native module is PushModule, built
                // for the given React context.
                return Collections.singletonList(new ReactPackage() {
                    @Override
                    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                        return Collections.singletonList(new PushModule(reactContext));
                    }
                });
            }
        };

        @Override
        public ReactNativeHost getReactNativeHost() {
            return host;
        }
    }

    @Test
    public void clickedPushReachesJsWhetherTheAppIsUpOrNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MixPushManager.register(app, PushReceiver.class);

        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MixPushManager.deliverClick(app, "up");
        // With the app up, the click is delivered in place: no activity is started and the running
        // React context gets exactly one event.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Collections.singletonList("event noticePushListener {\"msgBody\":\"up\"}"),
                first.get().getReactContext().getJsReceived());
        first.pause().stop().destroy();
        // Once destroyed, MainActivity holds no instance, and the second click is sent in that
        // state.
        assertNull(MainActivity.getInstance());

        MixPushManager.deliverClick(app, "cold");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Masking the flags shows FLAG_ACTIVITY_NEW_TASK is set, which Android requires when an
        // activity is started from the application context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity second = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Advances the main looper's clock by three seconds so that work the new activity posts
        // with a delay runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("event noticePushListener {\"msgBody\":\"cold\"}"),
                second.getReactContext().getJsReceived());
    }
}
