/*
 * Returns the device's CPU ABIs as one comma-separated string. Before Lollipop it reads the two
 * legacy Build fields; from Lollipop on it reads SUPPORTED_ABIS.
 */
package com.jd.aips.uems.deviecInfo;

import android.os.Build;

public class UemsCpuUtil {
    public static String getSupportedABIS() {
        StringBuffer buff = new StringBuffer();
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (null != Build.CPU_ABI && Build.CPU_ABI.length() > 0) {
                    buff.append(Build.CPU_ABI);
                }
                if (null != Build.CPU_ABI2 && Build.CPU_ABI2.length() > 0) {
                    buff.append(",");
                    buff.append(Build.CPU_ABI2);
                }
            } else {
                String[] abis = Build.SUPPORTED_ABIS;
                if (null != abis && abis.length > 0) {
                    for (String abi : abis) {
                        buff.append(abi + ",");
                    }

                    // Drops the trailing comma, so "arm64-v8a,armeabi-v7a," becomes
                    // "arm64-v8a,armeabi-v7a". The length check above keeps this off an empty
                    // buffer.
                    buff.deleteCharAt(buff.length() - 1);
                }
            }
        } catch (Exception ex) {

        }
        return buff.toString();
    }
}
