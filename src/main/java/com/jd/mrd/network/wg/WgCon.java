/*
 * Gateway base URLs: online and test entries for the standard and OEM paths, plus the test proxy
 * that WlWgReqService uses by default.
 */
package com.jd.mrd.network.wg;

/**
 * 网关常量
 */
public class WgCon {
    public static final String ON_LINE_WG_URL = "https://gateway.example/mvc/jsfHttpGWP/";
    public static final String TEST_WG_URL = "http://192.168.157.146:8018/mvc/jsfHttpGWP/";
    public static final String WL_TEST_WG_URL = "https://test-proxy.example/";

    public static final String OEM_ON_LINE_WG_URL = "https://gateway.example/mvc/ocwmsJSFHttpGWP/";
     public static final String OEM_TEST_WG_URL = "http://192.168.157.146:8018/mvc/ocwmsJSFHttpGWP/";
}
