/*
 * What a captcha view must support: show, hide, reset, report failures and display a loaded
 * challenge.
 */
package com.selroza.captcha;

public interface CaptchaView {
    void reset();

    void onFailed(int errorCode);

    boolean verify(VerifyResult result);

    void hide();

    void show();

    void verifySuccess();

    void setViewPrester(CaptchaPresenter presenter);
}
