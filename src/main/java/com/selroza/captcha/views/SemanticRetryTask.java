package com.selroza.captcha.views;

class SemanticRetryTask implements Runnable {
    final SemanticCaptcha captcha;

    SemanticRetryTask(SemanticCaptcha captcha) {
        this.captcha = captcha;
    }

    public void run() {
        // Runs after the 1000 ms failure mark to load a new captcha.
        this.captcha.presenter.refresh();
    }
}
