/*
 * Names the five printer command languages; getPrinterLanguage returns one of them.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** The printer command languages, one command class each. */
public enum InstructionType {
    BPLZ, BPLE, BPLT, BPLC, BPLA
}
