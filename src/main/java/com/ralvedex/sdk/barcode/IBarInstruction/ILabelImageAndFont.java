package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Downloads fonts and images into the printer's memory.
 */
public interface ILabelImageAndFont {
    void downloadTTF(String imagePath, String imageName) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadBMP(String imagePath, String dstPath) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadPCX(String filePath, String storedName) throws FileNotFoundException, IOException, InterruptedException;
    void downloadTTF(byte[] imageData, String imageName) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadBMP(byte[] imageData, String storedName) throws IOException, InterruptedException, BarFunctionNoSupportException;
    void downloadPCX(byte[] data, String storedName) throws IOException, InterruptedException, BarFunctionNoSupportException;
}
