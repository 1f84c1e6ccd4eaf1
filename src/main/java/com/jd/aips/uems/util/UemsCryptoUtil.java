/*
 * Encrypts a payload in two layers. A fresh 128-bit AES key encrypts the data in CBC mode, and
 * that key is then encrypted with the embedded RSA public key. encryptJava returns JSON whose
 * "visa" holds the Base64 wrapped key and whose "data" holds the Base64 ciphertext. The native
 * encrypt is served by the library loaded in the static initializer.
 */
package com.jd.aips.uems.util;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

public class UemsCryptoUtil {
    /**
     * getPublicKey parses this as an X.509-encoded RSA public key, once on every encryptJava call.
     */
    private static String RSAPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6pjY2EyNg/a9IYjpaCmS\n" +
            "YaLbcdQoE03BolQEZp4cz0TM4o17BjLxGnQYczGhWeH9Y6UihFES8J6pIyaM27yL\n" +
            "aAjmJfP0p3JD+eue+fUfCgjoFY2GZC5qz4OFkV5lEH9xre2XnIWrXDwQ+QLSXNxR\n" +
            "ywyX7DnUcgkdTKvCyhHyjA0JKf7GlScDw/XjkONaeqL+2P8ySfExV7mAbhAyW0IS\n" +
            "cx/0/X37k24rlVfghqBZ2Kd52WEd3qFS6EKsxBen6iN8nLH2GXHZqlcKCUgGSYBa\n" +
            "7NN25RZao7waajDKg/XA6BT/G8PH5kk2COkDOOrUZKz5SHpgwM5MFGcIYbYmpQof\n" +
            "hwIDAQAB\n";

    /**
     * Its 16 ASCII characters make iv.getBytes() yield the 16 bytes that AES/CBC requires as its
     * IV.
     */
    private static String iv = "0123456789abcdef";

    /**
     * Implemented in the uemstracker native library. If that library failed to load, calling this
     * throws UnsatisfiedLinkError.
     */
    public static native String encrypt(byte[] bytes);

    // Encrypts with a fresh AES key and attaches that key wrapped with the RSA public key
    public static String encryptJava(byte[] bytes) {
        // If key generation, AES encryption or key parsing returns null, the JSON stays empty and
        // "{}" is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            Key aesKey = genSymmetryKey("AES", 128);
            if (aesKey != null) {
                byte[] encryptedData = encryptWithAES(bytes, aesKey, iv);
                if (encryptedData != null) {
                    PublicKey publicKey = getPublicKey(RSAPublicKey);
                    if (publicKey != null) {
                        // The cast holds because KeyGenerator.generateKey returns a SecretKey.
                        byte[] visa = wrap((SecretKey) aesKey, publicKey);
                        jsonObject.put("visa", UemsBase64Util.encode(visa));
                        jsonObject.put("data", UemsBase64Util.encode(encryptedData));
                    }
                }
            }

        } catch (Exception ignored) {
        }

        return jsonObject.toString();
    }

    /*
     * 生成对称加密密钥
     * @param strAlg 算法
     * @param intKeySize 密钥大小
     */
    private static Key genSymmetryKey(String strAlg, int intKeySize) {
        // Stays null if the algorithm is unavailable or the size is rejected; encryptJava checks
        // for that null.
        Key key = null;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(strAlg);
            keyGenerator.init(intKeySize);
            key = keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    private static byte[] encryptWithAES(byte[] content, Key key, String iv) {
        byte[] enBytes = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
            // PKCS5 padding always adds 1 to 16 bytes, so a 20-byte payload encrypts to 32 bytes
            // and a 32-byte payload to 48.
            enBytes = cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enBytes;
    }

    private static PublicKey getPublicKey(String publicCipherStr) {
        PublicKey publicKey = null;
        try {
            //base64编码的公钥
            byte[] decoded = UemsBase64Util.decode(publicCipherStr);
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(decoded);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            publicKey = kf.generatePublic(pubKeySpec);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return publicKey;
    }

    private static byte[] wrap(SecretKey key, PublicKey publicKey) {
        byte[] wrapKey = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The raw encoded AES key is the only input. The wrapped result is as long as the RSA
            // modulus in bytes.
            cipher.update(key.getEncoded());
            wrapKey = cipher.doFinal();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return wrapKey;
    }

    static {
        try {
            // A load failure is swallowed so the class still initializes. encryptJava keeps
            // working, and only the native encrypt becomes unusable.
            System.loadLibrary("uemstracker");
        } catch (Throwable ex) {
        }
    }
};
