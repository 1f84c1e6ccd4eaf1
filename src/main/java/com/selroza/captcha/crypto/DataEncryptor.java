/*
 * Encrypts check data with AES in ECB mode with PKCS5 padding under the fixed KEY and returns it
 * as Base64 on one line. Any GeneralSecurityException yields an empty string instead, so callers
 * must treat that result as a failure.
 */
package com.selroza.captcha.crypto;

import android.content.Context;
import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 校验数据加密：AES，密钥与验证码服务共享，结果为 Base64
 */
public class DataEncryptor {
    static final byte[] KEY = "slidecaptcha-aks".getBytes();

    public static String encrypt(Context context, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
