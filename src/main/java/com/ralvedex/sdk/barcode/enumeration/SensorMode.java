/*
 * Stored sensor codes are decoded by an explicit mapping, not by ordinal position.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** Media sensor; the queries return the second constant for a stored 0 (EEP 2B), else the third. */
public enum SensorMode {
    Auto, Reflective, Transmissive
}
