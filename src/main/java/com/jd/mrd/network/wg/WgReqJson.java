/*
 * Sends the whole request bean as a JSON body instead of form fields. It keeps WgReqAsync's result
 * mapping and threading, so resultFunc still has to be set first.
 */
package com.jd.mrd.network.wg;

import androidx.annotation.Nullable;

import com.jd.mrd.network.bean.WGRequestBean;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * json格式请求
 */
public class WgReqJson<T> extends WgReqAsync<T> {

    public WgReqJson() {
    }

    public WgReqJson(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Observable<T> wgReq(WGRequestBean wgRequest, @Nullable Map<String, String> headMap) {
        if (wgApi == null) {
            throw new IllegalStateException("未初始化WGApi");
        }
        // Only the transport changes here; the bean's serialized fields, not a fixed field list,
        // decide what goes out.
        return wgApi.post2WGJson(wgRequest, headMap)
                .map(resultFunc)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
