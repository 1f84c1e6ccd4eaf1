/*
 * Converts bytes to a string through BytesToString; null or empty input yields null.
 */
package com.selroza.risk.util.codec;

public class ByteEncoder {
    public ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return bytes == null || bytes.length <= 0 ? null : BytesToString.convert(bytes);
    }
}
