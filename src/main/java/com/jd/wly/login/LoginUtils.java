/*
 * Wraps one lazily created login helper and captcha verifier behind a single shared instance, for
 * password login, SMS-code login, the history check, ticket refresh, H5 return and H5 jump-token
 * requests. Every call is asynchronous. Each method hands a request to the helper and maps its
 * success, error and fail callbacks onto WlyLoginCallBack or OnReqH5LoginCallback. Password login
 * and SMS sending first pass through getSessionId, which asks for a captcha session id and, when
 * one comes back, runs the verifier before calling doLoginByPassport or doSendCode. The public
 * entry points store the user name, hashed password and phone in fields that those callbacks read
 * later, so starting a second flow before the first finishes overwrites them.
 */
package com.jd.wly.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jd.verify.ShowCapCallback;
import com.jd.verify.Verify;
import com.jd.verify.model.IninVerifyInfo;
import com.jd.wly.android.common.util.CommonUtil;
import com.jd.wly.login.callback.OnReqH5LoginCallback;
import com.jd.wly.login.callback.WlyLoginCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.LoginFailProcessor;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.PhoneLoginFailProcessor;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.util.MD5;

import org.json.JSONObject;

public class LoginUtils {
    /**
     * Fixed text sent to onError in place of the server message when doSendCode or
     * checkHistoryLogin reaches onSendMsg or onSendMsgWithoutDialog.
     */
    private static final String errorMsg = "账号存在安全隐患，请登录京城商城app或PC端商城（已登录状态下请退出登录）按照提示解除风控";


    /**
     * Static so that the static reqH5JumpToken can reach it. It is assigned only in the
     * constructor, so it stays null until the first getInstant call.
     */
    private static WJLoginHelper helper;
    /**
     * The single shared instance returned by getInstant; once set, it is never replaced.
     */
    private static LoginUtils mLoginUtils;

    /**
     * Captcha verifier from Verify.getInstance, used by getSessionId when the helper answers with
     * a session id.
     */
    private Verify mVerify;
    /**
     * Activity handed to the verifier in getSessionId.
     */
    private Activity mActivity;
    /**
     * Set by loginByPassport and read later by doLoginByPassport and by the verifier init in
     * getSessionId.
     */
    private String mUserName;
    /**
     * Holds the MD5.encrypt32 digest of the password, not the plain text, for doLoginByPassport to
     * send.
     */
    private String mPassword;
    /**
     * Set by getMessageCode and read by doSendCode once the captcha step finishes, with or without
     * verification.
     */
    private String mPhone;
    private static final String TAG = "LoginUtils";
    public final String COMMONRETURNURL = "jdlogin.safecheck.jdmobile://communication";

    public WJLoginHelper getHelper() {
        return helper;
    }

    /**
     * Creates one shared instance on first use. Only the first call's debug flag, server flag and
     * app id take effect; later calls return that instance and ignore them, except that a non-null
     * activity replaces the one the captcha opens on. Only arg[0] is read, and with no extra
     * argument the app id is 230.
     */
    public static LoginUtils getInstant(Activity activity, boolean debug, boolean isLiveServer, int... arg) {
        if (mLoginUtils == null) {
            if (arg != null && arg.length > 0) {
                mLoginUtils = new LoginUtils(activity, debug, isLiveServer, arg[0]);
            } else {
                mLoginUtils = new LoginUtils(activity, debug, isLiveServer, 230);
            }
        }
        if (activity != null) {
            mLoginUtils.mActivity = activity;
        }
        return mLoginUtils;
    }

    /**
     * Runs once, from the first getInstant call. The activity must be non-null here because
     * getClientInfo reads a string resource from it and the helper is created with it.
     */
    private LoginUtils(Activity activity, boolean debug, boolean isLiveServer, int appid) {
        helper = WJLoginHelper.createInstance(activity, getClientInfo(activity, appid), isLiveServer);
        // The same debug flag reaches both libraries: as 1 or 0 for the helper here, and as a
        // boolean for Verify below.
        helper.setDevelop(debug ? 1 : 0);
        mVerify = Verify.getInstance();
        mVerify.setLoading(false);
        Verify.setDebug(debug);
        mActivity = activity;
    }

    public ClientInfo getClientInfo(Activity activity, int appid) {
        ClientInfo clientInfo = new ClientInfo();
        // appid is narrowed to short, so values above 32767 wrap around: 40000 becomes 40000 -
        // 65536 = -25536, while the default 230 passes unchanged.
        clientInfo.setDwAppID((short) appid);
        clientInfo.setAppName(activity.getString(R.string.app_name));
        clientInfo.setUnionId(CommonUtil.getRsn());
        clientInfo.setDwGetSig(1);
        return clientInfo;
    }


    /**
     * Stores the user name and hashed password, then starts the captcha check with type 4.
     * getSessionId routes type 4 to doLoginByPassport, so the login request itself is sent only
     * after that check. The JSON carries only loginName.
     */
    public void loginByPassport(String passport, String password, final WlyLoginCallBack loginCallBack) {
        mUserName = passport;
        mPassword = MD5.encrypt32(password);
        JSONObject jsonObject = new JSONObject();
        // If put throws, the exception is printed and getSessionId still runs with whatever the
        // object holds.
        try {
            jsonObject.put("loginName", passport);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSessionId(loginCallBack, jsonObject, 4);
    }

    /**
     * 强制刷新票据
     */
    public void refreshCode(final WlyLoginCallBack loginCallBack) {
        // The refreshA2 result maps directly: success hands the helper to onLoginSuccess, and both
        // error and fail pass only their message to onError.
        helper.refreshA2(new OnCommonCallback() {
            @Override
            public void onSuccess() {
                loginCallBack.onLoginSuccess(helper);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                loginCallBack.onError(errorResult.getErrorMsg());
            }

            @Override
            public void onFail(FailResult failResult) {
                String message = failResult.getMessage();
                loginCallBack.onError(message);
            }
        });
    }

    public void h5BackToApp(String token, final WlyLoginCallBack loginCallBack) {
        // A null or empty token returns at once without invoking any callback, so the caller gets
        // no reply in that case.
        if (TextUtils.isEmpty(token)) return;
        helper.h5BackToApp(token, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                    loginCallBack.onLoginSuccess(helper);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                    loginCallBack.onError(errorResult.getErrorMsg());
            }

            @Override
            public void onFail(FailResult failResult) {
                // A fail with an empty message is dropped without any callback. Only a non-empty
                // message reaches onCheckTokenFail, and this route never calls onError.
                String message = failResult.getMessage();
                if (!TextUtils.isEmpty(message))
                    loginCallBack.onCheckTokenFail(message);
            }
        });
    }


    /**
     * Remembers the phone for doSendCode and starts the captcha check with type 3; any type other
     * than 4 leads getSessionId to doSendCode. The country code is fixed at 86 here and in the
     * other phone calls of this class.
     */
    public void getMessageCode(String phone, WlyLoginCallBack msgCallBack) {
        mPhone = phone;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("countryCode", "86");
            jsonObject.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSessionId(msgCallBack, jsonObject, 3);
    }

    /**
     * Asks the helper for a captcha session id for the given flow: type 4 continues to
     * doLoginByPassport and any other type to doSendCode. jsonObject and type are final so that
     * the retry in invalidSessiongId can resend exactly the same request.
     */
    private void getSessionId(final WlyLoginCallBack msgCallBack, final JSONObject jsonObject, final int type) {
        helper.getCaptchaSid(type, jsonObject, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                // onSuccess means no captcha is needed, so the next step runs with empty sid and
                // vt strings.
                if (type == 4) {
                    doLoginByPassport("", "", msgCallBack);
                } else {
                    doSendCode(mPhone, "", "", msgCallBack);
                }
            }

            @Override
            public void onError(ErrorResult errorResult) {
                msgCallBack.onError(errorResult.getErrorMsg());
            }

            @Override
            public void onFail(FailResult failResult) {
                // A fail carrying a non-empty strVal supplies the session id for the verifier.
                // Without one, the fail message goes straight to onError.
                String sid = failResult.getStrVal();
                if (!TextUtils.isEmpty(sid)) {
                    //有sid时先走验证码校验
                    mVerify.init(sid, mActivity, "", mUserName, new ShowCapCallback() {
                        // showCap and loadFail are left empty, so showing the captcha or failing
                        // to load it produces no WlyLoginCallBack call.
                        @Override
                        public void showCap() {

                        }

                        @Override
                        public void loadFail() {

                        }

                        @Override
                        public void onSuccess(IninVerifyInfo info) {
                            // After verification, the sid and the token from info.getVt() are
                            // passed on in place of the empty strings used when no captcha was
                            // needed.
                            if (type == 4) {
                                doLoginByPassport(sid, info.getVt(), msgCallBack);
                            } else {
                                doSendCode(mPhone, sid, info.getVt(), msgCallBack);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            msgCallBack.onError(msg);
                        }

                        // showButton and onSSLError both report the same fixed retry text through
                        // onError, whatever the button type.
                        @Override
                        public void showButton(int buttonType) {
                            msgCallBack.onError("验证失败，请重试");
                        }

                        @Override
                        public void invalidSessiongId() {
                            // An invalid session id restarts the whole step with the same JSON and
                            // type, which may open the verifier again; this code sets no limit on
                            // how often that repeats.
                            getSessionId(msgCallBack, jsonObject, type);
                        }

                        @Override
                        public void onSSLError() {
                            msgCallBack.onError("验证失败，请重试");
                        }

                    });
                } else {
                    String message = failResult.getMessage();
                    msgCallBack.onError(message);
                }
            }
        });
    }

    /**
     * Requests the SMS code with the sid and vt from getSessionId, both empty when no captcha was
     * shown. Every failure route ends in onError, and the two send-message routes use the fixed
     * errorMsg instead of the server text.
     */
    private void doSendCode(String phone, String sid, String vt, final WlyLoginCallBack loginCallBack) {
        helper.sendMsgCodeForPhoneNumLogin4JD(phone, "86", sid, vt,
                new OnDataCallback<SuccessResult>(new PhoneLoginFailProcessor() {
                    @Override
                    public void handle0xb4(FailResult failResult) {
                        String errorMessage = failResult.getMessage();
                        loginCallBack.onError(errorMessage);
                    }

                    @Override
                    public void handle0x73(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void onCommonHandler(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void accountNotExist(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handleBetween0x7bAnd0x7e(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handleBetween0x77And0x7a(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void onSendMsg(FailResult failResult) {
                        loginCallBack.onError(errorMsg);
                    }

                    @Override
                    public void onSendMsgWithoutDialog(FailResult failResult) {
                        loginCallBack.onError(errorMsg);
                    }
                }) {
                    @Override
                    public void beforeHandleResult() {

                    }

                    @Override
                    public void onSuccess(SuccessResult successResult) {
                        // The int value of the result is forwarded to onSendSuccess; a null result
                        // falls back to 60.
                        loginCallBack.onSendSuccess(successResult != null ? successResult.getIntVal() : 60);
                    }

                    @Override
                    public void onError(ErrorResult errorResult) {
                        //请求失败
                        loginCallBack.onError(errorResult.getErrorMsg());
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }
                });

    }

    /**
     * 手机验证码校验
     *
     * @param phone           手机号
     * @param smsCode         验证码
     * @param msgCallBack
     */
    public void checkMsgLogin(String phone, String smsCode, final WlyLoginCallBack msgCallBack) {
        // Checks the SMS code and logs in on success. Failures are sorted three ways: handle0x73
        // and reply code 115 ask the caller for the history check, reply codes -128 to -113 go to
        // doRiskControl, and the rest go to onError with the server message.
        helper.checkMsgCodeForPhoneNumLogin4JD(phone, smsCode, "86", new OnLoginCallback(new
                PhoneLoginFailProcessor() {
                    @Override
                    public void handle0xb4(FailResult failResult) {
                        String message = failResult.getMessage();
                        msgCallBack.onError(message);
                    }

                    @Override
                    public void handle0x73(FailResult failResult) {
                        //跳转登录历史页面
                        msgCallBack.needCheckHistory();
                    }

                    @Override
                    public void onCommonHandler(FailResult failResult) {
                        msgCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void accountNotExist(FailResult failResult) {
                        msgCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handleBetween0x7bAnd0x7e(FailResult failResult) {
                        msgCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handleBetween0x77And0x7a(FailResult failResult) {
                        msgCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void onSendMsg(FailResult failResult) {
                        // The range is inclusive at both ends. -128 and -113 both go to
                        // doRiskControl, while -112 or -129 fall through to onError with the
                        // server message.
                        if (failResult.getReplyCode() >= -128 && failResult.getReplyCode() <= -113) {
                            msgCallBack.doRiskControl(failResult);
                        } else
                            msgCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void onSendMsgWithoutDialog(FailResult failResult) {
                        if (failResult.getReplyCode() >= -128 && failResult.getReplyCode() <= -113) {
                            msgCallBack.doRiskControl(failResult);
                        } else
                            msgCallBack.onError(failResult.getMessage());
                    }
                }) {
                    @Override
                    public void beforeHandleResult() {

                    }

                    @Override
                    public void onSuccess() {
                        msgCallBack.onLoginSuccess(helper);
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        //请求失败
                        msgCallBack.onError(error.getErrorMsg());
                    }

                    // 115 is checked before the risk range, and because 115 lies outside
                    // -128..-113 the two branches never overlap. 115 is 0x73 in hex, the same
                    // value that handle0x73 names.
                    @Override
                    public void onFail(FailResult failResult) {
                        //登录失败。
                        if (failResult != null && 115 == failResult.getReplyCode()) {
                            //跳转登录历史页面
                            msgCallBack.needCheckHistory();
                        } else if (failResult.getReplyCode() >= -128 && failResult.getReplyCode() <= -113) {
                            //风控
                            msgCallBack.doRiskControl(failResult);
                        } else {
                            msgCallBack.onError(failResult.getMessage());
                        }
                    }
                });
    }

/**
 * 登录历史
 *
 * @param phone       手机号
 * @param token
 * @param msgCallBack
 */
    public void checkHistoryLogin(String phone, String token, final WlyLoginCallBack msgCallBack) {
        // Completes the phone login with a history-check token supplied by the caller, the step
        // that checkMsgLogin requests through needCheckHistory. Success ends with onLoginSuccess,
        // while handle0x73 asks for the history check again.
        helper.checkHistory4JDPhoneNumLoginNew(phone, "86", token, new OnCommonCallback(
                new PhoneLoginFailProcessor() {
                    @Override
                    public void handle0xb4(FailResult failResult) {
                        String message = failResult.getMessage();
                        msgCallBack.onError(failResult.getMessage());
                        // Logs the message and reply code after reporting them. The Log.d calls in
                        // this processor only add tracing and do not change what the caller
                        // receives.
                        Log.d(TAG
                                , "getMsg handle0xb4 message" + message + "  code=" + failResult
                                .getReplyCode());
                    }

                    @Override
                    public void handle0x73(FailResult failResult) {
                        //跳转登录历史页面
                        msgCallBack.needCheckHistory();
                    }

                    @Override
                    public void onCommonHandler(FailResult failResult) {
                        msgCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void accountNotExist(FailResult failResult) {
                        msgCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handleBetween0x7bAnd0x7e(FailResult failResult) {
                        Log.d(TAG, "getMessageCode handleBetween0x7bAnd0x7e Message");
                        msgCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handleBetween0x77And0x7a(FailResult failResult) {
                        Log.d(TAG, "getMessageCode handleBetween0x77And0x7a Message");
                        msgCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void onSendMsg(FailResult failResult) {
                        Log.d(TAG, "getMessageCode onSendMsg Message");
                        msgCallBack.onError(errorMsg);
                    }

                    @Override
                    public void onSendMsgWithoutDialog(FailResult failResult) {
                        Log.d(TAG, "getMessageCode onSendMsgWithoutDialog Message");
                        msgCallBack.onError(errorMsg);
                    }
                }) {
                    @Override
                    public void beforeHandleResult() {

                    }

                    @Override
                    public void onSuccess() {
                        msgCallBack.onLoginSuccess(helper);
                    }

                    @Override
                    public void onError(ErrorResult errorResult) {
                        msgCallBack.onError(errorResult.getErrorMsg());
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        msgCallBack.onError(failResult.getMessage());
                    }
                });
    }

    /**
     * Sends the user name and hashed password stored by loginByPassport, so it must only run after
     * that call. sid and vt come from getSessionId and are empty when no captcha was shown.
     */
    private void doLoginByPassport(String sid, String vt, final WlyLoginCallBack loginCallBack) {
        helper.JDLoginWithPasswordNew(mUserName, mPassword, sid, vt,
                new OnLoginCallback(new LoginFailProcessor() {

                    @Override
                    public void accountNotExist(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void onCommonHandler(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void getBackPassword(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handle0x6a(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handle0x8(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handle0x64(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handleBetween0x7bAnd0x7e(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void handleBetween0x77And0x7a(FailResult failResult) {
                        loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void onSendMsgWithoutDialog(FailResult failResult) {
                        // Uses the same inclusive -128..-113 risk range as checkMsgLogin; any
                        // other code reports the server message.
                        if (failResult.getReplyCode() >= -128 && failResult.getReplyCode() <= -113) {
                            //风控
                            loginCallBack.doRiskControl(failResult);
                        } else
                            loginCallBack.onError(failResult.getMessage());
                    }

                    @Override
                    public void onSendMsg(FailResult failResult) {
                        if (failResult.getReplyCode() >= -128 && failResult.getReplyCode() <= -113) {
                            //风控
                            loginCallBack.doRiskControl(failResult);
                        } else
                            loginCallBack.onError(failResult.getMessage());
                    }
                }) {
                    @Override
                    public void onSuccess() {
                        loginCallBack.onLoginSuccess(helper);
                    }

                    @Override
                    public void onError(ErrorResult errorResult) {
                        //请求失败
                        loginCallBack.onError(errorResult.getErrorMsg());
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        //登录失败。
                        super.onFail(failResult);
                        // super.onFail runs first so the base OnLoginCallback handling sees the
                        // result; only then does this class apply its own split between risk range
                        // and onError.
                        if (failResult.getReplyCode() >= -128 && failResult.getReplyCode() <= -113) {
                            //风控
                            loginCallBack.doRiskControl(failResult);
                        } else
                            loginCallBack.onError(failResult.getMessage());
                    }
                });
    }

    /**
     * Static, so it works on the helper created by getInstant rather than on an instance, and
     * getInstant must have run first. It asks the helper for a jump token for the given url and
     * turns the reply into a page address.
     */
    public static void reqH5JumpToken(Activity activity, String url, final OnReqH5LoginCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is the JSON text {"action":"to","to":url}. A put failure is
            // swallowed, and the text sent is then whatever the object holds.
            jsonObject.put("action", "to");
            jsonObject.put("to", url);
        } catch (Exception e) {
        }
        String jumpURl = jsonObject.toString();
        Log.d("login", "reqJumpToken jumpURl = " + jumpURl);
        helper.reqJumpToken(jumpURl, new OnDataCallback<ReqJumpTokenResp>() {
            @Override
            public void onSuccess(ReqJumpTokenResp reqJumpTokenResp) {
                String jumpPageUrl = reqJumpTokenResp.getUrl();
                String token = reqJumpTokenResp.getToken();
                String toDesUrl = "";
                try {
                    toDesUrl = URLEncoder.encode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                StringBuilder sb = new StringBuilder();
                // Result shape: jumpPageUrl?wjmpkey=token&to=encodedUrl, handed to onLoginSuccess
                // only when a callback was given.
                sb.append(jumpPageUrl).append("?wjmpkey=").append(token).append("&to=").append(toDesUrl);
                if (callback != null)
                    callback.onLoginSuccess(sb.toString());
            }

            @Override
            public void onError(ErrorResult errorResult) {
                // With a null callback every outcome is dropped, although the request still runs.
                if (callback != null)
                    callback.onLoginError(errorResult.getErrorMsg());
            }

            @Override
            public void onFail(FailResult failResult) {
                // Reply codes 11, 12, 13, 14, -91 and -90 clear the helper's local online state
                // before onLoginExpired, and the state is cleared even when callback is null. Any
                // other code goes to onLoginFailed with the server message.
                if (11 == failResult.getReplyCode() ||
                        12 == failResult.getReplyCode() ||
                        13 == failResult.getReplyCode() ||
                        14 == failResult.getReplyCode() ||
                        -91 == failResult.getReplyCode() ||
                        -90 == failResult.getReplyCode()) {
                    // 清除本地登录态
                    helper.clearLocalOnlineState();
                    // 通知登录已过期
                    if (callback != null)
                        callback.onLoginExpired();
                } else {
                    if (callback != null)
                        callback.onLoginFailed(failResult.getMessage());
                }
            }
        });
    }
}
