/*
 * Connects a USBConnect to a printer-class USB device registered with Robolectric, then runs a
 * BPLC firmware query and a raw 5000-byte write through it. PrinterConnection replaces
 * UsbDeviceConnection: bulk OUT transfers accumulate in a static buffer and bulk IN transfers pop
 * queued replies. Both statics outlive a single test, so the test resets them before building
 * anything.
 */
package com.ralvedex.sdk.connect.connectImpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.ralvedex.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = USBConnectTest.PrinterConnection.class)
public class USBConnectTest {
    /** The printer at the other end of the bulk endpoints: keeps what goes out, hands back queued replies. */
    @Implements(UsbDeviceConnection.class)
    public static class PrinterConnection {
        /**
         * This is static because Robolectric creates the shadow itself; every outgoing byte from
         * any connection lands here.
         */
        static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        /**
         * Each IN transfer takes one queued reply, whole.
         */
        static final ArrayDeque<byte[]> replies = new ArrayDeque<>();

        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            return true;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // Direction comes from the endpoint address: 0x01 is OUT and 0x81 is IN.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                // Only the first length bytes of the buffer count, and the full length is reported
                // as sent.
                sent.write(buffer, 0, length);
                return length;
            }
            byte[] reply = replies.poll();
            // An empty queue reports -1, the result of a failed bulk transfer.
            if (reply == null) {
                return -1;
            }
            // The reply must fit in the caller's buffer; it is copied from offset 0.
            System.arraycopy(reply, 0, buffer, 0, reply.length);
            return reply.length;
        }
    }

    @Test
    public void writesToThePrinterAndReadsItsAnswer() throws Exception {
        PrinterConnection.sent.reset();
        PrinterConnection.replies.clear();
        // This is a single printer-class interface with two bulk endpoints of 512-byte packets,
        // 0x01 outward and 0x81 inward.
        UsbInterface intf = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        intf.setEndpoints(new UsbEndpoint[] {new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "c", 0, 50);
        configuration.setInterfaces(new UsbInterface[] {intf});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 5455, 1, 0, 0, 0, "m", "p", "1",
                new UsbConfiguration[] {configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        Context context = RuntimeEnvironment.getApplication();
        // The device is registered with permission already granted, so connect can open it without
        // a permission request.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        USBConnect usb = new USBConnect(context);
        usb.connect();
        BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
        builder.buildDeviceConnenct(usb);
        builder.buildInstruction(InstructionType.BPLC);
        BarPrinter printer = builder.getBarPrinter();

        // The reply is queued before the query, so the query's first IN transfer returns it.
        PrinterConnection.replies.add("V1.2\r\n".getBytes());
        assertEquals("V1.2", printer.labelQuery().getFirmwareVersion());
        byte[] block = new byte[5000];
        // Marking the last byte shows the whole block arrived, not just its first packet.
        block[4999] = 'Z';
        usb.write(block);
        usb.disconnect();
        byte[] all = PrinterConnection.sent.toByteArray();
        // Everything except the final 5000 bytes must be exactly the query. The 16 query bytes
        // plus the 5000 give 5016.
        assertEquals("~WN01@version~\r\n", new String(all, 0, all.length - 5000, "GBK"));
        assertEquals(5016, all.length);
        assertEquals('Z', all[all.length - 1]);
    }
}
