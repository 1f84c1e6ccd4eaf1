/*
 * Assembles what a gateway call needs. The base URL is chosen from the request's domain, mode and
 * origin. The request bean carries this device's client fields from WgCon. The headers carry the
 * signed-in user's jdPin and wsKey from CommonSPUtil. getBusinessBean builds a local result with
 * no data.
 */
package com.jd.wly.android.common.network.util;

import com.jd.mrd.network.bean.WGRequestBean;
import com.jd.wly.android.common.bean.BusinessBean;
import com.jd.wly.android.common.bean.WlyRequestBean;
import com.jd.wly.android.common.network.wg.WgCon;
import com.jd.wly.android.common.util.CommonSPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Message ：网关请求的地址、参数和请求头
 */
public class ParamUtil {

    /**
     * 网关地址：domain为完整的http(s)地址时用它；否则开发模式用测试网关，公网模式用线上公网网关，其余用JSF网关；
     * origin不是jd时用OEM网关
     */
    public static String getRequestUrl(WlyRequestBean requestBean) {
        String domain = requestBean.getDomain();
        if (domain != null && (domain.startsWith("http://") || domain.startsWith("https://"))) {
            return domain.endsWith("/") ? domain : domain + "/";
        }
        // A null origin counts as WgCon.ORIGIN_JD.
        boolean jd = requestBean.getOrigin() == null || WgCon.ORIGIN_JD.equals(requestBean.getOrigin());
        if (requestBean.isDeveloperMode()) {
            return jd ? WgCon.TEST_WG_URL : WgCon.OEM_TEST_WG_URL;
        }
        // Public mode returns the same URL whatever the origin.
        if (requestBean.isPublicWgMode()) {
            return WgCon.ON_LINE_WG_URL;
        }
        return jd ? WgCon.JSF_WG_URL : WgCon.OEM_JSF_WG_URL;
    }

    /**
     * 网关请求：业务参数加上本机客户端参数
     */
    public static WGRequestBean getWGRequestBean(String service, String alias, String method, String param) {
        return new WGRequestBean.Builder(service, alias, method, param)
                .appId(WgCon.jsfAppId)
                .passportAppId(WgCon.passportAppId)
                .client(WgCon.client)
                .clientIp(WgCon.clientIp)
                .osVersion(WgCon.osVersion)
                .clientVersion(WgCon.clientVersion)
                .uuid(WgCon.uuid)
                .appName(WgCon.appName)
                .networkType(WgCon.networkType)
                .area(WgCon.area)
                .screen(WgCon.screen)
                .build();
    }

    /**
     * 请求头：登录后的jdPin和wsKey
     */
    public static Map<String, String> getHeaderMap() {
        Map<String, String> headMap = new HashMap<>();
        // Both values are read on every call, so a new login shows in the headers of the next
        // request.
        headMap.put("jdPin", CommonSPUtil.getJdPin());
        headMap.put("wsKey", CommonSPUtil.getWsKey());
        return headMap;
    }

    public static BusinessBean getBusinessBean(String code, String msg) {
        BusinessBean businessBean = new BusinessBean();
        businessBean.setCode(code);
        businessBean.setMsg(msg);
        return businessBean;
    }
}
