package com.jd.mrd.network.bean;

/**
 * 4PL网关的响应：与网关相同的code、msg、data
 */
public class WlWgResponseBean extends WGResponseBean {
}
