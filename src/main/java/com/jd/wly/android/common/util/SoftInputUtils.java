package com.jd.wly.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示状态和显示隐藏
 */
public class SoftInputUtils {

    /**
     * 判断软键盘是否是显示状态
     */
    public static boolean isSoftInputShow(Activity act) {
        // A shown keyboard covers the bottom of the window, so the visible frame ends far above
        // it; a navigation bar alone takes much less than a quarter of the height.
        View decorView = act.getWindow().getDecorView();
        Rect visibleFrame = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        return decorView.getHeight() - visibleFrame.bottom > decorView.getHeight() / 4;
    }

    /**
     * 隐藏软件盘
     */
    public static void hideSoftInput(Activity mActivity) {
        // Hides the keyboard only when the activity has a focused view with a window token;
        // otherwise this does nothing.
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = mActivity.getCurrentFocus();
        if (focusView != null) {
            IBinder token = focusView.getWindowToken();
            if (token != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param v the used text input view
     */
    public static void hideSoftInput(View v, Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     *
     * @param v the used text input view
     */
    public static void showSoftInput(View v, Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The view normally needs focus for the keyboard to appear.
        imm.showSoftInput(v, 0);
    }
}
