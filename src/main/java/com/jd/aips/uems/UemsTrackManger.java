/*
 * Gathers app metadata, an optional biometric cache token and device information, then hands each
 * track event to UemsTrackerUploader. Both uploadTrack overloads first check UemsPolicyManager and
 * return silently while a server-imposed pause is active. The two static fields hold state across
 * every call: the biometric-detection result, so a failed lookup is not retried, and the
 * device-info string, which is collected once and reused. All failures are caught and printed, so
 * a caller never sees an exception and the event is dropped.
 */
package com.jd.aips.uems;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.aips.uems.deviecInfo.UemsDeviceInfo;
import com.jd.aips.uems.util.UemsConstants;
import com.selroza.risk.biometric.core.BiometricManager;

import java.io.File;

public class UemsTrackManger {

    /**
     * Once a lookup throws, this becomes BIOMETRIC_DETECT_FAILED and getToken stops calling
     * BiometricManager for the life of the process.
     */
    private static int isHasBiometric = UemsConstants.BIOMETRIC_DETECT_PRE;//1没有，0有
    /**
     * Filled only while it is still empty and no token was found; after that the same string goes
     * with every later event, even ones that do carry a token.
     */
    public static String deviceInfo = "";


    public static void uploadTrack(Context context, String logId, String sdkVersion, String eventId, String kvs) {
        try {

            // A false policy means the pause window from the last server reply has not yet ended.
            if (!UemsPolicyManager.getInstance().getPolicy()) {
                return;
            }

            String appPackage = context.getPackageName();
            String buildVersion = context.getApplicationInfo().targetSdkVersion + "";
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The wall-clock millisecond is used as the id, so two events tracked in the same
            // millisecond share a trackId.
            String trackId = System.currentTimeMillis() + "";

            String token = getToken(context);
            if (TextUtils.isEmpty(token) && TextUtils.isEmpty(deviceInfo)) {//上传deviceInfo接口
                deviceInfo = UemsDeviceInfo.getDeviceInfo(context);
            }
            String filePath = context.getFilesDir().getAbsolutePath() + File.separator + UemsConstants.TRACKER_CACHE;
            UemsTrackerUploader.doUpload(deviceInfo, appPackage, buildVersion, appVersion, trackId, logId, sdkVersion, eventId, kvs, filePath, token);
        } catch (Throwable e) {
            // Catches failures of the package lookup or device-info collection as well, so the
            // event is not queued and is lost.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the overload above, but it forwards the Bundle so its entries are merged into
     * the payload.
     */
    public static void uploadTrack(Context context, String logId, String sdkVersion, String eventId, String kvs, Bundle args) {
        try {

            if (!UemsPolicyManager.getInstance().getPolicy()) {
                return;
            }
            String appPackage = context.getPackageName();
            String buildVersion = context.getApplicationInfo().targetSdkVersion + "";
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String trackId = System.currentTimeMillis() + "";
            String token = getToken(context);
            if (TextUtils.isEmpty(token) && TextUtils.isEmpty(deviceInfo)) {//上传deviceInfo接口
                deviceInfo = UemsDeviceInfo.getDeviceInfo(context);
            }
            String filePath = context.getFilesDir().getAbsolutePath() + File.separator + UemsConstants.TRACKER_CACHE;
            UemsTrackerUploader.doUpload(deviceInfo, appPackage, buildVersion, appVersion, trackId, logId, sdkVersion, eventId, kvs, filePath, token, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns an empty string when detection has failed before, when the lookup throws, or when
     * the token is rejected by the prefix check below.
     */
    private static String getToken(Context context) {
        String token = "";
        if (isHasBiometric != UemsConstants.BIOMETRIC_DETECT_FAILED) {
            try {
                token = BiometricManager.getInstance().getCacheTokenByBizId(context.getApplicationContext(), "trackSDK", "");
                isHasBiometric = UemsConstants.BIOMETRIC_DETECT_SUCCESS;
            } catch (Throwable e) {
                isHasBiometric = UemsConstants.BIOMETRIC_DETECT_FAILED;
            }
            // Tokens that start with "1", "2" or "3" are treated the same as a missing token.
            if (TextUtils.isEmpty(token) || token.startsWith("1") || token.startsWith("2") || token.startsWith("3")) {
                token = "";
            }
        }
        return token;
    }

}
