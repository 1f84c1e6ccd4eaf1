package com.jd.mrd.network.view;

import android.app.Activity;

/**
 * 基本dialog功能
 */
public interface ILoadinDialog {
    /**
     * 展示dialog
     *
     * @param context
     */
    void showDialog(Activity context);

    /**
     * Works like showDialog(Activity), with a message shown in the dialog.
     */
    void showDialog(Activity context, String message);

    /**
     * 关闭dialog
     *
     * @param context
     */
    void dismissDialog(Activity context);

    /**
     * 是否正在加载dialog
     *
     * @return true：正在加载 ；false：未在加载
     */
    boolean isShow();
}
