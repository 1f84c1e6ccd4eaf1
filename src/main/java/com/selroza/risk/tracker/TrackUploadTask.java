/*
 * Runnable that builds one JSON tracking record from its constructor fields, encrypts it with
 * CryptoUtil and posts it to a fixed endpoint through HttpPoster. An empty reply stores the
 * encrypted payload in the cache file through PendingTrackStore. Any other reply is parsed as
 * JSON: its "l" value may start an upload pause in UploadThrottle, and TrackDispatcher.remove is
 * called for the cache path. Every exception is silently dropped, and then nothing is sent or
 * stored.
 */
package com.selroza.risk.tracker;

import android.text.TextUtils;

import com.selroza.risk.tracker.util.CryptoUtil;
import com.selroza.risk.tracker.util.HttpPoster;
import com.selroza.risk.tracker.util.PendingTrackStore;

import org.json.JSONObject;

final class TrackUploadTask implements Runnable {
    final String logId, appPackage, sdkVersion, buildVersion, appVersion, eventId, trackId, deviceInfo, kvs, token, cachePath;

    TrackUploadTask(String logId, String appPackage, String sdkVersion, String buildVersion, String appVersion, String eventId, String trackId, String deviceInfo, String kvs, String token, String cachePath) {
        this.logId = logId;
        this.appPackage = appPackage;
        this.sdkVersion = sdkVersion;
        this.buildVersion = buildVersion;
        this.appVersion = appVersion;
        this.eventId = eventId;
        this.trackId = trackId;
        this.deviceInfo = deviceInfo;
        this.kvs = kvs;
        this.token = token;
        this.cachePath = cachePath;
    }

    @Override
    public void run() {
        String targetUrl = "https://log.example/mlog/unite/v.do";

        try {
            JSONObject json = new JSONObject();
            json.put("logId", logId);
            json.put("appPackage", appPackage);
            json.put("sdkVersion", sdkVersion);
            json.put("buildVersion", buildVersion);
            json.put("appVersion", appVersion);
            json.put("eventId", eventId);
            json.put("trackId", trackId);
            json.put("platform", "android");
            json.put("deviceInfo", deviceInfo);
            // kvs must parse as a JSON object, or this constructor throws and the whole upload is
            // skipped. The token and appVerName keys overwrite any same-named keys already in kvs.
            JSONObject kvsObject = new JSONObject(kvs);
            kvsObject.put("token", token);
            kvsObject.put("appVerName", appVersion);
            // kvs is nested as a string, not as an object, so its JSON text is escaped again
            // inside the outer record.
            json.put("kvs", kvsObject.toString());
            json.put("time", System.currentTimeMillis());

            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            String encString = CryptoUtil.encrypt(json.toString().getBytes());
            String reply = HttpPoster.post(targetUrl, encString);

            if (reply.equals("")) {
                PendingTrackStore.save(encString, cachePath);
            } else {
                JSONObject jsonObject = new JSONObject(reply);
                String limitInfo = jsonObject.optString("l");

                // An absent, empty or "0" limit leaves the throttle unchanged. For example,
                // l="60000" makes canProceed return false for the next 60000 ms.
                if (!TextUtils.isEmpty(limitInfo) && !"0".equals(limitInfo)) {
                    UploadThrottle.getInstance().setLimit(limitInfo);
                }
                TrackDispatcher.remove(cachePath);
            }
        } catch (Throwable throwable) {
        }
    }

}
