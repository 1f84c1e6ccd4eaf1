/*
 * Base of the image, upload and 4PL gateway replies, which add nothing to it. data holds the
 * business result as JSON text, which the caller must parse itself.
 */
package com.jd.mrd.network.bean;

/**
 * 网关的响应：code为0时成功，data为业务结果的JSON文本
 */
public class WGResponseBean {
    /**
     * -1 until a reply sets it, so a bean built after a failed request never reads as success.
     */
    private int code = -1;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
