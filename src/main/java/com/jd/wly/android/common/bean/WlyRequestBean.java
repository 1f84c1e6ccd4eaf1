package com.jd.wly.android.common.bean;

/**
 * Request settings, built either through setters on a no-arg instance or through Builder. The two
 * paths start from different defaults.
 */
public class WlyRequestBean {

    /** 接口域名*/
    private String domain = "api.example";
    /** 京东pin*/
    private String jdPin;
    /** wsKey */
    private String wsKey;
    /** 是否debug模式*/
    private boolean developerMode = false;
    /**是否是wgapp */
    private boolean publicWgMode = false;
    /**请求来源 jd */
    private String origin = "jd";
    /**请求token  */
    private String token = "token";

    /**是否从4pl入口登录*/
    private boolean is4PLLogin = false;
    /**4pl登录的用户名称*/
    private String userName4PL;
    /**4pl登录的机构号*/
    private String orgNO4PL;


    /**
     * Keeps the field defaults: the preset domain, origin "jd", token "token", and both mode flags
     * false. jdPin, wsKey and the 4PL strings stay null.
     */
    public WlyRequestBean() {

    }

    /**
     * Copies every builder field unconditionally. Any origin, token or domain not set on the
     * builder arrives as null and replaces the field default. Unset booleans become false.
     */
    private WlyRequestBean(Builder builder) {
        setJdPin(builder.jdPin);
        setWsKey(builder.wsKey);
        setOrigin(builder.origin);
        setToken(builder.token);
        setDomain(builder.domain);
        setDeveloperMode(builder.developerMode);
        setPublicWgMode(builder.publicWgMode);
        // The three 4PL values are copied independently. Nothing here requires a name or
        // organisation number when is4PLLogin is true.
        setIs4PLLogin(builder.is4PLLogin);
        setUserName4PL(builder.userName4PL);
        setOrgNO4PL(builder.orgNO4PL);
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getJdPin() {
        return jdPin;
    }

    public void setJdPin(String jdPin) {
        this.jdPin = jdPin;
    }

    public String getWsKey() {
        return wsKey;
    }

    public void setWsKey(String wsKey) {
        this.wsKey = wsKey;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public boolean isPublicWgMode() {
        return publicWgMode;
    }

    public void setPublicWgMode(boolean publicWgMode) {
        this.publicWgMode = publicWgMode;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The accessor name is derived from the field is4PLLogin, giving isIs4PLLogin. Renaming either
     * one changes the bean property name that reflection-based tools see.
     */
    public boolean isIs4PLLogin() {
        return is4PLLogin;
    }

    public void setIs4PLLogin(boolean is4PLLogin) {
        this.is4PLLogin = is4PLLogin;
    }

    public String getUserName4PL() {
        return userName4PL;
    }

    public void setUserName4PL(String userName4PL) {
        this.userName4PL = userName4PL;
    }

    public String getOrgNO4PL() {
        return orgNO4PL;
    }

    public void setOrgNO4PL(String orgNO4PL) {
        this.orgNO4PL = orgNO4PL;
    }

    /**
     * {@code WlyRequestBean} builder static inner class.
     */
    public static final class Builder {
        /**
         * Builder fields have no initialisers. Strings start null and booleans start false, unlike
         * the outer class defaults.
         */
        private String jdPin;
        private String wsKey;
        private String origin;
        private String token;
        private String domain;
        private boolean developerMode;
        private boolean publicWgMode;
        private String userName4PL;//4pl登录的用户名称
        private boolean is4PLLogin;//是否是4pl登录
        private String orgNO4PL;//4pl登录的机构号

        public Builder() {
        }

        /**
         * Sets the {@code jdPin} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code jdPin} to set
         * @return a reference to this Builder
         */
        public Builder jdPin(String val) {
            jdPin = val;
            return this;
        }

        /**
         * Sets the {@code wsKey} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code wsKey} to set
         * @return a reference to this Builder
         */
        public Builder wsKey(String val) {
            wsKey = val;
            return this;
        }

        /**
         * Sets the {@code origin} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code origin} to set
         * @return a reference to this Builder
         */
        public Builder origin(String val) {
            origin = val;
            return this;
        }

        /**
         * Sets the {@code token} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code token} to set
         * @return a reference to this Builder
         */
        public Builder token(String val) {
            token = val;
            return this;
        }

        /**
         * Sets the {@code domain} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code domain} to set
         * @return a reference to this Builder
         */
        public Builder domain(String val) {
            domain = val;
            return this;
        }

        /**
         * Sets the {@code developerMode} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code developerMode} to set
         * @return a reference to this Builder
         */
        public Builder developerMode(boolean val) {
            developerMode = val;
            return this;
        }

        /**
         * Sets the {@code publicWgMode} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code publicWgMode} to set
         * @return a reference to this Builder
         */
        public Builder publicWgMode(boolean val) {
            publicWgMode = val;
            return this;
        }


        /**
         * 设置4PL用户名
         *
         * @param val the {@code userName4PL} to set
         * @return a reference to this Builder
         */
        public Builder  userName4PL(String val) {
            userName4PL = val;
            return this;
        }
        /**
         * 是否设置4PL模式
         *
         * @param val the {@code is4PLLogin} to set
         * @return a reference to this Builder
         */
        public Builder is4PLLogin(boolean val) {
            is4PLLogin = val;
            return this;
        }
        /**
         * 设置4PL机构号
         *
         * @param val the {@code orgNO4PL} to set
         * @return a reference to this Builder
         */
        public Builder orgNO4PL(String val) {
            orgNO4PL = val;
            return this;
        }


        /**
         * Returns a {@code WlyRequestBean} built from the parameters previously set.
         *
         * @return a {@code WlyRequestBean} built with parameters of this {@code WlyRequestBean.Builder}
         */
        public WlyRequestBean build() {
            // Each call creates a new instance from the builder's current values. The builder
            // stays usable, and setting it again afterwards does not alter beans already built.
            return new WlyRequestBean(this);
        }
    }
}
