/*
 * Builds a version-check request from this app's package name, os "android" and installed version,
 * sends it through ApkUpdateRequest, and turns the observer's outcome into the JS promise through
 * a CommonUpdateCallBack. Each checkUpdate call settles its own promise once: it resolves on any
 * successful reply and rejects on error.
 */
package com.jd.clp.jtms.module;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jd.mrd.network.RxObserver;
import com.jd.mrd.network.apk.ApkCon;
import com.jd.mrd.network.apk.ApkUpdateRequest;
import com.jd.mrd.network.bean.ApkUpdateBean;
import com.jd.mrd.network.bean.ApkUpdateResponseBean;
import com.jd.wly.android.common.Interface.CommonUpdateCallBack;
import com.jd.wly.android.common.bean.WlyApkUpdateBean;
import com.jd.wly.android.common.util.CommonUtil;

/**
 * Exposed to JavaScript as UpdateApkModule: checks the update server for a newer version of this
 * app. The server is ApkCon.APK_UPDATE_ONLINE unless the system property "apkUpdateUrl" names
 * another.
 */
public class UpdateApkModule extends ReactContextBaseJavaModule {

    public UpdateApkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UpdateApkModule";
    }

    /**
     * Resolves the JSON text of the new version (ApkUpdateBean) when there is one, else
     * {"updatable":false}; rejects with "-1" when the check fails.
     */
    @ReactMethod
    public void checkUpdate(final Promise promise) {
        // The current activity is preferred, so RxObserver gets an activity context while the UI
        // is up; in the background the application context is used instead.
        Context context = getCurrentActivity() != null ? getCurrentActivity() : getReactApplicationContext();
        WlyApkUpdateBean bean = new WlyApkUpdateBean();
        bean.setPackageName(context.getPackageName());
        bean.setOs("android");
        // The server compares this version with its latest release to decide whether data is
        // marked updatable.
        bean.setVersion(CommonUtil.getAppVersion(context));
        final CommonUpdateCallBack callBack = new CommonUpdateCallBack() {
            @Override
            public void alertUpdateApk(ApkUpdateBean apkUpdateBean) {
                // The promise resolves with a JSON string, not a map, so JS must parse it.
                promise.resolve(JSON.toJSONString(apkUpdateBean));
            }

            @Override
            public void alertNoUpdate() {
                promise.resolve("{\"updatable\":false}");
            }
        };
        // A set "apkUpdateUrl" property wins over the default address.
        new ApkUpdateRequest(System.getProperty("apkUpdateUrl", ApkCon.APK_UPDATE_ONLINE)).updateApk(bean)
                .subscribe(new RxObserver<ApkUpdateResponseBean>(context) {
                    @Override
                    public void onSuccess(ApkUpdateResponseBean response) {
                        // A reply with no data counts as "no update" rather than an error.
                        if (response.getData() != null && response.getData().isUpdatable()) {
                            callBack.alertUpdateApk(response.getData());
                        } else {
                            callBack.alertNoUpdate();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so RxObserver's own error handling still happens; the
                        // promise is then rejected with code "-1" and the exception's message.
                        super.onError(e);
                        promise.reject("-1", e.getMessage());
                    }
                });
    }
}
