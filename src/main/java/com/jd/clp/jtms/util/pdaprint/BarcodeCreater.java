/*
 * Encodes text as Code 128 with ZXing and paints the module matrix into an ARGB bitmap, one pixel
 * per matrix cell.
 */
package com.jd.clp.jtms.util.pdaprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * 一维码生成：Code128 条码位图（黑条白底）。
 */
public class BarcodeCreater {

    /**
     * @param contents      条码内容
     * @param desiredWidth  位图宽
     * @param desiredHeight 位图高
     * @param displayCode   是否在条码下方显示内容（调用方均传 false，不绘制文字）
     * @param barType       条码类型，1 为 Code128
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight,
                                      boolean displayCode, int barType) {
        // The writer may return a matrix wider than desiredWidth when the content needs more
        // modules, so the bitmap size comes from the matrix, not from the arguments.
        BitMatrix matrix = new Code128Writer().encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index y*width+x, matching the row stride of width that createBitmap
                // reads.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
