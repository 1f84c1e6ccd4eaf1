// Stand-in for React Native's PromiseImpl: the promise the host hands to a @ReactMethod. What it
// settles with reaches JS through the context; the start awaits it, as the bundle would.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private final ReactContext mReactContext;
    private volatile boolean mSettled;

    public PromiseImpl(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    @Override
    public void resolve(Object value) {
        // A second settle is sent too. React Native's promise ignores every settle after the
        // first.
        mSettled = true;
        mReactContext.sendToJs("resolve " + ReactContext.toJson(value));
    }

    @Override
    public void reject(String code, String message) {
        mSettled = true;
        mReactContext.sendToJs("reject " + code + " " + message);
    }

    public boolean isSettled() {
        return mSettled;
    }
}
