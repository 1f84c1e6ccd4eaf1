/*
 * Builds each endpoint by preferring a non-empty full address in UrlConfig.bundle under its key.
 * Otherwise it appends the fixed path to UrlConfig.url, so with no verifyUrl entry, verifyUrl()
 * returns that root followed by /verify.
 */
package com.selroza.captcha.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.selroza.captcha.model.UrlConfig;

/**
 * 验证码接口地址，不带查询参数
 */
public class ApiUrls {
    public static String captchaUrl() {
        return url("captchaUrl", "/captcha");
    }

    public static String verifyUrl() {
        return url("verifyUrl", "/verify");
    }

    private static String url(String key, String path) {
        Bundle bundle = UrlConfig.bundle;
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(key))) {
            return bundle.getString(key);
        }
        return UrlConfig.url + path;
    }
}
