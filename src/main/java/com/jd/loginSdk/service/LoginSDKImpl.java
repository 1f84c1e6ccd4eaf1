/*
 * Implements the LoginSDK interface: the configuration setters write into the shared
 * BaseApplication instance or shared preferences, show opens LoginActivity, and getToken and
 * clearToken read or wipe stored user data through SPUtils. Most credential operations follow one
 * path. They check the required fields and report INVALID_PARAMETER at once, fetch a public key
 * from the server with initPublicKey, and then, in a matching onSuccess helper, RSA-encrypt the
 * sensitive fields, sign a sorted subset with the app id and the current time, Base64-encode the
 * JSON body and send it with Https.asyncGet. logout, swapToken and refreshToken skip the key step
 * and build their body in buildSessionParams. Results go to the caller's CommonCallBack, and
 * exceptions raised while building a request are turned into SERVER_EXCEPTION errors instead of
 * being thrown.
 */
package com.jd.loginSdk.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.jd.loginSdk.common.Base64Util;
import com.jd.loginSdk.common.CodeEnum;
import com.jd.loginSdk.common.Https;
import com.jd.loginSdk.common.ProfileEnum;
import com.jd.loginSdk.common.RsaUtils;
import com.jd.loginSdk.common.SPConstants;
import com.jd.loginSdk.common.SPUtils;
import com.jd.loginSdk.common.SignUtils;
import com.jd.loginSdk.common.StringUtils;
import com.jd.loginSdk.common.UserToken;
import com.jd.loginSdk.model.BaseResponse;
import com.jd.loginSdk.model.LoginRequest;
import com.jd.loginSdk.model.SessionRequest;
import com.jd.loginSdk.webview.BaseApplication;
import com.jd.loginSdk.webview.LoginActivity;
import com.jd.loginsdkmodule.sdk.LoginSDK;
import com.jd.loginsdkmodule.sdk.callback.CommonCallBack;
import com.jd.loginsdkmodule.sdk.callback.LoginCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Apart from loginCallBack, each request keeps its data in locals and in the final parameters
 * captured by its anonymous callbacks, so overlapping requests do not overwrite one another's
 * values inside this class.
 */
public class LoginSDKImpl implements LoginSDK {

    /**
     * Callback from the latest show call; each new show call replaces it.
     */
    private LoginCallBack loginCallBack;

    /**
     * Only forwards the flag to the BaseApplication instance; nothing is kept in this class.
     */
    @Override
    public void logEnable(boolean enabled){
        BaseApplication.getInstance().setIslogEnable(enabled);
    }

    @Override
    public void setDebug(boolean enabled) {
        BaseApplication.getInstance().setDebug(enabled);
    }

    /**
     * The chosen environment is stored on BaseApplication, not here; this class resolves URLs
     * through SPUtils.getRequestUrl for each request.
     */
    @Override
    public void setProfile(ProfileEnum env) {
        BaseApplication.getInstance().setEnv(env);
    }

    /**
     * Only the entry under SPConstants.APP_ID_MAP_KEY is read and the other entries are ignored. A
     * null map is skipped entirely. A map without that key passes a null app id to SPUtils.put.
     */
    @Override
    public void configBizID(Map<String,String> bizId) {
        if (bizId != null) {
            String appId = bizId.get(SPConstants.APP_ID_MAP_KEY);
            SPUtils.put(BaseApplication.getContext(),SPConstants.APP_ID_FILE_NAME, SPConstants.APP_ID_SP_KEY, appId);
        }
    }

    /**
     * Stores domain and secret on BaseApplication as given, with no check for null or empty
     * values.
     */
    @Override
    public void init(String domain, String appSecret) {

        BaseApplication.getInstance().setDomain(domain);
        BaseApplication.getInstance().setAppSecret(appSecret);
    }

    /**
     * Launches the login screen and keeps the callback both in the field and on BaseApplication,
     * where code outside this class can reach it.
     */
    @Override
    public void show(LoginCallBack callBack) {

        loginCallBack = callBack;

        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the Application, and startActivity fails without it. An Activity context
        // opens the screen in its own task.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        BaseApplication.getInstance().setLoginCallBack(loginCallBack);
    }

    /**
     * Builds a fresh map on each call. It is empty when SPUtils.getUserData returns null.
     * Otherwise it holds exactly the keys pin and token, with whatever values the stored UserToken
     * has, null included.
     */
    @Override
    public Map<String, String> getToken() {

        Map<String,String> res = new HashMap<>();
        UserToken ut = SPUtils.getUserData(BaseApplication.getContext());

        if (ut != null) {
            res.put("pin", ut.getPin());
            res.put("token", ut.getToken());
        }

        return res;
    }

    /**
     * Delegates to SPUtils.clear. Afterwards getToken returns an empty map whenever
     * SPUtils.getUserData finds nothing.
     */
    @Override
    public void clearToken() {
        SPUtils.clear(BaseApplication.getContext());
    }



    /**
     * 初始化公钥
     * @param appId
     * @param paramsMap
     * @param callBack
     */
    private void initPublicKey(String appId,Map<String,Object> paramsMap,final CommonCallBack<String> callBack){

        // The endpoint is looked up on every call rather than cached in this class.
        String url = SPUtils.getRequestUrl(SPConstants.INIT_PUBLICKEY_URL);

        try {

            // The key request body carries just the app id.
            Map<String,Object> paramObj = new HashMap<>();
            paramObj.put("appId", appId);
            Gson gson = new Gson();
            // The body is JSON, turned into UTF-8 bytes and then Base64; for example
            // {"appId":"a1"} is sent only in encoded form. getBytes("UTF-8") declares a checked
            // exception, which is one reason this block sits in a try.
            String params = Base64Util.encode(gson.toJson(paramObj).getBytes("UTF-8"));

            // The key string arrives later as the result of callBack's success response, and the
            // callers treat an empty result as a failure.
            Https.asyncGet(url, this, params, callBack);

        } catch (Exception e){
            // Exceptions here are reported through callBack as SERVER_EXCEPTION and are not
            // rethrown, so the calling method's own catch does not see them.
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("initPublicKey","initPublicKey Exception",e);
        }
    }

    /**
     * Needs appId and mobile. authCode, tenantCode and ext are forwarded even when null.
     */
    @Override
    public void sendLoginSMS(final LoginRequest request, final CommonCallBack<Map<String,Object>> callBack) {

        // A null request, or an empty appId or mobile, fails at once with INVALID_PARAMETER and
        // makes no network call. The return stops the key request from starting.
        if (request==null || StringUtils.isEmpty(request.getAppId()) || StringUtils.isEmpty(request.getMobile())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {
            // Takes two round trips: first the public key, then the SMS request built in
            // onSuccessSendLoginSMS, which runs only from this success branch.
            initPublicKey(request.getAppId(), request.getExt(), new CommonCallBack<String>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    String publicKey = response.getResult();

                    // A key response that reports success but carries no key is mapped to
                    // INVALID_PARAMETER, and the SMS step is not attempted.
                    if (StringUtils.isEmpty(publicKey)){
                        callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
                        return;
                    }
                    onSuccessSendLoginSMS(publicKey,request,callBack);
                }
                @Override
                public void onError(BaseResponse<String> response) {

                    // Key errors are passed on with the server's code and message only. Any result
                    // payload is dropped.
                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("sendLoginSMS","sendLoginSMS Exception",e);
        }

    }

    /**
     * Must run after a key has been fetched, because the mobile number is encrypted with that key
     * and the key is also echoed in the body as publicKey.
     */
    private void onSuccessSendLoginSMS(String publicKey,LoginRequest request,final CommonCallBack<Map<String,Object>> callBack){

        try {

            String mobile = request.getMobile();
            mobile = RsaUtils.encrypt(mobile, publicKey);

            Map<String,Object> paramObj = new HashMap<>();
            paramObj.put("appId", request.getAppId());
            paramObj.put("mobile", mobile);
            paramObj.put("authCode", request.getAuthCode());
            paramObj.put("tenantCode", request.getTenantCode());
            paramObj.put("ext", request.getExt());

            //签名
            Long timestamp = System.currentTimeMillis();

            // TreeMap sorts the signed fields by key, here authCode, mobile, tenantCode, so the
            // order handed to SignUtils.createSign does not depend on insertion order. The
            // signature covers the mobile number as the caller gave it, while the body holds the
            // encrypted form.
            TreeMap<String,Object> paramMap = new TreeMap<>();
            paramMap.put("mobile",request.getMobile());
            paramMap.put("authCode",request.getAuthCode());
            paramMap.put("tenantCode",request.getTenantCode());

            // The same timestamp object is signed and put in the body. Recomputing either one
            // separately would make the body and the signature disagree.
            String sign = SignUtils.createSign(request.getAppId(), timestamp, paramMap);
            paramObj.put("timestamp", timestamp);
            paramObj.put("sign", sign);
            paramObj.put("publicKey", publicKey);

            Gson gson = new Gson();
            String params = Base64Util.encode(gson.toJson(paramObj).getBytes("UTF-8"));

            String url = SPUtils.getRequestUrl(SPConstants.SENDLOGINSMS_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String,Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String,Object>> response) {

                    // The server's result map is wrapped in a new success response with an empty
                    // message.
                    callBack.onSuccess(BaseResponse.succ("", response.getResult()));
                }
                @Override
                public void onError(BaseResponse<Map<String,Object>> response) {

                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("sendLoginSMS","sendLoginSMS Exception",e);
        }

    }
    /**
     * Requires account, pwd and appId. Its result also covers the case where a second factor is
     * needed, through the sms_verify error below.
     */
    @Override
    public void pwdLogin(final LoginRequest request, final CommonCallBack<UserToken> callBack) {

        // Checked before any network call, so invalid input never triggers a key request.
        if (request==null || StringUtils.isEmpty(request.getAccount()) || StringUtils.isEmpty(request.getPwd()) || StringUtils.isEmpty(request.getAppId())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {

            initPublicKey(request.getAppId(), request.getExt(), new CommonCallBack<String>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    String publicKey = response.getResult();
                    if (StringUtils.isEmpty(publicKey)){
                        callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
                        return;
                    }
                    onSuccessPwdLogin(publicKey,request,callBack);
                }
                @Override
                public void onError(BaseResponse<String> response) {
                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("pwdLogin","pwdLogin Exception",e);
        }

    }

    /**
     * Runs only after a non-empty key has arrived, because both account and pwd are encrypted with
     * it.
     */
    private void onSuccessPwdLogin(String publicKey,LoginRequest request,final CommonCallBack<UserToken> callBack){

        try {

            String account = request.getAccount();
            String pwd = request.getPwd();

            // Each field is encrypted separately with the same key, and the signature below is
            // computed over these encrypted values, so it covers exactly what the body carries.
            account = RsaUtils.encrypt(account, publicKey);
            pwd = RsaUtils.encrypt(pwd, publicKey);

            Map<String,Object> paramObj = new HashMap<>();
            paramObj.put("appId", request.getAppId());
            paramObj.put("account", account);
            paramObj.put("pwd", pwd);
            paramObj.put("tenantCode", request.getTenantCode());
            paramObj.put("ext", request.getExt());
            // source and eid are sent in the body but are not part of the signature.
            paramObj.put("source",request.getSource());
            paramObj.put("eid",request.getEid());


            //签名
            Long timestamp = System.currentTimeMillis();
            // Signed fields, sorted as account, pwd, tenantCode.
            TreeMap<String,Object> paramMap = new TreeMap<>();
            paramMap.put("account",account);
            paramMap.put("pwd",pwd);
            paramMap.put("tenantCode",request.getTenantCode());

            String sign = SignUtils.createSign(request.getAppId(), timestamp, paramMap);
            paramObj.put("timestamp", timestamp);
            paramObj.put("sign", sign);
            paramObj.put("publicKey", publicKey);

            Gson gson = new Gson();
            String params = Base64Util.encode(gson.toJson(paramObj).getBytes("UTF-8"));

            String url = SPUtils.getRequestUrl(SPConstants.PWDLOGIN_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String, Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String, Object>> response) {

                    // A success response counts only if its result map has both token and pin
                    // non-null and non-empty after toString. A missing map or either key produces
                    // SERVER_EXCEPTION even though the server reported success.
                    Map<String,Object> data = response.getResult();

                    String token = "";
                    String pin = "";

                    if (data != null && data.get("token")!=null && data.get("pin")!=null ){

                        token = data.get("token").toString();
                        pin = data.get("pin").toString();
                    }

                    if (StringUtils.isEmpty(token) || StringUtils.isEmpty(pin)){
                        callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
                        return;
                    }
                    // Only token and pin are copied in. The UserToken goes to the caller and is
                    // not saved to preferences by this method.
                    UserToken userToken = new UserToken();
                    userToken.setToken(token);
                    userToken.setPin(pin);
                    callBack.onSuccess(BaseResponse.succ("", userToken));
                }

                @Override
                public void onError(BaseResponse<Map<String, Object>> response) {

                    // A failure response can still carry a result map, and it is read here so the
                    // sms_verify case can pass its details on.
                    int code = response.getCode();
                    Map<String,Object> data = response.getResult();


                    // sms_verify means the login needs a second factor. Its regKey, validateType,
                    // mobile and email are packed into a UserToken inside the error, matching the
                    // regKey and validateType fields that loginSubmitFor2FA sends.
                    if (CodeEnum.sms_verify.getCode() == code){
                        String regKey = (String)data.get("regKey");
                        // The cast expects validateType to be a Double; intValue drops the
                        // fraction before it becomes a string, so 2.0 turns into "2".
                        String validateType = ""+((Double)data.get("validateType")).intValue();
                        String mobile = (String)data.get("mobile");
                        String email = (String)data.get("email");

                        callBack.onError(BaseResponse.fail(CodeEnum.sms_verify.getCode(), CodeEnum.sms_verify.getMessage(),new UserToken(regKey,validateType,mobile,email)));
                        return;
                    }else{
                        // Every other code is passed on with the server's code and message and
                        // without the payload.
                        callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                        return;
                    }
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("pwdLogin","pwdLogin Exception",e);
        }
    }

    /**
     * Requires mobile, authCode and appId.
     */
    @Override
    public void smsLogin(final LoginRequest request, final CommonCallBack<UserToken> callBack) {

        // Fails before any network call, so a missing auth code never reaches the key request.
        if (request==null || StringUtils.isEmpty(request.getMobile()) || StringUtils.isEmpty(request.getAuthCode()) || StringUtils.isEmpty(request.getAppId())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {

            initPublicKey(request.getAppId(), request.getExt(), new CommonCallBack<String>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    String publicKey = response.getResult();
                    if (StringUtils.isEmpty(publicKey)){
                        callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
                        return;
                    }

                    onSuccessSmsLogin(publicKey,request,callBack);
                }
                @Override
                public void onError(BaseResponse<String> response) {
                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){

            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("smsLogin","smsLogin Exception",e);
        }
    }

    /**
     * Encrypts the mobile number with the fetched key, then sends it together with the auth code.
     */
    private void onSuccessSmsLogin(String publicKey,LoginRequest request,final CommonCallBack<UserToken> callBack){
        try {

            String mobile = request.getMobile();
            mobile = RsaUtils.encrypt(mobile, publicKey);

            Map<String,Object> paramObj = new HashMap<>();
            paramObj.put("appId", request.getAppId());
            paramObj.put("mobile", mobile);
            paramObj.put("authCode", request.getAuthCode());
            paramObj.put("tenantCode", request.getTenantCode());
            paramObj.put("ext", request.getExt());

            //签名
            Long timestamp = System.currentTimeMillis();
            // Here the signature covers the encrypted mobile, the same value placed in the body.
            // The sorted order is authCode, mobile, tenantCode.
            TreeMap<String,Object> paramMap = new TreeMap<>();
            paramMap.put("mobile",mobile);
            paramMap.put("authCode",request.getAuthCode());
            paramMap.put("tenantCode",request.getTenantCode());
            String sign = SignUtils.createSign(request.getAppId(), timestamp, paramMap);
            paramObj.put("timestamp", timestamp);
            paramObj.put("sign", sign);
            paramObj.put("publicKey", publicKey);

            Gson gson = new Gson();
            String params = Base64Util.encode(gson.toJson(paramObj).getBytes("UTF-8"));
            String url = SPUtils.getRequestUrl(SPConstants.SMSLOGIN_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String, Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String, Object>> response) {

                    // Same acceptance rule as pwdLogin: success needs both a non-empty token and a
                    // non-empty pin.
                    Map<String,Object> data = response.getResult();
                    String token = "";
                    String pin = "";

                    if (data != null && data.get("token")!=null && data.get("pin")!=null ){
                        token = data.get("token").toString();
                        pin = data.get("pin").toString();
                    }

                    if (StringUtils.isEmpty(token) || StringUtils.isEmpty(pin)){
                        callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
                        return;
                    }

                    UserToken userToken = new UserToken();
                    userToken.setToken(token);
                    userToken.setPin(pin);
                    callBack.onSuccess(BaseResponse.succ("", userToken));
                }
                @Override
                public void onError(BaseResponse<Map<String, Object>> response) {

                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("smsLogin","smsLogin Exception",e);
        }
    }

    /**
     * Requires token and appId. No public key is fetched, and the token is sent as given inside
     * the body built by buildSessionParams.
     */
    @Override
    public void logout(final SessionRequest request, final CommonCallBack<Map<String,Object>> callBack) {

        if (request==null || StringUtils.isEmpty(request.getToken()) || StringUtils.isEmpty(request.getAppId())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {

            // buildSessionParams can throw while encoding. The catch below turns that into
            // SERVER_EXCEPTION.
            String params = buildSessionParams(request);

            String url = SPUtils.getRequestUrl(SPConstants.APPLOGOUT_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String, Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String, Object>> response) {
                    // Unlike the other success handlers, this forwards the server response object
                    // unchanged, message included.
                    callBack.onSuccess(response);
                }
                @Override
                public void onError(BaseResponse<Map<String, Object>> response) {

                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("logout","logout Exception",e);
        }
    }

    /**
     * Builds the body shared by logout, swapToken and refreshToken: app id, token, tenantCode,
     * ext, timestamp and a signature. No publicKey field is added. Exceptions go up to the caller,
     * whose catch reports them as SERVER_EXCEPTION.
     */
    private String buildSessionParams(SessionRequest request)throws Exception{
        Map<String,Object> paramObj = new HashMap<>();
        paramObj.put("appId", request.getAppId());
        paramObj.put("token", request.getToken());
        paramObj.put("tenantCode", request.getTenantCode());
        paramObj.put("ext", request.getExt());

        //签名
        long timestamp = System.currentTimeMillis();
        // The signature covers just token and tenantCode, sorted as tenantCode, token, so appId
        // and ext are sent without being signed.
        TreeMap<String,Object> paramMap = new TreeMap<>();
        paramMap.put("token",request.getToken());
        paramMap.put("tenantCode",request.getTenantCode());

        // The primitive timestamp is boxed when stored. Body and signature use the same value.
        String sign = SignUtils.createSign(request.getAppId(), timestamp, paramMap);
        paramObj.put("timestamp", timestamp);
        paramObj.put("sign", sign);



        Gson gson = new Gson();
        return Base64Util.encode(gson.toJson(paramObj).getBytes("UTF-8"));
    }
    /**
     * Same request body as logout, sent to the swap endpoint. The response only has to contain a
     * token.
     */
    @Override
    public void swapToken(final SessionRequest request, final CommonCallBack<UserToken> callBack) {

        if (request==null || StringUtils.isEmpty(request.getToken()) || StringUtils.isEmpty(request.getAppId())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {
            String params = buildSessionParams(request);
            String url = SPUtils.getRequestUrl(SPConstants.SWAPTOKEN_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String, Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String, Object>> response) {
                    Map<String,Object> data = response.getResult();

                    // Only token is required here. pin is set to an empty string, so callers get
                    // "" for pin rather than a value from the server.
                    String token = "";
                    if (data != null && data.get("token")!=null ){
                        token = data.get("token").toString();
                    }

                    if (StringUtils.isEmpty(token)){
                        callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
                        return;
                    }


                    UserToken userToken = new UserToken();
                    userToken.setToken(token);
                    userToken.setPin("");
                    callBack.onSuccess(BaseResponse.succ("", userToken));
                }
                @Override
                public void onError(BaseResponse<Map<String, Object>> response) {

                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("swapToken","swapToken Exception",e);
        }
    }

    /**
     * Same request as swapToken, sent to the refresh endpoint. Unlike swapToken, the response must
     * contain both token and pin.
     */
    @Override
    public void refreshToken(final SessionRequest request, final CommonCallBack<UserToken> callBack) {

        if (request==null || StringUtils.isEmpty(request.getToken()) || StringUtils.isEmpty(request.getAppId())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {

            String params = buildSessionParams(request);
            String url = SPUtils.getRequestUrl(SPConstants.REFRESHTOKEN_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String, Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String, Object>> response) {

                    // The UserToken is created before the check but only filled and delivered once
                    // both values are present.
                    UserToken userToken = new UserToken();
                    Map<String,Object> data = response.getResult();

                    String token = "";
                    String pin = "";

                    if (data != null && data.get("token")!=null && data.get("pin")!=null ){
                        token = data.get("token").toString();
                        pin = data.get("pin").toString();
                    }

                    if (StringUtils.isEmpty(token) || StringUtils.isEmpty(pin)){
                        callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
                        return;
                    }

                    userToken.setToken(token);
                    userToken.setPin(pin);

                    callBack.onSuccess(BaseResponse.succ("", userToken));

                }
                @Override
                public void onError(BaseResponse<Map<String, Object>> response) {

                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("refreshToken","refreshToken Exception",e);
        }
    }

    /**
     * Requires account, pwd, appId and source. It sends the second-factor message for a password
     * login that returned sms_verify.
     */
    @Override
    public void sendMsgFor2FA(final LoginRequest request, final CommonCallBack<Map<String,Object>> callBack) {

        // Logs the request through its toString before validation, so a null request logs
        // params=null and then fails the check below.
        Log.i("sendMsgFor2FA", "params="+request);

        if (request==null || StringUtils.isEmpty(request.getAccount()) || StringUtils.isEmpty(request.getPwd()) || StringUtils.isEmpty(request.getAppId()) || StringUtils.isEmpty(request.getSource())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {
            initPublicKey(request.getAppId(), request.getExt(), new CommonCallBack<String>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    String publicKey = response.getResult();

                    if (StringUtils.isEmpty(publicKey)){
                        callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
                        return;
                    }

                    onSuccessSendMsgFor2FA(publicKey,request,callBack);
                }
                @Override
                public void onError(BaseResponse<String> response) {
                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("sendMsgFor2FA","sendMsgFor2FA Exception",e);
        }

    }

    /**
     * Encrypts account and pwd with the fetched key, and adds source, language, authCode and ext
     * to the body.
     */
    private void onSuccessSendMsgFor2FA(String publicKey,LoginRequest request,final CommonCallBack<Map<String,Object>> callBack){

        try {

            String account = request.getAccount();
            String pwd = request.getPwd();

            account = RsaUtils.encrypt(account, publicKey);
            pwd = RsaUtils.encrypt(pwd, publicKey);

            Map<String,Object> paramObj = new HashMap<>();
            paramObj.put("source", request.getSource());
            paramObj.put("appId", request.getAppId());
            paramObj.put("language", request.getLanguage());
            paramObj.put("account", account);
            paramObj.put("pwd", pwd);
            paramObj.put("tenantCode", request.getTenantCode());
            paramObj.put("authCode", request.getAuthCode());
            paramObj.put("ext", request.getExt());

            //签名
            Long timestamp = System.currentTimeMillis();
            // The signature covers account and pwd as the caller gave them, not their encrypted
            // forms, plus tenantCode and authCode. The sorted order is account, authCode, pwd,
            // tenantCode.
            TreeMap<String,Object> paramMap = new TreeMap<>();
            paramMap.put("account",request.getAccount());
            paramMap.put("pwd",request.getPwd());
            paramMap.put("tenantCode",request.getTenantCode());
            paramMap.put("authCode",request.getAuthCode());
            String sign = SignUtils.createSign(request.getAppId(), timestamp, paramMap);
            paramObj.put("timestamp", timestamp);
            paramObj.put("sign", sign);
            paramObj.put("publicKey", publicKey);

            Gson gson = new Gson();
            String params = Base64Util.encode(gson.toJson(paramObj).getBytes("UTF-8"));

            String url = SPUtils.getRequestUrl(SPConstants.SENDMSGFOR2FA_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String,Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String,Object>> response) {

                    // The result map is wrapped in a new success response with an empty message.
                    callBack.onSuccess(BaseResponse.succ("", response.getResult()));

                }
                @Override
                public void onError(BaseResponse<Map<String,Object>> response) {

                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));

                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("sendMsgFor2FA","sendMsgFor2FA Exception",e);
        }

    }

    /**
     * Requires account, pwd, appId and source. regKey, validateType and authCode are not checked
     * here and are sent even when null.
     */
    @Override
    public void loginSubmitFor2FA(final LoginRequest request, final CommonCallBack<UserToken> callBack) {

        if (request==null || StringUtils.isEmpty(request.getAccount()) || StringUtils.isEmpty(request.getPwd()) || StringUtils.isEmpty(request.getAppId()) || StringUtils.isEmpty(request.getSource())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {
            initPublicKey(request.getAppId(), request.getExt(), new CommonCallBack<String>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    String publicKey = response.getResult();

                    if (StringUtils.isEmpty(publicKey)){
                        callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
                        return;
                    }

                    onSuccessLoginSubmitFor2FA(publicKey,request,callBack);
                }
                @Override
                public void onError(BaseResponse<String> response) {
                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("loginSubmitFor2FA","loginSubmitFor2FA Exception",e);
        }

    }

    /**
     * Builds the same body as onSuccessSendMsgFor2FA plus regKey and validateType, then expects a
     * token and pin back.
     */
    private void onSuccessLoginSubmitFor2FA(String publicKey,LoginRequest request,final CommonCallBack<UserToken> callBack){

        try {

            String account = request.getAccount();
            String pwd = request.getPwd();

            account = RsaUtils.encrypt(account, publicKey);
            pwd = RsaUtils.encrypt(pwd, publicKey);

            Map<String,Object> paramObj = new HashMap<>();
            paramObj.put("source", request.getSource());
            paramObj.put("appId", request.getAppId());
            paramObj.put("language", request.getLanguage());
            paramObj.put("account", account);
            paramObj.put("pwd", pwd);
            paramObj.put("tenantCode", request.getTenantCode());
            paramObj.put("authCode", request.getAuthCode());
            paramObj.put("ext", request.getExt());
            // These two fields correspond to the ones pwdLogin hands back with sms_verify. They
            // are sent but not signed.
            paramObj.put("regKey", request.getRegKey());
            paramObj.put("validateType", request.getValidateType());

            //签名
            Long timestamp = System.currentTimeMillis();
            // Signed the same way as the 2FA message request: plain account and pwd, tenantCode
            // and authCode, in sorted order.
            TreeMap<String,Object> paramMap = new TreeMap<>();
            paramMap.put("account",request.getAccount());
            paramMap.put("pwd",request.getPwd());
            paramMap.put("tenantCode",request.getTenantCode());
            paramMap.put("authCode",request.getAuthCode());
            String sign = SignUtils.createSign(request.getAppId(), timestamp, paramMap);
            paramObj.put("timestamp", timestamp);
            paramObj.put("sign", sign);
            paramObj.put("publicKey", publicKey);

            Gson gson = new Gson();
            String params = Base64Util.encode(gson.toJson(paramObj).getBytes("UTF-8"));

            String url = SPUtils.getRequestUrl(SPConstants.LOGINSUBMITFOR2FA_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String,Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String,Object>> response) {

                    Map<String,Object> data = response.getResult();

                    String token = "";
                    String pin = "";

                    // Success needs both a non-empty token and a non-empty pin, otherwise
                    // SERVER_EXCEPTION.
                    if (data != null && data.get("token")!=null && data.get("pin")!=null ){
                        token = data.get("token").toString();
                        pin = data.get("pin").toString();
                    }

                    if (StringUtils.isEmpty(token) || StringUtils.isEmpty(pin)){
                        callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
                        return;
                    }

                    UserToken userToken = new UserToken();
                    userToken.setToken(token);
                    userToken.setPin(pin);
                    callBack.onSuccess(BaseResponse.succ("", userToken));
                }
                @Override
                public void onError(BaseResponse<Map<String,Object>> response) {

                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("loginSubmitFor2FA","loginSubmitFor2FA Exception",e);
        }
    }

    /**
     * Requires account, appId, source and tenantCode. No password is involved, and only the
     * account is encrypted.
     */
    @Override
    public void cancelAccount(final LoginRequest request, final CommonCallBack<Map<String,Object>> callBack) {

        if (request==null || StringUtils.isEmpty(request.getAccount()) || StringUtils.isEmpty(request.getAppId()) || StringUtils.isEmpty(request.getSource()) || StringUtils.isEmpty(request.getTenantCode())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {
            initPublicKey(request.getAppId(), request.getExt(), new CommonCallBack<String>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    String publicKey = response.getResult();

                    if (StringUtils.isEmpty(publicKey)){
                        callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
                        return;
                    }

                    onSuccessCancelAccount(publicKey,request,callBack);
                }
                @Override
                public void onError(BaseResponse<String> response) {
                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("cancelAccount","cancelAccount Exception",e);
        }

    }

    /**
     * Encrypts the account with the fetched key and sends it together with source, traceId,
     * language, tenantCode and ext.
     */
    private void onSuccessCancelAccount(String publicKey,LoginRequest request,final CommonCallBack<Map<String,Object>> callBack){

        try {

            String account = request.getAccount();

            account = RsaUtils.encrypt(account, publicKey);

            Map<String,Object> paramObj = new HashMap<>();
            paramObj.put("source", request.getSource());
            paramObj.put("appId", request.getAppId());
            paramObj.put("traceId", request.getTraceId());
            paramObj.put("language", request.getLanguage());
            paramObj.put("account", account);
            paramObj.put("tenantCode", request.getTenantCode());
            paramObj.put("ext", request.getExt());

            //签名
            Long timestamp = System.currentTimeMillis();
            // The signature uses the plain account, tenantCode and traceId, sorted as account,
            // tenantCode, traceId. A null traceId is allowed as a TreeMap value.
            TreeMap<String,Object> paramMap = new TreeMap<>();
            paramMap.put("account",request.getAccount());
            paramMap.put("tenantCode",request.getTenantCode());
            paramMap.put("traceId", request.getTraceId());

            String sign = SignUtils.createSign(request.getAppId(), timestamp, paramMap);
            paramObj.put("timestamp", timestamp);
            paramObj.put("sign", sign);
            paramObj.put("publicKey", publicKey);

            Gson gson = new Gson();
            String params = Base64Util.encode(gson.toJson(paramObj).getBytes("UTF-8"));

            String url = SPUtils.getRequestUrl(SPConstants.CANCELACCOUNT_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String,Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String,Object>> response) {

                    // The result map is wrapped in a new success response with an empty message.
                    callBack.onSuccess(BaseResponse.succ("", response.getResult()));
                }
                @Override
                public void onError(BaseResponse<Map<String,Object>> response) {

                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("cancelAccount","cancelAccount Exception",e);
        }

    }

    /**
     * Requires account, authCode, tenantCode and appId. No password is sent; the auth code stands
     * in its place.
     */
    @Override
    public void quickLoginSubmit(final LoginRequest request, final CommonCallBack<UserToken> callBack) {

        if (request==null || StringUtils.isEmpty(request.getAccount()) || StringUtils.isEmpty(request.getAuthCode()) || StringUtils.isEmpty(request.getTenantCode()) || StringUtils.isEmpty(request.getAppId())){
            callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
            return;
        }

        try {
            initPublicKey(request.getAppId(), request.getExt(), new CommonCallBack<String>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    String publicKey = response.getResult();

                    if (StringUtils.isEmpty(publicKey)){
                        callBack.onError(BaseResponse.fail(CodeEnum.INVALID_PARAMETER.getCode(),CodeEnum.INVALID_PARAMETER.getMessage()));
                        return;
                    }

                    onSuccessQuickLoginSubmit(publicKey,request,callBack);
                }
                @Override
                public void onError(BaseResponse<String> response) {
                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            // Exceptions while starting the key request become SERVER_EXCEPTION and are logged.
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("loginSubmitFor2FA","loginSubmitFor2FA Exception",e);
        }
    }

    /**
     * Encrypts the account with the fetched key and sends it together with the auth code,
     * tenantCode, source, language and ext.
     */
    private void onSuccessQuickLoginSubmit(String publicKey,LoginRequest request,final CommonCallBack<UserToken> callBack){

        try {

            String account = request.getAccount();

            account = RsaUtils.encrypt(account, publicKey);

            Map<String,Object> paramObj = new HashMap<>();
            paramObj.put("source", request.getSource());
            paramObj.put("appId", request.getAppId());
            paramObj.put("language", request.getLanguage());
            paramObj.put("account", account);
            paramObj.put("tenantCode", request.getTenantCode());
            paramObj.put("authCode", request.getAuthCode());
            paramObj.put("ext", request.getExt());

            //签名
            Long timestamp = System.currentTimeMillis();
            // The signature uses the plain account, tenantCode and authCode, sorted as account,
            // authCode, tenantCode.
            TreeMap<String,Object> paramMap = new TreeMap<>();
            paramMap.put("account",request.getAccount());
            paramMap.put("tenantCode",request.getTenantCode());
            paramMap.put("authCode",request.getAuthCode());
            String sign = SignUtils.createSign(request.getAppId(), timestamp, paramMap);
            paramObj.put("timestamp", timestamp);
            paramObj.put("sign", sign);
            paramObj.put("publicKey", publicKey);

            Gson gson = new Gson();
            String params = Base64Util.encode(gson.toJson(paramObj).getBytes("UTF-8"));

            String url = SPUtils.getRequestUrl(SPConstants.QUICKLOGINSUBMIT_URL);

            Https.asyncGet(url, this, params, new CommonCallBack<Map<String,Object>>() {
                @Override
                public void onSuccess(BaseResponse<Map<String,Object>> response) {

                    Map<String,Object> data = response.getResult();

                    String token = "";
                    String pin = "";

                    // Same acceptance rule as the other login calls: both token and pin must be
                    // present and non-empty.
                    if (data != null && data.get("token")!=null && data.get("pin")!=null ){
                        token = data.get("token").toString();
                        pin = data.get("pin").toString();
                    }

                    if (StringUtils.isEmpty(token) || StringUtils.isEmpty(pin)){
                        callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
                        return;
                    }

                    UserToken userToken = new UserToken();
                    userToken.setToken(token);
                    userToken.setPin(pin);
                    callBack.onSuccess(BaseResponse.succ("", userToken));

                }
                @Override
                public void onError(BaseResponse<Map<String,Object>> response) {

                    callBack.onError(BaseResponse.fail(response.getCode(), response.getMessage()));
                }
            });

        } catch (Exception e){
            callBack.onError(BaseResponse.fail(CodeEnum.SERVER_EXCEPTION.getCode(),CodeEnum.SERVER_EXCEPTION.getMessage()));
            Log.e("QuickLoginSubmit","QuickLoginSubmit Exception",e);
        }

    }
}
