/*
 * Declares the setting commands a printer language class carries out; each one talks to the
 * printer, so I/O and interruption errors pass up, and a command the language lacks throws
 * BarFunctionNoSupportException.
 */
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.barcode.enumeration.PaperMode;
import com.ralvedex.sdk.barcode.enumeration.PrintMethod;
import com.ralvedex.sdk.barcode.enumeration.PrintMode;
import com.ralvedex.sdk.barcode.enumeration.PrinterDirection;
import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.IOException;
import java.util.Calendar;

/**
 * Printer settings: defaults, flash, clock, speed, density, paper and print mode, offsets, direction.
 */
public interface ILabelConfig {
    void restoreDefaults() throws IOException, InterruptedException, BarFunctionNoSupportException;
    void deleteFile(String fileName) throws IOException, InterruptedException, BarFunctionNoSupportException;
    /**
     * formatFlash, setPrintSpeed and setPrintDensity do not declare BarFunctionNoSupportException,
     * so every implementation must carry them out rather than refuse them.
     */
    void formatFlash() throws IOException, InterruptedException;
    void setClock(Calendar calendar) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setPrintSpeed(int speed) throws IOException, InterruptedException;
    void setPrintDensity(int density) throws IOException, InterruptedException;
    /**
     * PaperMode, PrintMode, PrintMethod and PrinterDirection are stored by the printer as ordinal
     * positions, so reordering those enum constants changes what these setters write.
     */
    void setPaperMode(PaperMode paperMode) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setLabelOffset(int horizontalOffset, int verticalOffset) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setPrintMode(PrintMode printMode, PrintMethod printMethod) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setPrintDirection(PrinterDirection printDirection) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setReference(int xPoint, int yPoint) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void setPrintMode(PrintMode printMode, PrintMethod printMethod, int offset) throws IOException, InterruptedException, BarFunctionNoSupportException;
}
