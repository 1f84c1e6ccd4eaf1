/*
 * Public fields hold the service parameters; only lang has an initializer, and the rest start null
 * or false.
 */
package com.selroza.captcha;

/**
 * 后台业务参数
 */
public class CaptchaSettings {
    public String sence;
    public String product;
    public String appId;
    public String title;
    public String token;
    public String userIdentity;
    public String lang = "";
    public boolean clickBind;
}
