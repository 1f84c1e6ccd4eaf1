/*
 * Semantic captcha panel that wraps a SemanticCaptchaPicture and acts as its touch callback. A
 * press starts a new point list, each move adds a point, and the release adds the last point plus
 * a (0,0) end marker, disables input and sends the list with the picture width to the presenter.
 * verify() loads the challenge image. reset, onFailed and verifySuccess change the picture's state
 * only while this panel is VISIBLE, so after hide() they do nothing.
 */
package com.selroza.captcha.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.selroza.captcha.CaptchaCallback;
import com.selroza.captcha.CaptchaController;
import com.selroza.captcha.CaptchaPresenter;
import com.selroza.captcha.CaptchaView;
import com.selroza.captcha.VerifyResult;
import com.selroza.captcha.model.TrackPoint;
import com.selroza.slidecaptcha.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 语义验证码
 */
class SemanticCaptcha extends LinearLayout implements CaptchaView, CaptchaCallback {

    /**
     * 拖动关联控制器
     */
    CaptchaPresenter presenter;

    /**
     * 拖动点集合
     */
    private List<TrackPoint> points = null;

    /**
     * Takes the challenge bitmap and reports press, move and release back to this panel.
     */
    private SemanticCaptchaPicture picture;


    public SemanticCaptcha(Context context) {
        this(context, null);
    }

    public SemanticCaptcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemanticCaptcha(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.layout_semantic, this, true);
        picture = findViewById(R.id.picture);
        picture.setListener(this);
    }

    /* 重置为默认状态 */
    @Override
    public void reset() {
        if (View.VISIBLE == getVisibility()) {
            // Setting the default state removes any success or failure mark.
            picture.setState(SemanticCaptchaPicture.STATE_DEFAULT);
        }
    }

    /**
     * 失败，reason 为 -1 时显示错误标记并延时执行重试任务
     */
    @Override
    public void onFailed(int reason) {
        if (View.VISIBLE == getVisibility()) {
            // Input is disabled for every failure reason; only FAILED_VERIFY also shows the
            // failure mark and schedules SemanticRetryTask 1000 ms later.
            disableInput();

            if (CaptchaController.FAILED_VERIFY == reason) {
                picture.setState(SemanticCaptchaPicture.STATE_FAILED);
                postDelayed(new SemanticRetryTask(this), 1000);
            }
        }
    }

    @Override
    public void onDrag(int x, int y, float progress, int source) {
        // Relies on recordTrack having created the list at the press that began the gesture.
        points.add(new TrackPoint(x, y));

    }

    @Override
    public void recordTrack(int x, int y, int source) {

        // The list is created once and cleared on later presses, so each gesture starts with only
        // its press point.
        if (null == points) {
            points = new ArrayList<>();
        } else {
            points.clear();
        }

        points.add(new TrackPoint(x, y));
    }

    /**
     * 设置验证图片并展示出来
     */
    @Override
    public boolean verify(VerifyResult data) {

        // Input is enabled first and switched off again if setBackground throws, so a failed image
        // load leaves the picture unable to take a press.
        enableInput();

        try {
            // setBackground recycles data.background once it has been scaled, or keeps it when it
            // has the view's size, so the caller must not reuse that bitmap. Any failure disables
            // input and returns false.
            picture.setBackground(data.background);
        } catch (IllegalArgumentException e) {
            disableInput();
            return false;
        } catch (RuntimeException e) {
            disableInput();
            return false;
        }
        // Clears any mark left from the previous attempt.
        picture.setState(SemanticCaptchaPicture.STATE_DEFAULT);

        return true;
    }

    /**
     * 隐藏
     */
    @Override
    public void hide() {
        // INVISIBLE keeps the panel's space, and because reset, onFailed and verifySuccess check
        // for VISIBLE, they stop having any effect.
        setVisibility(INVISIBLE);
    }

    /**
     * 拖动结束的处理
     */
    @Override
    public void onDragEnd(int x, int y, int source) {
        points.add(new TrackPoint(x, y));

        // 添加终止点
        points.add(new TrackPoint(0, 0));
        // Without a presenter, points are collected but never sent, and input stays enabled.
        if (presenter != null) {
            disableInput();

            /* 发送验证 */
            presenter.verifyTrack(points, picture.getWidth());
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    public void disableInput() {
        picture.setEnabled(false);
    }

    public void enableInput() {
        picture.setEnabled(true);
    }

    /* 不拦截触摸事件 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always false, so touches reach the picture.
        return false;
    }

    @Override
    public void setViewPrester(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 验证成功
     */
    @Override
    public void verifySuccess() {
        if (View.VISIBLE == getVisibility()) {
            disableInput();
            picture.setState(SemanticCaptchaPicture.STATE_SUCCESS);
        }
    }


}
