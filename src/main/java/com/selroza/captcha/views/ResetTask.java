/*
 * Runnable that re-runs the RightMarkView's circle setup and then its shader setup.
 */
package com.selroza.captcha.views;

class ResetTask implements Runnable {
    final RightMarkView view;

    ResetTask(RightMarkView view) {
        this.view = view;
    }

    public void run() {
        this.view.initCircle();
        this.view.initShader();
    }
}
