/*
 * Packs the brand and model, the app's version name, the OS release and the ABI list from
 * UemsCpuUtil into one JSON string. The result is assigned only after every put succeeds, so any
 * exception, such as the app's own package not being found, returns "" rather than partial JSON.
 */
package com.jd.aips.uems.deviecInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONObject;

public class UemsDeviceInfo {
    public static String getDeviceInfo(Context context) {
        String deviceInfo = "";
        try {
            // For example, brand "Acme" and model "X1" give "Acme:X1".
            String model = Build.BRAND + ":" + Build.MODEL;

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            String clientVersion = packageInfo.versionName;
            String osVersion = Build.VERSION.RELEASE;

            String cpuabi = UemsCpuUtil.getSupportedABIS();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model", model);
            jsonObject.put("clientVersion", clientVersion);
            jsonObject.put("osVersion", osVersion);
            jsonObject.put("cpuabi", cpuabi);

            deviceInfo = jsonObject.toString();
        } catch (Exception ignored) {
        }

        return deviceInfo;
    }
}
