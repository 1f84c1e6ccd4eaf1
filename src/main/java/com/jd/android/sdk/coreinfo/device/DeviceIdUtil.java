/*
 * Reads the device's hardware serial number, preferring the API 26 call and using the older field
 * when that call is refused.
 */
package com.jd.android.sdk.coreinfo.device;

import android.os.Build;

public class DeviceIdUtil {

    /** The hardware serial number, or "" while the system does not give it. */
    public static String getDeviceId() {
        String serial = Build.SERIAL;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // getSerial needs phone-state permission. Without it the SecurityException is
                // swallowed and the Build.SERIAL value read above is kept.
                serial = Build.getSerial();
            }
        } catch (SecurityException e) {
            // no READ_PHONE_STATE: only the legacy field
        }
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }
}
