/*
 * Returns true at the first null or empty value. With no arguments it returns false, and
 * whitespace counts as content.
 */
package com.jd.wly.android.common.network.util;

/**
 * Message ：字符串检查
 */
public class StringUtil {

    /**
     * @return true 任一参数为null或空串
     */
    public static boolean checkNullAndEmpty(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
