/*
 * Collects every stroke into one Path, drawn with a round black pen. clear() empties the path and
 * getBitmap() renders the view into a new bitmap.
 */
package com.jd.clp.jtms.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板: draws the strokes of the finger; getBitmap() gives the pad with its strokes.
 */
public class TouchView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF000000);
        mPaint.setStyle(Paint.Style.STROKE);
        // 6 dp converted to pixels: on a density-2 screen the line is 12 px wide.
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN starts a new subpath, so the end of one stroke is not joined to the start
                // of the next.
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            // UP also adds the lift point, so the last bit of movement is not lost.
            case MotionEvent.ACTION_UP:
                mPath.lineTo(event.getX(), event.getY());
                break;
            default:
                // Other actions, such as cancel, return false and are not consumed. Returning true
                // on DOWN is what makes the view receive the following MOVE and UP events.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /** The pad as drawn now, background and strokes (at least 1x1, also before layout). */
    public Bitmap getBitmap() {
        // Before layout the size is 0, and createBitmap throws on 0, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        // draw() paints the background and then calls onDraw, so the bitmap matches what is on
        // screen.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void clear() {
        mPath.reset();
        invalidate();
    }
}
