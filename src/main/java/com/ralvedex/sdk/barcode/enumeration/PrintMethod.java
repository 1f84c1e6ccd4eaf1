/*
 * Ordinal positions are printer codes; reordering the constants changes them.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** Thermal print method; the order is the printer's stored code (EEP 0D). */
public enum PrintMethod {
    DirectThermal, ThermalTransfer
}
