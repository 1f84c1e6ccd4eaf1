// Stand-in for React Native's Promise, the last parameter of a @ReactMethod that answers JS.
package com.facebook.react.bridge;

/**
 * React Native's Promise also has reject overloads that take a Throwable.
 */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
