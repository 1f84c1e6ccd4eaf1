// Stand-in for the passport sign-in SDK's callbacks: what they share. WJLoginHelper calls
// beforeHandleResult, then onError when the service was not reached or onFail with its refusal.
// A fail processor handed to a callback is kept by the callback's caller only: each failure goes
// to onFail once.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

public abstract class OnResultCallback {
    public void beforeHandleResult() {
    }

    public abstract void onError(ErrorResult errorResult);

    public abstract void onFail(FailResult failResult);
}
