/*
 * Encrypts text with an RSA public key that the server supplies.
 */
package com.jd.loginSdk.common;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * Encrypts the UTF-8 text with the Base64 X.509 public key from /app/init (RSA, PKCS#1
     * padding) and returns the ciphertext as Base64.
     */
    public static String encrypt(String plain, String publicKey) throws Exception {
        // The key string is Base64-decoded and parsed as X.509; a malformed key throws, and the
        // exception passes to the caller.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With PKCS#1 padding the input may be at most the key size in bytes minus 11, for example
        // 117 bytes for a 1024-bit key; longer input makes doFinal throw.
        return Base64Util.encode(cipher.doFinal(plain.getBytes("UTF-8")));
    }
}
