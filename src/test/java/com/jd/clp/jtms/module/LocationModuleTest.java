/*
 * Drives LocationModule against Robolectric's location manager and records what JS receives. setUp
 * builds a fresh React context, activity and module for each test; fix feeds a GPS location, and
 * idle runs the main looper so that posted answers land. One test checks the promise answers for
 * no fix, a known fix and disabled location. The other starts the location services, follows fixes
 * to whichever context is current, and checks that stopping ends delivery.
 */
package com.jd.clp.jtms.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.clp.jtms.location.DaemonService;
import com.jd.clp.jtms.location.LocationService;
import com.jd.clp.jtms.location.LocationUtil;
import com.jd.clp.jtms.location.PlayMusicService;
import com.jd.clp.jtms.location.ScreenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationModuleTest {

    private Application app;
    private ReactApplicationContext context;
    private LocationModule module;
    private ShadowLocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        // singletons of one process: each test has its own application
        for (Class<?> type : new Class<?>[]{LocationUtil.class, ScreenManager.class}) {
            // setAccessible lets the test write the static field whatever its access, and setting
            // it to null drops the object that an earlier test left behind.
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        locationManager = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        context = new ReactApplicationContext(app);
        context.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        module = new LocationModule(context);
        idle();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        locationManager.simulateLocation(location);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getCurrentLocationResolvesTheFixOrRejects() {
        // No location has been simulated yet, so this first call rejects with code 9.
        module.getCurrentLocation(new PromiseImpl(context));
        idle();
        // A fix of 39.9, 116.4 comes back as the single string latitude_longitude, "39.9_116.4".
        fix(39.9, 116.4);
        module.getCurrentLocation(new PromiseImpl(context));
        idle();
        // With location switched off, the call rejects even though a fix is known, and it uses
        // code 8, not the no-fix code 9.
        locationManager.setLocationEnabled(false);
        module.getCurrentLocation(new PromiseImpl(context));
        idle();
        module.getVersionName(new PromiseImpl(context));

        // getJsReceived lists each settled promise in call order, as "resolve <json>" or "reject
        // <code> <message>".
        assertEquals(Arrays.asList(
                "reject 9 获取经纬度失败，请检查是否开启GPS和定位权限",
                "resolve \"39.9_116.4\"",
                "reject 8 定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限",
                "resolve \"1.2.1\""), context.getJsReceived());
    }

    @Test
    public void servicesSendEachFixToJsUntilStopped() {
        fix(39.9, 116.4);
        // startService starts LocationService, DaemonService and PlayMusicService in that order,
        // as the started-service queue below shows.
        module.startService();
        ShadowApplication shadowApp = shadowOf(app);
        Intent locationIntent = shadowApp.getNextStartedService();
        assertEquals(LocationService.class.getName(), locationIntent.getComponent().getClassName());
        assertEquals(DaemonService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals(PlayMusicService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        // Robolectric only records started services, so LocationService is created and started by
        // hand from the intent the module sent.
        ServiceController<LocationService> service =
                Robolectric.buildService(LocationService.class, locationIntent).create().startCommand(0, 1);
        idle();
        // the host builds its modules anew (a new JS context): later fixes go to the new one
        ReactApplicationContext first = context;
        context = new ReactApplicationContext(app);
        module = new LocationModule(context);
        fix(40.1, 116.5);
        // Advances the main looper's clock by 30 seconds so that any delayed work in the running
        // service can deliver the second fix.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);

        // stopService stops the same three services in start order and no others, as the final
        // null shows.
        module.stopService();
        assertEquals(LocationService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(DaemonService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(PlayMusicService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertNull(shadowApp.getNextStoppedService());
        service.destroy();
        fix(41.0, 117.0);
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);

        // The first context holds only the fix that was current when the service started, and the
        // new one holds only the fix made after the swap; the fix after destroy reached neither.
        assertEquals(Arrays.asList("event nativeCallJs \"39.9_116.4\""), first.getJsReceived());
        assertEquals(Arrays.asList("event nativeCallJs \"40.1_116.5\""), context.getJsReceived());
    }
}
