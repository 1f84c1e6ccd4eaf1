package com.ralvedex.sdk.barcode.BarInstructionImpl;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralvedex.sdk.barcode.IBarInstruction.ILabelEdit;
import com.ralvedex.sdk.barcode.enumeration.Area;
import com.ralvedex.sdk.barcode.enumeration.BarCodeType;
import com.ralvedex.sdk.barcode.enumeration.HRIPosition;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.Rotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** One label in each language: text, line, box, Code128 and a 10x3 image whose rows differ. */
@RunWith(RobolectricTestRunner.class)
public class LabelTest {
    // top-down rows of the image: dots 0 and 9 dark, then dot 8 dark, then all light (1 = light)
    private static final String RAW = "\u007f\u00bf\u00ff\u00ff\u00ff\u007f\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff";

    private static String label(InstructionType type) throws Exception {
        Bitmap image = Bitmap.createBitmap(10, 3, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        image.setPixel(0, 0, Color.BLACK);
        image.setPixel(9, 0, Color.BLACK);
        image.setPixel(8, 1, Color.BLACK);
        FakePrinter fake = new FakePrinter();
        BarPrinter printer = fake.printer(type);
        ILabelEdit edit = printer.labelEdit();
        edit.setColumn(1, 0);
        edit.setLabelSize(400, 240);
        edit.printText(10, 20, "2", "AB", Rotation.Rotation0, 1, 1, 0);
        edit.printLine(10, 50, 200, 50, 2);
        edit.printRectangle(5, 5, 300, 200, 3);
        edit.printBarcode1D(20, 60, BarCodeType.Code128, Rotation.Rotation0, "A12".getBytes(), 50, HRIPosition.None, 2, 4);
        edit.printImage(30, 120, image);
        printer.labelControl().print(1, 1);
        return fake.text();
    }

    /** A label of the given columns, each 300 dots wide and 6 apart, with what setting it up wrote cleared. */
    private static ILabelEdit columns(FakePrinter fake, InstructionType type, int columns) throws Exception {
        ILabelEdit edit = fake.printer(type).labelEdit();
        edit.setColumn(columns, 6);
        edit.setLabelSize(300, 240);
        fake.text();
        return edit;
    }

    @Test
    public void bplc() throws Exception {
        assertEquals("! 0 200 200 240 1\r\nIN-DOTS\r\nPW 400\r\nPH 240\r\nTEXT 2 1 10 20 AB\r\nLINE 10 50 200 50 2\r\n"
                + "BOX 5 5 305 205 3\r\nBT OFF\r\nBARCODE 128 2 1 50 20 60 A12\r\n"
                + "EG 4 3 30 120 804000000080000000000000\r\nFORM\r\nPRINT\r\n", label(InstructionType.BPLC));
    }

    @Test
    public void bplcAreaBarcodeTakesLettersWithSingleDigits() throws Exception {
        FakePrinter fake = new FakePrinter();
        fake.printer(InstructionType.BPLC).labelEdit().printBarcode1DAreaAlign(0, 0, 400, 100, Area.Middle,
                BarCodeType.Code128, Rotation.Rotation0, "A1B2C", 50, HRIPosition.None, 2, 4, false);
        // five symbols: (2 + 1) * ((5 + 3) * 11 + 2) = 270 dots, centred in 400
        assertEquals("BT OFF\r\nBARCODE 128 2 1 50 65 5 A1B2C\r\n", fake.text());
    }

    @Test
    public void bplz() throws Exception {
        assertEquals("^XA^PW400^LL240\r\n^A@N,1,1,2^FO10,20^FH_^FD\r\nAB^FS\r\n"
                + "^FO10,50^GB190,0,2,B,L^FS^FO5,5^GB300,200,3^FS\r\n"
                + "^FO20,60^BY2,2.0^BCN,50,N,N,N,N^FH_^FDA12^FS~DGR:PRNBUF.GRF,12,4,804,H08,,"
                + "^FO30,120^XGR:PRNBUF.GRF,1,1^FS^PQ1,,1^XZ\r\n", label(InstructionType.BPLZ));
        // the QR field data starts with the error level and A, (automatic input), then the content
        FakePrinter fake = new FakePrinter();
        columns(fake, InstructionType.BPLZ, 1)
                .printBarcodeQR(10, 20, Rotation.Rotation0, "https://ralvedex.com/w/JD99", "Q", 4, 2);
        assertEquals("^FO10,20^BQN,2,4,Q^FH_^FDQA,https://ralvedex.com/w/JD99^FS", fake.text());
    }

    @Test
    public void bple() throws Exception {
        assertEquals("q400\r\nA10,20,0,2,1,1,N,\"AB\"\r\nLS10,50,2,200,50\r\n"
                + "LO5,5,300,3\r\nLO5,202,300,3\r\nLO5,5,3,200\r\nLO302,5,3,200\r\n"
                + "B20,60,0,1,2,4,50,N,\"A12\"\r\nGW30,120,4,3," + RAW + "\r\nP1,1\r\n", label(InstructionType.BPLE));
        FakePrinter fake = new FakePrinter();
        columns(fake, InstructionType.BPLE, 1).printBarcodeDataMatrix(10, 20, Rotation.Rotation0, "DM-42", 16, 16, 3);
        assertEquals("b10,20,D,r16,c16,h3,\"DM-42\"\r\n", fake.text());
    }

    @Test
    public void bplt() throws Exception {
        assertEquals("SIZE 400 dot,240 dot\r\nTEXT 10,20,\"2\",0,1,1,0,\"AB\"\r\nDIAGONAL 10,50,200,50,2\r\n"
                + "BOX 5,5,305,205,3\r\nBARCODE 20,60,\"128\",50,0,0,2,4,\"A12\"\r\n"
                + "BITMAP 30,120,4,3,1," + RAW + "PRINT 1,1\r\n", label(InstructionType.BPLT));
        FakePrinter fake = new FakePrinter();
        columns(fake, InstructionType.BPLT, 1).printBarcodeDataMatrix(10, 20, Rotation.Rotation0, "DM-42", 16, 16, 3);
        assertEquals("DMATRIX 10,20,0,0,X3,R0,16,16,\"DM-42\"\r\n", fake.text());
    }

    @Test
    public void bpla() throws Exception {
        assertEquals("\u0002N\r\n\u0002Kw0400\r\n\u0002c0240\r\n\u0002L\r\nA2\r\n121100000200010AB\r\n"
                + "1X1100200500010P00100010050020000500010\r\n1X1100000050005b0300020000030003\r\n"
                + "1E4205000600020A12\r\n\u0001D\r\n1Y1100101200030\r \u0000\u0003\u0000"
                + "\u0080@\u0000\u0000\u0000\u0080\u0000\u0000\u0000\u0000\u0000\u0000\r\n\u0002H\r\nQ0001\r\nE\r\n",
                label(InstructionType.BPLA));
        // two columns: the line moves whole into the second; the QR count is the GBK bytes after it
        FakePrinter fake = new FakePrinter();
        ILabelEdit edit = columns(fake, InstructionType.BPLA, 2);
        edit.printLine(0, 50, 270, 50, 2);
        edit.printBarcodeQR(10, 20, Rotation.Rotation0, "WAYBILL:JD99-\u5929\u6d25", "M", 4, 2);
        String qr = new String("MA,WAYBILL:JD99-\u5929\u6d25".getBytes(FakePrinter.GBK), StandardCharsets.ISO_8859_1);
        assertEquals("1X1100200500000P00100010050027000500000\r\n1X1100200500306P00100010050057600500306\r\n"
                + "1v000000020001004200020" + qr + "\r\n1v000000020031604200020" + qr + "\r\n", fake.text());
    }

    @Test
    public void bplzImageCompressesRunsAndRepeatedRows() throws Exception {
        Bitmap image = Bitmap.createBitmap(96, 3, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        for (int x = 0; x < 88; x++) {
            image.setPixel(x, 0, Color.BLACK);
            image.setPixel(x, 1, Color.BLACK);
        }
        FakePrinter fake = new FakePrinter();
        fake.printer(InstructionType.BPLZ).labelEdit().printImage(0, 0, image);
        // 22 'F' digits (g = 20, H = 2), the rest of the row zeros, the same row again, a white row
        assertEquals("~DGR:PRNBUF.GRF,36,12,gHF,:,^FO0,0^XGR:PRNBUF.GRF,1,1^FS", fake.text());
    }

    @Test
    public void bplcTextAreaAlignCentresEachWrappedLine() throws Exception {
        FakePrinter fake = new FakePrinter();
        fake.printer(InstructionType.BPLC).labelEdit()
                .printTextAreaAlign(0, 0, 100, 80, Area.Middle, "ABCDEFGHIJ", 40, 80, 0, false, false, 4, false);
        assertEquals("TEXT 55 0 30 3 ABCDE\r\nTEXT 55 0 30 23 FGHIJ\r\nSETBOLD  0\r\nSET-TEXT-REVERSE 0\r\n",
                fake.text());
    }

    @Test
    public void bpltDataMatrixRotationInDegrees() throws Exception {
        FakePrinter fake = new FakePrinter();
        columns(fake, InstructionType.BPLT, 1).printBarcodeDataMatrix(10, 20, Rotation.Rotation90, "DM-42", 16, 16, 3);
        assertEquals("DMATRIX 10,20,0,0,X3,R90,16,16,\"DM-42\"\r\n", fake.text());
    }
}
