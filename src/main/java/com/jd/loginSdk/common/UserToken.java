/*
 * Plain holder that LoginActivity serialises to JSON with Gson. The no-argument constructor builds
 * a signed-in session, and its pin and token are set afterwards, as LoginActivity does from
 * cookies. The four-argument constructor builds the second-factor form, which leaves pin and token
 * null.
 */
package com.jd.loginSdk.common;

/**
 * A signed-in session (pin and token), kept as JSON by SPUtils. After a login that needs a second
 * factor it carries regKey, validateType, mobile and email instead.
 */
public class UserToken {

    private String pin;
    private String token;
    private String regKey;
    private String validateType;
    private String mobile;
    private String email;

    public UserToken() {
    }

    public UserToken(String regKey, String validateType, String mobile, String email) {
        this.regKey = regKey;
        this.validateType = validateType;
        this.mobile = mobile;
        this.email = email;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRegKey() {
        return regKey;
    }

    public String getValidateType() {
        return validateType;
    }

    public String getMobile() {
        return mobile;
    }
}
