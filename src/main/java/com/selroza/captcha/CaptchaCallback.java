/*
 * Every method has an empty default body, so implementers override only the drag or network events
 * they need, and the others are ignored.
 */
package com.selroza.captcha;

/**
 * 拖动回调（视图），以及网络回调（CaptchaApi，tag 为 "REQUEST_DATA" 或 "VERIFY_DATA"）
 */
public interface CaptchaCallback {
    default void recordTrack(int x, int y, int source) {
    }

    default void onDrag(int x, int y, float progress, int source) {
    }

    default void onDragEnd(int x, int y, int source) {
    }

    default void onSuccess(String tag, Object data) {
    }

    default void onError(String tag, int code, String msg) {
    }
}
