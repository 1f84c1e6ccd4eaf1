/*
 * Declares the read-back side of a printer language: status flags, stored file names and contents,
 * remaining memory, and the current values of the settings that ILabelConfig writes. Most calls
 * send a query and wait for the reply, so they declare IOException and InterruptedException.
 * getPrinterLanguage, isRibbonNearOut and getSDKVersion declare no checked exceptions, so callers
 * need no try block for them. Queries a language lacks throw BarFunctionNoSupportException, which
 * getFirmwareVersion, getPrinterStatus, the status flags and the image and font name lists never
 * declare.
 */
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.PaperMode;
import com.ralvedex.sdk.barcode.enumeration.PrintMethod;
import com.ralvedex.sdk.barcode.enumeration.PrintMode;
import com.ralvedex.sdk.barcode.enumeration.PrinterDirection;
import com.ralvedex.sdk.barcode.enumeration.SensorMode;
import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Printer status and information read back from the printer.
 */
public interface ILabelQuery {
    InstructionType getPrinterLanguage();
    String getFirmwareVersion() throws IOException, InterruptedException;
    /**
     * getPrinterStatus returns the whole status as one int, while the Boolean methods below each
     * report a single condition.
     */
    int getPrinterStatus() throws IOException, InterruptedException;
    Boolean isReadyToPrint() throws IOException, InterruptedException;
    Boolean isPaused() throws IOException, InterruptedException;
    Boolean isPaperOut() throws IOException, InterruptedException;
    Boolean isPaperNearOut() throws IOException, InterruptedException;
    Boolean isHeadTooHot() throws IOException, InterruptedException;
    Boolean isHeadOpened() throws IOException, InterruptedException;
    Boolean isReceiveBufferFull() throws IOException, InterruptedException;
    Boolean isRibbonOut() throws IOException, InterruptedException;
    Boolean isRibbonNearOut();
    Boolean isCutterError() throws IOException, InterruptedException;
    Boolean isPrinterBusy() throws IOException, InterruptedException;
    Boolean hasOtherError() throws IOException, InterruptedException;
    /**
     * Returning Set means each stored name appears once, and iteration order depends on the Set
     * implementation chosen.
     */
    Set<String> getFormatFileName() throws IOException, InterruptedException, BarFunctionNoSupportException;
    String getFormatFileContent(String formatPath) throws IOException, InterruptedException, BarFunctionNoSupportException;
    Set<String> getImageFileName() throws IOException, InterruptedException;
    Set<String> getFontFileName() throws IOException, InterruptedException;
    Map<String, Integer> getRemainingMemory() throws IOException, InterruptedException, BarFunctionNoSupportException;
    String getPrinterName() throws IOException, InterruptedException;
    int getPrintSpeed() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getPrintDensity() throws IOException, InterruptedException, BarFunctionNoSupportException;
    /**
     * Each enum getter decodes a stored code into its constant, by ordinal position for PaperMode,
     * PrintMode, PrintMethod and PrinterDirection, so the enum order must match the printer's
     * codes.
     */
    PaperMode getPaperMode() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getResolution() throws IOException, InterruptedException, BarFunctionNoSupportException;
    SensorMode getSensorMode() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getLabellength() throws IOException, InterruptedException, BarFunctionNoSupportException;
    String getSerialNumber() throws IOException, InterruptedException, BarFunctionNoSupportException;
    String getSDKVersion();
    int getTearOffset() throws IOException, InterruptedException, BarFunctionNoSupportException;
    PrintMode getPrintMode() throws IOException, InterruptedException, BarFunctionNoSupportException;
    PrintMethod getPrintMethod() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getPrintVerticalOffset() throws IOException, InterruptedException, BarFunctionNoSupportException;
    int getprintHorizontalOffset() throws IOException, InterruptedException, BarFunctionNoSupportException;
    PrinterDirection getPrintDirection() throws IOException, InterruptedException, BarFunctionNoSupportException;
}
