/*
 * Draws the background with the patch shifted right by a progress from 0 to 1. setImages scales
 * both bitmaps to the view width and asks for a new layout. setProgress, called from here or from
 * outside, moves the patch, and a drag on the patch reports its press, each move and its release
 * to the CaptchaCallback.
 */
package com.selroza.captcha.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selroza.captcha.CaptchaCallback;

/**
 * 滑块验证码图片：背景缩放到控件宽度，拼图块按进度水平移动，也可直接拖动拼图块（v = 1）
 */
public class CaptchaPicture extends View {
    private Bitmap background;
    private Bitmap patch;
    private int patchY;
    private float progress;
    private int downX;
    private int downOffset;
    private CaptchaCallback callback;

    public CaptchaPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    /**
     * 仅有默认样式
     */
    public void setStyle(int style) {
    }

    public void reset() {
        setProgress(0);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Space left for the patch, so that progress 1 keeps it fully inside; before images load it is
     * the whole width.
     */
    public int getMaxOffset() {
        return patch == null ? getWidth() : getWidth() - patch.getWidth();
    }

    /**
     * y 为拼图块在原图中的顶边；控件宽度为 0 时抛出 IllegalArgumentException
     */
    public void setImages(Bitmap bg, Bitmap patch, int y) {
        // Example: a width of 320 over a 640 by 333 background gives a scale of 0.5, so the
        // background becomes 320 by 167, a 100 by 100 patch becomes 50 by 50, and y 120 becomes
        // 60.
        float scale = (float) getWidth() / bg.getWidth();
        this.background = Bitmap.createScaledBitmap(bg, getWidth(), Math.round(bg.getHeight() * scale), true);
        this.patch = Bitmap.createScaledBitmap(patch, Math.round(patch.getWidth() * scale),
                Math.round(patch.getHeight() * scale), true);
        this.patchY = Math.round(y * scale);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Before an image arrives, the height keeps a 640:333 ratio, so a width of 640 gives 333;
        // after that it matches the scaled background.
        setMeasuredDimension(width, background == null ? width * 333 / 640 : background.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background == null) {
            return;
        }
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(patch, progress * getMaxOffset(), patchY, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int offset = (int) (progress * getMaxOffset());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the patch's horizontal span starts a drag; returning false
                // lets other views take the gesture.
                if (!isEnabled() || patch == null || x < offset || x > offset + patch.getWidth()) {
                    return false;
                }
                downX = x;
                downOffset = offset;
                callback.recordTrack(offset, (int) ev.getY(), 1);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the finger's travel since the press, clamped to 0..getMaxOffset, so
                // overshooting pins the patch at either edge.
                offset = Math.max(0, Math.min(getMaxOffset(), downOffset + x - downX));
                setProgress((float) offset / getMaxOffset());
                callback.onDrag(offset, (int) ev.getY(), progress, 1);
                return true;
            case MotionEvent.ACTION_UP:
                callback.onDragEnd(offset, (int) ev.getY(), 1);
                return true;
            default:
                return true;
        }
    }
}
