package com.ralvedex.sdk.barcode.BarInstructionImpl;

import static org.junit.Assert.assertEquals;

import com.ralvedex.sdk.barcode.IBarInstruction.ILabelConfig;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelControl;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelImageAndFont;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.PaperMode;
import com.ralvedex.sdk.barcode.enumeration.PrintMethod;
import com.ralvedex.sdk.barcode.enumeration.PrintMode;
import com.ralvedex.sdk.barcode.enumeration.PrinterDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Settings, control, stored formats and downloads in BPLC, the app's language; the clock and paper in BPLE and BPLT. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void configuresAndControlsThePrinter() throws Exception {
        FakePrinter fake = new FakePrinter();
        BarPrinter printer = fake.printer(InstructionType.BPLC);
        ILabelConfig config = printer.labelConfig();
        Calendar clock = Calendar.getInstance();
        clock.set(2024, Calendar.FEBRUARY, 3, 14, 5, 6);
        config.restoreDefaults();
        config.deleteFile("A.FMT");
        config.setClock(clock);
        config.setPrintSpeed(4);
        config.setPrintDensity(15);
        config.setPaperMode(PaperMode.WebSensing);
        config.setPrintMode(PrintMode.Cutter, PrintMethod.ThermalTransfer);
        config.setPrintDirection(PrinterDirection.Rotation180);
        ILabelControl control = printer.labelControl();
        control.feedLabel();
        control.calibrate();
        control.reboot();
        control.PrintConfiguration();
        assertEquals("RECOVER-FACTORY\r\n! U1 DEL A.FMT\r\n! U1\r\nSET-DATE 2-3-2024\r\n! U1\r\nSET-TIME 14:5:6\r\n"
                + "! U1 SPEED 4\r\n! U1 TONE 50\r\n! U1 MN W 0\r\n! U1 PRINT-MODE C N\r\n! U1 PRINT-ORIENT I\r\n"
                + "\f! U1 MEDIA-CALIBRATE\r\n! U1 do \"device.reset\" \"\"\r\n! U1 PRN-CONFIG-LIST\r\n", fake.text());
    }

    @Test
    public void downloadsEmptyFiles() throws Exception {
        File empty = File.createTempFile("empty", ".pcx");
        FakePrinter fake = new FakePrinter();
        // on a thread of its own, so that a read that never ends fails the case instead of hanging it
        FutureTask<Void> download = new FutureTask<>(() -> {
            fake.printer(InstructionType.BPLA).labelImageAndFont().downloadBMP(empty.getPath(), "E");
            BarPrinter bplc = fake.printer(InstructionType.BPLC);
            bplc.labelFormat().downloadFormat(empty.getPath());
            bplc.labelImageAndFont().downloadPCX(empty.getPath(), "E");
            ILabelImageAndFont bplt = fake.printer(InstructionType.BPLT).labelImageAndFont();
            bplt.downloadTTF(empty.getPath(), "E:F.TTF");
            bplt.downloadBMP(empty.getPath(), "E:B.BMP");
            bplt.downloadPCX(empty.getPath(), "E:P.PCX");
            fake.printer(InstructionType.BPLE).labelImageAndFont().downloadPCX(empty.getPath(), "P");
            return null;
        });
        Thread thread = new Thread(download);
        thread.setDaemon(true);
        thread.start();
        download.get(30, TimeUnit.SECONDS);
        assertEquals("\u0001D\r\n\u0002IBBE\r\u0002H\r\n! CISDF\r\nE.PCX\r\n00000000\r\n0000\r\n"
                + "~DYE:F.TTF,b,T,0,,~DYE:B.BMP,B,B,0,,~DYE:P.PCX,B,X,0,,GK\"P\"\r\nGM\"P\"0\r\n", fake.text());
        empty.delete();
    }

    @Test
    public void storesFormatsAndDownloadsFontsAndImages() throws Exception {
        FakePrinter fake = new FakePrinter();
        BarPrinter printer = fake.printer(InstructionType.BPLC);
        File font = File.createTempFile("font", ".ttf");
        Files.write(font.toPath(), new byte[] {1, 2, 3, (byte) 0xFF});
        printer.labelFormat().downloadFormat("! DF A.FMT\r\n".getBytes());
        printer.labelFormat().printStoredFormat("A.FMT", Collections.singletonMap("1", "X9"));
        printer.labelImageAndFont().downloadTTF(font.getPath(), "F.TTF");
        printer.labelImageAndFont().downloadPCX(new byte[] {5, 6}, "P.PCX");
        // a header of name, size and the 16-bit two's complement of the byte sum precedes the data
        assertEquals("! DF A.FMT\r\n! UF A.FMT\r\nX9\r\n"
                + "! CISDF\r\nF.TTF.TTF\r\n00000004\r\nfefb\r\n\u0001\u0002\u0003\u00ff"
                + "! CISDF\r\nP.PCX.PCX\r\n00000002\r\nfff5\r\n\u0005\u0006", fake.text());
        font.delete();
    }

    @Test
    public void setsTheClockAndPaperModeInBpleAndBplt() throws Exception {
        Calendar clock = Calendar.getInstance();
        clock.set(2024, Calendar.MARCH, 5, 17, 8, 9);
        FakePrinter fake = new FakePrinter();
        ILabelConfig bple = fake.printer(InstructionType.BPLE).labelConfig();
        bple.setClock(clock);
        bple.setPaperMode(PaperMode.MarkSensing);
        bple.setPaperMode(PaperMode.WebSensing);
        assertEquals("TS3,5,2024,17,8,9\r\nQ1,B16\r\nQ1,16\r\n", fake.text());
        // TSPL: BLINE senses a black mark, GAP the gap between labels
        ILabelConfig bplt = fake.printer(InstructionType.BPLT).labelConfig();
        bplt.setClock(clock);
        bplt.setPaperMode(PaperMode.MarkSensing);
        bplt.setPaperMode(PaperMode.WebSensing);
        bplt.setPaperMode(PaperMode.Continue);
        assertEquals("@YEAR = \"2024\"\r\n@MONTH = \"3\"\r\n@DATE = \"5\"\r\n@HOUR = \"17\"\r\n@MINUTE = \"8\"\r\n"
                + "@SECOND = \"9\"\r\nBLINE 2 mm,0\r\nGAP 2 mm,0\r\nGAP 0,0\r\n", fake.text());
    }

    @Test(expected = java.io.UncheckedIOException.class)
    public void bpleFormatDownloadReportsAFailedWrite() throws Exception {
        File format = File.createTempFile("format", ".fmt");
        format.deleteOnExit();
        Files.write(format.toPath(), "FS\"A\"\r\n".getBytes());
        new FakePrinter() {
            @Override public void write(byte[] data) {
                throw new java.io.UncheckedIOException(new java.io.IOException("link down"));
            }
        }.printer(InstructionType.BPLE).labelFormat().downloadFormat(format.getPath());
    }
}
