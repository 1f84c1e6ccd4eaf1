/*
 * Holds every field an account call might need. The constructor sets the common five fields, and
 * the per-call fields such as mobile, authCode, source, eid, regKey and validateType are set
 * afterwards through setters; any field left unset stays null. ext is kept as the map given, not
 * copied, so later changes to that map show in the request.
 */
package com.jd.loginSdk.model;

import java.util.Map;

/**
 * Input of the account calls of LoginSDK: password, SMS, two-factor and quick login, and account
 * cancellation. Each call reads the fields it needs.
 */
public class LoginRequest {

    private String account;
    private String pwd;
    private String tenantCode;
    private String appId;
    /**
     * Extra key-value pairs for the call; this class accepts null here and does nothing with the
     * map itself.
     */
    private Map<String, Object> ext;
    private String mobile;
    private String authCode;
    private String source;
    private String eid;
    private String language;
    /**
     * regKey and validateType have the same names as the second-factor fields that UserToken
     * carries after a login that needs a second factor.
     */
    private String regKey;
    private String validateType;
    private String traceId;

    public LoginRequest(String account, String pwd, String tenantCode, String appId, Map<String, Object> ext) {
        this.account = account;
        this.pwd = pwd;
        this.tenantCode = tenantCode;
        this.appId = appId;
        this.ext = ext;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getAppId() {
        return appId;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegKey() {
        return regKey;
    }

    public void setRegKey(String regKey) {
        this.regKey = regKey;
    }

    public String getValidateType() {
        return validateType;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

    public String getTraceId() {
        return traceId;
    }
}
