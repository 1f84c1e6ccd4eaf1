/*
 * connect sends what 1 on the caller's thread, then opens the connection on a new thread. It
 * reports 0 with the address, or 2 on an IOException, through the handler.
 */
package com.jd.mrd.printlib.printer.snbc;

import android.os.Handler;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;
import com.ralvedex.sdk.connect.connectImpl.BluetoothConnect;

import java.io.IOException;

/**
 * The SNBC printer over the SDK's Bluetooth (RFCOMM) connection, which it keeps once connected.
 */
public class SNBCPrinter implements ISNBCPrinter {

    private DeviceConnect mConnect;

    @Override
    public void connect(final String address, final Handler handler) {
        handler.sendEmptyMessage(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceConnect connect = new BluetoothConnect(address);
                try {
                    connect.connect();
                    // The connection is stored only after it succeeds, so a failed attempt keeps
                    // any earlier connection.
                    mConnect = connect;
                    handler.obtainMessage(0, address).sendToTarget();
                } catch (IOException e) {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }
}
