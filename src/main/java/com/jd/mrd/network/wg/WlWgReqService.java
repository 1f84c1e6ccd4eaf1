/*
 * Base for requests that post a JSON array to a full URL. The WGApi is built against the test
 * proxy by default, with logging switched by LogConfig.
 */
package com.jd.mrd.network.wg;

import androidx.annotation.Nullable;

import com.jd.mrd.network.LogConfig;
import com.jd.mrd.network.NetWork;

import java.util.Map;

public abstract class WlWgReqService<T> {

   protected WGApi wgApi;

    public WlWgReqService() {
        this(WgCon.WL_TEST_WG_URL);
    }

    public WlWgReqService(String baseUrl) {
        wgApi = new NetWork.Builder(baseUrl).debuggable(LogConfig.debuggable()).build().getApi(WGApi.class);
    }

    public abstract T wlWgReq(String url, Object[] params, @Nullable Map<String, String> headMap);
}
