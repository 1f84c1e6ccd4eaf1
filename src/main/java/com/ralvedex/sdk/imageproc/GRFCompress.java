/*
 * ImageFormatConvert turns a bitmap into a packed 1-bit raster, and GRFDataCompress encodes that
 * raster as compressed hex text; the rowBytes given to the second must equal the row width the
 * first used. GRFDataCompress writes into dst without checking its length, so the caller must size
 * dst for the encoded output.
 */
package com.ralvedex.sdk.imageproc;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a bitmap into the 1-bit raster the command classes send, and packs a raster into the
 * hex data field of a graphic download (~DG).
 */
public class GRFCompress {
    /**
     * Uppercase hex digits, indexed by nibble value.
     */
    private static final byte[] HEX = "0123456789ABCDEF".getBytes();

    /**
     * Writes the bitmap as a 1-bit raster into out: rows of ((width + 31) / 32 * 32) / 8 bytes,
     * the bottom row first, bit 7 the leftmost dot, 1 for a light dot and 0 for a dark one (a
     * luminance under 128; a dot with alpha under 128 is light). The padding bits are 1.
     *
     * @return the number of bytes written, or -1 for a missing or empty bitmap or a short buffer
     */
    public int ImageFormatConvert(Bitmap src, byte[] out) {
        if (src == null || src.isRecycled() || out == null) {
            return -1;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        // Rows pad to a multiple of 32 dots: width 100 gives (131 / 32 * 32) / 8 = 128 / 8 = 16
        // bytes.
        int rowBytes = ((width + 31) / 32 * 32) / 8;
        if (width <= 0 || height <= 0 || out.length < height * rowBytes) {
            return -1;
        }
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            // Reading one pixel row per call keeps the working buffer to width ints.
            src.getPixels(pixels, 0, width, 0, y, width, 1);
            // Bitmap row y goes to raster row height-1-y, so the raster is bottom-up: with height
            // 3, y = 0 fills the bytes starting at 2 * rowBytes.
            int offset = (height - 1 - y) * rowBytes;
            for (int i = 0; i < rowBytes; i++) {
                // Pre-filling with 0xFF leaves padding and light dots as 1, so only dark dots need
                // their bits cleared below.
                out[offset + i] = (byte) 0xFF;
            }
            for (int x = 0; x < width; x++) {
                int c = pixels[x];
                // Integer luma weighted 299, 587 and 114 per thousand: pure red gives 255 * 299 /
                // 1000 = 76, which is under 128, so it prints dark.
                int lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) >= 128 && lum < 128) {
                    // Example: x = 10 clears bit 0x80 >> 2 = 0x20 of byte 1 of the row.
                    out[offset + x / 8] &= (byte) ~(0x80 >> (x & 7));
                }
            }
        }
        return height * rowBytes;
    }

    /**
     * Packs len bytes of src, rows of rowBytes, into the ~DG data field in dst: uppercase hex, a
     * row equal to the one before as ':', a row ending in zeros or ones with ',' or '!', and runs
     * of one hex digit as a count (G to Y for 1 to 19, g to z for 20 to 400) before the digit.
     *
     * @return the number of bytes written to dst
     */
    public int GRFDataCompress(byte[] src, int len, int rowBytes, byte[] dst) {
        int n = 0;
        byte[] hex = new byte[rowBytes * 2];
        // The loop runs while a row starts before len, so len is taken as whole rows of rowBytes.
        for (int row = 0; row * rowBytes < len; row++) {
            int start = row * rowBytes;
            // A row equal to the one before it emits only ':'; the first row is always written
            // out.
            if (row > 0 && rowEquals(src, start - rowBytes, start, rowBytes)) {
                dst[n++] = ':';
                continue;
            }
            for (int i = 0; i < rowBytes; i++) {
                hex[i * 2] = HEX[(src[start + i] >> 4) & 0x0F];
                hex[i * 2 + 1] = HEX[src[start + i] & 0x0F];
            }
            int end = hex.length;
            // Walks back over the trailing run of the row's last digit; end is where that run
            // starts, and 0 when the whole row is one digit.
            while (end > 0 && hex[end - 1] == hex[hex.length - 1]) {
                end--;
            }
            // Only a trailing run of '0' or 'F' is dropped and replaced by a marker, and any other
            // last digit keeps the whole row. Example: hex "A000" gives end 1, so 'A' is emitted
            // and then ','.
            boolean fill = hex[hex.length - 1] == '0' || hex[hex.length - 1] == 'F';
            int stop = fill ? end : hex.length;
            for (int i = 0; i < stop; ) {
                int run = 1;
                // Runs never cross stop; putRun writes each one as count letters followed by the
                // digit.
                while (i + run < stop && hex[i + run] == hex[i]) {
                    run++;
                }
                n = putRun(dst, n, run, hex[i]);
                i += run;
            }
            if (fill) {
                dst[n++] = (byte) (hex[hex.length - 1] == '0' ? ',' : '!');
            }
        }
        return n;
    }

    private static boolean rowEquals(byte[] src, int a, int b, int rowBytes) {
        for (int i = 0; i < rowBytes; i++) {
            if (src[a + i] != src[b + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: a run of 45 gives 'h' ('g' + 2 - 1), then 'K' ('G' + 5 - 1), then the digit; a run
     * of 1 gives the digit alone.
     */
    private static int putRun(byte[] dst, int n, int count, byte digit) {
        // Each full 400 over the limit is emitted as its own 'z' and digit pair; exactly 400 skips
        // the loop and gives 'g' + 19 = 'z'.
        for (; count > 400; count -= 400) {
            dst[n++] = 'z';
            dst[n++] = digit;
        }
        if (count >= 20) {
            dst[n++] = (byte) ('g' + count / 20 - 1);
        }
        // count > 1 leaves a single digit bare, and a multiple of 20 gets no units letter.
        if (count % 20 > 0 && count > 1) {
            dst[n++] = (byte) ('G' + count % 20 - 1);
        }
        dst[n++] = digit;
        return n;
    }
}
