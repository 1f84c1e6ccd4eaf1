/*
 * Connects to the printer on its own thread and reports the outcome to a Handler, so the caller
 * sees it on the Handler's thread. Checks run in order: the adapter must exist and be on, the
 * address must be well formed, and then the connect itself is tried. getConnect and getPrinter
 * return null until CONNECT_SUCCESS has been posted; cancel closes any connection that was made.
 */
package com.jd.clp.jtms.util.print;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Message;

import com.ralvedex.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.connect.IConnect.DeviceConnect;
import com.ralvedex.sdk.connect.connectImpl.BluetoothConnect;

import java.io.IOException;

/**
 * Connects to the printer at the stored address over Bluetooth and builds its BPLC printer.
 * Posts CONNECT_SUCCESS, or CONNECT_FAIL with arg1 1 (not ready), 2 (not found), 3 (Bluetooth
 * off) or 4 (other error).
 */
public class ConnectPrinterThread extends Thread implements IConnectThread {
    private final String address;
    private final Handler handler;
    private DeviceConnect connect;
    private BarPrinter printer;

    public ConnectPrinterThread(String address, Handler handler) {
        this.address = address;
        this.handler = handler;
    }

    @Override
    public void connect() {
        // A Thread starts only once, so calling connect() a second time on the same object throws
        // IllegalThreadStateException.
        start();
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            fail(3);
            return;
        }
        // checkBluetoothAddress tests only the format, six colon-separated upper-case hex pairs,
        // so a malformed string reports 2 without any connect attempt.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            fail(2);
            return;
        }
        try {
            DeviceConnect bluetooth = new BluetoothConnect(address);
            bluetooth.connect();
            // connect is stored only after connect() succeeds, so cancel never acts on a failed
            // attempt.
            connect = bluetooth;
            BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
            builder.buildDeviceConnenct(connect);
            builder.buildInstruction(InstructionType.BPLC);
            printer = builder.getBarPrinter();
            handler.sendEmptyMessage(BluetoothConstants.CONNECT_SUCCESS);
        } catch (IOException e) {
            fail(1);
        } catch (Exception e) {
            fail(4);
        }
    }

    private void fail(int reason) {
        // obtainMessage takes a pooled Message already targeted at handler, and arg1 carries the
        // reason.
        Message msg = handler.obtainMessage(BluetoothConstants.CONNECT_FAIL);
        msg.arg1 = reason;
        handler.sendMessage(msg);
    }

    @Override
    public void cancel() {
        if (connect != null) {
            try {
                connect.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public DeviceConnect getConnect() {
        return connect;
    }

    public BarPrinter getPrinter() {
        return printer;
    }
}
