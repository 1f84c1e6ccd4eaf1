/*
 * Opens SignActivity for a result and settles a JavaScript promise with its outcome.
 * startSignActivity launches with request code 2001 and stores the promise. The listener
 * registered in the constructor resolves or rejects it when that request returns. Only one promise
 * is held, so a second call before the first returns replaces it.
 */
package com.jd.clp.jtms.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jd.clp.jtms.activity.SignActivity;

public class SignModule extends ReactContextBaseJavaModule {

    /**
     * Set only after a successful launch, and read by the listener.
     */
    private Promise mSignPromise;

    private final ActivityEventListener mSignListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            // Result code 200003 resolves with the success extra and 200002 rejects with the fail
            // extra. Any other result code, such as a cancel, leaves the promise unsettled.
            if (requestCode == 2001) {
                if (resultCode == 200003) {
                    mSignPromise.resolve(data.getStringExtra("ACTIVITY_SIGN_SUCCESS_DATA"));
                } else if (resultCode == 200002) {
                    mSignPromise.reject("ACTIVITY_SIGN_FAIL_DATA",  data.getStringExtra("ACTIVITY_SIGN_FAIL_DATA"));
                }
            }
        }
    };

    public SignModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(mSignListener);
    }

    @Override
    public String getName() {
        return "SignModule";
    }

    @ReactMethod
    public void startSignActivity(Promise promise) {
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                Intent intent = new Intent(currentActivity, SignActivity.class);
                currentActivity.startActivityForResult(intent, 2001);
                mSignPromise = promise;
            } else {
                // With no foreground activity the promise is rejected at once and nothing is
                // launched.
                promise.reject("ACTIVITY_SIGN_FAIL_DATA", "Activity doesn't exist");
            }
        } catch (Exception e) {
            // A launch failure is thrown to the bridge instead of rejecting the promise.
            throw new JSApplicationIllegalArgumentException("Could not open Activity : " + e.getMessage());
        }
    }
}
