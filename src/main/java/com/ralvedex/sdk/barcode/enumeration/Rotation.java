/*
 * Carries its quarter-turn count explicitly, so reordering constants leaves command values
 * unchanged; Rotation270 gives 3.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** Rotation of a printed object; getRotation() is the number of quarter turns. */
public enum Rotation {
    Rotation0(0), Rotation90(1), Rotation180(2), Rotation270(3);

    private final int rotation;

    Rotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }
}
