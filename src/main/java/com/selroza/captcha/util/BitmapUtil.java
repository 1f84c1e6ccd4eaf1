/*
 * Decodes Base64 text and image bytes, and turns both kinds of bad input into IOException so
 * callers catch one checked type. base64ToBitmap takes bytes that are already decoded, and
 * BitmapFactory returns null instead of throwing when they are not an image, hence the explicit
 * check.
 */
package com.selroza.captcha.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.IOException;

public class BitmapUtil {
    public static byte[] base64Decode(String data) throws IOException {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    public static Bitmap base64ToBitmap(byte[] data) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return bitmap;
    }
}
