/*
 * Drives a BluetoothConnect through a BPLC BarPrinter against Robolectric's shadow RFCOMM socket.
 * It checks the exact GBK bytes a label job puts on the socket and how replies are read back. The
 * test creates the socket for the same MAC and service UUID before connecting, so the socket's
 * shadow can be inspected afterwards. The shadow's output sink and input feeder stand in for the
 * printer's two directions.
 */
package com.ralvedex.sdk.connect.connectImpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.jd.clp.jtms.util.print.BluetoothConstants;
import com.ralvedex.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.Rotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectTest {
    private static final String MAC = "00:11:22:33:44:55";

    @Test
    public void printsOverRfcommInGbkAndReadsTheReply() throws Exception {
        // The connect permission is granted before the adapter or the connection is touched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // This is the socket whose shadow streams are read and fed below, made for the same device
        // and UUID that the connection uses.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(BluetoothConstants.uuid);
        BluetoothConnect connect = new BluetoothConnect(MAC);
        connect.connect();
        // Zero waits keep writes and reads from pausing between steps.
        connect.setWaitTimeAfterWrite(0);
        connect.setWaitTimeAfterRead(0);
        BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
        builder.buildDeviceConnenct(connect);
        builder.buildInstruction(InstructionType.BPLC);
        BarPrinter printer = builder.getBarPrinter();

        printer.labelEdit().setColumn(1, 0);
        printer.labelEdit().setLabelSize(608, 840);
        printer.labelEdit().printText(8, 32, "55", "打印时间", Rotation.Rotation0, 1, 1, 0, 0);
        printer.labelControl().print(1, 1);
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] sent = new byte[sink.available()];
        sink.read(sent);
        // setLabelSize(608, 840) gives the header with height 840, IN-DOTS, PW and PH. printText
        // adds the TEXT line and then its bold and reverse resets. print(1, 1) closes with FORM
        // and PRINT. setColumn adds nothing to the stream.
        assertEquals("! 0 200 200 840 1\r\nIN-DOTS\r\nPW 608\r\nPH 840\r\nTEXT 55 1 8 32 打印时间\r\n"
                + "SETBOLD  0\r\nSET-TEXT-REVERSE  0\r\nFORM\r\nPRINT\r\n", new String(sent, "GBK"));

        shadowOf(socket).getInputStreamFeeder().write("30,20\r\n".getBytes());
        byte[] reply = new byte[64];
        // The 7 returned is the byte count up to and including the \r\n terminator.
        assertEquals(7, connect.readDataToString(reply, "\r\n"));
        assertEquals("30,20\r\n", new String(reply, 0, 7));
        shadowOf(socket).getInputStreamFeeder().write("OK".getBytes());
        // With a 50 ms timeout, the first read returns the two queued bytes. The second read finds
        // nothing and returns 0 instead of blocking.
        connect.setTimeout(50);
        assertEquals(2, connect.read(reply));
        assertEquals(0, connect.read(reply));
        connect.disconnect();
    }
}
