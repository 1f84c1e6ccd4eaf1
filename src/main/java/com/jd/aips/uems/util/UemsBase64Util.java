/*
 * Converts between bytes and Base64 text with android.util.Base64, writing unwrapped text and
 * reading wrapped or unwrapped text.
 */
package com.jd.aips.uems.util;

import android.util.Base64;

public class UemsBase64Util {

    /** One line, no breaks. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Skips the line breaks of wrapped text such as the embedded key. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
