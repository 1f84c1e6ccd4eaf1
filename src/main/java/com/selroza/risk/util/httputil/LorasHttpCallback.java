/*
 * onFailInNetThread runs off the caller's thread, so any UI work done there must be posted back to
 * the main looper.
 */
package com.selroza.risk.util.httputil;

/**
 * The answer of a risk service call: the token, or an error reported on the network thread or on
 * the caller's thread.
 */
public interface LorasHttpCallback {

    void onSuccess(String token);

    void onFailInNetThread(int errorCode, String errorMsg);

    void onFailInCurentThread(int errorCode, String errorMsg);
}
