/*
 * Posted by SlideCaptcha after a failure to ask its presenter for a new captcha.
 */
package com.selroza.captcha.views;

class SlideRetryTask implements Runnable {
    final SlideCaptcha captcha;

    SlideRetryTask(SlideCaptcha captcha) {
        this.captcha = captcha;
    }

    public void run() {
        this.captcha.presenter.refresh();
    }
}
