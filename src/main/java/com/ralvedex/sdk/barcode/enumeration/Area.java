/*
 * Chooses where text or a barcode sits across the width of its area.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** Horizontal alignment of text and barcodes in an area. */
public enum Area {
    Left, Middle, Right
}
