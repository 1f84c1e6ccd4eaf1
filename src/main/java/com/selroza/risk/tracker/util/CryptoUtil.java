/*
 * Passes the bytes straight to UemsCryptoUtil.encryptJava and returns its text, keeping no key or
 * state of its own.
 */
package com.selroza.risk.tracker.util;

import com.jd.aips.uems.util.UemsCryptoUtil;

/** The log server's envelope: the data under a fresh AES key, the key under the server's RSA key. */
public class CryptoUtil {

    public static String encrypt(byte[] bytes) {
        return UemsCryptoUtil.encryptJava(bytes);
    }
}
