/*
 * Starts or refreshes a challenge and takes drag tracks, scaled by view width, to submit or
 * verify.
 */
package com.selroza.captcha;

import com.selroza.captcha.model.TrackPoint;

import java.util.List;

public interface CaptchaPresenter {
    void start();

    void refresh();

    void submitTrack(List<TrackPoint> track, int viewWidth);

    void verifyTrack(List<TrackPoint> track, int viewWidth);
}
