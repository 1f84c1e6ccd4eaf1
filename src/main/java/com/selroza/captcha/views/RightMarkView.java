/*
 * Draws a success mark by tracing paths step by step: a PathMeasure holds the current path (a
 * circle from initCircle, or a three-point check from buildCheckPath), and onDraw strokes its
 * length from 0 up to pathLength × progress. Two ValueAnimators run from 0 to 1 over animTime with
 * an accelerate-decelerate curve. Their update and end listeners, and a ResetTask posted from the
 * constructor, are separate classes that work on this view's package-visible fields. Both
 * animators are cancelled when the view is detached.
 */
package com.selroza.captcha.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 对勾动画，仅用于展示验证通过
 */

public class RightMarkView extends View {

    private Paint paint;
    private Path circlePath;
    private Path segmentPath;
    private int viewSize;
    /**
     * Length of whichever path pathMeasure currently holds; onDraw scales it by progress.
     */
    private float pathLength;
    private ValueAnimator markAnimator;
    PathMeasure pathMeasure;
    /**
     * Fraction from 0 to 1 of the current path to draw.
     */
    float progress;
    ValueAnimator circleAnimator;
    /**
     * When true, onDraw first draws the whole circle and then the traced segment on top.
     */
    boolean showFullCircle = false;
    private int startColor = 0xff00ff00;
    private int endColor = 0xFF00FF00;
    /**
     * Applied to the paint only in startAnimation, so setStrokeWidth takes effect at the next
     * start.
     */
    private float strokeWidth = 8;
    //动画时间
    public int animTime = 1000;

    public RightMarkView(Context context) {
        this(context,null);
    }

    public RightMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initMarkAnimator();
        post(new ResetTask(this));

    }
    private void initMarkAnimator(){
        markAnimator = ValueAnimator.ofFloat(0,1);
        markAnimator.addUpdateListener(new MarkFloatUpdateListener(this));

        markAnimator.setDuration(animTime);
        markAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        markAnimator.addListener(new MarkEndListener(this));
    }
    final void initCircle(){
        // Uses the laid-out width, which is 0 before layout. For a width of 150: center 75, radius
        // 50, circle length about 314. viewSize / 2 is integer division, so a width of 151 also
        // gives 75.
        viewSize = getWidth();
        circlePath = new Path();
        float center = viewSize / 2;
        circlePath.addCircle(center , center , center  / 3 * 2, Path.Direction.CW);
        pathMeasure = new PathMeasure();
        pathMeasure.setPath(circlePath , false);
        pathLength = pathMeasure.getLength();
        segmentPath = new Path();
    }

    final void initCircleAnimator(){
        circleAnimator = ValueAnimator.ofFloat(0,1);
        circleAnimator.addUpdateListener(new MarkFloatUpdateListener(this));
        circleAnimator.setDuration(animTime);
        circleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }
    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);

    }
    final void buildCheckPath() {

        Path checkPath = new Path();
        // The check's corner points are fractions of viewSize; for 150 they are (45,75), (64.5,99)
        // and (112.5,60), with a total length of about 30.9 + 61.8 = 92.8. It relies on initCircle
        // having set viewSize and pathMeasure, and it switches onDraw from the circle to the
        // check.
        checkPath.moveTo((float) (viewSize * 0.3), (float) (viewSize * 0.5));
        checkPath.lineTo((float) (viewSize * 0.43), (float) (viewSize * 0.66));
        checkPath.lineTo((float) (viewSize * 0.75), (float) (viewSize * 0.40));
        pathMeasure.setPath(checkPath, false);
        pathLength = pathMeasure.getLength();

    }

    final void initShader(){
        // The shader replaces the paint's plain color for the stroke, with the gradient running
        // diagonally across the view.
        LinearGradient shader = new LinearGradient(0, 0, viewSize, viewSize, startColor , endColor, Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }

    public void startAnimation(){
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(startColor);
        // A replay starts again from the circle, without the full circle of the last run.
        showFullCircle = false;
        // initCircle rebuilds the circle from the current width only when pathMeasure already
        // exists, which resets pathMeasure back to the circle for a replay.
        if (pathMeasure != null) {
            initCircle();
        }
        markAnimator.start();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further update callbacks from changing a view that is no longer
        // attached.
        if (markAnimator != null && markAnimator.isRunning())
            markAnimator.cancel();
        if (circleAnimator != null && circleAnimator.isRunning())
            circleAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initCircle has created segmentPath.
        if (segmentPath == null)
            return;

        //segmentPath会把整条线都绘制进去，所以需要每次都reset一下
        if (showFullCircle)
            canvas.drawPath(circlePath, paint);
        segmentPath.reset();
        segmentPath.lineTo(0, 0);
        // For example, progress 0.5 on a circle of length 314 gives stop 157, which draws half the
        // circle.
        float stop = pathLength * progress;
        pathMeasure.getSegment(0, stop, segmentPath, true);
        canvas.drawPath(segmentPath, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int realSize = Math.min(widthSize,heightSize);
        // Wrap-content on either axis forces a fixed 150×150.
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(150, 150);
            return;
        }

        // Otherwise the view is square, using the smaller size but never less than 150. For
        // example, exact 200×300 becomes 200×200, and exact 100×120 becomes 150×150.
        realSize = Math.max(realSize, 150);
        setMeasuredDimension(realSize, realSize);
    }

    public void setAnimTime(int time) {
        this.animTime = time;
        // Only markAnimator is updated; circleAnimator reads animTime when initCircleAnimator
        // creates it.
        markAnimator.setDuration(time);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
