/*
 * Relays the verify request's raw response string or error to a CaptchaCallback under the tag
 * VERIFY_DATA, without the request id. It does not parse, so HttpRequestTask delivers the string
 * unchanged.
 */
package app.http;

import com.selroza.captcha.CaptchaCallback;

/**
 * 验证结果回调适配器
 *
 */
final class VerifyCallbackAdapter implements ResponseCallback<String> {
    final CaptchaCallback callback;

    VerifyCallbackAdapter(CaptchaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int requestId, int code, String msg) {
        callback.onError("VERIFY_DATA", code, msg);
    }

    @Override
    public void onSuccess(int requestId, String data) {
        callback.onSuccess("VERIFY_DATA", data);
    }
}
