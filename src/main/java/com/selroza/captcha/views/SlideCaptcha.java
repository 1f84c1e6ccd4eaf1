/*
 * Slide captcha widget that pairs a picture with a seekbar: dragging either one moves the other,
 * and each touch position is kept as a track of points. recordTrack opens a track with an origin
 * point (0, trackY) and the first touch, onDrag appends points, and onDragEnd adds the last one,
 * locks input and passes the track to the presenter. verify loads the images and unlocks input,
 * while onFailed counts attempts against the configured limit. setParams and setViewPrester must
 * run before these callbacks, because they read config and presenter without checks.
 */
package com.selroza.captcha.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selroza.captcha.CaptchaCallback;
import com.selroza.captcha.CaptchaConfig;
import com.selroza.captcha.CaptchaController;
import com.selroza.captcha.CaptchaPresenter;
import com.selroza.captcha.CaptchaView;
import com.selroza.captcha.VerifyResult;
import com.selroza.captcha.model.TrackPoint;
import com.selroza.slidecaptcha.R;

import java.util.ArrayList;
import java.util.List;

public class SlideCaptcha extends LinearLayout implements View.OnClickListener, CaptchaCallback, CaptchaView {
    private CaptchaPicture picture;
    private CaptchaSeekbar seekbar;

    CaptchaPresenter presenter;
    private CaptchaConfig config;
    /**
     * Stays null until the first recordTrack call, then is cleared and reused for each new drag;
     * onDrag and onDragEnd need it to exist.
     */
    private List<TrackPoint> trackPoints = null;

    public SlideCaptcha(Context context) {
        this(context, null);
    }

    public SlideCaptcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideCaptcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Attaching to this layout makes the picture and the seekbar its children, so the lookups
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slide, this, true);

        picture = findViewById(R.id.picture);
        seekbar = findViewById(R.id.seekbar);

        // Sliding stays locked until verify has loaded a captcha image.
        seekbar.setEnabled(false);
        seekbar.setCallback(this);
        picture.setCallback(this);

    }

    @Override
    public void reset() {
        if (getVisibility() == View.VISIBLE) {
            seekbar.reset();
            picture.reset();
        }
        // The attempt counter is cleared only once the limit has been reached, so a reset between
        // ordinary failures keeps the count.
        if (config.attempts >= config.maxAttempts) {
            config.attempts = 0;
        }
    }

    @Override
    public void onDragEnd(int x, int y, int source) {

        // A drag from the seekbar (source 2) has x rescaled into picture coordinates first.
        if (2 == source) {
            x = scaleToPicture(x);
        }

        trackPoints.add(new TrackPoint(x, y));
        // Locking input first stops further drag events from adding points while the presenter
        // checks this track.
        disableInput();
        presenter.submitTrack(trackPoints, picture.getWidth());

    }

    public void disableInput() {
        seekbar.setEnabled(false);
        picture.setEnabled(false);
    }

    public void enableInput() {
        seekbar.setEnabled(true);
        picture.setEnabled(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailed(int errorCode) {
        if (getVisibility() == View.VISIBLE) {
            // Every error code locks input, but only the three listed codes also change the
            // seekbar state and the attempt count.
            disableInput();
            switch (errorCode) {
                case CaptchaController.FAILED_VERIFY:
                case CaptchaController.FAILED_DATA:
                case CaptchaController.FAILED_IMAGE:

                    // Once the attempt limit is reached the failure state stays; otherwise a new captcha is loaded
                    if (this.config.attempts + 1 >= this.config.maxAttempts) {
                        this.seekbar.showFailed();
                    } else {
                        this.seekbar.showRetry();
                        this.seekbar.invalidate();
                        // The refresh runs 500 ms later on the UI thread through SlideRetryTask.
                        this.postDelayed(new SlideRetryTask(this), 500L);
                    }

                    // Example with maxAttempts 3: failures at attempts 0 and 1 show retry and
                    // schedule a refresh, the failure at 2 shows the final state, and attempts
                    // stays at 3 until recordTrack or reset clears it.
                    this.config.attempts += 1;
                    break;
            }
        }


    }

    @Override
    public void onDrag(int x, int y, float progress, int source) {
        // A drag on the picture (source 1) moves the seekbar, and any other source moves the picture.
        if (1 == source) {
            seekbar.setProgress(progress);
        } else {
            picture.setProgress(progress);
        }
        //添加点
        if (2 == source) {
            // Seekbar positions are mapped the same way as in onDragEnd, so all points of a track
            // use picture coordinates.
            x = scaleToPicture(x);
        }

        trackPoints.add(new TrackPoint(x, y));
    }

    /**
     * Vertical position from the last verify result, used as the y of the origin point that opens
     * each track.
     */
    private int trackY;

    @Override
    public void recordTrack(int x, int y,int source) {

        if (trackPoints == null) {

            trackPoints = new ArrayList<>();
        } else {

            trackPoints.clear();
        }

        TrackPoint point;
        if (2 == source) {
            // A seekbar touch after the limit has been reached resets the counter and loads a new
            // captcha, leaving the track empty.
            if (this.config.attempts >= this.config.maxAttempts) {
                this.config.attempts = 0;
                this.presenter.refresh();
                return;
            }
            this.trackPoints.add(new TrackPoint(0, this.trackY));
            x = scaleToPicture(x);
            point = new TrackPoint(x, y);

        } else {

            this.trackPoints.add(new TrackPoint(0, this.trackY));

            point = new TrackPoint(x, y);
        }
        this.trackPoints.add(point);

    }

    // Converts a seekbar offset into the picture's coordinate range
    private int scaleToPicture(int x) {
        // Multiplying by 1.0 makes the division floating point before truncation; for example,
        // with max progress 100 and max offset 250, x = 40 gives 40 / 100 * 250 = 100.
        return (int) ((1.0 * x / seekbar.getMaxProgress() * picture.getMaxOffset()));
    }

    @Override
    public boolean verify(VerifyResult result) {

        seekbar.invalidate();
        enableInput();
        // trackY is updated even when the images below fail to load.
        trackY = result.y;
        try {

            // If the images are rejected, input is locked again and false is returned without
            // resetting the seekbar.
            picture.setImages(result.background, result.patch, result.y);
        } catch (IllegalArgumentException e) {

            disableInput();
            return false;
        } catch (RuntimeException e) {

            disableInput();
            return false;
        }

        seekbar.reset();
        picture.invalidate();
        return true;
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the layout space, and while the view is hidden, reset, onFailed and
        // verifySuccess change nothing.
        this.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void verifySuccess() {
        if (getVisibility() == View.VISIBLE) {
            disableInput();
            seekbar.showSuccess();
            seekbar.invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setViewPrester(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stores the config that reset, onFailed and recordTrack read, and passes its style, hint,
     * color and thumb settings to the two child views.
     */
    void setParams(CaptchaConfig config) {
        this.config = config;
        picture.setStyle(this.config.pictureStyle);
        seekbar.setStyle(this.config.seekbarStyle);
        seekbar.setHint(this.config.hintText, this.config.hintColor, this.config.hintSize);
        seekbar.setProgressColor(this.config.progressColor);
        seekbar.setTrackColor(this.config.trackColor);
        seekbar.setThumbs(this.config.thumbNormal, this.config.thumbPressed, this.config.thumbSuccess, this.config.thumbFailed, this.config.thumbRetry);
    }
}
