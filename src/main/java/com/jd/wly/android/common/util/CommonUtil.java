/*
 * Gathers the device and app facts that gateway requests report: SDK level, app version, a device
 * id, network type and screen size. Each method reads the system at call time, and only getRsn
 * stores anything.
 */
package com.jd.wly.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Message ：设备与应用信息，网关请求的客户端参数由此取得
 */
public class CommonUtil {

    private static final String SP_RSN = "rsn";

    /**
     * Android系统版本号
     */
    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 应用的versionName，取不到时为空串
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备唯一标识：系统的ANDROID_ID（读自AppUtil中的Application）；设备没有时，首次生成一个UUID存入
     * CommonSPUtil的SharedPreferences，此后一直用它
     */
    public static String getRsn() {
        // The fallback UUID is saved with commit, which writes synchronously, so a later call in
        // the same run finds it.
        String rsn = Settings.Secure.getString(AppUtil.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (rsn == null || rsn.isEmpty()) {
            rsn = CommonSPUtil.getJdSharedPreferences().getString(SP_RSN, null);
            // A saved empty string is returned as it is; only a missing value leads to a new UUID.
            if (rsn == null) {
                rsn = UUID.randomUUID().toString();
                CommonSPUtil.getJdSharedPreferences().edit().putString(SP_RSN, rsn).commit();
            }
        }
        return rsn;
    }

    /**
     * 网络类型：wifi、移动网络的APN名称（无名称时为mobile），无网络时为none
     */
    public static String getApnType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also gives "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String apn = info.getExtraInfo();
        // Extra info "CMNET", for example, gives "cmnet", and null or empty extra info gives
        // "mobile".
        return apn == null || apn.isEmpty() ? "mobile" : apn.toLowerCase();
    }

    /**
     * 屏幕宽*高（像素）
     */
    public static String getScreenWH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes first, in pixels for the current orientation, for example "1080*2340" in
        // portrait.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
