/*
 * Single callback that reports whether verification passed, with its validate string and code.
 */
package com.selroza.captcha;

/**
 * 验证结果回调
 */
public interface IJdjrCaptchaCallback {
    void verifyComplete(boolean verifyResult, String validate, int code);
}
