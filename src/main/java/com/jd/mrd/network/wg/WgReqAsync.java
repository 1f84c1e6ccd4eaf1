/*
 * Sends a gateway request as form fields and returns an Observable of the mapped result. The
 * caller sets resultFunc, which turns each WGResponseBean into T. WgReqJson reuses this mapping
 * and replaces only how the request is sent. The call runs on an IO thread and results reach the
 * Android main thread.
 */
package com.jd.mrd.network.wg;

import androidx.annotation.Nullable;

import com.jd.mrd.network.bean.WGRequestBean;
import com.jd.mrd.network.bean.WGResponseBean;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 异步请求
 */
public class WgReqAsync<T> extends WgReqService<Observable<T>> {
    /**
     * Must be set before wgReq is called, since every response passes through it in map.
     */
    protected Func1<WGResponseBean, T> resultFunc;

    public WgReqAsync() {
    }

    public WgReqAsync(String baseUrl) {
        super(baseUrl);
    }

    public void setResultFunc(Func1<WGResponseBean, T> resultFunc) {
        this.resultFunc = resultFunc;
    }

    @Override
    public Observable<T> wgReq(WGRequestBean wgRequest, @Nullable Map<String, String> headMap) {
        if (wgApi == null) {
            throw new IllegalStateException("未初始化WGApi");
        }
        // Each bean getter fills one form field, in the order WGApi declares them.
        return wgApi.post2WGAsync(wgRequest.getUserId(),
                wgRequest.getOrigin(),
                wgRequest.getAuthType(),
                wgRequest.getToken(),
                wgRequest.getService(),
                wgRequest.getAlias(),
                wgRequest.getMethod(),
                wgRequest.getGatewayServiceId(),
                wgRequest.getParam(),
                wgRequest.getAppId(),
                wgRequest.getPassportAppId(),
                wgRequest.getClient(),
                wgRequest.getClientIp(),
                wgRequest.getOsVersion(),
                wgRequest.getClientVersion(),
                wgRequest.getUuid(),
                wgRequest.getAppName(),
                wgRequest.getNetworkType(),
                wgRequest.getArea(),
                wgRequest.getScreen(),
                headMap)
                .map(resultFunc)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
