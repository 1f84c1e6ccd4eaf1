/*
 * Callback reporting an update check result: an update to offer, or none.
 */
package com.jd.wly.android.common.Interface;

import com.jd.mrd.network.bean.ApkUpdateBean;

public interface CommonUpdateCallBack {

    void alertUpdateApk(ApkUpdateBean apkUpdateBean);

    void alertNoUpdate();

}
