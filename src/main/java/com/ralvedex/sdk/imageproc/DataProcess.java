/*
 * Offers two checks shared by the command classes: a lookup of Data Matrix ECC200 row and column
 * pairs in a fixed table, and the conversion of a rotation into its command parameter.
 */
package com.ralvedex.sdk.imageproc;

import com.ralvedex.sdk.barcode.enumeration.Rotation;

/**
 * Parameter checks and conversions shared by the command classes.
 */
public class DataProcess {
    // Data Matrix ECC200 symbol sizes, rows then columns
    private static final int[][] DM_SIZES = {
            {10, 10}, {12, 12}, {14, 14}, {16, 16}, {18, 18}, {20, 20}, {22, 22}, {24, 24}, {26, 26},
            {32, 32}, {36, 36}, {40, 40}, {44, 44}, {48, 48}, {52, 52}, {64, 64}, {72, 72}, {80, 80},
            {88, 88}, {96, 96}, {104, 104}, {120, 120}, {132, 132}, {144, 144},
            {8, 18}, {8, 32}, {12, 26}, {12, 36}, {16, 36}, {16, 48}};

    /**
     * True for a Data Matrix ECC200 size, and for 0 rows and 0 columns (the printer chooses).
     */
    public boolean ValidRowsColumnsDM(int rows, int cols) {
        // 0 by 0 passes before the table is searched; a zero in only one argument fails, because
        // no table entry holds 0.
        if (rows == 0 && cols == 0) {
            return true;
        }
        // Pairs must match in order: {8, 18} passes but {18, 8} fails, because rectangular sizes
        // are listed rows first only.
        for (int[] size : DM_SIZES) {
            if (size[0] == rows && size[1] == cols) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rotation as the command parameter: 0, 1, 2, 3 for 0, 90, 180, 270 degrees.
     */
    public int getAnglePara(Rotation rotation) {
        // A null rotation throws NullPointerException.
        return rotation.getRotation();
    }
}
