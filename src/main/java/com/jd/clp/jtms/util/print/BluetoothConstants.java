/*
 * Shared constants for the Bluetooth print flow: handler message codes, preference keys, device
 * type codes and the Serial Port Profile UUID.
 */
package com.jd.clp.jtms.util.print;

import java.util.UUID;

public class BluetoothConstants {

    /**
     * Message types sent from the fromBluetoothPrinter Handler
     */
    public static final int CONNECT_SUCCESS = 119;
    /**
     * CONNECT_FAIL messages carry a reason in arg1 (1 to 4), which BluetoothPrinterHandler maps to
     * a user message; the print outcome codes 5 and 6 are used as bare literals.
     */
    public static final int CONNECT_FAIL = 102;

    public static final String BLUETOOTH_ADDR_RING = "bluetooth_ring";
    /**
     * Preference key under which BlueToothSetting holds the printer address that print() reads.
     */
    public static final String BLUETOOTH_ADDR_PRINT = "bluetoothmac";
    public static final String BLUETOOTH_ADDR_BALANCE = "bluetooth_balance";

    public static final String BLUETOOTH_NAME_PRINT = "bluetoothName";
    /**
     * Only TYPE_PRINT is handled by BlueToothFactory.
     */
    public static final int TYPE_PRINT = 1;
    public static final int TYPE_PRINT_HANDOVER = 11;
    public static final int TYPE_RING = 2;
    public static final int TYPE_BALANCE = 3;

    public static final int ACCEPT_DATA = 1;

    public static final int MAYBE_CONNECTED = 11;


    // Serial Port Profile UUID
    public static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
