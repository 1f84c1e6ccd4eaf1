/*
 * Plain holder of a gateway business result. Its code is text, unlike the int code of
 * WGResponseBean. ParamUtil.getBusinessBean builds one with data left null.
 */
package com.jd.wly.android.common.bean;

/**
 * 网关返回的业务结果：业务码、信息和业务数据（JSON文本）
 */
public class BusinessBean {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
