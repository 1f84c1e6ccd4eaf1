/*
 * Plain mutable bean holding a user pin and a note, used as the upgrade condition in
 * WlyApkUpdateBean.
 */
package com.jd.wly.android.common.bean;

public class UpdateLimitBean {

    /** 用户pin*/
    private String userPin;
    private String note;
    public String getUserPin() {
        return userPin;
    }

    public void setUserPin(String userPin) {
        this.userPin = userPin;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
