/*
 * Symmetric AES in CBC mode with a fixed key and IV, carried as single-line Base64 text. Every
 * failure, including bad Base64 or wrong padding, comes back as null, just like a null input.
 */
package com.weltetia.jdpush_new.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored message fields. One text always gives one cipher text, so stored values
 * can be looked up by their encrypted form. null stays null.
 */
public class SecurityUtil {

    private static final byte[] KEY = "jdpush_new_store".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "jdpush_msg_3.0iv".getBytes(StandardCharsets.US_ASCII);

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            // For example, a 5-byte UTF-8 text pads to one 16-byte block, which Base64 turns into
            // 24 characters.
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The input must be NO_WRAP Base64 as encrypt writes it; a value not produced by
            // encrypt usually fails the padding check and yields null.
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is built on each call, so no cipher state is shared between calls on
        // different threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
