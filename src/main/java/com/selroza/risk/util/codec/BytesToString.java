/*
 * Turns bytes into Base64 text; for example, 4 bytes give 8 characters ending in two = signs.
 */
package com.selroza.risk.util.codec;

import android.util.Base64;

public class BytesToString {

    /** Base64 text of the bytes, on one line. */
    public static String convert(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
