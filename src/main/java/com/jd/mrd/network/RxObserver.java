/*
 * Base RxJava subscriber that wraps one request's lifecycle. onStart shows the shared
 * CommonLoadingDialog when the context is an Activity and disables the given views. onNext
 * re-enables the views and hands the item to onSuccess. onCompleted and onError close the dialog.
 * Subclasses supply only onSuccess.
 */
package com.jd.mrd.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jd.mrd.network.view.CommonLoadingDialog;

import rx.Subscriber;

/**
 * @Description: Rx基础的观察者，可以设置观察者是否显示Loading框或者禁用视图
 */
public abstract class RxObserver<T> extends Subscriber<T> {
    /**
     * 用于开启阻断式加载
     */
    protected View view;
    /**
     * 用于开启阻断式加载
     */
    protected View[] views;
    /**
     * 用于开启非阻断式加载
     */
    protected Context context;

    public RxObserver(Context context) {
        this.context = context;
    }

    public RxObserver(View view) {
        this.view = view;
        this.context = view.getContext();
    }

    /**
     * The loading view goes first, followed by the extra views, so all of them are disabled and
     * re-enabled together. With no extra views, the array holds only the loading view.
     */
    public RxObserver(View loadingView, View... views) {
        this.views = new View[views.length + 1];
        this.views[0] = loadingView;
        System.arraycopy(views, 0, this.views, 1, views.length);
        this.context = loadingView.getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        showDialog();
        setViewDisable();
    }

    @Override
    public void onCompleted() {
        dismissDialog();

    }

    @Override
    public void onError(Throwable e) {
        // The context is saved first because dismissDialog clears the field, and the toast still
        // needs it.
        Context toastContext = context;
        dismissDialog();
        setViewEnable();
        if (toastContext != null) {
            Toast.makeText(toastContext, "网络异常，请检查网络配置", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNext(T t) {
        setViewEnable();
        onSuccess(t);
    }

    private void showDialog() {
        if (context instanceof Activity) {
            CommonLoadingDialog.getInstanceDialog().showDialog((Activity) context);
        }
    }

    private void dismissDialog() {
        if (context instanceof Activity) {
            CommonLoadingDialog.getInstanceDialog().dismissDialog((Activity) context);
        }
        // Clearing the context makes a second dismiss, or an onError after onCompleted, skip both
        // the dialog and the toast.
        context = null;
    }

    private void setViewDisable() {
        if (view != null && view.isEnabled()) {
            view.setEnabled(false);
        }
        if (views != null) {
            for (View view : views) {
                if (view.isEnabled()) {
                    view.setEnabled(false);
                }
            }
        }
    }

    protected void setViewEnable() {
        if (view != null && !view.isEnabled()) {
            view.setEnabled(true);
        }
        if (views != null) {
            for (View view : views) {
                if (!view.isEnabled()) {
                    view.setEnabled(true);
                }
            }
        }
    }

    /**
     * 请求成功时的回调
     */
    public abstract void onSuccess(T t);
}
