/*
 * By ordinal position, Normal is code 0 and Rotation180 is code 1.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** Print direction; the order is the printer's stored code (EEP 48). */
public enum PrinterDirection {
    Normal, Rotation180
}
