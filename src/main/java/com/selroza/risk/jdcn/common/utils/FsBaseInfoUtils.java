/*
 * Reads device facts from the platform on every call, with nothing cached: the model from Build
 * and the pixel size from the context's display metrics.
 */
package com.selroza.risk.jdcn.common.utils;

import android.content.Context;
import android.os.Build;

public class FsBaseInfoUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        // Display metrics follow the current orientation, so width and height swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
