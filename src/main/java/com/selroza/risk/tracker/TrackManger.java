/*
 * Collects app and device details for one tracking event and passes them to
 * TrackDispatcher.dispatch, unless UploadThrottle currently blocks uploads. A token is read from
 * BiometricManager's cache, and a token starting with 1, 2 or 3 is discarded. Device info JSON is
 * built only when no token was obtained and none is cached yet. It is then kept in the static
 * deviceInfo field for later calls. All failures are printed and swallowed.
 */
package com.selroza.risk.tracker;

import android.content.Context;

import com.selroza.risk.biometric.core.BiometricManager;
import com.selroza.risk.tracker.device.DeviceInfo;

import java.io.File;

public class TrackManger {
    public static String deviceInfo = "";
    /**
     * It is -1 before the first lookup, 0 after a lookup that did not throw, and 1 once the lookup
     * or the prefix check threw. At 1, getToken no longer calls BiometricManager and returns an
     * empty string.
     */
    private static int isHasBiometric = -1;

    private static String getToken(Context context) {
        //防止重复加载
        String token = "";
        if(isHasBiometric != 1){
            try {
                token = BiometricManager.getInstance().getCacheTokenByBizId(context.getApplicationContext(), "trackSDK", "");
                isHasBiometric = 0;
                if(!token.startsWith("1") && !token.startsWith("2") && !token.startsWith("3")) {
                    return  token;
                } else {
                    token = "";
                }
            } catch (Throwable e) {
                isHasBiometric = 1;
            }
        }
        return token;
    }

    public static void uploadTrack(Context context, String businessVer, String eventId, String logId, String kvs) {
        try {
            if (UploadThrottle.getInstance().canProceed()) {
                String appPackage = context.getPackageName();
                String buildVersion = context.getApplicationInfo().targetSdkVersion + "";
                String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

                // The current time in milliseconds, as a decimal string, serves as the track id,
                // so two calls in the same millisecond share an id.
                String trackId = System.currentTimeMillis() + "";

                String token = getToken(context);

                if (token.equals("") && deviceInfo.equals("")) {//既没取出token，也没有device缓存，只能去取device
                    deviceInfo = DeviceInfo.getDeviceInfo(context);
                }

                // The pending-upload cache file lives in the app's private files directory under a
                // fixed name.
                String cachePath = context.getFilesDir().getAbsolutePath() + File.separator + "jdjrrisktrackercache.txt";

                TrackDispatcher.dispatch(deviceInfo, appPackage, buildVersion, appVersion, trackId, businessVer, eventId, logId, kvs, cachePath, token);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
