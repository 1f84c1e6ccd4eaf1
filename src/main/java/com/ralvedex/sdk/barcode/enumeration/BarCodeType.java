/*
 * Names the nine linear symbologies a barcode command can draw.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** One-dimensional barcode symbologies. */
public enum BarCodeType {
    UPCA, UPCE, CodeEAN8, CodeEAN13, Code39, Code93, CODABAR, Code128, ITF25
}
