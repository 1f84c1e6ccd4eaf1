/*
 * Adds an upgrade condition, an UpdateLimitBean with user pin and note, to the network library's
 * update request bean; it stays null until set.
 */
package com.jd.wly.android.common.bean;

import com.jd.mrd.network.bean.ApkUpdateRequestBean;

public class WlyApkUpdateBean extends ApkUpdateRequestBean {
    /**
     * 新版本检测限制条件
     */
    private UpdateLimitBean upgradeCondition;

    public UpdateLimitBean getUpgradeCondition() {
        return upgradeCondition;
    }

    public void setUpgradeCondition(UpdateLimitBean upgradeCondition) {
        this.upgradeCondition = upgradeCondition;
    }
}
