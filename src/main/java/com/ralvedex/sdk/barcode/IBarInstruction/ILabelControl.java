/*
 * Declares the printer's actions apart from layout; print, feedLabel and cut do not declare
 * BarFunctionNoSupportException, so every language must implement them.
 */
package com.ralvedex.sdk.barcode.IBarInstruction;

import com.ralvedex.sdk.exception.BarFunctionNoSupportException;

import java.io.IOException;

/**
 * Printer actions other than layout: print the buffer, feed, cut, calibrate, reboot, self-test.
 */
public interface ILabelControl {
    void print(int number, int sameNum) throws IOException, InterruptedException;
    void feedLabel() throws IOException, InterruptedException;
    void cut() throws IOException, InterruptedException;
    void calibrate() throws IOException, InterruptedException, BarFunctionNoSupportException;
    void reboot() throws IOException, InterruptedException, BarFunctionNoSupportException;
    void printSelfCheckingPaper() throws IOException, InterruptedException, BarFunctionNoSupportException;
    void PrintConfiguration() throws IOException, InterruptedException, BarFunctionNoSupportException;
    /**
     * selfCheck alone declares no InterruptedException.
     */
    void selfCheck() throws IOException, BarFunctionNoSupportException;
}
