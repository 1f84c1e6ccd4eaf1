/*
 * Checks that CommonSPUtil gives its defaults on a fresh store and keeps session values in
 * preferences. Values written through the setters are read back after the cached SharedPreferences
 * is dropped. The raw file wlyCommonSpJTMS is then read directly to confirm that the wsKey is
 * stored under jdLoginWsKey.
 */
package com.jd.wly.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonSPUtilTest {

    @Test
    public void keepsTheSessionInTheAppsPreferencesFile() {
        AppUtil.setApplication(RuntimeEnvironment.getApplication());
        // Clearing the cache makes the first getters open the application's preferences, which
        // hold nothing yet, so they return the defaults.
        CommonSPUtil.sharedPreferences = null;
        assertEquals("token", CommonSPUtil.getToken());
        assertEquals("jd", CommonSPUtil.getOemMode());
        assertEquals("", CommonSPUtil.getWsKey());

        CommonSPUtil.setJdPin("pin-1");
        CommonSPUtil.setWsKey("ws-1");
        CommonSPUtil.setToken("t-1");
        CommonSPUtil.setDevelopMode(true);
        CommonSPUtil.setIs4PLLogin(true);
        CommonSPUtil.set4PLOrgNO("org-9");
        CommonSPUtil.set4PLUserName("driver");
        // Dropping the cache again proves the values come back from the preferences file and not
        // only from the cached object.
        CommonSPUtil.sharedPreferences = null;
        assertEquals("pin-1 ws-1 t-1 org-9 driver", CommonSPUtil.getJdPin() + " " + CommonSPUtil.getWsKey() + " "
                + CommonSPUtil.getToken() + " " + CommonSPUtil.get4PLOrgNO() + " " + CommonSPUtil.get4PLUserName());
        assertTrue(CommonSPUtil.getDevelopMode() && CommonSPUtil.getIs4PLLogin());
        // getPublicWg was never set, so it gives its default of false.
        assertFalse(CommonSPUtil.getPublicWg());
        // Reading the file and key directly fixes where the wsKey is stored.
        assertEquals("ws-1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("wlyCommonSpJTMS", Context.MODE_PRIVATE).getString("jdLoginWsKey", null));
    }
}
