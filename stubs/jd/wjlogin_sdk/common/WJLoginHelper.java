// Stand-in for the passport sign-in SDK's WJLoginHelper (the maker's sign-in service). Each call
// is a JSON POST to <wjlogin.baseUrl>/wjlogin/<op> (the system property wjlogin.baseUrl names the
// server, e.g. server.WJLoginServer on loopback), with the app id, union id and develop flag. The
// reply {"code":0,...} is a success; another code is a refusal (onFail with its message, strVal and
// jumpUrl/jumpToken); no reply is onError. Callbacks run on the main looper. The signed-in pin and
// A2 are kept in the SharedPreferences "wjlogin_stub".
package jd.wjlogin_sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnResultCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;

public class WJLoginHelper {
    private final SharedPreferences prefs;
    private final ClientInfo clientInfo;
    private int develop;

    private WJLoginHelper(Context context, ClientInfo clientInfo) {
        this.prefs = context.getSharedPreferences("wjlogin_stub", Context.MODE_PRIVATE);
        this.clientInfo = clientInfo;
    }

    public static WJLoginHelper createInstance(Context context, ClientInfo clientInfo, boolean isLiveServer) {
        return new WJLoginHelper(context, clientInfo);
    }

    public void setDevelop(int develop) {
        this.develop = develop;
    }

    public boolean hasLogin() {
        return !TextUtils.isEmpty(getPin()) && !TextUtils.isEmpty(getA2());
    }

    public String getPin() {
        return prefs.getString("pin", null);
    }

    public String getA2() {
        return prefs.getString("a2", null);
    }

    public void clearLocalOnlineState() {
        prefs.edit().clear().commit();
    }

    public void getCaptchaSid(int type, JSONObject payload, OnCommonCallback callback) {
        request("captchaSid", json("type", type, "payload", payload), callback, reply -> callback.onSuccess());
    }

    public void sendMsgCodeForPhoneNumLogin4JD(String phone, String countryCode, String sid, String vt,
                                               OnDataCallback<SuccessResult> callback) {
        request("sendSms", json("phone", phone, "countryCode", countryCode, "sid", sid, "vt", vt), callback,
                reply -> callback.onSuccess(new SuccessResult(reply.optInt("intVal"))));
    }

    public void checkMsgCodeForPhoneNumLogin4JD(String phone, String code, String countryCode, OnLoginCallback callback) {
        request("smsLogin", json("phone", phone, "code", code, "countryCode", countryCode), callback,
                reply -> callback.onSuccess());
    }

    public void checkHistory4JDPhoneNumLoginNew(String phone, String countryCode, String token, OnCommonCallback callback) {
        request("checkHistory", json("phone", phone, "countryCode", countryCode, "token", token), callback,
                reply -> callback.onSuccess());
    }

    public void JDLoginWithPasswordNew(String loginName, String md5Password, String sid, String vt, OnLoginCallback callback) {
        request("passwordLogin", json("loginName", loginName, "password", md5Password, "sid", sid, "vt", vt), callback,
                reply -> callback.onSuccess());
    }

    public void refreshA2(OnCommonCallback callback) {
        request("refreshA2", json("pin", getPin(), "a2", getA2()), callback, reply -> callback.onSuccess());
    }

    public void h5BackToApp(String token, OnCommonCallback callback) {
        request("h5BackToApp", json("token", token), callback, reply -> callback.onSuccess());
    }

    public void reqJumpToken(String jumpParams, OnDataCallback<ReqJumpTokenResp> callback) {
        request("reqJumpToken", json("pin", getPin(), "a2", getA2(), "to", jumpParams), callback,
                reply -> callback.onSuccess(new ReqJumpTokenResp(reply.optString("url"), reply.optString("token"))));
    }

    private void request(String op, JSONObject body, OnResultCallback callback, Consumer<JSONObject> onSuccess) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject reply;
            try {
                body.put("appId", clientInfo.getDwAppID()).put("unionId", clientInfo.getUnionId()).put("develop", develop);
                reply = post(op, body);
            } catch (IOException | JSONException e) {
                reply = null;
            }
            JSONObject answer = reply;
            main.post(() -> {
                callback.beforeHandleResult();
                if (answer == null) {
                    callback.onError(new ErrorResult("网络异常"));
                } else if (answer.optInt("code") != 0) {
                    JSONObject jump = answer.optJSONObject("jump");
                    callback.onFail(new FailResult((byte) answer.optInt("code"), answer.optString("message"),
                            answer.optString("strVal"),
                            jump == null ? null : new JumpResult(jump.optString("url"), jump.optString("token"))));
                } else {
                    if (answer.has("a2")) {
                        prefs.edit().putString("pin", answer.optString("pin")).putString("a2", answer.optString("a2")).commit();
                    }
                    onSuccess.accept(answer);
                }
            });
        }).start();
    }

    /** One request to the sign-in service; the captcha stand-in (com.jd.verify) uses it too. */
    public static JSONObject post(String op, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("wjlogin.baseUrl")
                + "/wjlogin/" + op).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(text);
        }
        return new JSONObject(text.toString("UTF-8"));
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
