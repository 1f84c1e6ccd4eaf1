/*
 * Drives one captcha round. start wires both views to this presenter, shows the one the product
 * selects and loads data; the view's track goes through submitTrack to the verify request.
 * onSuccess and onError receive both network results, update the view and host, and hand the
 * verify outcome to the callback. A load must have set imageWidth before any track is submitted.
 */
package com.selroza.captcha;

import android.content.Context;
import android.text.TextUtils;

import app.http.CaptchaApi;

import com.selroza.captcha.model.TrackPoint;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码控制器：加载验证码，提交轨迹，把结果交给视图、宿主和回调
 */
public class CaptchaController implements CaptchaPresenter, CaptchaCallback {
    /* 校验失败 */
    public static final int FAILED_VERIFY = -1;
    /* 验证码数据无效 */
    public static final int FAILED_DATA = -5;
    /* 图片无法展示 */
    public static final int FAILED_IMAGE = -6;

    private final Context context;
    private final CaptchaSettings settings;
    private final CaptchaHost host;
    private final CaptchaView view;
    private final CaptchaView other;
    private final IJdjrCaptchaCallback callback;
    /**
     * One VerifyResult is passed to every load and verify request and read in onSuccess after a
     * load.
     */
    private final VerifyResult result = new VerifyResult();
    private final boolean semantic;
    /**
     * Pixel width of the last loaded background; it stays 0 until a load succeeds.
     */
    private int imageWidth;

    public CaptchaController(Context context, CaptchaSettings settings, CaptchaHost host,
                             CaptchaView slide, CaptchaView semantic, IJdjrCaptchaCallback callback) {
        this.context = context;
        this.settings = settings;
        this.host = host;
        // Product "dsc" selects the semantic view and anything else the slide view; start still
        // wires the other view to this presenter, then hides it.
        this.semantic = "dsc".equals(settings.product);
        this.view = this.semantic ? semantic : slide;
        this.other = this.semantic ? slide : semantic;
        this.callback = callback;
    }

    @Override
    public void start() {
        view.setViewPrester(this);
        other.setViewPrester(this);
        other.hide();
        view.show();
        refresh();
    }

    @Override
    public void refresh() {
        host.displayLoading();
        // The view is reset before each load; the reply comes back through onSuccess or onError
        // tagged "REQUEST_DATA".
        view.reset();
        CaptchaApi.loadCaptcha(this, settings, result);
    }

    @Override
    public void submitTrack(List<TrackPoint> track, int viewWidth) {
        // 轨迹由视图坐标换算为图片像素
        List<TrackPoint> scaled = new ArrayList<>();
        for (TrackPoint point : track) {
            // Both axes scale by imageWidth / viewWidth: with image 300 and view 600, point (100,
            // 40) becomes (50, 20); with imageWidth still 0, every point becomes (0, 0).
            scaled.add(new TrackPoint(point.x * imageWidth / viewWidth,
                    point.y * imageWidth / viewWidth, point.time));
        }
        // Move time is the last timestamp minus the first; an empty track throws
        // IndexOutOfBoundsException here, before any request is sent.
        int moveTime = (int) (track.get(track.size() - 1).time - track.get(0).time);
        host.displayLoading();
        CaptchaApi.verify(context, this, settings, result, scaled, moveTime);
    }

    @Override
    public void verifyTrack(List<TrackPoint> track, int viewWidth) {
        // Takes exactly the same path as submitTrack.
        submitTrack(track, viewWidth);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        host.hideLoading();
        if ("REQUEST_DATA".equals(tag)) {
            // Only the type of data is checked; the fields are then read from this controller's
            // own result object.
            if (!(data instanceof VerifyResult)) {
                view.onFailed(FAILED_DATA);
                return;
            }
            // submitTrack scales tracks to this width.
            imageWidth = result.background.getWidth();
            if (semantic) {
                host.setupProblem(result.desc);
                host.promptBarDisplay();
            }
            // A false from view.verify is reported to the view as FAILED_IMAGE.
            if (!view.verify(result)) {
                view.onFailed(FAILED_IMAGE);
            }
            return;
        }
        // Any other tag is handled as a verify reply: data is cast to String, and text that is not
        // JSON becomes an empty object, which takes the failure branch.
        JSONObject json;
        try {
            json = new JSONObject((String) data);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        // Success needs the "success" field to read "1" through optString, which also turns a
        // number 1 into "1".
        if (TextUtils.equals("1", json.optString("success"))) {
            view.verifySuccess();
            host.verifySuccess();
            host.hideRefresh();
            complete(true, json.optString("validate"), json.optInt("code"));
        } else {
            view.onFailed(FAILED_VERIFY);
            // The failure code falls back to FAILED_VERIFY when the reply has none, while success
            // uses optInt's default of 0.
            complete(false, "", json.optInt("code", FAILED_VERIFY));
        }
    }

    @Override
    public void onError(String tag, int code, String msg) {
        host.hideLoading();
        view.onFailed(code);
        // Load errors only update the view; only verify errors and verify replies reach complete,
        // so a failed load never calls verifyComplete.
        if ("VERIFY_DATA".equals(tag)) {
            complete(false, "", code);
        }
    }

    private void complete(boolean ok, String validate, int code) {
        // callback may be null, and then results reach only the view and the host.
        if (callback != null) {
            callback.verifyComplete(ok, validate, code);
        }
    }
}
