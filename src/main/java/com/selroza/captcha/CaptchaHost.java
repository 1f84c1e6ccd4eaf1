/*
 * Callbacks a captcha host implements to show loading, refresh, prompt and problem states.
 */
package com.selroza.captcha;

public interface CaptchaHost {
    void displayLoading();

    void hideLoading();

    void hideRefresh();

    void promptBarDisplay();

    void setupProblem(String description);

    boolean verifySuccess();
}
