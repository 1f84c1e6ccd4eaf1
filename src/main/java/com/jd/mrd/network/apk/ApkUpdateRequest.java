/*
 * Builds a Retrofit client for the update service, on the online address by default, and turns a
 * request bean into an update observable.
 */
package com.jd.mrd.network.apk;

import com.jd.mrd.network.NetWork;
import com.jd.mrd.network.bean.ApkUpdateRequestBean;
import com.jd.mrd.network.bean.ApkUpdateResponseBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApkUpdateRequest {

    private ApkUpdateApi apkUpdateApi;

    public ApkUpdateRequest() {
        this(ApkCon.APK_UPDATE_ONLINE);
    }

    public ApkUpdateRequest(String url) {
        apkUpdateApi = new NetWork.Builder(url).build().getApi(ApkUpdateApi.class);
    }

    /**
     * apk更新请求
     */
    public Observable<ApkUpdateResponseBean> updateApk(ApkUpdateRequestBean requestBean) {
        if (apkUpdateApi == null) {
            throw new IllegalStateException("未初始化ApkUpdateApi");
        }
        // The network call and unsubscription run on the IO scheduler, and results arrive on the
        // Android main thread, so subscribers may touch views. requestBean must be non-null.
        return apkUpdateApi.apkUpdate(requestBean.getPackageName(), requestBean.getOs(), requestBean.getVersion())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
