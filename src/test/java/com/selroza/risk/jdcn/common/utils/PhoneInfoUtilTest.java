/*
 * Checks the PhoneInfo that PhoneInfoUtil.getPhoneInfo builds for the Robolectric application,
 * field by field, against Build values and fixed strings.
 */
package com.selroza.risk.jdcn.common.utils;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.selroza.risk.jdcn.common.bean.PhoneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoUtilTest {

    /**
     * The qualifiers fix a 360x640 dp screen at xhdpi, which has a density of 2. That gives
     * 720x1280 pixels, and the resolution is expected as "720*1280".
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void getPhoneInfo_describesThisPhoneAndApp() {
        PhoneInfo info = PhoneInfoUtil.getPhoneInfo(RuntimeEnvironment.getApplication());

        // The brand and model are joined by an underscore, and the device type is expected to
        // carry the same string.
        assertEquals(Build.BRAND + "_" + Build.MODEL, info.getBrandModel());
        assertEquals(info.getBrandModel(), info.getDeviceType());
        // These are exact strings, so a change of application id, channel or version name breaks
        // the test.
        assertEquals("com.jd.clp.jtms", info.getPackageName());
        assertEquals("JDJR", info.getChannelInfo());
        assertEquals("1.2.1", info.getVersionName());
        assertEquals("720*1280", info.getResolution());
        assertEquals("android", info.getOsPlatform());
        assertEquals(Build.VERSION.RELEASE, info.getOsVersion());
    }
}
