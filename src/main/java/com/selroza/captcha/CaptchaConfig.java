/*
 * Holds slider style settings as public mutable fields with Java defaults: every int 0 and
 * patchDrag false, and per the class comment a 0 means the default style.
 */
package com.selroza.captcha;

/**
 * 滑块样式参数，多为资源 id，0 表示默认样式
 */
public class CaptchaConfig {
    public int progressColor;
    public int trackColor;
    public int hintSize;
    public int hintColor;
    public int hintText;
    public int thumbNormal;
    public int thumbPressed;
    public int thumbSuccess;
    public int thumbFailed;
    public int thumbRetry;
    public int verifyFailedText;
    public int verifySuccessText;
    public int retryMaxText;
    public int networkErrorText;
    public int pictureStyle;
    public int seekbarStyle;
    public int maxAttempts;
    public int attempts;
    public boolean patchDrag;
}
