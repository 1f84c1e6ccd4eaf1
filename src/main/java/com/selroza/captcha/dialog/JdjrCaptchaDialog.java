/*
 * Shows the slide captcha in a titleless dialog that Builder creates. The constructor passes the
 * builder's scene, app id and product to a JdjrCaptcha, makes this dialog its callback and queues
 * start until after the first layout. Each result goes on to the caller's callback, and on a pass
 * the dialog closes itself after PASS_SHOW_TIME.
 */
package com.selroza.captcha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.selroza.captcha.IJdjrCaptchaCallback;
import com.selroza.captcha.views.JdjrCaptcha;

/**
 * 验证码弹窗：验证通过后展示对勾，随后关闭
 */
public class JdjrCaptchaDialog extends Dialog implements IJdjrCaptchaCallback {
    /* 通过界面的展示时间 */
    private static final long PASS_SHOW_TIME = 1000;

    private final IJdjrCaptchaCallback callback;

    JdjrCaptchaDialog(Context context, Builder builder) {
        super(context);
        // Must come before setContentView, because window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.callback = builder.callback;
        JdjrCaptcha captcha = new JdjrCaptcha(context, null);
        captcha.setSence(builder.sence)
                .setAppId(builder.appid)
                .setProduct(builder.product)
                .setCaptchaCallback(this);
        setContentView(captcha);
        // 首次布局之后再拉取，图片按控件宽度缩放
        captcha.post(captcha::start);
    }

    @Override
    public void verifyComplete(boolean verifyResult, String validate, int code) {
        // A null callback only skips forwarding; a pass still closes the dialog.
        if (callback != null) {
            callback.verifyComplete(verifyResult, validate, code);
        }
        if (verifyResult) {
            // Posted on the decor view so the pass state stays visible for 1000 ms before dismiss
            // runs; a failed result leaves the dialog open for another try.
            getWindow().getDecorView().postDelayed(this::dismiss, PASS_SHOW_TIME);
        }
    }

    public static class Builder {
        private String sence;
        private String appid;
        private int product;
        private IJdjrCaptchaCallback callback;

        public Builder setSence(String sence) {
            this.sence = sence;
            return this;
        }

        public Builder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public Builder setProduct(int product) {
            this.product = product;
            return this;
        }

        public Builder setCallback(IJdjrCaptchaCallback callback) {
            this.callback = callback;
            return this;
        }

        public JdjrCaptchaDialog build(Context context) {
            return new JdjrCaptchaDialog(context, this);
        }
    }
}
