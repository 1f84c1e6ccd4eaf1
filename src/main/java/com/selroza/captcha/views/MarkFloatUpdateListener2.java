package com.selroza.captcha.views;

import android.animation.ValueAnimator;

class MarkFloatUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final RightMarkView view;

    MarkFloatUpdateListener2(RightMarkView view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or this cast throws.
        this.view.progress = (Float) animator.getAnimatedValue();
        this.view.invalidate();
    }
}
