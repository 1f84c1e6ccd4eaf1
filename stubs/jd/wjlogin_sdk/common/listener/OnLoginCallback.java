// Stand-in for the passport sign-in SDK's OnLoginCallback: a login; onFail does nothing unless
// the caller overrides it.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public abstract class OnLoginCallback extends OnResultCallback {
    public OnLoginCallback(LoginFailProcessor processor) {
    }

    public OnLoginCallback(PhoneLoginFailProcessor processor) {
    }

    public abstract void onSuccess();

    @Override
    public void onFail(FailResult failResult) {
    }
}
