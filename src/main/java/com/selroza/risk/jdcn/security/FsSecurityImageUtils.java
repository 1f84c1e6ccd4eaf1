package com.selroza.risk.jdcn.security;

/**
 * density has to be set before the idcard_* helpers are used. While it is 0 they all return 0.
 */
class FsSecurityImageUtils {

    public static float density;

    /**
     * Converts byte array to Base64 string.
     *
     * @param bytes byte array to be converted.
     * @return Base64 string.
     */
    public static String toBase64(byte[] bytes) throws Exception {
        // Null and empty input both give null, so callers cannot tell them apart.
        if (bytes != null && bytes.length > 0) {
            return FsSecurityBase64.encodeBytes(bytes);
        }
        return null;
    }


    /**
     * Converts Base64 string to byte array.
     *
     * @param base64Str Base64 string to be converted.
     * @return byte array.
     */
    public static byte[] toBytes(String base64Str) throws Exception {
        if (base64Str != null && base64Str.length() > 0) {
            byte[] bytes = FsSecurityBase64.decode(base64Str);
            return bytes;
        }
        return null;
    }

    /**
     * 10dp转px
     */
    public static int idcard_10(){
        // The cast truncates: density 2.75 gives 27 here, not 28.
        return (int)(density * 10);
    }

    /**
     * 15dp转px
     */
    public static int idcard_15(){
        return (int)(density * 15);
    }

    /**
     * 30dp转px
     */
    public static int idcard_30(){
        return (int)(density * 30);
    }

    /**
     * 60dp转px
     */
    public static int idcard_60(){
        return (int)(density * 60);
    }

}
