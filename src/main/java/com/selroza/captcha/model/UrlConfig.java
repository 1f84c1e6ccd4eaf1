/*
 * ApiUrls reads these static fields on every call, so a change applies to the next URL it builds.
 */
package com.selroza.captcha.model;

import android.os.Bundle;

/**
 * 验证码服务地址：url 为服务根地址（默认取系统属性 captcha.url），
 * bundle 可按 "captchaUrl"/"verifyUrl" 给出完整地址
 */
public class UrlConfig {
    public static Bundle bundle;
    public static String url = System.getProperty("captcha.url");
}
