/*
 * Ordinals 0 to 3 are the stored codes; keep the constant order fixed.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** What happens to a printed label; the order is the printer's stored code (EEP 1C). */
public enum PrintMode {
    TearOff, PeelOff, Rewind, Cutter
}
