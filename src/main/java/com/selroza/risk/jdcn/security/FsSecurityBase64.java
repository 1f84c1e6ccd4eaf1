/*
 * A Base64 wrapper over android.util.Base64: encoding gives single-line text, and decode reads
 * that text back to the same bytes.
 */
package com.selroza.risk.jdcn.security;

import android.util.Base64;

public class FsSecurityBase64 {

    /** One line, no breaks. */
    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
