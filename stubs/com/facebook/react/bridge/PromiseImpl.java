// Stand-in for React Native's PromiseImpl: the promise the host hands to a @ReactMethod. What it
// settles with reaches JS through the context.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private final ReactContext mReactContext;

    public PromiseImpl(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    @Override
    public void resolve(Object value) {
        mReactContext.sendToJs("resolve " + ReactContext.toJson(value));
    }

    @Override
    public void reject(String code, String message) {
        mReactContext.sendToJs("reject " + code + " " + message);
    }
}
