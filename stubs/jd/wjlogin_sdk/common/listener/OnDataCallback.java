// Stand-in for the passport sign-in SDK's OnDataCallback: a request that answers with a value.
package jd.wjlogin_sdk.common.listener;

public abstract class OnDataCallback<T> extends OnResultCallback {
    public OnDataCallback() {
    }

    public OnDataCallback(PhoneLoginFailProcessor processor) {
    }

    public abstract void onSuccess(T t);
}
