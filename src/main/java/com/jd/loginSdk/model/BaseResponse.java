/*
 * Carries a code, a message and a typed payload. Gson can fill it through the no-argument
 * constructor. succ and fail build outcomes locally: succ always uses the code of
 * CodeEnum.success, and fail takes the caller's code. isSuccess compares only the code, so the
 * message and result play no part in it.
 */
package com.jd.loginSdk.model;

import com.jd.loginSdk.common.CodeEnum;

/**
 * The server's reply {"code":int,"message":str,"result":T}, and the form in which every outcome
 * reaches a CommonCallBack.
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private T result;

    public BaseResponse() {
    }

    public BaseResponse(int code, String message, T result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    /**
     * The result is null here, so an onError handler cannot rely on a payload.
     */
    public static <T> BaseResponse<T> fail(int code, String message) {
        return new BaseResponse<>(code, message, null);
    }

    public static <T> BaseResponse<T> fail(int code, String message, T result) {
        return new BaseResponse<>(code, message, result);
    }

    public static <T> BaseResponse<T> succ(String message, T result) {
        return new BaseResponse<>(CodeEnum.success.getCode(), message, result);
    }

    public boolean isSuccess() {
        return code == CodeEnum.success.getCode();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
