// Stand-in for the passport sign-in SDK's OnCommonCallback: a request that answers done or not.
package jd.wjlogin_sdk.common.listener;

public abstract class OnCommonCallback extends OnResultCallback {
    public OnCommonCallback() {
    }

    public OnCommonCallback(PhoneLoginFailProcessor processor) {
    }

    public abstract void onSuccess();
}
