/*
 * A Robolectric test of UemsSerialUtil.getSerial with READ_PHONE_STATE withheld, then granted, and
 * with a null context.
 */
package com.jd.aips.uems.deviecInfo;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class UemsSerialUtilTest {

    @Test
    public void getSerial_readsTheSerialWithOrWithoutPhoneStatePermission() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setSerial("SER9");
        // Robolectric grants the app each permission its manifest declares, READ_PHONE_STATE too:
        // without it first.
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // An empty requested list leaves the app without READ_PHONE_STATE, so the result must
        // equal Build.SERIAL.
        self.requestedPermissions = new String[0];
        assertEquals(Build.SERIAL, UemsSerialUtil.getSerial(app));
        self.requestedPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        // The flags array lines up index by index with requestedPermissions, here marking entry 0
        // as granted.
        self.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // With the permission granted, the shadow's serial comes back, and a null context gives an
        // empty string instead of an exception.
        assertEquals("SER9", UemsSerialUtil.getSerial(app));
        assertEquals("", UemsSerialUtil.getSerial(null));
    }
}
