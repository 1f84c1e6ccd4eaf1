/*
 * code starts at -1, so a bean whose reply set no code never reads as 0.
 */
package com.jd.mrd.network.bean;

/**
 * apk更新检测的响应，data为检测结果
 */
public class ApkUpdateResponseBean {
    private int code = -1;
    private String msg;
    private ApkUpdateBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ApkUpdateBean getData() {
        return data;
    }
}
