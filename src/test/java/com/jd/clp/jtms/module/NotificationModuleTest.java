/*
 * Checks NotificationModule's two calls: isOpenNotification tells JS only when notifications are
 * off, and OpenNotification opens this app's notification settings.
 */
package com.jd.clp.jtms.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationModuleTest {

    @Test
    public void reportsNotificationsOffAndOpensTheirSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.setCurrentActivity(activity);
        NotificationModule module = new NotificationModule(context);

        // With notifications still enabled, this call sends nothing, so the single expected event
        // comes from the second call, made after they are switched off.
        module.isOpenNotification();
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        module.isOpenNotification();
        assertEquals(Collections.singletonList("event notificationResult false"), context.getJsReceived());

        // The settings intent names the app through EXTRA_APP_PACKAGE, which Android's
        // notification settings screen reads.
        module.OpenNotification();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.jd.clp.jtms", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
