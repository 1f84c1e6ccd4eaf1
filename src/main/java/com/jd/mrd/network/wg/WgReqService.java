/*
 * Base for gateway requests. The constructor builds the WGApi for a base URL, the online URL by
 * default, with logging switched by LogConfig. Subclasses choose the result type T.
 */
package com.jd.mrd.network.wg;

import androidx.annotation.Nullable;

import com.jd.mrd.network.LogConfig;
import com.jd.mrd.network.NetWork;
import com.jd.mrd.network.bean.WGRequestBean;

import java.util.Map;

/**
 * 请求的封装
 */
public abstract class WgReqService<T> {

    protected WGApi wgApi;

    public WgReqService() {
        this(WgCon.ON_LINE_WG_URL);
    }

    public WgReqService(String baseUrl) {
        wgApi = new NetWork.Builder(baseUrl).debuggable(LogConfig.debuggable()).build().getApi(WGApi.class);
    }

    public abstract T wgReq(WGRequestBean wgRequest, @Nullable Map<String, String> headMap);
}
