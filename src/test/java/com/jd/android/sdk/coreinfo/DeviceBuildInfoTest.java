/*
 * A Robolectric test of DeviceBuildInfo: Build values pass straight through, the cached device id
 * is retried while empty and then kept, and permission and package lookups follow the shadowed
 * package manager.
 */
package com.jd.android.sdk.coreinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DeviceBuildInfoTest {

    @Test
    public void readsBuildValuesOnce_retriesAnEmptyDeviceId_andAsksThePackageManager() throws Exception {
        Field deviceId = DeviceBuildInfo.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        // deviceId is a static cache, so it is reset to "" to start from an empty value whatever
        // ran before.
        deviceId.set(null, "");
        Application app = RuntimeEnvironment.getApplication();

        assertEquals(Build.FINGERPRINT, DeviceBuildInfo.getFingerprint());
        assertEquals(Build.VERSION.SDK_INT, DeviceBuildInfo.getSdkInt());
        ShadowBuild.setSerial(Build.UNKNOWN);
        // An UNKNOWN serial yields "" and is not stored, so the next call reads again: SER1 is
        // then cached and SER2 is ignored.
        assertEquals("", DeviceBuildInfo.getDeviceId());
        ShadowBuild.setSerial("SER1");
        assertEquals("SER1", DeviceBuildInfo.getDeviceId());
        ShadowBuild.setSerial("SER2");
        assertEquals("SER1", DeviceBuildInfo.getDeviceId());

        assertFalse(DeviceBuildInfo.hasPermission(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(DeviceBuildInfo.hasPermission(app, Manifest.permission.CAMERA));
        boolean self = false;
        for (PackageInfo info : DeviceBuildInfo.getInstalledPackages(app, 0)) {
            // The app's own package must be among the installed ones, and |= keeps self true once
            // it is found.
            self |= "com.jd.clp.jtms".equals(info.packageName);
        }
        assertTrue(self);
    }
}
