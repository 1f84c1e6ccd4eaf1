/*
 * A checked exception, so every caller must catch or declare it.
 */
package com.ralvedex.sdk.exception;

/** Thrown by a command that the printer language does not have. */
public class BarFunctionNoSupportException extends Exception {
    public BarFunctionNoSupportException(String message) {
        super(message);
    }
}
