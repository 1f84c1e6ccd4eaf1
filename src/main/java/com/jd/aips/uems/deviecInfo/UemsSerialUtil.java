/*
 * Returns the device serial. Below Android O it reads Build.SERIAL. From O on, it calls
 * Build.getSerial() only when READ_PHONE_STATE is granted and falls back to Build.SERIAL
 * otherwise. A null context or package manager, or any exception, leaves "".
 */
package com.jd.aips.uems.deviecInfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class UemsSerialUtil {
    public static String getSerial(Context context) {
        String serial = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                serial = Build.SERIAL;
            } else {
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        // The permission is checked for this app's own package name.
                        int permission = packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName());
                        if (permission == PackageManager.PERMISSION_GRANTED) {
                            serial = Build.getSerial();
                        } else {
                            serial = Build.SERIAL;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return serial;
    }
}
