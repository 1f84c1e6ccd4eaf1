package com.jd.android.sdk.coreinfo.device;

import android.os.Build;

public class DeviceIdUtil {

    /** The hardware serial number, or "" when the system does not give it. */
    public static String getDeviceId() {
        String serial = Build.SERIAL;
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }
}
