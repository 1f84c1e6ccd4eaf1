/*
 * Caches device build properties in static fields. Each getter fills its field on first use from
 * android.os.Build or DeviceIdUtil, with "" passed as the default to StringUtil.valueOrDefault.
 * Permission checks and package listing are passed straight to PackageUtil.
 */
package com.jd.android.sdk.coreinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.jd.android.sdk.coreinfo.device.DeviceIdUtil;
import com.jd.android.sdk.coreinfo.util.PackageUtil;
import com.jd.android.sdk.coreinfo.util.StringUtil;

import java.util.List;

final class DeviceBuildInfo {
    private static String display = "";
    private static String type = "";
    private static String tags = "";
    private static String fingerprint = "";
    private static String deviceId = "";
    private static String release = "";
    private static int sdkInt = 0 ;

    static String getDisplay(){
        // isEmpty treats null and "" alike as unset, so a property whose real value is empty is
        // read again on every call.
        if(TextUtils.isEmpty(display)){
            display = StringUtil.valueOrDefault(Build.DISPLAY, "");
        }
        return display;
    }

    static String getType(){
        if(TextUtils.isEmpty(type)){
            type = StringUtil.valueOrDefault(Build.TYPE, "");
        }
        return type;
    }

    static String getTags(){
        if(TextUtils.isEmpty(tags)){
            tags = StringUtil.valueOrDefault(Build.TAGS, "");
        }
        return tags ;
    }

    static String getFingerprint(){
        if(TextUtils.isEmpty(fingerprint)){
            fingerprint = StringUtil.valueOrDefault(Build.FINGERPRINT, "");
        }
        return fingerprint ;
    }

    static String getDeviceId(){

        if (TextUtils.isEmpty(deviceId)){
            // Under the same rule, if DeviceIdUtil yields null or "", the next call asks it again.
            deviceId= DeviceIdUtil.getDeviceId();
        }
        return deviceId ;
    }


    static String getRelease(){
        if (TextUtils.isEmpty(release)){
            release= StringUtil.valueOrDefault(Build.VERSION.RELEASE,"");
        }
        return release ;
    }

    static int getSdkInt(){
        // 0 doubles as the unset marker. API levels start at 1, so after the first call the cached
        // value is reused.
        if (sdkInt ==0){
            sdkInt= Build.VERSION.SDK_INT;
        }
        return sdkInt ;
    }

    static boolean hasPermission(Context context, String permission){
        // Delegates through the PackageUtil singleton, while the package listing below uses a
        // static method.
        return PackageUtil.getInstance().hasPermission(context, permission);
    }


    static List<PackageInfo>  getInstalledPackages(Context context, int flag){
        return PackageUtil.getInstalledPackages(context, flag) ;
    }

}
