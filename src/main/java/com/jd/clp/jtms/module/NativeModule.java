/*
 * Bridges login, app-version, app-settings and runtime-permission calls from React Native
 * JavaScript to native Android code, settling results through one shared Promise field. Each login
 * method gets a LoginUtils instance for the current activity and hands it a callback. Most
 * callback paths end in loginSuccess, which resolves with a JSON string of two credentials, or in
 * loginFail, which rejects with code 10001. Risk-control callbacks instead emit a
 * doRiskControlCall device event that carries a built URL. forwardToSettings opens the system
 * app-details screen, and the activity-result listener registered in the constructor resolves its
 * promise when request code 2000 comes back.
 */
package com.jd.clp.jtms.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.wly.login.LoginUtils;
import com.jd.wly.login.callback.WlyLoginCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;

public class NativeModule extends ReactContextBaseJavaModule {

    /**
     * Replaced on every login-related call with the instance for that call's environment flag, and
     * read only within the method that assigned it.
     */
    private LoginUtils mLoginUtils;
    /**
     * Holds the promise of the latest bridge call that takes one. Each such method overwrites it,
     * so a callback that arrives after a newer call settles the newer call's promise.
     */
    private Promise mPromise;

    public NativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Kept in the final field so that sendEvent can emit device events through the same
        // context.
        mContext = reactContext;
        // This listener receives every activity result delivered to the React context, so it
        // filters on FORWARD_TO_SETTINGS. Result code and data are ignored, so leaving the
        // settings screen by any route resolves the pending promise.
        mContext.addActivityEventListener(new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
                if (requestCode == FORWARD_TO_SETTINGS) {
                    mPromise.resolve("设置页返回");
                }
            }
        });
    }

    @Override
    public String getName() {
        return "NativeModule";
    }


    /**
     * Checks for an existing session and does not log in. A non-null helper whose hasLogin is true
     * resolves with the stored credentials; a null helper or a false hasLogin rejects with a fixed
     * message.
     */
    @ReactMethod
    public void loginStates(boolean isTestEnv,Promise promise) {
        mPromise = promise;
        mLoginUtils = LoginUtils.getInstant(getCurrentActivity(), isTestEnv,false);
        WJLoginHelper helper = mLoginUtils.getHelper();
        if (helper != null && helper.hasLogin()) {
            loginSuccess(helper);
        } else {
            loginFail("自动登录失败");
        }
    }


    /**
     * Resolves with the credential JSON on success. The failure callbacks reject through loginFail
     * with the message they receive. The risk-control callback emits an event and does not settle
     * the promise.
     */
    @ReactMethod
    public void loginByPassword(String account, String password,boolean isTestEnv, Promise promise) {
        mPromise = promise;
        mLoginUtils = LoginUtils.getInstant(getCurrentActivity(), isTestEnv,false);
        mLoginUtils.loginByPassport(account, password, new WlyLoginCallBack() {
            @Override
            public void onLoginSuccess(WJLoginHelper wjLoginHelper) {
                // A null helper would make loginSuccess throw on getPin, so it becomes a rejection
                // with a fixed message.
                if (wjLoginHelper != null) {
                    loginSuccess(wjLoginHelper);
                } else {
                    loginFail("登录失败，请重启应用后重试");
                }
            }

            @Override
            public void onLoginFail(String msg) {
                loginFail(msg);
            }

            @Override
            public void onError(String errorTips) {
                loginFail(errorTips);
            }

            @Override
            public void onLoginFail(FailResult failResult, JumpResult jumpResult) {
                loginFail(failResult.getMessage());
            }

            @Override
            public void onCheckTokenFail(String msg) {
                loginFail(msg);
            }

            // Ignored in this flow; only getMessageCode settles its promise on this callback.
            @Override
            public void onSendSuccess(int count) {

            }

            @Override
            public void msgCodeLitimtTime(String msg) {
                loginFail(msg);
            }

            @Override
            public void needCheckHistory() {
                loginFail("需验证历史收货人，请登录京东商城app解除风险");
            }

            // Builds the verification URL by appending appid, token and returnurl query parameters
            // to the jump result's URL. For example, jump URL u and token t give
            // u?appid=230&token=t&returnurl= followed by the fixed return scheme. JavaScript
            // receives it through the doRiskControlCall event, not through the promise.
            @Override
            public void doRiskControl(FailResult failResult) {
                JumpResult jumpResult = failResult.getJumpResult();
                String download_url = "jdlogin.safecheck.jdmobile://communication";
                // The positional specifiers %1$s to %4$s take the four following arguments in
                // order.
                String fengkongUrl = String.format("%1$s?appid=%2$s&token=%3$s&returnurl=%4$s", jumpResult.getUrl(), "230", jumpResult.getToken(), download_url);
                Log.d("doRiskControl", "doRiskControl: " + fengkongUrl);

                WritableMap params = Arguments.createMap();
                params.putString("fengkongUrl", fengkongUrl);
                sendEvent("doRiskControlCall", params);
            }
        });
    }

    /**
     * Requests a message code for phoneNum with the environment flag fixed to false. Success
     * resolves with the count that onSendSuccess reports, and the login-success callback does
     * nothing here.
     */
    @ReactMethod
    public void getMessageCode(String phoneNum, Promise promise) {
        mPromise = promise;
        mLoginUtils = LoginUtils.getInstant(getCurrentActivity(), false,false);
        mLoginUtils.getMessageCode(phoneNum, new WlyLoginCallBack() {
            @Override
            public void onLoginSuccess(WJLoginHelper wjLoginHelper) {

            }

            @Override
            public void onLoginFail(String msg) {
                loginFail(msg);
            }

            @Override
            public void onError(String errorTips) {
                loginFail(errorTips);
            }

            @Override
            public void onLoginFail(FailResult failResult, JumpResult jumpResult) {
                loginFail(failResult.getMessage());
            }

            @Override
            public void onCheckTokenFail(String msg) {
                loginFail(msg);
            }

            @Override
            public void onSendSuccess(int count) {
                // The int count reaches JavaScript as a number.
                mPromise.resolve(count);
            }

            @Override
            public void msgCodeLitimtTime(String msg) {
                loginFail(msg);
            }

            @Override
            public void needCheckHistory() {
                loginFail("需验证历史收货人，请登录京东商城app解除风险");
            }

            @Override
            public void doRiskControl(FailResult failResult) {
                // Same URL construction and event as the password flow's risk-control callback.
                JumpResult jumpResult = failResult.getJumpResult();
                String download_url = "jdlogin.safecheck.jdmobile://communication";
                String fengkongUrl = String.format("%1$s?appid=%2$s&token=%3$s&returnurl=%4$s", jumpResult.getUrl(), "230", jumpResult.getToken(), download_url);
                Log.d("doRiskControl", "doRiskControl: " + fengkongUrl);

                WritableMap params = Arguments.createMap();
                params.putString("fengkongUrl", fengkongUrl);
                sendEvent("doRiskControlCall", params);
            }

        });
    }

    /**
     * Completes a login with the account and the code from getMessageCode, with the environment
     * flag fixed to false as in getMessageCode.
     */
    @ReactMethod
    public void loginByMessageCode(String account, String messagecode, Promise promise) {
        mPromise = promise;
        mLoginUtils = LoginUtils.getInstant(getCurrentActivity(), false,false);
        mLoginUtils.checkMsgLogin(account, messagecode, new WlyLoginCallBack() {
            @Override
            public void onLoginSuccess(WJLoginHelper wjLoginHelper) {
                loginSuccess(wjLoginHelper);
            }

            @Override
            public void onLoginFail(String msg) {
                loginFail(msg);
            }

            @Override
            public void onError(String errorTips) {
                loginFail(errorTips);
            }

            @Override
            public void onLoginFail(FailResult failResult, JumpResult jumpResult) {
                loginFail(failResult.getMessage());
            }

            @Override
            public void onCheckTokenFail(String msg) {
                loginFail(msg);
            }

            @Override
            public void onSendSuccess(int count) {

            }

            @Override
            public void msgCodeLitimtTime(String msg) {
                loginFail(msg);
            }

            @Override
            public void needCheckHistory() {
                loginFail("需验证历史收货人，请登录京东商城app解除风险");
            }

            @Override
            public void doRiskControl(FailResult failResult) {
                JumpResult jumpResult = failResult.getJumpResult();
                String download_url = "jdlogin.safecheck.jdmobile://communication";
                String fengkongUrl = String.format("%1$s?appid=%2$s&token=%3$s&returnurl=%4$s", jumpResult.getUrl(), "230", jumpResult.getToken(), download_url);
                Log.d("doRiskControl", "doRiskControl: " + fengkongUrl);

                WritableMap params = Arguments.createMap();
                params.putString("fengkongUrl", fengkongUrl);
                sendEvent("doRiskControlCall", params);
            }
        });
    }

    /**
     * Puts getPin under jdPin and getA2 under wsKey, and serializes the map with fastjson.
     * JavaScript therefore receives a string such as {"jdPin":"p","wsKey":"k"} and must parse it.
     */
    private void loginSuccess(WJLoginHelper wjLoginHelper) {
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("jdPin", wjLoginHelper.getPin());
        paramsMaps.put("wsKey", wjLoginHelper.getA2());
        String paramsJson = JSON.toJSONString(paramsMaps);
        mPromise.resolve(paramsJson);
    }

    /**
     * Every login failure uses reject code 10001, so only the message tells failures apart.
     */
    private void loginFail(String msg) {
        mPromise.reject("10001", msg);
    }

    /**
     * Emits through the device event emitter; only JavaScript listeners subscribed to eventName
     * receive params.
     */
    protected void sendEvent(String eventName, WritableMap params) {
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Request code the constructor's listener matches. Any activity started with 2000 from this
     * context would also resolve mPromise on return.
     */
    private static final int FORWARD_TO_SETTINGS = 2000;

    private final ReactApplicationContext mContext;

    /**
     * Reads versionName of this app's own package. If getPackageInfo throws NameNotFoundException,
     * the promise rejects with code "error".
     */
    @ReactMethod
    public void getVersionName(Promise promise) {
        try {
            PackageInfo packageInfo = getReactApplicationContext().getPackageManager()
                    .getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            promise.resolve(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            promise.reject("error", "获取版本号失败");
        }
    }

    /**
     * Opens the system application-details screen for this package. The promise is not settled
     * here; only the constructor's listener resolves it when the FORWARD_TO_SETTINGS result
     * arrives.
     */
    @ReactMethod
    public void forwardToSettings(Promise promise) {
        this.mPromise = promise;
        // This action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

        // The package scheme URI selects which app's details page the settings screen shows.
        Uri uri = Uri.fromParts("package", getCurrentActivity().getPackageName(), null);
        intent.setData(uri);
        getCurrentActivity().startActivityForResult(intent, FORWARD_TO_SETTINGS);

    }

    /**
     * Requests any of five permissions not yet granted, in one batch with request code 1001.
     * Nothing is returned to JavaScript, and no code here handles the grant result.
     */
    @ReactMethod
    public void checkPermiss() {
        // Runtime permission checks exist only from API 23 (M). Below that, the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (getCurrentActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (getCurrentActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (getCurrentActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (getCurrentActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // With an empty list no dialog is shown; for example, if only CAMERA is missing, the
            // request holds just that one permission.
            if (!permissions.isEmpty()) {
                getCurrentActivity().requestPermissions(permissions.toArray(new String[permissions.size()]), 1001);
                return;
            }
        }
    }
}
