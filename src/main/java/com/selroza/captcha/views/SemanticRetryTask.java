package com.selroza.captcha.views;

class SemanticRetryTask implements Runnable {
    final SemanticCaptcha captcha;

    SemanticRetryTask(SemanticCaptcha captcha) {
        this.captcha = captcha;
    }

    public void run() {
        // Switches the seekbar to its failed state.
        this.captcha.seekbar.showFailed();
    }
}
