/*
 * Declares storing a label format in the printer, from a file path or from raw bytes, and printing
 * a stored format by name with its fields filled from a map.
 */
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * Formats stored in the printer: download one, print one with its fields filled.
 */
public interface ILabelFormat {
    void downloadFormat(String filePath) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadFormat(byte[] data) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void printStoredFormat(String formatName, Map<String, String> contents) throws IOException, InterruptedException, BarFunctionNoSupportException;
}
