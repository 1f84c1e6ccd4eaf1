/*
 * Sends HTTP requests through OkGo, passing the caller's payload as one form parameter named
 * "params". get blocks and returns the raw body text, while asyncGet and asyncPost parse the body
 * into a BaseResponse with Gson and route it to a CommonCallBack. A parsed response reaches
 * onSuccess only when isSuccess() is true; a rejected response, an error body, a missing body or a
 * parsing failure goes to onError, with NETWORK_ERROR filling in when nothing usable was parsed.
 * The tag lets the caller cancel requests as a group through OkGo.
 */
package com.jd.loginSdk.common;

import android.util.Log;

import com.google.gson.Gson;
import com.jd.loginSdk.model.BaseResponse;
import com.jd.loginsdkmodule.sdk.callback.CommonCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Response;

public class Https {
    /**
     * Returns the body text, null when OkGo yields no response or no body, and the empty string
     * when the request or read throws, since the exception is swallowed.
     */
    public static String get(String url, Object tag, String params) throws Exception {
        String result = "";
        try {
            // execute() runs synchronously on the calling thread, so this must not be called from
            // the Android main thread.
            Response response = OkGo.get(url).tag(tag).params("params", params).execute();
            if (response == null) {
                return null;
            }

            if (response.body() == null) {
                return null;
            }

            // string() reads the whole body into memory, and an OkHttp body can be consumed only
            // once.
            result = response.body().string();
        } catch (Exception e) {

        }
        return result;
    }
    public static void asyncGet(String url, Object tag, String params,  CommonCallBack callBack) throws Exception {
        // Logs with the URL as the tag, so the full request payload appears in logcat.
        Log.i(url,"params="+params);
        OkGo.<String>get(url).tag(tag).params("params", params).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (response != null && response.body() != null) {
                    try {
                        String result = response.body();
                        Gson gson = new Gson();
                        BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                        // An empty body makes Gson return null, so isSuccess() throws and the
                        // catch below reports NETWORK_ERROR; malformed JSON lands there too.
                        if(baseResponse.isSuccess()) {
                            callBack.onSuccess(baseResponse);
                        }else{
                            callBack.onError(baseResponse);
                        }
                    } catch (Exception e) {
                        callBack.onError(BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));
                    }
                } else {
                    callBack.onError(BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // An HTTP error can still carry a JSON body, which is parsed and forwarded when
                // possible; an empty body, which Gson reads as null, is NETWORK_ERROR.
                if (response != null && response.body() != null) {
                    try {
                        String result = response.body();
                        Gson gson = new Gson();
                        BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                        callBack.onError(baseResponse != null ? baseResponse : BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));
                    } catch (Exception e) {
                        callBack.onError(BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));

                    }
                } else {
                    callBack.onError(BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));
                }
                // Hands the response to StringCallback's own error handling after the caller has
                // been notified.
                super.onError(response);
            }
        });
    }

    /**
     * Same flow as asyncGet, but as a POST carrying parameter "params", and without logging.
     */
    public static void asyncPost(String url, Object tag, String params,  CommonCallBack callBack) throws Exception {
        OkGo.<String>post(url).tag(tag).params("params", params).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (response != null && response.body() != null) {
                    try {
                        String result = response.body();
                        Gson gson = new Gson();
                        BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                        // As in asyncGet, a parsed body that reports failure goes to onError, not
                        // onSuccess.
                        if(baseResponse.isSuccess()) {
                            callBack.onSuccess(baseResponse);
                        }else{
                            callBack.onError(baseResponse);
                        }
                    } catch (Exception e) {
                        callBack.onError(BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));

                    }
                } else {
                    callBack.onError(BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));

                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                if (response != null && response.body() != null) {
                    try {
                        String result = response.body();
                        Gson gson = new Gson();
                        BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                        // A null parse result is replaced with NETWORK_ERROR so the callback is
                        // not handed null.
                        callBack.onError(baseResponse != null ? baseResponse : BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));
                    } catch (Exception e) {
                        callBack.onError(BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));

                    }
                } else {
                    callBack.onError(BaseResponse.fail(CodeEnum.NETWORK_ERROR.getCode(), CodeEnum.NETWORK_ERROR.getMessage()));

                }
                super.onError(response);
            }
        });
    }
}
