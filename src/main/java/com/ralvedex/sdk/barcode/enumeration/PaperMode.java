/*
 * Constant positions are printer codes, so never reorder or insert constants.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** Media kind; the order is the printer's stored code (EEP 1C), read back by position. */
public enum PaperMode {
    Continue, MarkSensing, WebSensing, NotContinue
}
