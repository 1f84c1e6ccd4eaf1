/*
 * A vertical layout that inflates the captcha screen, turns its XML attributes into slider styling
 * and backend settings, and offers chained setters that fill one CaptchaSettings object. start()
 * must run on the main thread. It builds a CaptchaController from those settings, this host, the
 * slide and semantic child views and the current callback, and then starts it. After that the
 * controller calls back into the host methods shown here: the loading spinner, the prompt bar, the
 * problem text, hiding the refresh row, and showing the success screen once.
 */
package com.selroza.captcha.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.log.Logger;

import com.selroza.captcha.CaptchaConfig;
import com.selroza.captcha.CaptchaController;
import com.selroza.captcha.CaptchaHost;
import com.selroza.captcha.CaptchaPresenter;
import com.selroza.captcha.CaptchaSettings;
import com.selroza.captcha.IJdjrCaptchaCallback;
import com.selroza.captcha.model.UrlConfig;
import com.selroza.slidecaptcha.R;

/**
 * 验证码组件
 */
public class JdjrCaptcha extends LinearLayout implements CaptchaHost, View.OnClickListener {
    /* 滑块验证码 */
    public static final int PRODUCT_SLIDE = 1;
    /* 语义验证码 */
    public static final int PRODUCT_SEMANTIC = 2;
    /* 智能验证码 */
    public static final int PRODUCT_AUTO = 3;

    /**
     * Inflated only once, by verifySuccess; passLayout stays null until then and marks whether the
     * success screen is already showing.
     */
    private ViewStub passStub;
    private LinearLayout passLayout;
    private LinearLayout topLayout;
    private TextView tipText;
    private LinearLayout refreshLayout;
    private ProgressBar loadingBar;

    /**
     * Filled by initAttrs from XML and then changed by the setters; start() passes this same
     * object to the controller.
     */
    private CaptchaSettings config;
    /**
     * Null until start(), so refresh() and the refresh row's click handler depend on start()
     * having run first.
     */
    private CaptchaPresenter controller;

    private IJdjrCaptchaCallback callback;

    /**
     * Sets the control up as the AttributeSet constructors do, with every attribute at its default.
     */
    public JdjrCaptcha(Context context) {
        this(context, null);
    }

    public JdjrCaptcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated before the findViewById calls, and initAttrs
     * runs last because it looks up slide_captcha inside the inflated layout.
     */
    public JdjrCaptcha(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /* 根节点垂直布局 */
        setOrientation(LinearLayout.VERTICAL);

        // Runs on each construction, so creating any instance turns the logger off.
        Logger.disable();

        /* 加载布局，并将其作为当前控件的子件 */
        LayoutInflater.from(context).inflate(R.layout.layout_jdjr_captcha, this, true);

        /* 初始化页面内各控制 */
        loadingBar = this.findViewById(R.id.loading_pb);
        refreshLayout = this.findViewById(R.id.refresh_ll);
        tipText = this.findViewById(R.id.tip_tv);
        passStub = this.findViewById(R.id.pass_vs);
        topLayout = this.findViewById(R.id.top_ll);

        refreshLayout.setOnClickListener(this);

        /* 初始化各控件参数 */
        initAttrs(context, attrs);

    }

    /**
     * 产品注册中对应的标识符
     */
    private String productName(int product) {
        // Maps the XML product attribute: 0 and unknown values give "embed", 1 "popup", 2 "bind",
        // 3 "dsc", 4 "click-bind". This numbering differs from the PRODUCT_ constants: here 3
        // gives "dsc", but setProduct(PRODUCT_AUTO), which is also 3, gives "click-bind".
        String productInRegist;
        switch (product) {
            case 0:
                productInRegist = "embed";
                break;
            case 2:
                productInRegist = "bind";
                break;
            case 3:
                productInRegist = "dsc";
                break;
            case 4:
                productInRegist = "click-bind";
                break;
            case 1:
                productInRegist = "popup";
                break;
            default:
                productInRegist = "embed";
                break;
        }
        return productInRegist;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        /**
         * 获取参数列表
         */
        TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.JdjrCaptcha);

        /**
         * 滑块样式参数
         */
        CaptchaConfig config = new CaptchaConfig();
        // Values are resource IDs, not resolved colors, sizes or strings; each falls back to a
        // library resource when the attribute is absent. The local config here is the slider
        // styling and hides the field of the same name, which is why the backend settings below
        // use this.config.
        config.progressColor = ta.getResourceId(R.styleable.JdjrCaptcha_progress_background,
                R.drawable.slide_sb_pb);
        config.hintSize = ta.getResourceId(R.styleable.JdjrCaptcha_text_size,
                        R.dimen.seekbar_textsize);
        config.hintColor = ta.getResourceId(R.styleable.JdjrCaptcha_text_color,
                        R.color.normal_text_color);
        config.thumbNormal = ta.getResourceId(R.styleable.JdjrCaptcha_thumb_normal,
                        R.drawable.slider_normal);
        config.thumbPressed = ta.getResourceId(R.styleable.JdjrCaptcha_thumb_pressed,
                        R.drawable.slider_changed);
        config.thumbFailed = ta.getResourceId(R.styleable.JdjrCaptcha_thumb_error,
                        R.drawable.slider_error);
        config.hintText = ta.getResourceId(R.styleable.JdjrCaptcha_normal_text,
                        R.string.slide_right);
        config.verifyFailedText = ta.getResourceId(R.styleable.JdjrCaptcha_verify_faild_text,
                        R.string.verify_faild);
        config.verifySuccessText = ta.getResourceId(R.styleable.JdjrCaptcha_verify_success_text,
                        R.string.verify_success);
        config.retryMaxText = ta.getResourceId(R.styleable.JdjrCaptcha_retry_max_text,
                        R.string.max_retry_times);
        config.networkErrorText = ta.getResourceId(R.styleable.JdjrCaptcha_network_error_text,
                        R.string.network_error);
        // With no XML values, up to 3 attempts are allowed and patch dragging is on.
        config.maxAttempts = ta.getInteger(R.styleable.JdjrCaptcha_max_retry_times,3);
        config.patchDrag = ta.getBoolean(R.styleable.JdjrCaptcha_patch_drag,true);

        /**
         * 后台业务参数
         */
        this.config = new CaptchaSettings();
        // getString gives null when the attribute is not set, so sence and appId stay null unless
        // a setter fills them later.
        this.config.sence = ta.getString(R.styleable.JdjrCaptcha_sence);
        int productType = ta.getInteger(R.styleable.JdjrCaptcha_product, 0);
        this.config.product = productName(productType);
        this.config.appId = ta.getString(R.styleable.JdjrCaptcha_appid);

        /* 属性值为4时开启 clickBind */
        if (4 == productType) {
            // clickBind follows the raw attribute: only product 4, which productName maps to
            // "click-bind", turns it on, as setProduct does for that product.
            this.config.clickBind = true;
        } else {
            this.config.clickBind = false;
        }

        // Must come after the last read from ta; the TypedArray cannot be used once it is
        // recycled.
        ta.recycle();

        ((SlideCaptcha) findViewById(R.id.slide_captcha)).setParams(config);
    }

    void refresh() {
        controller.refresh();
    }

    @Override
    public void displayLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        // Turning clickability off while the spinner shows keeps a tap on the refresh row from
        // starting a second load.
        refreshLayout.setClickable(false);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
        refreshLayout.setClickable(true);
    }

    @Override
    public void hideRefresh() {
        // GONE also gives up the row's space; start() makes the row visible again.
        refreshLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh_ll) {
            refresh();
        }

    }

    /**
     * 显示头部的提示行
     */
    @Override
    public void promptBarDisplay() {
        if (topLayout.getVisibility() != View.VISIBLE) {
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏头部的提示行
     */
    public void promptBarHide() {
        // INVISIBLE keeps the bar's space, so the content below does not move when the bar
        // toggles.
        if (topLayout.getVisibility() != View.INVISIBLE) {
            topLayout.setVisibility(View.INVISIBLE);
        }
    }

    public JdjrCaptcha setAppId(String appId) {
        config.appId = appId;
        return this;
    }

    public JdjrCaptcha setAutoValidateSuccessTitle(String title) {
        this.config.title = title;
        return this;
    }

    public JdjrCaptcha setCaptchaCallback(IJdjrCaptchaCallback verifyResultCallback) {
        this.callback = verifyResultCallback;
        return this;
    }

    /* 业务方需要设置当前的产品 */
    public JdjrCaptcha setProduct(int product) {

        /* 注意验证产品，谨防出错 */
        if (0 >= product || product > 3) {
            // Values outside 1..3 fall back to PRODUCT_AUTO; for example, 0 or 4 ends up as
            // "click-bind".
            product = PRODUCT_AUTO;
        }

        // Only PRODUCT_AUTO sets clickBind. SLIDE and SEMANTIC leave it as it was, so a true value
        // that came from XML product 4 stays true.
        switch (product) {
            case PRODUCT_SLIDE:
                this.config.product = "popup";
                break;
            case PRODUCT_SEMANTIC:
                this.config.product = "dsc";
                break;
            case PRODUCT_AUTO:
                this.config.product = "click-bind";
                this.config.clickBind = true;
            default:
        }
        return this;
    }

    public JdjrCaptcha setSence(String sence) {
        config.sence = sence;
        return this;
    }

    public JdjrCaptcha setToken(String token) {
        config.token = token;
        return this;
    }

    public JdjrCaptcha setUrl(Bundle bundle) {
        // A null or empty bundle is ignored and the earlier value is kept. UrlConfig.bundle is a
        // static field, so it is shared by every instance.
        if (null != bundle && bundle.size() > 0)
            UrlConfig.bundle = bundle;
        return this;
    }

    public JdjrCaptcha setUrl(String url) {
        // An empty or null url keeps the earlier static UrlConfig.url, which is shared by every
        // instance.
        if (!TextUtils.isEmpty(url)) {
            UrlConfig.url = url;
        }
        return this;
    }

    public JdjrCaptcha setUserIdentity(String userId) {
        config.userIdentity = userId;
        return this;
    }

    @Override
    public void setupProblem(String description) {
        tipText.setText(description);
    }

    /**
     * 一切设置就绪后启动验证，必须在主线程调用
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean start() {

        /* 严格检查主线程状态 */
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // 当前不是主线程
            return false;
        }
        // The refresh row and spinner are shown before the controller exists, so the user sees
        // loading while the first captcha is fetched.
        refreshLayout.setVisibility(VISIBLE);

        loadingBar.setVisibility(View.VISIBLE);

        SlideCaptcha slideCaptcha = this.findViewById(R.id.slide_captcha);

        SemanticCaptcha semanticCaptcha = this.findViewById(R.id.semantic_captcha);

        // Each call creates a new controller. The callback is passed by its current value, so
        // unRegistVerifyResultCallback later clears only this view's field, not the reference the
        // controller holds.
        this.controller = new CaptchaController(getContext(), config, this, slideCaptcha, semanticCaptcha, callback);

        /* 拉取新的验证码 */
        controller.start();
        return true;
    }

    /**
     * 验证通过后展示通过界面
     */
    @Override
    public boolean verifySuccess() {
        // Returns true only the first time. Later calls return false and leave the already
        // inflated screen unchanged.
        if (null == passLayout) {

            /* 加载通过界面 */
            passStub.inflate();
            passLayout = this.findViewById(R.id.inflate_pass);
            RightMarkView rightMarkView = passLayout.findViewById(R.id.rightmark);

            TextView succesTitle = passLayout.findViewById(R.id.pass_tv);
            // An empty or null title falls back to the built-in pass text.
            if (TextUtils.isEmpty(config.title)) {
                succesTitle.setText(R.string.ai_verify_pass);
            } else {
                succesTitle.setText(config.title);
            }

            /* 设定动画时间、启动打钩动画 */
            rightMarkView.setAnimTime(200);
            rightMarkView.startAnimation();

            return true;
        } else {
            // 已经展示过
            return false;
        }

    }

    /**
     * 解绑验证结果回调
     */
    public void unRegistVerifyResultCallback() {
        this.callback = null;
    }
}
