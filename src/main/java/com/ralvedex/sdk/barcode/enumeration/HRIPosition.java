/*
 * Maps each position to the int a command writes: None as 0, AlignCenter as 2.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** Where a barcode's human readable text goes; getType() is the TSPL readable code. */
public enum HRIPosition {
    None(0), AlignCenter(2);

    private final int type;

    HRIPosition(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
