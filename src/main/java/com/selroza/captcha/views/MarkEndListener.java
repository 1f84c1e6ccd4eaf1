/*
 * Chains a second animation: when the watched animator ends and the RightMarkView has a path
 * measure, it flags the full circle, prepares the circle animator and check path, then starts that
 * animator.
 */
package com.selroza.captcha.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MarkEndListener extends AnimatorListenerAdapter {
    final RightMarkView view;

    MarkEndListener(RightMarkView view) {
        this.view = view;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.view.pathMeasure != null) {
            this.view.showFullCircle = true;
            this.view.initCircleAnimator();
            this.view.buildCheckPath();
            this.view.circleAnimator.start();
        }

    }
}
