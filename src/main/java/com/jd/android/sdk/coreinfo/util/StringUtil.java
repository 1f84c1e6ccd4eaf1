/*
 * Returns value unless it is null; an empty string is kept as it is.
 */
package com.jd.android.sdk.coreinfo.util;

public class StringUtil {

    public static String valueOrDefault(String value, String def) {
        return value != null ? value : def;
    }
}
