/*
 * Carries one call to a gateway entry service. The service, alias, method and JSON parameter
 * string identify the call, and the remaining fields hold authentication and client details.
 * Instances come only from the nested Builder, whose constructor takes the four call fields; every
 * other field is optional and stays null if not set. The bean has getters only, so a built request
 * does not change. Equality and hashing look at just the four call fields, so two requests that
 * differ only in token, user or client data count as the same.
 */
package com.jd.mrd.network.bean;

/**
 * @Description: WG入口服务请求参数封装
 */
public class WGRequestBean {

    /** ========= _pub 请求参数 ========= **/
    /**
     * 用户组织值 true!
     */
    private String userId;
    /**
     * 用户ERP，从用户组织帐号里获取 true!
     */
    private String origin;
    /**
     * 认证类型 0：不认证 1：Free 2：Exempt3:Basic true! false! true!
     */
    private String authType;
    /**
     * 业务标识 内容非空 false!
     */
    private String token;
    /**
     * 功能编码
     */
    private String service;
    /**
     * 别名
     */
    private String alias;
    /**
     * 方法
     */
    private String method;
    /**
     * 请求网关的编码
     */
    private String gatewayServiceId;

    /** ========= _pub 请求参数 ========= **/

    /* =========== 业务参数 */
    /**
     * 入参 JSON串
     */
    private String param;
    /* ============== 业务参数 */

    /* ============== _wl 请求参数 ========*/
    /**
     * 由运维分配
     */
    private String appId;
    /**
     * Kept separate from appId. Both are copied from the builder as given.
     */
    private String passportAppId;

    /**
     * 平台。取值：Android IOS PC Windows Mobile iPad
     */
    private String client;
    /**
     * 移动应用客户端ip地址
     */
    private String clientIp;
    /**
     * 移动应用客户端系统版本。例如：iOS 10.3.1；Android 5.1.1
     */
    private String osVersion;
    /**
     * 移动应用客户端版本。例如：4.9.1
     */
    private String clientVersion;
    /**
     * 移动应用客户端唯一标识或者外设/硬件唯一标识。例如：AB52E31D-3113-49A9-EEB4-F183879F1B4D
     */
    private String uuid;
    /**
     * 应用类型
     */
    private String appName;
    /**
     * 当前网络类型。取值：2G 3G 4G wifi
     */
    private String networkType;
    /**
     * 移动应用客户端地理位置 省级地址编码，例如：320000000
     */
    private String area;
    /**
     * 屏幕分辨率。格式：长-宽-像素密度，例如：1682-720-420
     */
    private String screen;


    /* ============== _wl 请求参数 ========*/

    private WGRequestBean(Builder builder) {
        // Copies every builder field once. With no setters, the built request stays fixed, while
        // the builder can go on producing more requests.
        this.userId = builder.userId;
        this.origin = builder.origin;
        this.authType = builder.authType;
        this.token = builder.token;

        this.service = builder.service;
        this.alias = builder.alias;
        this.method = builder.method;
        this.gatewayServiceId = builder.gatewayServiceId;
        this.param = builder.param;
        this.appId = builder.appId;
        this.passportAppId = builder.passportAppId;
        this.client = builder.client;
        this.clientIp = builder.clientIp;
        this.osVersion = builder.osVersion;
        this.clientVersion = builder.clientVersion;
        this.uuid = builder.uuid;
        this.appName = builder.appName;
        this.networkType = builder.networkType;
        this.area = builder.area;
        this.screen = builder.screen;
    }


    /**
     * Getters return fields exactly as the builder left them, and null for any optional value that
     * was never set.
     */
    public String getService() {
        return service;
    }

    public String getAlias() {
        return alias;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Returns the JSON text as given. Nothing parses or validates it here.
     */
    public String getParam() {
        return param;
    }

    public String getAppId() {
        return appId;
    }

    public String getPassportAppId() {
        return passportAppId;
    }

    public String getClient() {
        return client;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAppName() {
        return appName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getArea() {
        return area;
    }

    public String getScreen() {
        return screen;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * Returned as a string, so the numeric types listed on the field arrive as text such as 0 or
     * 3.
     */
    public String getAuthType() {
        return authType;
    }

    public String getToken() {
        return token;
    }

    public String getGatewayServiceId() {
        return gatewayServiceId;
    }

    /**
     * Uses getClass, so objects of any other class, subclasses included, never match. service,
     * alias, method and param must be non-null on this object because equals is called on them
     * directly. A null on the other side simply gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WGRequestBean that = (WGRequestBean) o;
        if (!service.equals(that.service)) return false;
        if (!alias.equals(that.alias)) return false;
        if (!method.equals(that.method)) return false;
        return param.equals(that.param);
    }

    /**
     * Folds the four hashes with multiplier 31 in the same fields as equals, so equal requests
     * hash alike. For hashes 1, 2, 3, 4 it gives 1*31+2=33, then 33*31+3=1026, then
     * 1026*31+4=31810; larger values wrap in int arithmetic. A null in any of the four fields
     * throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = service.hashCode();
        result = 31 * result + alias.hashCode();
        result = 31 * result + method.hashCode();
        result = 31 * result + param.hashCode();
        return result;
    }

    /**
     * Holds pending values. Each optional method assigns one field and returns this for chaining,
     * and a repeated call keeps the last value.
     */
    public static class Builder {

        private String userId;
        private String origin;
        private String authType;
        private String token;
        private String gatewayServiceId;

        private String service;
        private String alias;
        private String method;
        private String param;

        private String appId;
        private String passportAppId;

        private String client;
        private String clientIp;
        private String osVersion;
        private String clientVersion;
        private String uuid;
        private String appName;
        private String networkType;
        private String area;
        private String screen;

        /**
         * These four arguments are the ones equals and hashCode rely on. Passing null here causes
         * a NullPointerException later, when the bean is compared or hashed.
         */
        public Builder(String service, String alias, String method, String param) {
            this.service = service;
            this.alias = alias;
            this.method = method;
            this.param = param;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder origin(String origin) {
            this.origin = origin;
            return this;
        }

        public Builder authType(String authType) {
            this.authType = authType;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder gatewayServiceId(String gatewayServiceId) {
            this.gatewayServiceId = gatewayServiceId;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder passportAppId(String passportAppId) {
            this.passportAppId = passportAppId;
            return this;
        }


        public Builder client(String client) {
            this.client = client;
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

        public Builder clientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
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
         * Each call creates a new bean from the current values, so one builder can issue several
         * requests. Two requests built without changing the four call fields compare equal.
         */
        public WGRequestBean build() {
            return new WGRequestBean(this);
        }
    }
}
