/*
 * Built empty and filled through setters, so every field stays null until it is set, and ext keeps
 * the map it is given, not a copy. logout, refreshToken and swapToken all take this same shape.
 */
package com.jd.loginSdk.model;

import java.util.Map;

/**
 * Input of the token calls of LoginSDK: logout, refresh and swap of a session.
 */
public class SessionRequest {

    private String token;
    private String tenantCode;
    private String appId;
    private Map<String, Object> ext;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }
}
