// Stand-in for the maker's liveness service (camera check and token server): getToken passes at
// once with a fresh token, kept per business id in the app's preferences; getCacheTokenByBizId
// gives it back, or "" when there is none.
package com.selroza.risk.biometric.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.selroza.risk.util.httputil.LorasHttpCallback;

import java.util.UUID;

public class BiometricManager {
    public static final int ERROR_BAD_ARGUMENT = 1;

    private static final BiometricManager INSTANCE = new BiometricManager();

    public static BiometricManager getInstance() {
        return INSTANCE;
    }

    /** Calls back on the caller's thread (the UI thread). A token never starts with a digit. */
    public void getToken(Activity activity, String bizId, String extra, LorasHttpCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity == null || bizId == null || bizId.isEmpty()) {
            callback.onFailInCurentThread(ERROR_BAD_ARGUMENT, "activity and bizId are required");
            return;
        }
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        tokens(activity).edit().putString(bizId, token).commit();
        callback.onSuccess(token);
    }

    public String getCacheTokenByBizId(Context context, String bizId, String extra) {
        return tokens(context).getString(bizId, "");
    }

    private static SharedPreferences tokens(Context context) {
        return context.getApplicationContext().getSharedPreferences("biometric_tokens", Context.MODE_PRIVATE);
    }
}
