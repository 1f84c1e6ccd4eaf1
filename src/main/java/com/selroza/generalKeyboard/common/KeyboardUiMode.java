/*
 * Holds one process-wide static flag that is false until setDark is called; it has no listeners,
 * so nothing redraws by itself.
 */
package com.selroza.generalKeyboard.common;

/**
 * The keyboards' light or dark theme. The bindings read it each time they execute, so a switch
 * shows after their invalidateAll.
 */
public class KeyboardUiMode {
    private static boolean dark;

    public static boolean isDark() {
        return dark;
    }

    public static void setDark(boolean isDark) {
        dark = isDark;
    }
}
