/*
 * Draws a slider track, a fill up to the thumb's center, a hint, and a square thumb whose side is
 * the view height, and turns a drag of that thumb into a progress from 0 to 1. The thumb picture
 * follows a state index that touch events and the show and reset methods set. Each press, move and
 * release is reported to the CaptchaCallback tagged 2, and the style setters take resource ids and
 * keep their defaults when given 0.
 */
package com.selroza.captcha.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selroza.captcha.CaptchaCallback;

/**
 * 滑块拖动条：拇指为正方形，进度单位为拇指的偏移像素（v = 2）。样式参数为资源 id，0 取默认
 */
public class CaptchaSeekbar extends View {
    /**
     * These values index thumbs, so their order must match the order used in setThumbs.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PRESSED = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_RETRY = 4;

    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String hint = "";
    private Drawable progressDrawable = new ColorDrawable(0xFFBFE3FF);
    private Drawable trackDrawable = new ColorDrawable(0xFFE8E8E8);
    /* normal, pressed, success, failed, retry */
    private final Drawable[] thumbs = new Drawable[5];
    private int state = STATE_NORMAL;
    private float progress;
    private int downX;
    private int downOffset;
    private CaptchaCallback callback;

    public CaptchaSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setColor(Color.GRAY);
    }

    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    /**
     * 仅有默认样式
     */
    public void setStyle(int style) {
    }

    public void setHint(int text, int color, int size) {
        hint = getResources().getString(text);
        hintPaint.setColor(getResources().getColor(color, null));
        hintPaint.setTextSize(getResources().getDimension(size));
    }

    public void setProgressColor(int res) {
        if (res != 0) {
            progressDrawable = getContext().getDrawable(res);
        }
    }

    public void setTrackColor(int res) {
        if (res != 0) {
            trackDrawable = getContext().getDrawable(res);
        }
    }

    /**
     * 成功缺省时用 normal，重试缺省时用 failed
     */
    public void setThumbs(int normal, int pressed, int success, int failed, int retry) {
        // Ids that are still 0 after the fallbacks get a plain dark gray drawable, so every state
        // has a thumb after this call.
        int[] ids = {normal, pressed, success == 0 ? normal : success, failed, retry == 0 ? failed : retry};
        for (int i = 0; i < ids.length; i++) {
            thumbs[i] = ids[i] == 0 ? new ColorDrawable(Color.DKGRAY) : getContext().getDrawable(ids[i]);
        }
    }

    /**
     * Thumb travel in pixels, since the thumb is as wide as the view is high; a 600 by 60 view
     * gives 540.
     */
    public int getMaxProgress() {
        return getWidth() - getHeight();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void reset() {
        state = STATE_NORMAL;
        setProgress(0);
    }

    public void showSuccess() {
        state = STATE_SUCCESS;
        invalidate();
    }

    public void showFailed() {
        state = STATE_FAILED;
        invalidate();
    }

    public void showRetry() {
        state = STATE_RETRY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        // Example for a 600 by 60 view at progress 0.5: the offset is 270, the fill ends at 300
        // (the thumb's center) and the thumb spans 270 to 330.
        int offset = (int) (progress * getMaxProgress());
        trackDrawable.setBounds(0, 0, getWidth(), size);
        trackDrawable.draw(canvas);
        progressDrawable.setBounds(0, 0, offset + size / 2, size);
        progressDrawable.draw(canvas);
        // Centers the hint between the thumb's rest position and the right end, and centers it
        // vertically because ascent is negative.
        canvas.drawText(hint, (getWidth() + size) / 2f,
                (size - hintPaint.ascent() - hintPaint.descent()) / 2f, hintPaint);
        // thumbs stays all null until setThumbs is called, and until then no thumb is drawn.
        if (thumbs[state] != null) {
            thumbs[state].setBounds(offset, 0, offset + size, size);
            thumbs[state].draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int offset = (int) (progress * getMaxProgress());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Presses outside the thumb square, or while the view is disabled, are declined,
                // so no drag starts.
                if (!isEnabled() || x < offset || x > offset + getHeight()) {
                    return false;
                }
                downX = x;
                downOffset = offset;
                // Shows the pressed thumb at once; later moves redraw only through setProgress.
                state = STATE_PRESSED;
                callback.recordTrack(offset, (int) ev.getY(), 2);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger's travel from the press, clamped to the track, so
                // progress stays within 0..1.
                offset = Math.max(0, Math.min(getMaxProgress(), downOffset + x - downX));
                setProgress((float) offset / getMaxProgress());
                callback.onDrag(offset, (int) ev.getY(), progress, 2);
                return true;
            case MotionEvent.ACTION_UP:
                // Release puts back the normal thumb; callers can then switch to success, failed
                // or retry.
                state = STATE_NORMAL;
                callback.onDragEnd(offset, (int) ev.getY(), 2);
                return true;
            default:
                return true;
        }
    }
}
