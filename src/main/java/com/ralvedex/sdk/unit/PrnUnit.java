/*
 * Dot is the only unit, so positions and sizes are in printer dots.
 */
package com.ralvedex.sdk.unit;

/** The unit of print positions and sizes. */
public enum PrnUnit {
    Dot
}
