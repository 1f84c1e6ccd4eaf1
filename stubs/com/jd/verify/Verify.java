// Stand-in for the captcha SDK's Verify (the maker's sign-in service). init shows the captcha of a
// session id (showCap); the user is taken to pass it, and the sign-in service (op "verify", see
// jd.wjlogin_sdk.common.WJLoginHelper) hands out the verify ticket for that session: onSuccess, or
// invalidSessiongId for a session it does not know, or loadFail when it can't be reached. Callbacks
// run on the main looper. No loading view is drawn.
package com.jd.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.verify.model.IninVerifyInfo;

import org.json.JSONObject;

import jd.wjlogin_sdk.common.WJLoginHelper;

public class Verify {
    private static final Verify INSTANCE = new Verify();

    public static Verify getInstance() {
        return INSTANCE;
    }

    public static void setDebug(boolean debug) {
    }

    public void setLoading(boolean loading) {
    }

    public void init(String sid, Context context, String lang, String userName, ShowCapCallback callback) {
        callback.showCap();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject reply;
            try {
                reply = WJLoginHelper.post("verify", new JSONObject().put("sid", sid));
            } catch (Exception e) {
                reply = null;
            }
            JSONObject answer = reply;
            main.post(() -> {
                if (answer == null) {
                    callback.loadFail();
                } else if (answer.optInt("code") == 0) {
                    callback.onSuccess(new IninVerifyInfo(answer.optString("vt")));
                } else {
                    callback.invalidSessiongId();
                }
            });
        }).start();
    }
}
