/*
 * Creates the SNBCPrinter lazily on the first request and returns that same object afterwards; the
 * method is synchronized, so two threads cannot create two printers.
 */
package com.jd.mrd.printlib.printer;

import com.jd.mrd.printlib.printer.snbc.ISNBCPrinter;
import com.jd.mrd.printlib.printer.snbc.SNBCPrinter;

/**
 * The printers of printlib, one of each kind.
 */
public class PrintHelper {

    private static ISNBCPrinter sSNBCPrinter;

    public static synchronized ISNBCPrinter getSNBCPrinter() {
        if (sSNBCPrinter == null) {
            sSNBCPrinter = new SNBCPrinter();
        }
        return sSNBCPrinter;
    }
}
