/*
 * Declares downloads of TrueType fonts and of BMP or PCX images into printer memory under
 * storedName, each taking either a file path or bytes already in memory.
 */
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Downloads fonts and images into the printer's memory.
 */
public interface ILabelImageAndFont {
    void downloadTTF(String filePath, String storedName) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadBMP(String filePath, String storedName) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException;
    /**
     * The file-path downloadPCX does not declare BarFunctionNoSupportException, so every language
     * must accept a PCX file; its byte-array overload may still refuse.
     */
    void downloadPCX(String filePath, String storedName) throws FileNotFoundException, IOException, InterruptedException;
    void downloadTTF(byte[] data, String storedName) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadBMP(byte[] data, String storedName) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadPCX(byte[] data, String storedName) throws IOException, InterruptedException, BarFunctionNoSupportException;
}
