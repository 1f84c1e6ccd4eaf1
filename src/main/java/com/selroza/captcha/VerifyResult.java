/*
 * Holds one loaded challenge; reset clears every field, so a refresh starts empty and drops the
 * bitmap references.
 */
package com.selroza.captcha;

import android.graphics.Bitmap;

/**
 * 一次加载的验证码数据
 */
public class VerifyResult {
    public String challenge;
    public int y;
    public Bitmap background;
    public Bitmap patch;
    public String desc;

    public void reset() {
        challenge = null;
        y = 0;
        background = null;
        patch = null;
        desc = null;
    }
}
