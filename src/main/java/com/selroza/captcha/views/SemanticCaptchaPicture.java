/*
 * Shows the challenge bitmap scaled to the view's own size and reports touches to a
 * CaptchaCallback: press as recordTrack, move as onDrag, release as onDragEnd. The release point
 * is stored, and onDraw centres a success or failure icon there depending on the state set by
 * setState. When measuring, width comes from the bitmap or the spec, and height comes from the
 * bitmap or a 333:640 ratio of that width. A disabled view refuses only new presses.
 */
package com.selroza.captcha.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selroza.captcha.CaptchaCallback;
import com.selroza.slidecaptcha.R;

/**
 * 语义验证码主界面
 */
class SemanticCaptchaPicture extends View {

    /* 默认状态 */
    static final int STATE_DEFAULT = 0;

    /* 失败 */
    static final int STATE_FAILED = -1;

    /* 成功 */
    static final int STATE_SUCCESS = 1;

    /* 上一次的坐标 */
    private int lastX;

    /**
     * Set on each release and used by onDraw as the centre of the state icon.
     */
    private int lastY;

    /* 当前的验证状态 */
    private int state = STATE_DEFAULT;

    /* 验证用的图片 */
    private Bitmap background;

    /* 画笔 */
    private Paint paint;

    /* 状态回调 */
    private CaptchaCallback listener;

    /* 验证成功的图标 */
    private Drawable rightDrawable;

    /* 验证错误的图标 */
    private Drawable wrongDrawable;

    public SemanticCaptchaPicture(Context context) {
        super(context);
    }

    public SemanticCaptchaPicture(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemanticCaptchaPicture(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    /**
     * Under AT_MOST the bitmap's width is used when it exists, without limiting it to specSize;
     * otherwise the full specSize is used. UNSPECIFIED takes the larger of the minimum and
     * specSize.
     */
    private int measureWidth(int defaultWidth, int measureSpec) {
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                if (background != null) {
                    result = background.getWidth();
                } else {
                    result = specSize;
                }
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defaultWidth, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    private int measureHeight(int measureWidth, int defaultHeight, int measureSpec) {
        int result = defaultHeight;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                if (background != null) {
                    result = background.getHeight();
                } else {
                    //按比例计算
                    result = measureWidth * 333 / 640;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    /* 画笔初始化 */
    private void initPaint() {
        paint = new Paint();
    }

    /**
     * 设置状态
     */
    void setState(int state) {
        this.state = state;
        // Only stores the state and asks for a layout; onDraw reads the state to choose which icon
        // to show.
        requestLayout();
    }

    /**
     * 设置验证图片
     */
    void setBackground(Bitmap background) {

        // Rejected before anything changes, so the previous bitmap stays in place.
        if (null == background || 0 == background.getWidth() || 0 == background.getHeight()) {
            throw new IllegalArgumentException("backgroundBitmap width is null");
        }

        try {
            if (background.isRecycled()) {
                this.background = null;

                throw new RuntimeException("backgroundBitmap is Recycled!");
            }
            // Scales to the current view size. Before layout the width or height is 0, so
            // createScaledBitmap throws IllegalArgumentException, which the catch below handles.
            this.background = Bitmap.createScaledBitmap(background, getWidth(), getHeight(), true);
        } catch (RuntimeException e) {
            // Any failure leaves no bitmap, so onDraw draws nothing until a later call succeeds.
            this.background = null;

            /* 直接传递给上层 */
            throw e;
        }

        // The source bitmap is recycled only after a successful scale, and only when scaling made
        // a new bitmap; on any exception it stays with the caller.
        if (this.background != background) {
            background.recycle();
        }
    }

    /**
     * 设置验证回调
     */
    void setListener(CaptchaCallback listener) {
        this.listener = listener;
    }

    /**
     * 触屏事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        /*
         * 坐标越界时忽略
         */
        if ((x < 0 || y < 0) && MotionEvent.ACTION_UP != ev.getAction()) {
            // Events left of or above the view are dropped, except the release that ends a drag.
            return false;
        }

        // 控件不可用时不响应按下事件
        if (MotionEvent.ACTION_DOWN == ev.getAction()
                && !isEnabled()) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 背景图片绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (background != null && !background.isRecycled()) {
            /* 画出来图片 */
            canvas.drawBitmap(background, 0f, 0f, paint);

            /* 验证成功后 */
            if (STATE_SUCCESS == state) {
                if (rightDrawable == null) {
                    // Icons are loaded once, the first time they are needed, and then reused.
                    rightDrawable = getResources().getDrawable(R.drawable.right);
                }
                int w = rightDrawable.getIntrinsicWidth();
                int h = rightDrawable.getIntrinsicHeight();
                // The icon is centred on the last release point; a 48-pixel icon at (100,80) gets
                // bounds 76,56 to 124,104. Because a release outside the view is still dispatched,
                // this point can be negative, which puts the icon partly off the view.
                rightDrawable.setBounds(lastX - w / 2, lastY - h / 2, lastX + w / 2, lastY + h / 2);
                rightDrawable.draw(canvas);
            } else if (STATE_FAILED == state) {
                if (wrongDrawable == null) {
                    wrongDrawable = getResources().getDrawable(R.drawable.wrong);
                }
                int w = wrongDrawable.getIntrinsicWidth();
                int h = wrongDrawable.getIntrinsicHeight();
                wrongDrawable.setBounds(lastX - w / 2, lastY - h / 2, lastX + w / 2, lastY + h / 2);
                wrongDrawable.draw(canvas);
            }
        } else {
            // With no usable bitmap the view stays transparent.
            canvas.drawColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultWidth = getSuggestedMinimumWidth();
        int defaultHeight = getSuggestedMinimumHeight();

        defaultWidth = measureWidth(defaultWidth, widthMeasureSpec);
        // Height is computed after width because its ratio fallback needs the measured width.
        defaultHeight = measureHeight(defaultWidth, defaultHeight, heightMeasureSpec);
        setMeasuredDimension(defaultWidth, defaultHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (listener != null) {
                    // The coordinates are cast to int, so fractional positions are dropped.
                    listener.recordTrack((int) x, (int) y, 0);
                }

                break;
            case MotionEvent.ACTION_MOVE:

                if (listener != null) {
                    listener.onDrag((int) x, (int) y, 0, 1);
                }

                break;
            case MotionEvent.ACTION_UP:
                // 拖动结束，则停止

                if (listener != null) {
                    listener.onDragEnd((int) x, (int) y, 0);
                }

                // Stored after onDragEnd, so the icon for this attempt is drawn at the release
                // point. There is no break, so control falls into default.
                lastX = (int) x;
                lastY = (int) y;

            default:
                break;
        }

        // Returning true claims the gesture, so the moves and the release that follow come to this
        // view.
        return true;
    }
}
