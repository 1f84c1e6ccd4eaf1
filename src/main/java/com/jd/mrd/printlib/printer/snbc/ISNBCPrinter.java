package com.jd.mrd.printlib.printer.snbc;

import android.os.Handler;

/**
 * An SNBC label printer reached over Bluetooth.
 */
public interface ISNBCPrinter {
    /**
     * Connects to the printer at the Bluetooth address. The handler gets what 1 (connecting), then
     * 0 with the address as obj (connected) or 2 (failed).
     */
    void connect(String address, Handler handler);
}
