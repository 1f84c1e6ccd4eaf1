/*
 * Plain holder filled through setters; each field stays null until it is set, and no format is
 * checked for os or version.
 */
package com.jd.mrd.network.bean;

/**
 * apk更新检测的请求参数
 */
public class ApkUpdateRequestBean {
    private String packageName;
    private String os;
    private String version;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
