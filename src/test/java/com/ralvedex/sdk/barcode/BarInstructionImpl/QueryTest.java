package com.ralvedex.sdk.barcode.BarInstructionImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvedex.sdk.barcode.IBarInstruction.ILabelQuery;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.PaperMode;
import com.ralvedex.sdk.barcode.enumeration.PrintMethod;
import com.ralvedex.sdk.barcode.enumeration.PrintMode;
import com.ralvedex.sdk.barcode.enumeration.PrinterDirection;
import com.ralvedex.sdk.barcode.enumeration.SensorMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** BPLC status and information queries, and the BPLA printer name, answered as the printer answers them. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    @Test
    public void readsStatusAndInformation() throws Exception {
        FakePrinter fake = new FakePrinter();
        fake.answers.put("! U1 HOST-STATUS\r\n", "\u0002030,1,0,0840,000,0,0,0,000,0,0,0\u0003\r\n"
                + "\u0002000,0,0,0,0,2,6,0,00000000,1,000\u0003\r\n");
        fake.answers.put("~WN01@version~\r\n", "V1.2\r\n");
        fake.answers.put("~~WN00@ini,r,PrinterName~\r\n", "P32\r\n");
        fake.answers.put("! U1\r\nDIR\r\n", "Directory E:\r\n LOGO.PCX A.FMT F.TTF\r\n 1024 Free\r\n");
        fake.answers.put("! U1 getvar \"memory.flash_free\"\r\n", "\"2048 Bytes Free\"\r\n");
        fake.answers.put("! U1 getvar \"memory.ram_free\"\r\n", "\"512 Bytes Free\"\r\n");
        fake.answers.put("\u001bj\u0012", "\u0002\u0000");
        fake.answers.put("~~WN00@eep,r,1C,4,7~", "0003\r\n");
        fake.answers.put("~~WN00@eep,r,0D,0,1~", "0001\r\n");
        fake.answers.put("~~WN00@eep,r,48,0,1~\r\n", "0001\r\n");
        fake.answers.put("~~WN00@eep,r,2B,0,2~\r\n", "0000\r\n");
        fake.answers.put("~~WN00@eep,r,18,0,7~", "0008\r\n");
        ILabelQuery query = fake.printer(InstructionType.BPLC).labelQuery();

        assertTrue(query.isPaperOut());
        assertFalse(query.isPaused());
        assertFalse(query.isReadyToPrint());
        assertEquals("V1.2", query.getFirmwareVersion());
        assertEquals("P32", query.getPrinterName());
        assertEquals(Collections.singleton("LOGO.PCX"), query.getImageFileName());
        assertEquals(Collections.singleton("A.FMT"), query.getFormatFileName());
        assertEquals(Collections.singleton("F.TTF"), query.getFontFileName());
        assertEquals(Integer.valueOf(2048), query.getRemainingMemory().get("Flash"));
        assertEquals(PaperMode.WebSensing, query.getPaperMode());
        assertEquals(PrintMode.Cutter, query.getPrintMode());
        assertEquals(PrintMethod.ThermalTransfer, query.getPrintMethod());
        assertEquals(PrinterDirection.Rotation180, query.getPrintDirection());
        assertEquals(SensorMode.Reflective, query.getSensorMode());
        assertEquals(203, query.getResolution());
    }

    @Test
    public void bplzAsksAgainOnceAFaultClears() throws Exception {
        FakePrinter fake = new FakePrinter();
        ILabelQuery query = fake.printer(InstructionType.BPLZ).labelQuery();
        String paused = "\u0002030,0,1,0840,000,0,0,0,000,0,0,0\u0003\r\n";
        String ready = "\u0002030,0,0,0840,000,0,0,0,000,0,0,0\u0003\r\n";
        String second = "\u0002000,0,0,0,0,2,6,0,00000000,1,000\u0003\r\n";
        fake.answers.put("~HS\r\n", paused + second);
        assertFalse(query.isReadyToPrint());
        fake.answers.put("~HS\r\n", ready + second);
        assertTrue(query.isReadyToPrint());
        fake.answers.put("~HS\r\n", paused + second);
        assertTrue(query.isPaused());
        fake.answers.put("~HS\r\n", ready + second);
        assertFalse(query.isPaused());
    }

    @Test
    public void bplaReadsAFileListSentInParts() throws Exception {
        ArrayDeque<String> parts = new ArrayDeque<>(Arrays.asList("\r\nMODULE: RAM\r\nTEMP\r\n",
                "AVAILABLE BYTES IN MODULE: 1024\r\n", "MODULE: FLASH\r\nLOGO\r\nST",
                "AMP\r\nAVAILABLE BYTES IN MODULE: 4096\r\n"));
        FakePrinter fake = new FakePrinter() {
            @Override public int read(byte[] data) {
                byte[] part = parts.isEmpty() ? new byte[0] : parts.poll().getBytes(GBK);
                System.arraycopy(part, 0, data, 0, part.length);
                return part.length;
            }
        };
        assertEquals(new HashSet<>(Arrays.asList("TEMP", "LOGO", "STAMP")),
                fake.printer(InstructionType.BPLA).labelQuery().getImageFileName());
    }

    @Test
    public void bplaReadsAOneModuleFileListThatEndsInATimeout() throws Exception {
        ArrayDeque<String> parts = new ArrayDeque<>(Collections.singletonList(
                "\r\nMODULE: FLASH\r\nLOGO\r\nSTAMP\r\nAVAILABLE BYTES IN MODULE: 1024\r\n"));
        FakePrinter fake = new FakePrinter() {
            @Override public int read(byte[] data) throws SocketTimeoutException {
                // a quiet line, as WifiConnect reports it
                if (parts.isEmpty()) throw new SocketTimeoutException();
                byte[] part = parts.poll().getBytes(GBK);
                System.arraycopy(part, 0, data, 0, part.length);
                return part.length;
            }
        };
        assertEquals(new HashSet<>(Arrays.asList("LOGO", "STAMP")),
                fake.printer(InstructionType.BPLA).labelQuery().getImageFileName());
    }

    @Test
    public void bplcReadsThePrintSpeed() throws Exception {
        FakePrinter fake = new FakePrinter();
        fake.answers.put("~~WN00@eep,r,0x0f,0,15~", "007F\r\n");
        assertEquals(5, fake.printer(InstructionType.BPLC).labelQuery().getPrintSpeed());
    }

    @Test
    public void bplaReadsThePrinterName() throws Exception {
        FakePrinter fake = new FakePrinter();
        fake.answers.put(new String(new byte[] {0x1d, 'I', (byte) 0x99, '\r', '\n'}, FakePrinter.GBK), "BPLA-P1)\r\n");
        String name = fake.printer(InstructionType.BPLA).labelQuery().getPrinterName();
        // GS I 0x99: the id byte goes out as it is
        assertEquals("\u001dI\u0099\r\n", fake.text());
        assertEquals("BPLA-P1", name);
    }

    @Test
    public void bpleReadsAFileListThatComesInPieces() throws Exception {
        // the count line, then each name in a read of its own
        java.util.Queue<String> pieces = new java.util.ArrayDeque<>(
                java.util.Arrays.asList("3\r\nA.PCX\r\n", "B.PCX\r\n", "C.PCX\r\n"));
        FakePrinter fake = new FakePrinter() {
            @Override public int read(byte[] data) {
                byte[] r = pieces.isEmpty() ? new byte[0] : pieces.poll().getBytes(GBK);
                System.arraycopy(r, 0, data, 0, r.length);
                return r.length;
            }
        };
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("A.PCX", "B.PCX", "C.PCX")),
                fake.printer(InstructionType.BPLE).labelQuery().getImageFileName());
    }

    @Test
    public void bpleSilentPrinterIsNotReady() throws Exception {
        FakePrinter fake = new FakePrinter();
        fake.answers.put("^ee\r\n", "00\r\n");
        ILabelQuery query = fake.printer(InstructionType.BPLE).labelQuery();
        assertTrue(query.isReadyToPrint());
        fake.answers.clear();
        assertFalse(query.isReadyToPrint());
    }
}
