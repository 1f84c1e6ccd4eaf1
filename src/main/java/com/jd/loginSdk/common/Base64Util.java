/*
 * Wraps Android's Base64 to give single-line strings, such as the ciphertext that RsaUtils
 * returns.
 */
package com.jd.loginSdk.common;

import android.util.Base64;

public class Base64Util {

    /**
     * Standard Base64 with padding and without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
