/*
 * Turns the captcha-loading reply into a filled VerifyResult and relays the outcome to the
 * CaptchaCallback under the tag REQUEST_DATA. parseResponse runs on the pool thread before the
 * success notification is posted. Whatever it returns, including null or an exception object,
 * reaches onSuccess.
 */
package app.http;

import android.text.TextUtils;

import com.selroza.captcha.CaptchaCallback;
import com.selroza.captcha.VerifyResult;
import com.selroza.captcha.util.BitmapUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Captcha数据处理
 */
final class CaptchaDataHandler implements ParsingCallback {
    final VerifyResult captcha;
    final CaptchaCallback callback;

    CaptchaDataHandler(VerifyResult captcha, CaptchaCallback callback) {
        this.captcha = captcha;
        this.callback = callback;
    }


    @Override
    public Object parseResponse(String response) {
        // An empty reply yields null, which is still delivered through onSuccess rather than
        // onError.
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject json = new JSONObject(response);
            // A reply whose success field is the string 0 gets a JSONException with message 0,
            // returned rather than thrown. A missing field reads as an empty string and falls
            // through to parsing.
            if (TextUtils.equals("0", json.optString("success"))) {
                return new JSONException("0");
            }

            String backgroundImage = json.optString("bg");
            String jigsawImage = json.optString("patch");
            captcha.challenge = json.optString("challenge");
            captcha.y = json.optInt("y");
            captcha.background = BitmapUtil
                    .base64ToBitmap(BitmapUtil.base64Decode(backgroundImage));
            captcha.patch = BitmapUtil
                    .base64ToBitmap(BitmapUtil.base64Decode(jigsawImage));
            captcha.desc = json.optString("desc");

            return captcha;
        } catch (JSONException ex) {
            // Bad Json format give the msg directly.
            return ex;
        } catch (IOException e) {
            // A failure decoding either image also yields null instead of an error.
            return null;
        }
    }

    @Override
    public void onError(int requestId, int code, String msg) {
        callback.onError("REQUEST_DATA", code, msg);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        callback.onSuccess("REQUEST_DATA", data);
    }
}
