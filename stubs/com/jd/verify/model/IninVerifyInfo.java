// Stand-in for the captcha SDK's IninVerifyInfo: the verify ticket of a passed captcha.
package com.jd.verify.model;

public class IninVerifyInfo {
    private final String vt;

    public IninVerifyInfo(String vt) {
        this.vt = vt;
    }

    public String getVt() {
        return vt;
    }
}
