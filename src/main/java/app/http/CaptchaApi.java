/*
 * Builds and submits the two captcha network calls. loadCaptcha sends the settings as query
 * parameters and hands the reply to CaptchaDataHandler, which fills the given VerifyResult on the
 * pool thread. verify then packs that result's challenge and the slide track into a JSON object,
 * encrypts it and sends it as a single parameter, with the raw reply going to
 * VerifyCallbackAdapter. Both requests use mode 16, so their callbacks arrive on the main thread.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;

import com.selroza.captcha.CaptchaCallback;
import com.selroza.captcha.CaptchaSettings;
import com.selroza.captcha.VerifyResult;
import com.selroza.captcha.crypto.DataEncryptor;
import com.selroza.captcha.util.ApiUrls;
import com.selroza.captcha.model.TrackPoint;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaApi {

    /**
     * 加载验证码请求
     * @param callback 回调
     * @param config 验证码配置接口
     * @param captcha 待校验的Captcha数据
     */
    public static void loadCaptcha(CaptchaCallback callback, CaptchaSettings config,
                                   VerifyResult captcha) {
        // The builder has no POST setter, so this goes out as GET with every param in the query
        // string. Retry count is left at 0, which gives a single attempt.
        RequestExecutor.RequestConfig.Builder builder = new RequestExecutor.RequestConfig.Builder();

        builder.putParam("appId", config.appId)
                .putParam("scene", config.sence)
                .putParam("product", config.product)
                .putParam("t", config.token)
                .putParam("p", "3")
                .putParam("lang", config.lang)
                .putParam("e", "123")
                .putParam("o", config.userIdentity)
                .setUrl(ApiUrls.captchaUrl())
                .setMode(16)
                .setConnectTimeout(5 * 1000);

        RequestExecutor executor = HttpRequests.create(
                17, builder.build());

        // Called before submit, so the reset happens before the pool thread writes the new
        // challenge, offset and bitmaps into this same object.
        captcha.reset();
        // build() returns the same config instance each time, so this is the object that was also
        // passed to create above.
        executor.submit(builder.build(), new CaptchaDataHandler(captcha, callback));

    }

    /**
     * 校验验证码请求
     * @param context 上下文
     * @param callback 回调
     * @param config 验证码配置信息
     * @param verifyResult CaptchaDataHandler返回的verifyResult
     * @param track 滑动轨迹
     * @param moveTime 滑动时间
     */
    public static void verify(Context context, CaptchaCallback callback, CaptchaSettings config,
                              VerifyResult verifyResult, List<TrackPoint> track, int moveTime) {

        RequestExecutor.RequestConfig.Builder builder = new RequestExecutor.RequestConfig.Builder();

        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("appId", config.appId);
            dataObj.put("scene", config.sence);
            dataObj.put("product", config.product);
            // A null or empty token is sent as an empty string rather than left out.
            dataObj.put("t", TextUtils.isEmpty(config.token) ? "" : config.token);
            dataObj.put("c", verifyResult.challenge);
            // Without a track, the w and d keys are omitted and moveTime is not sent.
            if (track != null) {
                dataObj.put("w", moveTime);
                dataObj.put("d", TrackPoint.toJson(track));
            }
            dataObj.put("p", 3);

        } catch (JSONException e) {
            // On a JSON failure the partly filled object is still encrypted and sent.
            e.printStackTrace();
        }
        String encryptData = DataEncryptor.encrypt(
                context.getApplicationContext(), dataObj.toString().getBytes());

        builder.setUrl(ApiUrls.verifyUrl());
        builder.setMode(16)
                .setConnectTimeout(5 * 1000)
                .putParam("data", encryptData)
                .putParam("visa", "")
                .putParam("aks", "1")
                .putParam("visaType", "1");

        RequestExecutor executor = HttpRequests.create(17, builder.build());
        executor.submit(builder.build(), new VerifyCallbackAdapter(callback));
    }

}
