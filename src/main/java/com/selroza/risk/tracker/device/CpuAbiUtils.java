/*
 * Returns the device's CPU ABIs as one comma-separated string. It reads CPU_ABI and CPU_ABI2
 * before API 21 and SUPPORTED_ABIS from API 21 on. It returns an empty string when nothing is
 * available or an exception occurs.
 */
package com.selroza.risk.tracker.device;

import android.os.Build;

public class CpuAbiUtils {

    /**
     * 获取 CPU ABI 列表
     */
    public static String getCpuAbi() {
        StringBuffer sbBuffer = new StringBuffer();
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (Build.CPU_ABI != null && Build.CPU_ABI.length() > 0) {
                    sbBuffer.append(Build.CPU_ABI);
                }
                // If CPU_ABI is empty but CPU_ABI2 is set, the result starts with a comma.
                if (Build.CPU_ABI2 != null && Build.CPU_ABI2.length() > 0) {
                    sbBuffer.append(",");
                    sbBuffer.append(Build.CPU_ABI2);
                }
            } else {
                String[] abis = Build.SUPPORTED_ABIS;
                if ( abis != null && abis.length > 0 ) {
                    for (String abi:abis) {
                        sbBuffer.append(abi+",");
                    }
                    // Removes the comma after the last entry; for example, arm64-v8a and
                    // armeabi-v7a give "arm64-v8a,armeabi-v7a".
                    sbBuffer.deleteCharAt(sbBuffer.length()-1);
                }
            }
        }catch(Exception ex) {

        }
        return sbBuffer.toString();
    }
}
