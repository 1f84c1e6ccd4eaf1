/*
 * Turns label-printing calls into text commands, most ending in CRLF, and writes them to one
 * DeviceConnect. Non-static inner classes cover configuration, printer control, drawing, stored
 * formats, image and font download, and queries, and they all share this instance's connection and
 * state. The drawing methods in LabelEditBPLE repeat each element once per column, shifting x by
 * the gap plus the label width, so for column layouts setColumn and then setLabelSize need to run
 * before drawing. Queries write a request and read one reply up to CRLF: numeric settings come
 * through getEEPValue, which parses a hex field, and file lists come through FileCmdExplain, which
 * waits until the announced number of names has arrived. getPrinterStatus decodes a status code
 * into the pHSPara flags and isReadyFlag, and the status checks call it again before reading them.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.ralvedex.sdk.barcode.IBarInstruction.ILabelConfig;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelControl;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelEdit;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelFormat;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelImageAndFont;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelQuery;
import com.ralvedex.sdk.barcode.enumeration.Area;
import com.ralvedex.sdk.barcode.enumeration.BarCodeType;
import com.ralvedex.sdk.barcode.enumeration.HRIPosition;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.barcode.enumeration.PaperMode;
import com.ralvedex.sdk.barcode.enumeration.PrintMethod;
import com.ralvedex.sdk.barcode.enumeration.PrintMode;
import com.ralvedex.sdk.barcode.enumeration.PrinterDirection;
import com.ralvedex.sdk.barcode.enumeration.Rotation;
import com.ralvedex.sdk.barcode.enumeration.SensorMode;
import com.ralvedex.sdk.connect.IConnect.DeviceConnect;
import com.ralvedex.sdk.exception.BarFunctionNoSupportException;
import com.ralvedex.sdk.imageproc.DataProcess;
import com.ralvedex.sdk.imageproc.GRFCompress;
import com.ralvedex.sdk.unit.PrnUnit;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Only builder creates instances, because the constructor is private. The inner classes are
 * non-static, so each one is made from an instance, for example builder(con).new LabelEditBPLE().
 * Every object made from the same instance shares its connection, column settings and status
 * flags.
 */
class CommondMethedBPLE {

    /** 读取数据的超时时间 */
    public static final int READTIMEOUT = 90000;

    /**
     * Every command and query in this class and its inner classes goes through this connection,
     * which the constructor sets once.
     */
    private DeviceConnect mConnect = null;

    private int mDPI = 203;

    private PrnUnit mUnit = PrnUnit.Dot;

    /**
     * Number of labels across the media; each drawing method in LabelEditBPLE repeats its element
     * once per column. setColumn sets it without a check, so a value below 1 makes those loops
     * send nothing.
     */
    private int mColumn = 1;

    /**
     * Space between neighbouring columns, added together with mLabelWidth to x for each column
     * after the first.
     */
    private int mGap = 0;

    /**
     * Width of one label, stored by setLabelSize; until then it is 0, so later columns would be
     * shifted by mGap alone.
     */
    private int mLabelWidth;

    /**
     * Set only by getPrinterStatus: true after a reply with status code 0, false otherwise.
     * isReadyToPrint reads it.
     */
    private boolean isReadyFlag = false;

    /**
     * Status flags filled by getPrinterStatus and read by the is... checks in LabelQueryBPLE.
     */
    private BarPrintQuery pHSPara = new BarPrintQuery();

    /**
     * Shared helper that turns a Rotation into the angle number written into text and PDF417
     * commands.
     */
    private DataProcess data_proc = new DataProcess();

    /**
     * Creates the BPLE command set bound to the given connection.
     *
     * @param con the connection
     */
    private CommondMethedBPLE(DeviceConnect con) {
        mConnect = con;
    }

    @Override
    public String toString() {
        return new String("BPLE");
    }

    /**
     * Gets the new object of <b>ILabelControl, ILabelEdit, ILabelConfig</b>
     * implement by string commond
     * 
     * @param connect the connect
     * @return the config
     */
    public static CommondMethedBPLE builder(DeviceConnect connect) {
        return new CommondMethedBPLE(connect);
    }

    /**
     * Writes the query, then CRLF, and reads one reply up to CRLF. When more than six bytes
     * arrive, the four characters starting six bytes before the end are taken, so the last two
     * bytes read are left out; shorter replies use their first four bytes. Those characters are
     * parsed as hexadecimal, so an 8-byte reply whose bytes 2 to 5 are 00A5 gives 165. An empty
     * read throws IllegalArgumentException, and non-hex text throws NumberFormatException.
     */
    protected int getEEPValue(String eep) throws IOException, InterruptedException {
        mConnect.write(eep);
        mConnect.write("\r\n");
        byte[] receiveBuf = new byte[1024];
        String strStop = "\r\n";
        int readBytes = mConnect.readDataToString(receiveBuf, strStop);
        if (readBytes <= 0) {
            throw new IllegalArgumentException();
        }

        int Para = 0;
        byte[] eepVaule = new byte[4];
        if (readBytes > 6) {
            System.arraycopy(receiveBuf, readBytes - 6, eepVaule, 0, 4);
        } else {
            System.arraycopy(receiveBuf, 0, eepVaule, 0, 4);
        }
        Para = Integer.valueOf(new String(eepVaule), 16);
        return Para;
    }

    /**
     * 
     * @param wbuf 需要写的数据
     * @return 返回结果
     * @throws SocketTimeoutException Socket的超时异常
     * @throws IOException 普通I/O异常
     * @throws InterruptedException 中断异常
     */
    public String FileCmdExplain(String wbuf) throws SocketTimeoutException, IOException,
            InterruptedException {

        // Sends a listing command and collects the reply as text. The first line of the reply is
        // taken as the number of names that follow, one per line. Reading goes on until that many
        // more lines have arrived or READTIMEOUT passes, and all text read so far is returned in
        // either case. Null comes back when the first read gets nothing, when the first piece
        // holds only line breaks, or when the count is zero or negative.
        mConnect.write(wbuf);
        StringBuffer rece_str = new StringBuffer();
        byte[] receiveBuf = new byte[2048];
        int readBytes = mConnect.read(receiveBuf);
        if (readBytes <= 0) {
            return null;
        }
        byte[] recByte = new byte[readBytes];
        System.arraycopy(receiveBuf, 0, recByte, 0, readBytes);
        String temp_str = new String(recByte);
        rece_str.append(temp_str);
        // split drops trailing empty strings, so a piece made only of "\r\n" gives an empty array
        // and the method returns null.
        String[] temp_list = temp_str.split("\r\n");
        if (temp_list.length <= 0) {
            return null;
        }
        // A first line that is not a decimal number makes Integer.valueOf throw
        // NumberFormatException to the caller.
        int file_num = Integer.valueOf(temp_list[0]);
        if (file_num <= 0) {
            return null;
        }
        // The reply is the count line plus one line per name: "2\r\nA\r\nB\r\n" splits into 3
        // parts, which meets file_num + 1 = 3, so the first read is already complete.
        if (temp_list.length >= (file_num + 1)) {
            return rece_str.toString();
        }
        long tick = System.currentTimeMillis();
        long totulTick = READTIMEOUT + tick;
        // Each pass splits the whole text gathered so far again, so a name broken across two reads
        // is counted only once both halves are joined. A read that returns nothing loops again at
        // once; an incomplete reply waits 100 ms before the next read.
        while (System.currentTimeMillis() <= totulTick) {
            // Only the bytes read are turned into a String, so the line breaks at either end of a
            // piece stay.
            readBytes = mConnect.read(receiveBuf);
            if (readBytes <= 0) {
                continue;
            }
            temp_str = new String(receiveBuf, 0, readBytes);
            rece_str.append(temp_str);
            String[] fileArray = rece_str.toString().split("\r\n");
            if ((fileArray.length < file_num + 1)) {
                SystemClock.sleep(100);
            } else {
                break;
            }
        }
        return rece_str.toString();
    }

    /**
     * The <b>LabelConfig</b> implement class by string commond
     *
     */
    public class LabelConfigBPLE implements ILabelConfig {

        public LabelConfigBPLE() {};

        @Override
        public void restoreDefaults() throws IOException, InterruptedException {
            mConnect.write(String.format("^default\r\n"));
        }

        @Override
        public void deleteFile(String fileName) throws IllegalArgumentException, IOException,
                InterruptedException, BarFunctionNoSupportException {
            // Three commands are sent in a row with the same name; formatFlash sends the same
            // three with * in place of a name.
            mConnect.write(String.format("FK\"%s\"\r\n", fileName));
            mConnect.write(String.format("EK\"%s\"\r\n", fileName));
            mConnect.write(String.format("GK\"%s\"\r\n", fileName));
        }

        @Override
        public void formatFlash() throws IOException, InterruptedException {
            mConnect.write(String.format("EK\"*\"\r\nFK\"*\"\r\nGK\"*\"\r\n"));
        }

        @Override
        public void setClock(Calendar calendar) throws IOException, InterruptedException {
            // A null calendar is refused before anything is written.
            if (calendar == null) {
                throw new IllegalArgumentException();
            }

            // Fields go out as month, day, year, hour, minute, second. Calendar.MONTH counts from
            // 0, so 1 is added: a January calendar sends 1 as the first number. HOUR_OF_DAY gives
            // the hour on a 0 to 23 scale.
            String cmd =
                    String.format("TS%d,%d,%d,%d,%d,%d\r\n", calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DATE), calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND));
            mConnect.write(cmd);
        }

        @Override
        public void setPrintSpeed(int speed) throws IOException, InterruptedException {
            // Speeds below 1 are raised to 1; there is no upper limit here, so larger values go
            // out unchanged.
            if (speed < 1) {
                speed = 1;
            }
            mConnect.write(String.format("S%d\r\n", speed));
        }

        @Override
        public void setPrintDensity(int density) throws IOException, InterruptedException {
            // 赋值密度档次
            int[] darknessArray = new int[] {0, 1, 2, 3, 4, 5, 6, 8, 12, 14, 15, 16, 18, 20, 26, 30};
            // Density is turned from a 0 to 30 scale into an index of 0 to 15 into darknessArray,
            // picking the nearer of the two entries it falls between. Values above 30 are first
            // cut to 30.
            if (density > 30) {
                density = 30;
            }
            // The first pair that holds the value wins, and a tie goes to the lower index. For
            // example, 10 lies between 8 (index 7) and 12 (index 8), so a = 2 and b = 2 and D7 is
            // sent; 11 gives a = 3, b = 1 and D8. 8 matches the pair 6 and 8 first, which gives
            // index 7. Values below 0 match no pair and are sent as given.
            for (int i = 0; i < 15; i++) {
                if ((density >= darknessArray[i]) && (density <= darknessArray[i + 1])) {
                    int a = density - darknessArray[i];
                    int b = darknessArray[i + 1] - density;
                    if (a > b) {
                        density = i + 1;
                    } else {
                        density = i;
                    }
                    break;
                }
            }
            mConnect.write(String.format("D%d\r\n", density));
        }

        @Override
        public void setPaperMode(PaperMode paperMode) throws IOException, InterruptedException {
            String cmd = null;
            // WebSensing, Continue and every other value, null included, each map to their own Q1
            // command.
            if (paperMode == PaperMode.WebSensing) {
                cmd = String.format("Q1,16\r\n");
            } else if (paperMode == PaperMode.Continue) {
                cmd = String.format("Q1,0\r\n");
            } else {
                cmd = String.format("Q1,B16\r\n");
            }
            mConnect.write(cmd);
        }

        @Override
        public void setLabelOffset(int horizontalOffset, int verticalOffset) throws IOException,
                InterruptedException, BarFunctionNoSupportException {
            // Always throws, before anything is written.
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public void setPrintMode(PrintMode printMode, PrintMethod printMethod) throws IOException,
                InterruptedException {
            // Order matters: the thermal-transfer command goes first, then one command chosen by
            // printMode, and the direct-thermal command last. A print method that is neither of
            // these sends no method command, and a print mode outside the four listed sends no
            // mode command.
            if (printMethod == PrintMethod.ThermalTransfer) {
                mConnect.write(new String("O\r\n"));
            }
            if (printMode == PrintMode.TearOff) {
                mConnect.write(new String("JF\r\n"));
            } else if (printMode == PrintMode.PeelOff) {
                mConnect.write(new String("OP\r\n"));
            } else if (printMode == PrintMode.Rewind) {
                mConnect.write(new String("JB\r\n"));
            } else if (printMode == PrintMode.Cutter) {
                mConnect.write(new String("OC\r\n"));
            }
            if (printMethod == PrintMethod.DirectThermal) {
                mConnect.write(new String("OD\r\n"));
            }
        }

        @Override
        public void setPrintDirection(PrinterDirection direction) throws IOException,
                InterruptedException {
            String cmd = null;
            // Only Normal gives ZT; every other direction, including null, gives ZB.
            if (direction == PrinterDirection.Normal) {
                cmd = String.format("ZT\r\n");
            } else {
                cmd = String.format("ZB\r\n");
            }
            mConnect.write(cmd);
        }

        @Override
        public void setReference(int x, int y) throws IOException, InterruptedException {
            mConnect.write(String.format("R%d,%d\r\n", x, y));
        }

        @Override
        public void setPrintMode(PrintMode outPaperMode, PrintMethod printMethod, int distance)
                throws IOException, InterruptedException, BarFunctionNoSupportException {
            // This overload with a distance is not available in this command set and always throws
            // before writing.
            throw new BarFunctionNoSupportException("No Support");
        }

    }

    /**
     * The <b>LabelControl</b> implement class by string commond
     *
     */
    public class LabelControlBPLE implements ILabelControl {

        public LabelControlBPLE() {}

        @Override
        public void print(int labelNum, int sameNum) throws IllegalArgumentException, IOException,
                InterruptedException {

            // Both counts may be zero but not negative; a negative one throws before any command
            // is written.
            if (labelNum < 0) {
                throw new IllegalArgumentException();
            }

            if (sameNum < 0) {
                throw new IllegalArgumentException();
            }

            // labelNum and sameNum go into one P command, in that order.
            mConnect.write(String.format("P%d,%d\r\n", labelNum, sameNum));
        }

        @Override
        public void feedLabel() throws IOException, InterruptedException {
            // Unlike the other control commands, this one is written with no CRLF after it.
            mConnect.write(String.format("~PH"));
        }

        @Override
        public void cut() throws IOException, InterruptedException {
            mConnect.write(String.format("C\r\n"));
        }

        @Override
        public void calibrate() throws IOException, InterruptedException {
            mConnect.write(String.format("xa\r\n"));
        }

        @Override
        public void reboot() throws IOException, InterruptedException {
            mConnect.write(String.format("^@\r\n"));
        }

        @Override
        public void printSelfCheckingPaper() throws IOException, InterruptedException {
            mConnect.write(String.format("U\r\n"));
        }

        @Override
        public void PrintConfiguration() throws IOException, InterruptedException {
            // Writes the same U command as printSelfCheckingPaper.
            mConnect.write(String.format("U\r\n"));
        }

        @Override
        public void selfCheck() throws IOException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }
    };

    /**
     * The <b>LabelEdit</b> implement class by string commond
     * 
     */
    public class LabelEditBPLE implements ILabelEdit {

        public LabelEditBPLE() {}

        @Override
        public void setLabelSize(int width, int height) throws IOException, InterruptedException {
            // Total media width for all columns is the label widths plus the gaps between them.
            // For example, 3 columns of 400 with a gap of 16 give 2*16 + 3*400 = 1232, sent as
            // q1232. Because this reads mColumn and mGap, setColumn has to come before this call
            // for the width to include them.
            int allWidth = (mColumn - 1) * mGap + mColumn * width;
            mConnect.write(String.format("q%d\r\n", allWidth));
            // Kept for the column shift in the drawing methods below; only one label's width is
            // stored, not the total.
            mLabelWidth = width;
        }

        @Override
        public void printText(int x, int y, String fontName, String content, Rotation angle,
                int horiSize, int vertSize, int Reverse) throws IllegalArgumentException,
                IOException, InterruptedException {
            if (fontName == null) {
                throw new IllegalArgumentException();
            }

            if (content == null) {
                throw new IllegalArgumentException();
            }
            // Column loop shared by the drawing methods: the first copy is drawn at x, and each
            // later one mGap + mLabelWidth further right. With x = 10, gap 16 and width 400, the
            // copies start at 10, 426 and 842. Because x itself is advanced, the shift adds up
            // column by column.
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                String cmd = null;
                // Reverse 0 selects N and any other value R, written as the last field before the
                // quoted text.
                if (Reverse == 0) {
                    cmd = String.format("N");
                } else {
                    cmd = String.format("R");
                }
                int iAngle = data_proc.getAnglePara(angle);
                // The command head ends in an opening quote; content is written on its own right
                // after it, and then the closing quote and CRLF end the line.
                String strCmd =
                        String.format("A%d,%d,%d,%s,%d,%d,%s,\"", x, y, iAngle, fontName, horiSize,
                                vertSize, cmd);
                mConnect.write(strCmd);
                mConnect.write(content);
                mConnect.write(new String("\"\r\n"));
            }
        }

        @Override
        public void printBarcode1D(int x, int y, BarCodeType barcodeType, Rotation rotate,
                byte[] data, int height, HRIPosition hriPositon, int narrowbarWidth, int wideBarwidth)
                throws IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            if (data == null) {
                throw new IllegalArgumentException();
            }
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                String barCmd = null;
                String HRIPos;
                // HRI position: None gives N and AlignCenter gives B. Any other position throws on
                // the first pass, before anything is written.
                if (hriPositon == HRIPosition.None) {
                    HRIPos = new String("N");
                } else if (hriPositon == HRIPosition.AlignCenter) {
                    HRIPos = new String("B");
                } else {
                    throw new BarFunctionNoSupportException("No Support");
                }
                // The supported types differ only in the symbology code written as the fourth
                // field. x, y, rotation, narrow and wide bar widths, height and the HRI letter
                // fill the rest, in that order.
                switch (barcodeType) {
                    case Code39:
                        barCmd =
                                String.format("B%d,%d,%d,3,%d,%d,%d,%s,\"", x, y,
                                        rotate.getRotation(), narrowbarWidth, wideBarwidth, height,
                                        HRIPos);
                        break;
                    case Code93:
                        barCmd =
                                String.format("B%d,%d,%d,9,%d,%d,%d,%s,\"", x, y,
                                        rotate.getRotation(), narrowbarWidth, wideBarwidth, height,
                                        HRIPos);
                        break;
                    case CodeEAN8:
                        barCmd =
                                String.format("B%d,%d,%d,E80,%d,%d,%d,%s,\"", x, y,
                                        rotate.getRotation(), narrowbarWidth, wideBarwidth, height,
                                        HRIPos);
                        break;
                    case CodeEAN13:
                        barCmd =
                                String.format("B%d,%d,%d,E30,%d,%d,%d,%s,\"", x, y,
                                        rotate.getRotation(), narrowbarWidth, wideBarwidth, height,
                                        HRIPos);
                        break;
                    case UPCA:
                        barCmd =
                                String.format("B%d,%d,%d,UA0,%d,%d,%d,%s,\"", x, y,
                                        rotate.getRotation(), narrowbarWidth, wideBarwidth, height,
                                        HRIPos);
                        break;
                    case UPCE:
                        barCmd =
                                String.format("B%d,%d,%d,UE0,%d,%d,%d,%s,\"", x, y,
                                        rotate.getRotation(), narrowbarWidth, wideBarwidth, height,
                                        HRIPos);
                        break;
                    case CODABAR:
                        barCmd =
                                String.format("B%d,%d,%d,K,%d,%d,%d,%s,\"", x, y,
                                        rotate.getRotation(), narrowbarWidth, wideBarwidth, height,
                                        HRIPos);
                        break;
                    case ITF25:
                        barCmd =
                                String.format("B%d,%d,%d,2,%d,%d,%d,%s,\"", x, y,
                                        rotate.getRotation(), narrowbarWidth, wideBarwidth, height,
                                        HRIPos);
                        break;
                    case Code128:
                        barCmd =
                                String.format("B%d,%d,%d,1,%d,%d,%d,%s,\"", x, y,
                                        rotate.getRotation(), narrowbarWidth, wideBarwidth, height,
                                        HRIPos);
                        break;
                    default:
                        break;
                }
                mConnect.write(barCmd);
                try {
                    // A failure while writing the barcode data is printed and passed on to the
                    // caller.
                    mConnect.write(data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw ex;
                }
                // The closing quote ends the raw data field that was opened at the end of barCmd.
                mConnect.write(new String("\"\r\n"));
            }
        }

        @Override
        public void printBarcodeQR(int x, int y, Rotation rotate, String content, String ECCLever,
                int cellWidth, int model) throws IllegalArgumentException, IOException,
                InterruptedException {
            if (content == null) {
                throw new IllegalArgumentException();
            }
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                // model, cellWidth and ECCLever go into the m, s and e fields, and the content is
                // sent as written between the quotes.
                mConnect.write(String.format("b%d,%d,Q,m%d,s%d,e%s,iA,\"", x, y, model, cellWidth,
                        ECCLever));
                mConnect.write(content);
                mConnect.write(new String("\"\r\n"));
            }
        }

        @Override
        public void printBarcodePDF417(int x, int y, Rotation rotate, String content,
                int securityEvel, int width, int height, int rows, int columns)
                throws IllegalArgumentException, IOException, InterruptedException {
            if (content == null) {
                throw new IllegalArgumentException();
            }
            // The angle is worked out once outside the loop because it is the same for every
            // column. It is written as the o field, after the width, height, rows and columns.
            int iAngle = data_proc.getAnglePara(rotate);
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                mConnect.write(String.format("b%d,%d,P,9999,9999,x%d,y%d,r%d,l%d,o%d,\"", x, y,
                        width, height, rows, columns, iAngle));
                mConnect.write(content);
                mConnect.write(new String("\"\r\n"));
            }
        }

        @Override
        public void printBarcodeMaxiCode(int x, int y, String content, int mode)
                throws IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            // Only modes 2, 3, 4 and 6 pass; mode 5, anything outside 2 to 6, and null content
            // throw before writing.
            if ((content == null) || (mode < 2) || (mode > 6) || (mode == 5)) {
                throw new IllegalArgumentException();
            }
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                mConnect.write(String.format("b%d,%d,M,m%d,\"", x, y, mode));
                mConnect.write(content);
                mConnect.write(new String("\"\r\n"));
            }
        }

        @Override
        public void printBarcodeDataMatrix(int x, int y, Rotation rotate, String content, int row,
                int col, int moduleSize) throws IllegalArgumentException, IOException,
                InterruptedException, BarFunctionNoSupportException {
            if (content == null) {
                throw new IllegalArgumentException();
            }
            DataProcess dprc = new DataProcess();
            // moduleSize must lie between 1 and 40, and the row and column pair must pass
            // ValidRowsColumnsDM, before any column is sent.
            if (moduleSize < 1 || moduleSize > 40) {
                throw new IllegalArgumentException();
            }
            if (!dprc.ValidRowsColumnsDM(row, col)) {
                throw new IllegalArgumentException();
            }
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                mConnect.write(String.format("b%d,%d,D", x, y));
                // The r and c fields are added only for positive row and col, so zero leaves them
                // out of the command. The h field is always added, because moduleSize is at least
                // 1 after the check above.
                if (row > 0)
                    mConnect.write(String.format(",r%d", row));
                if (col > 0)
                    mConnect.write(String.format(",c%d", col));
                if (moduleSize > 0)
                    mConnect.write(String.format(",h%d", moduleSize));
                mConnect.write(new String(",\""));
                mConnect.write(content);
                mConnect.write("\"\r\n");
            }
        }

        @Override
        public void printStoredImage(int x, int y, String imageName)
                throws IllegalArgumentException, IOException, InterruptedException {
            if (imageName == null) {
                throw new IllegalArgumentException();
            }
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                // The stored image is recalled by name at each column's position.
                mConnect.write(String.format("GG%d,%d,\"%s\"\r\n", x, y, imageName));
            }
        }

        @Override
        public void printImage(int x, int y, String imagePath) throws FileNotFoundException, IOException,
                InterruptedException{
            // The file is decoded into a Bitmap and the stream is closed before the null check. A
            // file that BitmapFactory cannot decode throws IllegalArgumentException, and the
            // Bitmap overload does the sending.
            FileInputStream temp_stream = new FileInputStream(imagePath);
            Bitmap image = BitmapFactory.decodeStream(temp_stream);
            temp_stream.close();
            if (image == null) {
                throw new IllegalArgumentException();
            }
            printImage(x, y, image);
        }

        @Override
        public void printRectangle(int x, int y, int width, int height, int thickness)
                throws IOException, InterruptedException {
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                // A rectangle is drawn as four filled bars: top, bottom, left and right. With x =
                // 0, y = 0, width 100, height 50 and thickness 2, the commands are LO0,0,100,2,
                // LO0,48,100,2, LO0,0,2,50 and LO98,0,2,50.
                mConnect.write(String.format("LO%d,%d,%d,%d\r\n", x, y, width, thickness));
                int y1 = 0;
                // When the height is not larger than the thickness, the bottom bar is placed at y,
                // over the top bar; the same holds for the right bar when the width is not larger
                // than the thickness.
                if (height > thickness) {
                    y1 = height - thickness;
                }
                mConnect.write(String.format("LO%d,%d,%d,%d\r\n", x, y + y1, width, thickness));
                mConnect.write(String.format("LO%d,%d,%d,%d\r\n", x, y, thickness, height));
                int x1 = 0;
                if (width > thickness) {
                    x1 = width - thickness;
                }
                mConnect.write(String.format("LO%d,%d,%d,%d\r\n", (x + x1), y, thickness, height));
            }
        }

        @Override
        public void printEllipse(int x, int y, int horiRadius, int vertRadios, int thickness)
                throws IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public void printLine(int startX, int startY, int endX, int endY, int thickness)
                throws IOException, InterruptedException {
            // The endpoints are swapped so the line starts at the smaller x; a line with equal x
            // values keeps its order.
            if (startX > endX) {
                int xBack = startX;
                int yBack = startY;
                startX = endX;
                startY = endY;
                endX = xBack;
                endY = yBack;
            }
            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    // Both ends move by the same column shift, so the line keeps its length and
                    // slope in each column.
                    startX += mGap + mLabelWidth;
                    endX += mGap + mLabelWidth;
                }
                // Thickness sits between the start and end points in the LS command, not after
                // them.
                mConnect.write(String.format("LS%d,%d,%d,%d,%d\r\n", startX, startY, thickness,
                        endX, endY));
            }
        }

        @Override
        public void printTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int thickness)
                throws IOException, InterruptedException {
            // Each side is a separate printLine call, so that method repeats each side across all
            // columns.
            printLine(x1, y1, x2, y2, thickness);
            printLine(x1, y1, x3, y3, thickness);
            printLine(x2, y2, x3, y3, thickness);
        }

        @Override
        public void setColumn(int column, int gap) throws IOException {
            // No checks; both values affect every later drawing call and the width computed by
            // setLabelSize.
            mColumn = column;
            mGap = gap;
        }

        @Override
        public void setMeasuringUnit(PrnUnit unit) throws IOException {
            mUnit = unit;
        }

        @Override
        public void clearPrintBuffer() throws IOException, InterruptedException,
                BarFunctionNoSupportException {
            mConnect.write(new String("N\r\n"));
        }

        @Override
        public void printImage(int x, int y, Bitmap cg_image) throws IllegalArgumentException,
                IOException, InterruptedException {

            if (cg_image == null) {
                throw new IllegalArgumentException();
            }

            // Each row is padded to a whole number of 32-bit words: width 100 gives (131 / 32) *
            // 32 = 128 bits, so WidthBytes = 16 and the buffer holds 16 bytes per row.
            int width = cg_image.getWidth();
            int height = cg_image.getHeight();
            int WidthBytes = ((width + 31) / 32 * 32) / 8;
            int image_data_len = WidthBytes * height;
            byte[] bitampData = new byte[image_data_len];
            Arrays.fill(bitampData, (byte) 0x0);

            GRFCompress grf = new GRFCompress();

            int error_code = 0;
            int rowlen = WidthBytes;

            // ImageFormatConvert fills bitampData from the Bitmap; a negative return throws before
            // anything is sent.
            error_code = grf.ImageFormatConvert(cg_image, bitampData);
            if (error_code < 0) {
                throw new IllegalArgumentException();
            }

            byte[] bs;
            // Bit masks from the top bit down, so column col sets bit 7 - (col & 7) of its byte;
            // -128 is the byte 0x80.
            bs = new byte[] {-128, 64, 32, 16, 8, 4, 2, 1};

            // The padding bits past the real width are set to 1 in every row: for width 100, these
            // are bits 100 to 127 of each 128-bit row.
            for (int row = 0; row < height; row++) {
                for (int col = width; col < rowlen * 8; col++) {
                    bitampData[row * rowlen + col / 8] |= bs[col & 7];
                }
            }

            // The rows are then reversed in place, swapping row r with row height - 1 - r; with an
            // odd height, the middle row stays where it is.
            for (int row = 0; row < (height / 2); row++) {
                byte[] temp = new byte[rowlen];
                System.arraycopy(bitampData, ((height - row - 1) * rowlen), temp, 0, rowlen);
                System.arraycopy(bitampData, row * rowlen, bitampData,
                        (height - row - 1) * rowlen, rowlen);
                System.arraycopy(temp, 0, bitampData, row * rowlen, rowlen);
            }

            for (int i = 0; i < mColumn; i++) {
                if (i > 0) {
                    x += mGap + mLabelWidth;
                }
                // The GW header gives position, bytes per row and row count. The raw bitmap
                // follows straight after the comma, and CRLF ends the command. The same bytes are
                // sent again for each column.
                mConnect.write(String.format("GW%d,%d,%d,%d,",
                        x,
                        y,
                        WidthBytes, height));

                try {
                    // A failure while writing the bitmap bytes is printed and passed on to the
                    // caller.
                    mConnect.write(bitampData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw ex;
                }
                mConnect.write(new String("\r\n"));
            }
        }

        @Override
        public int getColumn() {
            return mColumn;
        }

        @Override
        public int getGap() {
            return mGap;
        }

        @Override
        public int getLabelWidth() {
            return mLabelWidth;
        }

        @Override
        public void selectPrinterCodepage(int codepage) throws IOException, InterruptedException,
                BarFunctionNoSupportException {
            // Some code page values map to fixed I8 commands, some throw
            // BarFunctionNoSupportException before writing, and any other value is written as a
            // number in the I8 command.
            switch (codepage) {
                case 65281:
                    mConnect.write("I8,0,001\r\n");
                    break;
                case -65282:
                    throw new BarFunctionNoSupportException("Not Supported");

                case -65283:
                    throw new BarFunctionNoSupportException("Not Supported");
                case -65284:
                    throw new BarFunctionNoSupportException("Not Supported");
                case -65285:
                    mConnect.write("I8,1,001\r\n");
                    break;
                case -65286:
                    mConnect.write("I8,B,001\r\n");
                    break;
                case -65287:
                    mConnect.write("I8,C,001\r\n");
                    break;
                case -65288:
                    mConnect.write("I8,A,001\r\n");
                    break;
                case -65289:
                    mConnect.write("I8,D,001\r\n");
                    break;
                case -65290:
                    mConnect.write("I8,E,001\r\n");
                    break;
                case -65291:
                    mConnect.write("I8,F,001\r\n");
                    break;
                case -65292:
                    throw new BarFunctionNoSupportException("Not Supported");
                default:
                    // Any value not listed is written in decimal, so 3 gives I8,3,001.
                    mConnect.write(String.format("I8,%d,001\r\n", codepage));
                    break;
            }
        }

        @Override
        public int setEnglishFont(String enfont_name, int yAddjust) throws IOException,
                InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }

        @Override
        public void printText(int x, int y, String fontName, String content, Rotation angle,
                int horiSize, int vertSize, int bold, int Reverse)
                throws IllegalArgumentException, IOException, InterruptedException {
            // This and several other unsupported overloads below throw IllegalArgumentException
            // rather than BarFunctionNoSupportException, so a caller that catches only the latter
            // will not stop them.
            throw new IllegalArgumentException("No Support");
        }

        @Override
        public void textMulti(int x, int y, String content, int width, int fontSize,
                boolean bold, boolean reverse, int lineSpace) throws IllegalArgumentException,
                IOException, InterruptedException {
            throw new IllegalArgumentException("No Support");
        }

        @Override
        public void printWaterMark(int x, int y, String fontName, int fontSize, String content,
                int horiSize, int vertSize, int blackness) throws IllegalArgumentException,
                IOException, InterruptedException {
            throw new IllegalArgumentException("No Support");
        }

        @Override
        public void textMulti(int x, int y, String content, int width, int height, int fontSize,
                boolean bold, boolean reverse, int lineSpace) throws IllegalArgumentException,
                IOException, InterruptedException {
            throw new IllegalArgumentException("No Support");

        }

        @Override
        public void setTextArea(int x1, int y1, int x2, int y2, Area area, int fontSize,
                String content, int bold, int Reverse) throws IOException, InterruptedException,
                BarFunctionNoSupportException {
            // Always throws before anything is written.
            throw new BarFunctionNoSupportException("Not Supported");

        }

        @Override
        public void setMultiArea(int x1, int y1, int x2, int y2, Area area, String content,
                int width, int height, int fontSize, boolean bold, boolean reverse, int lineSpace)
                throws IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");

        }

        @Override
        public void setBarcode1DArea(int x1, int y1, int x2, int y2, Area area,
                BarCodeType barcodeType, Rotation rotate, String data, int height,
                HRIPosition hriPositon, int narrowbarWidth, int wideBarwidth)
                throws IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");

        }

        @Override
        public void printTextLineWrap(int x, int y, String content, int width, int height,
                int fontSize, boolean bold, boolean reverse, int lineSpace)
                throws IllegalArgumentException, IOException, InterruptedException {
            throw new IllegalArgumentException("Not Supported");
        }

        /**
         * Returns without writing anything and without throwing.
         */
        @Override
        public void printBarcode1DAreaAlign(int x1, int y1, int x2, int y2, Area area, BarCodeType barcodeType, Rotation rotate, String data, int height, HRIPosition hriPositon, int narrowbarWidth, int wideBarwidth, boolean position) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
			
		}

        @Override
        public void printTextAreaAlign(int x1, int y1, int x2, int y2, Area area, String content,
                int width, int height, int fontSize, boolean bold, boolean reverse, int lineSpace,boolean position)
                throws IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new IllegalArgumentException("Not Supported");
        }
    };
    
    /**
     * The <b>LabelFormat</b> implement class by string commond
     * 
     */
    public class LabelFormatBPLE implements ILabelFormat {

        public LabelFormatBPLE() {}

        @Override
        public void downloadFormat(String filePath) throws FileNotFoundException,
                IOException, InterruptedException, BarFunctionNoSupportException {
            // The whole file is read into one buffer sized by available(), the stream is closed,
            // and the buffer is then written with a trailing CRLF. A failure while writing is
            // printed and passed on to the caller.
            FileInputStream fis = new FileInputStream(filePath);
            int fileLen = fis.available();
            byte[] fileBuf = new byte[fileLen];
            while (fis.read(fileBuf) > 0) {
            }
            fis.close();

            try {
                mConnect.write(fileBuf);
                mConnect.write("\r\n");
            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;
            }
        }

        @Override
        public void printStoredFormat(String formatName, Map<String, String> content)
                throws IOException, InterruptedException, BarFunctionNoSupportException {
            // A null format name throws IllegalArgumentException; a null content map makes
            // keySet() throw NullPointerException.
            if (formatName == null) {
                throw new IllegalArgumentException();
            }

            // The request is built in one buffer and sent with a single write: the FR command
            // naming the format, a ? line, and then each map value on its own line.
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(String.format("FR\"%s\"\r\n", formatName));
            strBuf.append(String.format("?\r\n"));

            // 迭代map进行赋值
            Iterator<String> iter = content.keySet().iterator();
            // Only the values are sent, never the keys, and they reach the printer in the map's
            // own iteration order. The map type therefore decides which value fills which field; a
            // LinkedHashMap keeps insertion order.
            while (iter.hasNext()) {
                String key = iter.next();
                strBuf.append(content.get(key));
                strBuf.append(new String("\r\n"));
            }
            mConnect.write(strBuf.toString());
        }

        @Override
        public void downloadFormat(byte[] data) throws IllegalArgumentException,
                IOException, InterruptedException, BarFunctionNoSupportException {
            if (data == null) {
                throw new IllegalArgumentException();
            }
            // The bytes are sent as they are, followed by CRLF.
            mConnect.write(data);
            mConnect.write("\r\n");
        }
    }

    /**
     * The <b>LabelImageAndFont</b> implement class by string commond
     * 
     */
    public class LabelImageAndFontBPLE implements ILabelImageAndFont {

        public LabelImageAndFontBPLE() {}

        @Override
        public void downloadTTF(String path, String storedName) throws FileNotFoundException,
                IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public void downloadBMP(String filePath, String storedName) throws FileNotFoundException,
                IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public void downloadPCX(String filePath, String storedName) throws FileNotFoundException,
                IllegalArgumentException, IOException, InterruptedException {
            // storedName is checked before the file is opened. The file is read whole and passed
            // to the byte-array overload, which does the sending.
            if (storedName == null) {
                throw new IllegalArgumentException();
            }
            FileInputStream fis = new FileInputStream(filePath);
            int fileLen = fis.available();
            byte[] fileBuf = new byte[fileLen];
            while (fis.read(fileBuf) > 0) {
            }
            fis.close();
            downloadPCX(fileBuf, storedName);
        }

        @Override
        public void downloadTTF(byte[] data, String storedName) throws FileNotFoundException,
                IllegalArgumentException, IOException, InterruptedException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public void downloadBMP(byte[] data, String storedName) throws IllegalArgumentException,
                IOException, InterruptedException, BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public void downloadPCX(byte[] data, String storedName) throws IllegalArgumentException,
                IOException, InterruptedException {
            if (storedName == null) {
                throw new IllegalArgumentException();
            }
            if (data == null) {
                throw new IllegalArgumentException();
            }

            // The name is first deleted with GK. GM then gives the name and the byte count, and
            // the PCX bytes follow with no trailing CRLF.
            mConnect.write(String.format("GK\"%s\"\r\n", storedName));
            mConnect.write(String.format("GM\"%s\"%d\r\n",
                    storedName, data.length));
            mConnect.write(data);
        }
    }

    /**
     * The <b>LabelQuery</b> implement class by string commond
     *
     */
    public class LabelQueryBPLE implements ILabelQuery {

        public LabelQueryBPLE() {}

        @Override
        public InstructionType getPrinterLanguage() {
            return InstructionType.BPLE;
        }

        @Override
        public String getFirmwareVersion() throws IOException, InterruptedException {
        	// The reply is read up to CRLF into a 64-byte buffer, and its last two bytes are cut
        	// off, so a 10-byte reply gives its first 8 characters.
        	mConnect.write(new String("~WN01@version~\r\n"));
            byte[] version = new byte[64];
            String strStop = "\r\n";
            int readBytes = mConnect.readDataToString(version, strStop);
            if (readBytes <= 0) {
                return null;
            }
            return new String(version).substring(0, (readBytes - 2));
        }

        @Override
        public int getPrinterStatus() throws IOException, InterruptedException {
        	mConnect.write(new String("^ee\r\n"));
            byte[] buf = new byte[256];
            
            String strStop = "\r\n";
            int readBytes = mConnect.readDataToString(buf,strStop);
            

            // All flags are cleared before the reply is looked at, so at most one status case is
            // reflected after each reply, and none when nothing is read (this then returns 1).
            // isReadyFlag is true only for code 0.
            pHSPara.init();
            isReadyFlag = false;
            if (readBytes <= 0) {
                return 1;
            }
            // The status code is the two characters just before the last two bytes of the reply,
            // read as a decimal number; a reply ending in 07 plus two more bytes gives 7.
            String recivedStr = new String(buf).substring((readBytes - 4), 
            		(readBytes - 2));
            

            // 判断接受到的状态量
            int StatusCode = Integer.valueOf(recivedStr);
            // Code 0 sets only isReadyFlag. Code 7 sets both the paper-out and ribbon flags, and
            // each other listed code sets one flag. Any code not listed sets Unused, which
            // hasOtherError reports.
            if (StatusCode == 0) {
                isReadyFlag = true;
            } else {
                switch (StatusCode) {
                    case 7:
                        pHSPara.PaperOutFlag = 1;
                        pHSPara.RibbonFlag = 1;
                        break;
                    case 11: // 打印头未关闭
                        pHSPara.PrintHeadPutUp = 1;
                        break;
                    case 12: // 打印暂停
                        pHSPara.PauseFlag = 1;
                        break;
                    case 81:
                        pHSPara.LabelWaitFlag = 1;
                        break;
                    case 50:
                        pHSPara.NumberOfFormats = 1;
                        break;
                    default:
                        pHSPara.Unused = 1;
                        break;
                }
            }
            // 0 means a reply was read and decoded, whatever its code; callers read the flags for
            // the result.
            return 0;
        }

        @Override
        public Boolean isReadyToPrint() throws IOException, InterruptedException {
            // Each of these status checks sends a new status request and reads one flag from it,
            // so asking several questions costs one round trip each.
            getPrinterStatus();
            if (isReadyFlag) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Boolean isPaused() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.PauseFlag == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Boolean isPaperOut() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.PaperOutFlag == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Boolean isPaperNearOut() {
            // Answered without contacting the printer.
            return false;
        }

        @Override
        public Boolean isHeadTooHot() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.OverTemperatureRange == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Boolean isHeadOpened() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.PrintHeadPutUp == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Boolean isReceiveBufferFull() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.BufferFull == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Boolean isRibbonOut() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.RibbonFlag == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Boolean isRibbonNearOut() {
            return false;
        }

        @Override
        public Boolean isCutterError() throws IOException, InterruptedException {
            getPrinterStatus();
            // Reads the flag that status code 81 sets.
            if (pHSPara.LabelWaitFlag == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Boolean isPrinterBusy() throws IOException, InterruptedException {
            getPrinterStatus();
            // Reports busy only when code 50 came back in the latest reply, the only case that
            // sets NumberOfFormats here.
            if (pHSPara.NumberOfFormats != 0) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Boolean hasOtherError() throws IOException, InterruptedException {
            getPrinterStatus();
            if (pHSPara.Unused == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Set<String> getFormatFileName() throws IOException, InterruptedException {
            Set<String> fileSet = new HashSet<String>();
            // The reply's first line is the count, and the next that many lines are the names;
            // duplicates collapse in the Set. A null reply gives an empty set rather than null.
            String rece_str = FileCmdExplain("UF\r\n");
            if (rece_str == null) {
                return fileSet;
            }
            String[] fileArray = rece_str.split("\r\n");
            int file_num = Integer.valueOf(fileArray[0]);
            for (int i = 1; i <= file_num; i++) {
                fileSet.add(fileArray[i]);
            }
            return fileSet;
        }

        @Override
        public String getFormatFileContent(String formatPath) throws IOException,
                BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public Set<String> getImageFileName() throws IOException, InterruptedException {
            Set<String> fileSet = new HashSet<String>();
            String rece_str = FileCmdExplain("UG\r\n");
            if (rece_str == null) {
                return fileSet;
            }
            String[] fileArray = rece_str.split("\r\n");
            int file_num = Integer.valueOf(fileArray[0]);
            for (int i = 1; i <= file_num; i++) {
                fileSet.add(fileArray[i]);
            }
            return fileSet;
        }

        @Override
        public Set<String> getFontFileName() throws IOException, InterruptedException {
            Set<String> fileSet = new HashSet<String>();
            String rece_str = FileCmdExplain("UE\r\n");
            if (rece_str == null) {
                return fileSet;
            }
            String[] fileArray = rece_str.split("\r\n");
            int file_num = Integer.valueOf(fileArray[0]);
            for (int i = 1; i <= file_num; i++) {
                // Font names are trimmed of surrounding whitespace, unlike the format and image
                // names above.
                fileSet.add(fileArray[i].trim());
            }
            return fileSet;
        }

        @Override
        public Map<String, Integer> getRemainingMemory() throws IOException, InterruptedException {
            Map<String, Integer> memoryMap = new HashMap<String, Integer>();

            mConnect.write(new String("UM\r\n"));
            byte[] buf = new byte[64];
            String strStop = "\r\n";
            int readBytes = mConnect.readDataToString(buf,strStop);

            if (readBytes <= 0) {
                return null;
            }

            // Full-width commas are turned into ASCII commas first, so both separators split
            // alike. The third field is then taken as kilobytes and multiplied by 1024, so 512
            // becomes 524288 under the key Flash. Null comes back when nothing is read.
            String recivedStr = new String(buf).replaceAll("，", ",");
            int flashBytes = Integer.valueOf(recivedStr.split(",")[2]) * 1024;
            memoryMap.put(new String("Flash"), flashBytes);
            return memoryMap;
        }

        @Override
        public String getPrinterName() throws IOException, InterruptedException {
        	mConnect.write(new String("~~WN00@ini,r,PrinterName~\r\n"));
            byte[] receiveBuf = new byte[64];
            String strStop = "\r\n";
            int readBytes = mConnect.readDataToString(receiveBuf,strStop);

            if (readBytes <= 0) {
                return null;
            }
            // The last two bytes of the reply are cut off, as in getFirmwareVersion.
            return new String(receiveBuf).substring(0, (readBytes - 2));
        }

        @Override
        public int getPrintSpeed() throws IOException, InterruptedException {
        	int Para = getEEPValue(new String("~~WN00@eep,r,0f,0,15~"));
            // The stored value is divided by 25.4 and rounded to the nearest whole number by
            // adding 0.5 before truncating: 152 gives 5.98 + 0.5 = 6.48, so 6.
            return (int) (Para / 25.4 + 0.5);
        }

        @Override
        public int getPrintDensity() throws IOException, InterruptedException {
            return getEEPValue(new String("~~WN00@eep,r,12,0,7~"));
        }

        @Override
        public PaperMode getPaperMode() throws IOException, InterruptedException,
                BarFunctionNoSupportException {
        	int mode = getEEPValue(new String("~~WN00@eep,r,1C,0,2~"));
            // The value picks a PaperMode constant by position, so a value past the last constant
            // throws ArrayIndexOutOfBoundsException; getPrintMode, getPrintMethod and
            // getPrintDirection pick their constants the same way.
            return PaperMode.values()[mode];
        }

        @Override
        public int getResolution() throws IOException, InterruptedException {
        	int point = getEEPValue(new String("~WN00@eep,r,18,0,7~"));
            // 每毫米点数换算为每英寸点数
        	int Resolution = (int) (point * 25.4F);
            // The cast drops the fraction: 8 gives 203.2, returned as 203, and 12 gives 304.8,
            // returned as 304.
            return Resolution;
        }

        @Override
        public SensorMode getSensorMode() throws IOException, InterruptedException {
        	int mode = getEEPValue(new String("~~WN00@eep,r,2B,0,2~"));
            // Zero maps to the second SensorMode constant and any other value to the third, so the
            // first constant is never returned.
            if (mode == 0) {
                return SensorMode.values()[1];
            } else {
                return SensorMode.values()[2];
            }
        }

        @Override
        public int getLabellength() throws IOException, InterruptedException,
                BarFunctionNoSupportException {
        	int paperType = getEEPValue(new String("~~WN00@eep,r,1C,0,2~"));
            // The paper type read first decides which stored length is returned: type 0 reads one
            // field, and any other type reads another.
            if (paperType == 0) {
                return getEEPValue(new String("~~WN00@eep,r,1E,0,15~"));
            } else {
                return getEEPValue(new String("~~WN00@eep,r,1B,0,15~"));
            }
        }

        @Override
        public String getSerialNumber() throws IOException, InterruptedException {
        	// Unlike most other queries, no CRLF follows this request; the reply is cut at its
        	// last two bytes.
        	mConnect.write(new String("~~WN00@ini,r,Serial0~"));
            byte[] receiveBuf = new byte[64];
            String strStop = "\r\n";
            int readBytes = mConnect.readDataToString(receiveBuf,strStop);

            if (readBytes <= 0) {
                return null;
            }
            return new String(receiveBuf).substring(0, (readBytes - 2));
        }

        @Override
        public String getSDKVersion() {
            return new String("1.0");
        }

        @Override
        public int getTearOffset() throws IOException, InterruptedException {
        	int result = getEEPValue(new String("~~WN00@eep,r,01,0,7~"));
            // The low byte is read as sign and magnitude: bit 7 gives the sign and bits 0 to 6 the
            // size, so 0x85 becomes -5 and 0x05 becomes 5. Bits above 7 are dropped.
            if ((result & 0x80) > 0) {
                result = -(result & 0x7f);
            } else {
                result = (result & 0x7f);
            }
            return result;
        }

        @Override
        public PrintMode getPrintMode() throws IOException, InterruptedException {
        	int mode = getEEPValue(new String("~~WN00@eep,r,1C,4,7~"));
            return PrintMode.values()[mode];
        }

        @Override
        public PrintMethod getPrintMethod() throws IOException, InterruptedException {
        	int mode = getEEPValue(new String("~~WN00@eep,r,0D,0,1~"));
            return PrintMethod.values()[mode];
        }

        @Override
        public int getPrintVerticalOffset() throws IOException, InterruptedException {
        	int result = getEEPValue(new String("~~WN00@eep,r,01,8,15~"));
            // Same sign-and-magnitude reading as getTearOffset.
            if ((result & 0x80) != 0) {
                result = -(result & 0x7F);
            } else {
                result = (result & 0x7f);
            }
            return result;
        }

        @Override
        public int getprintHorizontalOffset() throws IOException, InterruptedException {
        	int value;
            // The cast keeps the low 16 bits as a signed value, which is then negated: 0xFFFB
            // becomes -5 and returns 5, and 0x0003 returns -3.
            value = (short) (getEEPValue(new String("~~WN00@eep,r,0C,0,15~")));
            return -value;
        }

        @Override
        public PrinterDirection getPrintDirection() throws IOException, InterruptedException {
        	int dirc = getEEPValue(new String("~~WN00@eep,r,48,0,1~"));
            return PrinterDirection.values()[dirc];
        }
    };

}
