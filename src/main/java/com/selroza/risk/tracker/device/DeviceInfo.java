/*
 * Builds a small JSON string that describes the device: brand and model joined by a colon, the
 * app's version name, the Android release, and the ABI list from CpuAbiUtils. Any exception, such
 * as a failed package lookup, yields an empty string.
 */
package com.selroza.risk.tracker.device;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public class DeviceInfo {

    public static String getDeviceInfo(Context context){
        String deviceInfo = "";
        try {
            String model = Build.BRAND + ":" + Build.MODEL;
            String clientversion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String osversion = Build.VERSION.RELEASE;
            String cpuabi = CpuAbiUtils.getCpuAbi();

            JSONObject json=new JSONObject();
            json.put("model", model);
            json.put("clientVersion", clientversion);
            json.put("osVersion",osversion);
            json.put("cpuabi",cpuabi);
            deviceInfo = json.toString();
        }catch(Exception ex) {

        }
        // An empty result leaves TrackManger's cached deviceInfo empty, so the next upload without
        // a token builds it again.
        return deviceInfo;
    }
}
