/*
 * Exposes a login SDK, a biometric token SDK and a captcha dialog to JavaScript, reporting every
 * outcome as a device event rather than a promise. Password login, logout, SMS code sending and
 * code-based login each build a fresh SDK client, attach the same device-info map and forward the
 * response fields. A failed password login can return validateType, mobile and regKey, which
 * loginSubmitFor2FA accepts back as parameters. The slider captcha emits a validateCode that
 * sendMsgFor2FA accepts. The biometric and captcha calls are posted to the main activity's UI
 * thread because they run against that activity.
 */
package com.jd.clp.jtms.module;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.clp.jtms.MainActivity;
import com.jd.loginSdk.common.UserToken;
import com.jd.loginSdk.model.BaseResponse;
import com.jd.loginSdk.model.LoginRequest;
import com.jd.loginSdk.model.SessionRequest;
import com.jd.loginSdk.service.LoginSDKImpl;
import com.jd.loginsdkmodule.sdk.LoginSDK;
import com.jd.loginsdkmodule.sdk.callback.CommonCallBack;
import com.selroza.captcha.IJdjrCaptchaCallback;
import com.selroza.captcha.dialog.JdjrCaptchaDialog;
import com.selroza.risk.biometric.core.BiometricManager;
import com.selroza.risk.util.httputil.LorasHttpCallback;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;

public class SelfLoginModule extends ReactContextBaseJavaModule {
    /**
     * Kept to reach the JavaScript event emitter, and used as the Toast context in the captcha
     * callback.
     */
    private ReactApplicationContext context;
    /**
     * Appid and Scene configure the captcha dialog in sliderVer; bizID is passed to the biometric
     * token request.
     */
    private String Appid = "YOUR_CAPTCHA_APP_ID";
    private String Token = "YOUR_CAPTCHA_TOKEN";
    private String Scene = "df-ll-app";
    private String bizID = "YOUR_BIZ_ID";

    public SelfLoginModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "SelfLoginModule";
    }

    //用户名密码登录
    @ReactMethod
    public void pwdLogin(final String LoginUrl, String appKey, String appId, String tenantCode, String account, String pwd, String eidToken) {
        // A new client is created and initialised with the server URL and app key on every call,
        // so no SDK state is shared between requests.
        LoginSDK login=new LoginSDKImpl();
        login.init(LoginUrl,appKey);

        // Device-info map sent with each request. The fingerprint is a fresh random UUID every
        // time. The ip entry is an InetAddress object, or null when no IPv4 address is found.
        Map<String, Object> ext = new HashMap<>();
        ext.put("fingerprint",getUUID());
        ext.put("ip",getLocalInetAddress());
        ext.put("model",getModel());
        ext.put("version",getVersionRelease());
        LoginRequest request=new LoginRequest(account,pwd,tenantCode,appId,ext);
        // The source tag and the caller's eid token go on the request before sending.
        request.setSource("WLY_SOMS");
        request.setEid(eidToken);

        login.pwdLogin(request, new CommonCallBack<UserToken>() {
            @Override
            public void onSuccess(BaseResponse<UserToken> userToken) {
                WritableMap params = Arguments.createMap();
                params.putBoolean("isSuccessError", userToken.isSuccess());
                params.putString("pin", userToken.getResult().getPin());
                params.putString("token", userToken.getResult().getToken());
                LoginSendEvent(params);
            }

            @Override
            public void onError(BaseResponse<UserToken> userToken) {
                WritableMap params = Arguments.createMap();
                params.putBoolean("isSuccessError", userToken.isSuccess());
                params.putString("code", String.valueOf(userToken.getCode()));
                params.putString("message", userToken.getMessage());
                if(userToken.getResult() != null) {
                    params.putString("validateType", userToken.getResult().getValidateType());
                    params.putString("mobile", userToken.getResult().getMobile());
                    params.putString("regKey", userToken.getResult().getRegKey());
                }
                LoginSendEvent(params);
            }
        });
    }

    /**
     * Shared by both pwdLogin callbacks.
     */
    protected void LoginSendEvent(WritableMap params) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("getMessage",params);
    }

    //退出登录
    @ReactMethod
    public void logout(String LoginUrl,String appKey,String appId,String token,String tenantCode){
        LoginSDK login=new LoginSDKImpl();
        login.init(LoginUrl,appKey);
        Map<String, Object> ext = new HashMap<>();
        ext.put("fingerprint",getUUID());
        ext.put("ip",getLocalInetAddress());
        ext.put("model",getModel());
        ext.put("version",getVersionRelease());
        // Logout identifies the session by token, tenant code and app id, with the same
        // device-info map as login.
        SessionRequest request=new SessionRequest();
        request.setToken(token);
        request.setTenantCode(tenantCode);
        request.setAppId(appId);
        request.setExt(ext);
        login.logout(request, new CommonCallBack<Map<String, Object>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>> baseResponse) {
                WritableMap params = Arguments.createMap();
                params.putBoolean("isSuccessError", baseResponse.isSuccess());
                params.putString("message", baseResponse.getMessage());
                outLoginSendEvent(params);
            }

            @Override
            public void onError(BaseResponse<Map<String, Object>> baseResponse) {
                WritableMap params = Arguments.createMap();
                params.putBoolean("isSuccessError", baseResponse.isSuccess());
                params.putString("message", baseResponse.getMessage());
                outLoginSendEvent(params);
            }
        });
    }
    protected void outLoginSendEvent(WritableMap params) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("logoutMessage",params);
    }

    //活体检测
    @ReactMethod
    public void biometricGetToken() {
        // React methods run off the UI thread, so the SDK call is posted to MainActivity's UI
        // thread.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result arrives on one of three callbacks, all emitted on "getTokenMessage".
                // Success carries biometricToken; both failures carry code and message.
                BiometricManager.getInstance().
                        getToken(MainActivity.getInstance(), bizID, "", new LorasHttpCallback() {
                            /**
                             *
                             * @param token 回调成功接口token
                             */
                            @Override
                            public void onSuccess(String token) {

                                Log.d("TAG", "biometricGetToken: onSuccess");
                                WritableMap params = Arguments.createMap();
                                params.putString("biometricToken", token);
                                getTokenSendEvent(params);
                            }

                            /**
                             *
                             * @param errorCode 回调失败接口错误码
                             * @param errorMsg  回调失败接口错误描述
                             */
                            @Override
                            public void onFailInNetThread(int errorCode, String errorMsg) {

                                // Same payload as the current-thread failure, so the event does
                                // not say which thread reported it.
                                Log.d("TAG", "biometricGetToken: onFailInNetThread---" + errorMsg + "---" +errorCode);
                                WritableMap params = Arguments.createMap();
                                params.putString("code", String.valueOf(errorCode));
                                params.putString("message", errorMsg);
                                getTokenSendEvent(params);
                            }

                            /**
                             *
                             * @param errorCode 回调失败接口错误码
                             * @param errorMsg  回调失败接口错误描述
                             */
                            @Override
                            public void onFailInCurentThread(int errorCode, String errorMsg) {

                                Log.d("TAG", "biometricGetToken: onFailInCurentThread---" + errorMsg + "---" +errorCode);
                                WritableMap params = Arguments.createMap();
                                params.putString("code", String.valueOf(errorCode));
                                params.putString("message", errorMsg);
                                getTokenSendEvent(params);
                            }
                        });
            }
        });
    }
    protected void getTokenSendEvent(WritableMap params) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("getTokenMessage",params);
    }

    //滑块校验
    @ReactMethod
    public void sliderVer(){
        // The dialog is built and shown on the UI thread; its result arrives in captchaCallback.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JdjrCaptchaDialog scd = new JdjrCaptchaDialog.Builder()
                        .setSence(Scene)
                        .setAppid(Appid)
                        .setProduct(1)
                        .setCallback(captchaCallback)
                        .build(MainActivity.getInstance());
                scd.show();
            }
        });
    }
    /**
     * Initialised once per module instance and reused by every dialog sliderVer builds.
     */
    IJdjrCaptchaCallback captchaCallback = new IJdjrCaptchaCallback() {
        @Override
        public void verifyComplete(boolean verifyResult, String validate, int code) {
            // Only a passed check emits "sliderVerMessage" with the validate string. A failed
            // check shows a toast and sends no event, so JavaScript receives nothing for it.
            if (verifyResult){
                Toast.makeText(context,"校验成功！",Toast.LENGTH_SHORT).show();
                WritableMap params = Arguments.createMap();
                params.putString("validateCode",validate);
                sliderVerSendEvent(params);
            } else {
                Toast.makeText(context,"校验失败！",Toast.LENGTH_SHORT).show();
            }
        }
    };
    protected void sliderVerSendEvent(WritableMap params) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sliderVerMessage",params);
    }

    //发送验证码
    @ReactMethod
    public void sendMsgFor2FA(String LoginUrl,String appKey, String appId, String tenantCode, String account, String pwd,String validateCode) {
        LoginSDK login=new LoginSDKImpl();
        login.init(LoginUrl,appKey);

        Map<String, Object> ext = new HashMap<>();
        ext.put("fingerprint",getUUID());
        ext.put("ip",getLocalInetAddress());
        ext.put("model",getModel());
        ext.put("version",getVersionRelease());
        // Built like the password login request, but the captcha validate code goes in as the auth
        // code and no eid is set.
        LoginRequest request=new LoginRequest(account,pwd,tenantCode,appId,ext);
        request.setSource("WLY_SOMS");
        request.setAuthCode(validateCode);

        login.sendMsgFor2FA(request, new CommonCallBack<Map<String, Object>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>> baseResponse) {
                WritableMap params = Arguments.createMap();
                params.putBoolean("isSuccessError", baseResponse.isSuccess());
                params.putString("code", String.valueOf(baseResponse.getCode()));
                params.putString("message", baseResponse.getMessage());
                sendMsgFor2FASendEvent(params);
            }

            @Override
            public void onError(BaseResponse<Map<String, Object>> baseResponse) {
                WritableMap params = Arguments.createMap();
                params.putBoolean("isSuccessError", baseResponse.isSuccess());
                params.putString("code", String.valueOf(baseResponse.getCode()));
                params.putString("message", baseResponse.getMessage());
                sendMsgFor2FASendEvent(params);
            }
        });
    }
    protected void sendMsgFor2FASendEvent(WritableMap params) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sendMsgFor2FA",params);
    }

    //带验证码登录
    @ReactMethod
    public void loginSubmitFor2FA(String LoginUrl,String appKey, String appId, String tenantCode, String account, String pwd,String verifyCode,String regKey,String validateType) {
        LoginSDK login=new LoginSDKImpl();
        login.init(LoginUrl,appKey);

        Map<String, Object> ext = new HashMap<>();
        ext.put("fingerprint",getUUID());
        ext.put("ip",getLocalInetAddress());
        ext.put("model",getModel());
        ext.put("version",getVersionRelease());
        // regKey and validateType are the fields a failed pwdLogin event carries; verifyCode goes
        // in as the auth code.
        LoginRequest request=new LoginRequest(account,pwd,tenantCode,appId,ext);
        request.setSource("WLY_SOMS");
        request.setAuthCode(verifyCode);
        request.setRegKey(regKey);
        request.setValidateType(validateType);
        login.loginSubmitFor2FA(request, new CommonCallBack<UserToken>() {
            @Override
            public void onSuccess(BaseResponse<UserToken> userToken) {
                WritableMap params = Arguments.createMap();
                params.putBoolean("isSuccessError", userToken.isSuccess());
                params.putString("pin", userToken.getResult().getPin());
                params.putString("token", userToken.getResult().getToken());
                loginSubmitFor2FASendEvent(params);
            }

            @Override
            public void onError(BaseResponse<UserToken> userToken) {
                WritableMap params = Arguments.createMap();
                params.putBoolean("isSuccessError", userToken.isSuccess());
                params.putString("message", userToken.getMessage());
                loginSubmitFor2FASendEvent(params);
            }
        });
    }
    protected void loginSubmitFor2FASendEvent(WritableMap params) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("loginSubmitFor2FA",params);
    }

    /**
     * Returns 32 hex characters: a random UUID with its four hyphens removed.
     */
    public String getUUID(){
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }
    public InetAddress getLocalInetAddress() {
        // Walks every interface and its addresses, keeping the first non-loopback address whose
        // text has no colon, which rules out IPv6.
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//遍历所有的网络接口
                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // Example: an interface lists a loopback address, then an IPv6 address, then
                    // an IPv4 one. The first two reset ip to null, and the third breaks the inner
                    // loop with ip set.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                // ip is null here unless the inner loop broke on a match, so the outer loop stops
                // only after a hit.
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            // Only getNetworkInterfaces throws here, before any address is kept, so the method
            // logs the exception and returns null.
            e.printStackTrace();
        }
        return ip;
    }
    /**
     * The device model and OS release string fill the model and version entries of the device-info
     * map.
     */
    public String getModel() {
        return Build.MODEL;
    }
    public String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }
}
