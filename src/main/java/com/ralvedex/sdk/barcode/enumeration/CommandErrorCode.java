/*
 * Pairs each command result with its int code: 0 for success, -1 for an invalid parameter.
 */
package com.ralvedex.sdk.barcode.enumeration;

/** Result codes of the commands that return one. */
public enum CommandErrorCode {
    CEC_SUCCESS(0), CEC_INVALID_PARAMETER(-1);

    private final int code;

    CommandErrorCode(int code) {
        this.code = code;
    }

    public int getCommandErrorCode() {
        return code;
    }
}
