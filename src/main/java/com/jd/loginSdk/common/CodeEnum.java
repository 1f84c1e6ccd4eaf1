/*
 * Pairs each numeric result code with a user-facing message; Https uses NETWORK_ERROR to build
 * failures when a request or its parsing fails.
 */
package com.jd.loginSdk.common;

public enum CodeEnum {
    success(1,"成功"),
    SERVER_EXCEPTION(100,"系统繁忙，请稍后重试"),
    INVALID_PARAMETER(101,"参数异常"),
    ACCOUNT_NOT_EXIST(103,"账号不存在或存在异常"),
    SMS_AUTHCODE_ERROR(105,"验证码输入不正确或已过期"),
    PASSWORD_ERROR(115,"密码错误"),
    sms_verify(177,"您的账号存在风险，请使用手机短信方式进行验证"),
    NETWORK_ERROR(504,"网络异常"),
    ;

    private int code;
    private String message;

    CodeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so these setters change the code or message for
     * every caller in the process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
