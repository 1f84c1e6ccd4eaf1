/*
 * Runs a BPLC BarPrinter over a SerialConnect whose port is a plain file in a temporary directory,
 * so the command bytes written can be read back from that file. The printer's reply comes from the
 * sibling ".rx" file, which is written before connecting. BlockingSleep makes SystemClock.sleep
 * really wait, which the read path needs so its reader thread can deliver data.
 */
package com.ralvedex.sdk.connect.connectImpl;

import static org.junit.Assert.assertEquals;

import com.ralvedex.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.Rotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import android.os.SystemClock;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SerialConnectTest.BlockingSleep.class)
public class SerialConnectTest {
    /** SerialConnect.read waits for its reader thread with SystemClock.sleep, which blocks on a device. */
    @Implements(SystemClock.class)
    public static class BlockingSleep extends ShadowPausedSystemClock {
        /**
         * Delegates to Thread.sleep so time actually passes; an interrupt just ends the wait
         * early.
         */
        @Implementation
        protected static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    public void writesToThePortAndReadsItsAnswer() throws Exception {
        File dir = Files.createTempDirectory("serial").toFile();
        File tty = new File(dir, "ttyS1");
        // This is the reply the firmware-version query will read, and it must exist before
        // connect.
        Files.write(new File(dir, "ttyS1.rx").toPath(), "V1.2\r\n".getBytes());
        SerialConnect serial = new SerialConnect(tty, 115200);
        serial.connect();
        // No pause after each write, so the query's read follows at once.
        serial.setWaitTimeAfterWrite(0);
        BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
        builder.buildDeviceConnenct(serial);
        builder.buildInstruction(InstructionType.BPLC);
        BarPrinter printer = builder.getBarPrinter();

        printer.labelEdit().printText(8, 32, "55", "收件", Rotation.Rotation0, 1, 1, 0, 0);
        assertEquals("V1.2", printer.labelQuery().getFirmwareVersion());
        serial.disconnect();
        // The file is read after disconnect. It holds the text command and its resets, then the
        // version query, in send order. There is no label header because setLabelSize is never
        // called.
        assertEquals("TEXT 55 1 8 32 收件\r\nSETBOLD  0\r\nSET-TEXT-REVERSE  0\r\n~WN01@version~\r\n",
                new String(Files.readAllBytes(tty.toPath()), "GBK"));
    }
}
