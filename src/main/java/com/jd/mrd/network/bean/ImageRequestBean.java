/*
 * Carries the parameters of an image request: a feature code, a file value and a default-URL mode,
 * plus details about the calling client and device. Callers create it through the nested Builder.
 * The Builder's constructor takes the three required values, and its other methods set optional
 * values in any order and return the builder for chaining. build copies every builder field into a
 * new bean. The bean also has setters, so it can still be changed after it is built.
 */
package com.jd.mrd.network.bean;

/**
 * @description: 所有的请求必须被包含的
 */
public class ImageRequestBean {

    /**
     * 请求功能的标识码 非空
     */
    private String aucode;
    /**
     * auurl为默认请求地址
     */
    private String files;
    /**
     * 图片请求默认地址，为文件读取的起始入口；
     * 请求项目填写某个需要请求结果一直的地址
     * 值：1 默认请求方式 走默认路径，为文件读取的起始入口
     * 值：2 使用备用读取路径，为文件读取的起始入口，备用路径
     * 值：3 走默认路径，为文件读取的起始入口，共用文件访问路径，防止文件级访问不通
     */
    private int defaultUrl;
    /**
     * 非空，appId向运维申请
     */
    private String passportAppId;
    /**
     * 包名 必须
     */
    private String packageName;
    /**
     * 平台。取值：Android iPhone Windows Mobile iPad
     */
    private String client;
    /**
     * 移动应用客户端版本。例如：4.9.1
     */
    private String clientVersion;
    /**
     * 移动应用客户端ip地址
     */
    private String clientIp;
    /**
     * 移动应用客户端系统版本。例如：iOS 10.3.1；Android 5.1.1
     */
    private String osVersion;
    /**
     * 移动应用客户端唯一标识或者外设/硬件唯一标识。例如：AB52E31D-3113-49A9-EEB4-F183879F1B4D
     */
    private String uuid;
    /**
     * 应用类型
     * 1-IQG  2-APP  3-PDA  4-E卡交班
     */
    private String appName;
    /**
     * 当前网络类型。取值：2G 3G 4G wifi
     */
    private String networkType;
    /**
     * 移动应用客户端地理位置。省级地址编码，例如：320000000
     */
    private String area;
    /**
     * 屏幕分辨率。格式：长-宽-像素密度，例如：1682-720-420
     */
    private String screen;

    /**
     * Private, so instances come only from Builder.build. Each field is copied once, so later
     * builder calls do not change a bean that was already built.
     */
    private ImageRequestBean(Builder builder) {
        this.aucode = builder.aucode;
        this.files = builder.files;
        this.defaultUrl = builder.defaultUrl;
        this.passportAppId = builder.passportAppId;
        this.packageName = builder.packageName;
        this.client = builder.client;
        this.clientVersion = builder.clientVersion;
        this.clientIp = builder.clientIp;
        this.osVersion = builder.osVersion;
        this.uuid = builder.uuid;
        this.appName = builder.appName;
        this.networkType = builder.networkType;
        this.area = builder.area;
        this.screen = builder.screen;
    }

    public String getAucode() {
        return aucode;
    }

    public void setAucode(String aucode) {
        this.aucode = aucode;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    /**
     * Returns the mode given to the Builder constructor, so it is set on every built bean, unlike
     * the optional strings.
     */
    public int getDefaultUrl() {
        return defaultUrl;
    }

    /**
     * Neither this setter nor the Builder checks the range, so a value outside 1 to 3 is stored as
     * given.
     */
    public void setDefaultUrl(int defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getPassportAppId() {
        return passportAppId;
    }

    public void setPassportAppId(String passportAppId) {
        this.passportAppId = passportAppId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Takes the type as a string, so a code such as 2 must be passed as the text "2".
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getScreen() {
        return screen;
    }

    /**
     * Stored as text only. Nothing parses it or checks it against the length-width-density format.
     */
    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * Optional values that are not set before build stay null. Calling the same method twice keeps
     * the last value.
     */
    public static class Builder {
        private String aucode;
        private String files;
        private int defaultUrl;
        private String passportAppId;
        private String packageName;
        private String client;
        private String clientVersion;
        private String clientIp;
        private String osVersion;
        private String uuid;
        private String appName;
        private String networkType;
        private String area;
        private String screen;


        /**
         * The three required values are taken here with no checks. The file argument is stored in
         * the files field.
         */
        public Builder(String aucode, String file, int defaultUrl) {
            this.aucode = aucode;
            this.files = file;
            this.defaultUrl = defaultUrl;

        }

        /**
         * Like every optional method below, this only assigns one field and returns this, so calls
         * can be chained in any order.
         */
        public Builder passportAppId(String appId) {
            this.passportAppId = appId;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder client(String client) {
            this.client = client;
            return this;
        }

        public Builder clientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public Builder clientIp(String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        public Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder networkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder area(String area) {
            this.area = area;
            return this;
        }

        public Builder screen(String screen) {
            this.screen = screen;
            return this;
        }

        /**
         * Each call returns a new bean from the builder's current state, so one builder can
         * produce several requests that share values.
         */
        public ImageRequestBean build() {
            return new ImageRequestBean(this);
        }

    }


}
