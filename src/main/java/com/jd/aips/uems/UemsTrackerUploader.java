/*
 * Builds, encrypts and posts track events on one background worker thread, and keeps failed events
 * in a local cache file. Every doUpload variant only posts a Runnable and returns at once. On the
 * worker thread, an empty response counts as a failure and the payload is written to the cache
 * file. A non-empty response instead triggers a batch resend of the cache, which is deleted once
 * that batch also gets a reply. The JSON variants also read field "l" from the reply and pass it
 * to UemsPolicyManager to pause future uploads.
 */
package com.jd.aips.uems;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.jd.aips.uems.util.UemsConstants;
import com.jd.aips.uems.util.UemsCryptoUtil;
import com.jd.aips.uems.util.UemsHttpUtil;
import com.jd.aips.uems.util.UemsPersistentUtil;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class UemsTrackerUploader {

    private static final String HOST_RELEASE = "https://uems.example/mlog/";
    /**
     * Used for one event at a time. URL_TRACKER_BATCH below receives the cache file's contents in
     * one post.
     */
    private static final String URL_TRACKER_SINGLE = HOST_RELEASE + "unite/v.do";
    private static final String URL_TRACKER_BATCH = HOST_RELEASE + "batch/unite/v.do";
    private static final UemsWorkerThread uemsWorkerThread = new UemsWorkerThread("uems_tracker_thread");

    static {
        // Started in the static initializer so the thread is running before the first post can
        // reach it.
        uemsWorkerThread.start();
    }

    private UemsTrackerUploader() {
    }


    /**
     * kvs:事件的键值对，数据结构：JSON(Key-Value)。
     * filePath:实时发送日志没有发送成功的缓存传送 缓存路径
     */
    static void doUpload(String deviceInfo, String appPackage, String buildVersion, String appVersion, String trackId, String logId, String sdkVersion, String eventId, String kvs, String filePath, String token) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("logId", logId);
                    jsonObject.put("appPackage", appPackage);
                    jsonObject.put("sdkVersion", sdkVersion);
                    jsonObject.put("buildVersion", buildVersion);
                    jsonObject.put("appVersion", appVersion);
                    jsonObject.put("eventId", eventId);
                    jsonObject.put("trackId", trackId);
                    jsonObject.put("platform", UemsConstants.PLATFORM);
                    jsonObject.put("deviceInfo", deviceInfo);
                    // kvs must be a JSON object string; anything else throws here, and the catch
                    // below drops the event without caching it.
                    JSONObject json = new JSONObject(kvs);
                    // These keys overwrite any "token" or "appVerName" that the caller put into
                    // kvs.
                    json.put("token", token);
                    json.put("appVerName", appVersion);
                    String kvst = json.toString();
                    // The merged kvs is embedded as a string, not as a nested object.
                    jsonObject.put("kvs", kvst);
                    jsonObject.put("time", System.currentTimeMillis());

                    // getBytes() uses the platform default charset.
                    String cipherText = UemsCryptoUtil.encryptJava(jsonObject.toString().getBytes());
                    String responseResult = UemsHttpUtil.doPostJson(URL_TRACKER_SINGLE, cipherText);
                    if (!TextUtils.isEmpty(responseResult)) {
                        // A non-empty reply that is not valid JSON throws here, so the event is
                        // neither cached nor followed by a cache flush.
                        String policyValue = new JSONObject(responseResult).optString("l");
                        // An "l" of "0" is skipped here. Other non-numeric or negative values are
                        // rejected inside setPolicy.
                        if (!TextUtils.isEmpty(policyValue) && !"0".equals(policyValue)) {
                            UemsPolicyManager.getInstance().setPolicy(policyValue);
                        }
                    }
                    // Only a non-empty reply counts as success.
                    if (TextUtils.isEmpty(responseResult)) {
                        UemsPersistentUtil.generatePersistentFile(cipherText, filePath);
                    } else {
                        doUploadCache(filePath);
                    }
                } catch (Throwable ignored) {
                }
            }
        };
        uemsWorkerThread.post(runnable);
    }

    /**
     * Adds SystemClock.elapsedRealtime and the Bundle entries to the top-level payload; otherwise
     * it behaves like the variant above.
     */
    static void doUpload(String deviceInfo, String appPackage, String buildVersion, String appVersion, String trackId, String logId, String sdkVersion, String eventId, final String kvs, String filePath, String token, Bundle args)
    {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("logId", logId);
                    jsonObject.put("appPackage", appPackage);
                    jsonObject.put("sdkVersion", sdkVersion);
                    jsonObject.put("buildVersion", buildVersion);
                    jsonObject.put("appVersion", appVersion);
                    jsonObject.put("eventId", eventId);
                    jsonObject.put("trackId", trackId);
                    jsonObject.put("platform", UemsConstants.PLATFORM);
                    jsonObject.put("deviceInfo", deviceInfo);
                    JSONObject json = new JSONObject(kvs);
                    json.put("token", token);
                    json.put("appVerName", appVersion);
                    String kvst = json.toString();
                    jsonObject.put("kvs", kvst);
                    jsonObject.put("time", System.currentTimeMillis());
                    jsonObject.put("action_elapsedRealtime" , SystemClock.elapsedRealtime());
                    if (args != null) {
                        Set<String> keySet = args.keySet();
                        for (String key : keySet) {
                            Object value = args.get(key);
                            try {
                                // Bundle keys go at the top level and can replace standard fields
                                // such as logId or time. A value JSONObject refuses is logged and
                                // skipped, and the remaining keys are still added.
                                jsonObject.put(key, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // When the flag is set, the full payload is logged before encryption. The
                    // printLog entry itself was already copied into the payload above.
                    if (args != null && args.containsKey("printLog") && args.getBoolean("printLog", false)) {
                        Log.e("print_uems_log" , jsonObject.toString());
                    }

                    String cipherText = UemsCryptoUtil.encryptJava(jsonObject.toString().getBytes());
                    String responseResult = UemsHttpUtil.doPostJson(URL_TRACKER_SINGLE, cipherText);
                    if (!TextUtils.isEmpty(responseResult)) {
                        String policyValue = new JSONObject(responseResult).optString("l");
                        if (!TextUtils.isEmpty(policyValue) && !"0".equals(policyValue)) {
                            UemsPolicyManager.getInstance().setPolicy(policyValue);
                        }
                    }
                    if (TextUtils.isEmpty(responseResult)) {
                        UemsPersistentUtil.generatePersistentFile(cipherText, filePath);
                    } else {
                        doUploadCache(filePath);
                    }
                } catch (Throwable ignored) {
                }
            }
        };
        uemsWorkerThread.post(runnable);
    }

    /**
     * Posts the given string as-is, with no encryption or policy handling, and has no catch around
     * the network call.
     */
    static void doUpload(final String trackJsonStr, final String filePath) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String responseResult = UemsHttpUtil.doPostJson(URL_TRACKER_SINGLE, trackJsonStr);
                if (TextUtils.isEmpty(responseResult)) {
                    UemsPersistentUtil.generatePersistentFile(trackJsonStr, filePath);
                } else {
                    doUploadCache(filePath);
                }
            }
        };
        uemsWorkerThread.post(runnable);
    }


    /**
     * 处理未发送成功的日志
     */
    private static void doUploadCache(String filePath) {

        // A null result means there is nothing cached, so no batch request is made.
        String fileContent = UemsPersistentUtil.getFileContent(filePath);
        if (fileContent != null) {
            String responseResult = UemsHttpUtil.doPostJson(URL_TRACKER_BATCH, fileContent);
            // On an empty reply the file is kept, and it is retried after the next successful
            // single upload.
            if (!TextUtils.isEmpty(responseResult)) {//发送成功后删除缓存
                UemsPersistentUtil.deleteFileIfExist(filePath);
            }
        }
    }


}
