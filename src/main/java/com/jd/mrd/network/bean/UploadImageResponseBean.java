package com.jd.mrd.network.bean;

/**
 * 文件上传的响应：与网关相同的code、msg、data
 */
public class UploadImageResponseBean extends WGResponseBean {
}
