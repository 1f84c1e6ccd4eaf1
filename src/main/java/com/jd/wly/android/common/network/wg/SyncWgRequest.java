/*
 * Makes one blocking gateway call and turns the reply into a BusinessBean. The constructor binds a
 * WgReqSync to the URL that ParamUtil builds from the request bean. syncWgRequest checks its four
 * arguments and passes ParamUtil's request bean and header map to wgReqSync.wgReq. It then either
 * parses the returned data or builds a fallback bean from the response code and message.
 */
package com.jd.wly.android.common.network.wg;

import com.alibaba.fastjson.JSON;
import com.jd.mrd.network.bean.WGResponseBean;
import com.jd.mrd.network.wg.WgReqSync;
import com.jd.wly.android.common.bean.BusinessBean;
import com.jd.wly.android.common.bean.WlyRequestBean;
import com.jd.wly.android.common.network.util.ParamUtil;
import com.jd.wly.android.common.network.util.StringUtil;
import com.jd.wly.android.common.util.JDLog;

/**
 * Message ：同步请求网关
 */
public class SyncWgRequest {

    private WgReqSync wgReqSync;

    public SyncWgRequest(WlyRequestBean wlyRequestBean) {
        wgReqSync = new WgReqSync(ParamUtil.getRequestUrl(wlyRequestBean));
    }

    public BusinessBean syncWgRequest(String service, String alias, String method, String param) {
        if (StringUtil.checkNullAndEmpty(service, alias, method, param)) {
            throw new IllegalArgumentException("网关请求参数错误");
        }
        WGResponseBean wgResponseBean = wgReqSync.wgReq(ParamUtil.getWGRequestBean(service, alias, method, param), ParamUtil.getHeaderMap());
        // Only code 0 with non-null data is parsed. Code 0 with null data takes the else branch
        // and yields a bean carrying "0" and the message.
        if (wgResponseBean.getCode() == 0 && wgResponseBean.getData() != null) {
            try {
                return JSON.parseObject(wgResponseBean.getData(), BusinessBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Data that fastjson cannot map to BusinessBean lands here and becomes a bean with
                // code "0" and the gateway message.
                return ParamUtil.getBusinessBean(String.valueOf(wgResponseBean.getCode()), wgResponseBean.getMsg());
            }
        } else {
            JDLog.e("SyncWgRequest", wgResponseBean.getMsg());
            return ParamUtil.getBusinessBean(String.valueOf(wgResponseBean.getCode()), wgResponseBean.getMsg());
        }
    }
}
