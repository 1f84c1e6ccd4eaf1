/*
 * Holds the inputs for uploading one photo: the local file path, the logged-in account and the
 * package name. Callers build it with the nested Builder and can still change it through the
 * setters afterwards.
 */
package com.jd.mrd.network.bean;

/**
 * @description:照片上传相关参数的封装
 */
public class UploadImageRequestBean {

    /**
     * Copies the three builder values once. Later builder calls do not affect a bean that was
     * already built.
     */
    private UploadImageRequestBean(Builder builder) {
        this.filePath = builder.filePath;
        this.jdAccount = builder.jdAccount;
        this.packageName = builder.packageName;
    }

    /**
     * 文件本地绝对路径
     */
    private String filePath;

    /**
     * 用户登录之后的京东账号，画面中如果有登录模块则需要传值
     */
    private String jdAccount;

    /**
     * 包名
     */
    private String packageName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getJdAccount() {
        return jdAccount;
    }

    public void setJdAccount(String jdAccount) {
        this.jdAccount = jdAccount;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public static class Builder {

        private String filePath;
        private String jdAccount;
        private String packageName;

        /**
         * Takes no required arguments, so any of the three values may still be null when build is
         * called.
         */
        public Builder() {

        }

        public Builder filePath(String filePathStr) {
            this.filePath = filePathStr;
            return this;
        }

        public Builder jdAccount(String jdAccountStr) {
            this.jdAccount = jdAccountStr;
            return this;
        }

        public Builder packageName(String packageNameStr) {
            this.packageName = packageNameStr;
            return this;
        }

        public UploadImageRequestBean build() {
            return new UploadImageRequestBean(this);
        }
    }
}
