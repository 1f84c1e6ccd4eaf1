package com.jd.mrd.network.bean;

/**
 * 图片上传的响应：与网关相同的code、msg、data
 */
public class ImageResponseBean extends WGResponseBean {
}
