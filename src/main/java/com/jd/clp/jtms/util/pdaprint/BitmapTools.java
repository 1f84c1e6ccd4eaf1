/*
 * Turns bitmaps into pure black and white, then into 1-bit-per-dot rows for the printer. Both
 * methods share isBlack, so a pixel made black by gray2Binary maps to a set bit in the printer
 * data.
 */
package com.jd.clp.jtms.util.pdaprint;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 打印位图处理：二值化，以及转为打印机的点阵数据。
 */
public class BitmapTools {
    private static final int GRAY_THRESHOLD = 128;

    /**
     * 灰度二值化：亮度低于阈值的点为黑，其余为白（透明按白处理）。
     */
    public static Bitmap gray2Binary(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = isBlack(pixels[i]) ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 每点 1 位，每行 (宽+7)/8 字节，高位在前，1 为黑点。
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        // Java zero-fills the array, so every dot starts white and only black dots need setting.
        byte[] data = new byte[rowBytes * height];
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (isBlack(row[x])) {
                    // Example: width 10 gives rowBytes 2. Pixel x=9 goes to byte 1 with mask
                    // 0x80>>1 = 0x40, and the last 6 bits of that byte stay 0 as padding.
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    private static boolean isBlack(int pixel) {
        // Mostly transparent pixels, with alpha under 128, count as white whatever their color.
        if (Color.alpha(pixel) < GRAY_THRESHOLD) {
            return false;
        }
        // Weighted luminance with weights in thousandths: (100,100,100) gives 100, under 128, so
        // black; (200,200,200) gives 200, so white.
        int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return gray < GRAY_THRESHOLD;
    }
}
