/*
 * Single-method callback notified once the online new-version check completes.
 */
package com.jd.wly.android.common.Interface;

public interface IUpdateCallBack {
    /**
     * 线上新版本检测回调
     */
    void  updateComplete();
}
