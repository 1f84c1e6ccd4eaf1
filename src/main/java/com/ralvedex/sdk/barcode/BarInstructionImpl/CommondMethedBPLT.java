/*
 * Turns label-printer interface calls into lines of a text command set, sends them over one
 * DeviceConnect, and parses the printer's replies for queries. The outer object holds the shared
 * state and a factory. Six non-static inner classes implement the configuration, control, editing,
 * stored-format, download and query interfaces, and all of them read and write that same state.
 * Editing keeps a column count, a gap and a single label width. setColumn and setLabelSize must
 * run before drawing so that each element is repeated once per column at shifted x positions. A
 * status query stores its decoded flags in a shared record, and each is* method reads that record
 * straight after refreshing it.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Instances come only from builder because the constructor is private. Each inner-class object is
 * created from one outer instance. Objects made from the same instance share its connection,
 * column layout and status record.
 */
class CommondMethedBPLT {
  /**
   * Every command and reply passes through this connection. It is set once, at construction.
   */
  private DeviceConnect mConnect = null;
  private int mDPI = 203;
  private PrnUnit mUnit = PrnUnit.Dot;
  /**
   * Number of labels across the media, and each drawing method emits its element this many times.
   * It starts at 1, so a single label needs no setColumn call.
   */
  private int mColumn = 1;
  /**
   * Dots between adjacent columns. It is used both for the total SIZE width and for the x shift of
   * every column after the first.
   */
  private int mGap = 0;

  /**
   * Set only by getPrinterStatus when the second reply byte reports ready. It is cleared at the
   * start of every decoded reply.
   */
  private boolean isReadyFlag;
  /**
   * Status record that getPrinterStatus rebuilds and the is* query methods read.
   */
  private BarPrintQuery pHSPara;
  private DataProcess data_proc;

  /**
   * Width of one label in dots, saved by setLabelSize. Until that call it stays 0, and extra
   * columns are then shifted only by mGap.
   */
  private int mLabelWidth;

  /**
   * Starts with the printer not marked ready; the status fields are filled only by a later status
   * query.
   */
  private CommondMethedBPLT(DeviceConnect connect) {
    mConnect = connect;
    isReadyFlag = false;

    pHSPara = new BarPrintQuery();

    data_proc = new DataProcess();
  }

  @Override
  public String toString() {
    return new String("BPLT");
  }

  /**
   * Static factory for the private constructor. Each call makes an independent instance with the
   * default layout of one column and no gap.
   */
  public static CommondMethedBPLT builder(DeviceConnect connect) {
    return new CommondMethedBPLT(connect);
  }

  /**
   * Sends the query followed by CRLF, reads the reply up to a CRLF terminator, and parses four
   * bytes as hexadecimal. When more than six bytes are read, it takes the four bytes just before
   * the last two, so a reply ending in 00C8 plus CRLF yields 0xC8 = 200. With six or fewer bytes
   * it takes the first four. No reply throws IllegalArgumentException, and non-hex bytes make
   * Integer.valueOf throw NumberFormatException.
   */
  protected int getEEPValue(String eep) throws IOException, InterruptedException {
    mConnect.write(eep);
    mConnect.write(new String("\r\n"));
    byte[] receiveBuf = new byte[1024];
    String strStop = new String("\r\n");
    int readBytes = mConnect.readDataToString(receiveBuf, strStop);
    if (readBytes > 0) {
      byte[] eepVaule = new byte[4];
      if (readBytes > 6) {
        System.arraycopy(receiveBuf, readBytes - 6, eepVaule, 0, 4);
      } else {
        System.arraycopy(receiveBuf, 0, eepVaule, 0, 4);
      }
      return Integer.valueOf(new String(eepVaule), 16);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public class LabelConfigBPLT implements ILabelConfig {

    @Override
    public void restoreDefaults() throws IOException, InterruptedException {
      mConnect.write(String.format("INITIALPRINTER\r\n"));
    }

    @Override
    public void deleteFile(String fileName)
        throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
      // A null name is rejected before anything is sent, and the name goes inside quotes as given.
      if (fileName != null)
        mConnect.write(String.format("KILL \"%s\"\r\n", fileName));
      else
        throw new IllegalArgumentException();
    }

    @Override
    public void formatFlash() throws IOException, InterruptedException {
      // Sends two wildcard KILL commands in a single write, the second with the F qualifier.
      mConnect.write(String.format("KILL \"*\"\r\nKILL F,\"*\"\r\n"));
    }

    @Override
    public void setClock(java.util.Calendar calendar) throws IOException, InterruptedException {
      // Calendar.MONTH is zero-based, hence the +1, and HOUR_OF_DAY gives the 24-hour value. Each
      // field is sent as its own quoted assignment line, so March 5 at 14:07:09 sends @MONTH =
      // "3", @DATE = "5", @HOUR = "14" and so on.
      mConnect.write(String.format("@YEAR = \"%d\"\r\n@MONTH = \"%d\"\r\n@DATE = \"%d\"\r\n@HOUR = \"%d\"\r\n@MINUTE = \"%d\"\r\n@SECOND = \"%d\"\r\n", calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DATE),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND)));
    }

    @Override
    public void setPrintSpeed(int speed) throws IOException, InterruptedException {
      // Values below 1 are raised to 1. There is no upper bound, so larger values are sent
      // unchanged.
      if(speed <1)
        speed = 1;
      mConnect.write(String.format("SPEED %d\r\n",speed));
    }

    @Override
    public void setPrintDensity(int printDensity) throws IOException, InterruptedException {
      // Maps a darkness of 0 to 30 onto an index 0 to 15 of this table. It picks the nearer end of
      // the first bracket that contains the value, and a tie goes to the lower index. For example,
      // 10 lies between 8 (index 7) and 12 (index 8), 2 away from each, so 7 is sent. 27 lies
      // between 26 and 30 and is nearer 26, so 14 is sent.
      byte[] darknessArray = {0, 1, 2, 3, 4, 5, 6, 8, 12, 14, 15, 16, 18, 20, 26, 30};
      int i;
      // This default is used when no bracket matches, which happens only for negative input.
      int density = 6;
      // Anything above the table's top entry of 30 clamps to the last index, 15.
      if (printDensity > 30) {
        density = 15;
      } else {
        for (i = 0; i < darknessArray.length - 1; i++) {
          // A value equal to a table entry first matches the bracket that ends at it. For example,
          // 8 matches 6..8 with upperDiff 0, giving index 7, which is the position of 8.
          if (printDensity >= darknessArray[i] && printDensity <= darknessArray[i + 1]) {
            int lowerDiff = printDensity - darknessArray[i];
            int upperDiff = darknessArray[i + 1] - printDensity;
            if (lowerDiff > upperDiff) {
              density = i + 1;
            } else {
              density = i;
            }
            break;
          }
        }
      }
      mConnect.write(String.format("DENSITY %d\r\n",density));
    }

    @Override
    public void setPaperMode(com.ralvedex.sdk.barcode.enumeration.PaperMode paperMode)
        throws IOException, InterruptedException {
      String cmd = null;
      // Any mode other than WebSensing or Continue, null included, falls through to the BLINE
      // (black mark) command.
      if (paperMode == PaperMode.WebSensing)
        cmd = String.format("GAP 2 mm,0\r\n");
      else if(paperMode == PaperMode.Continue)
        cmd = String.format("GAP 0,0\r\n");
      else
        cmd = String.format("BLINE 2 mm,0\r\n");
      mConnect.write(cmd);

    }

    @Override
    public void setLabelOffset(int horizontalOffset, int verticalOffset)
        throws IOException, InterruptedException, BarFunctionNoSupportException {
      throw new BarFunctionNoSupportException("No Support");
    }

    @Override
    public void setPrintMode(com.ralvedex.sdk.barcode.enumeration.PrintMode outPaperMode,
        com.ralvedex.sdk.barcode.enumeration.PrintMethod printMethod)
        throws IOException, InterruptedException {

      // The two parts are independent. An unlisted or null paper mode sends no SET line for the
      // mode, and the same holds for the print method, so passing null for both sends nothing.
      if (outPaperMode == PrintMode.TearOff) {
        mConnect.write(new String("SET TEAR ON\r\n"));
      } else if (outPaperMode == PrintMode.PeelOff) {
        mConnect.write(new String("SET PEEL ON\r\n"));
      } else if (outPaperMode == PrintMode.Rewind) {
        mConnect.write(new String("SET TEAR OFF\r\n"));
      } else if (outPaperMode == PrintMode.Cutter) {
        mConnect.write(new String("SET CUTTER BATCH\r\n"));
      }

      if (printMethod == PrintMethod.DirectThermal) {
        mConnect.write(new String("SET RIBBON OFF\r\n"));
      } else if (printMethod == PrintMethod.ThermalTransfer) {
        mConnect.write(new String("SET RIBBON ON\r\n"));
      }

    }

    @Override
    public void setPrintDirection(com.ralvedex.sdk.barcode.enumeration.PrinterDirection direction)
        throws IOException, InterruptedException {
      String cmd = null;
      // Only Normal selects 0; every other value, null included, sends direction 1.
      if (direction == PrinterDirection.Normal)
        cmd = String.format("DIRECTION 0,0\r\n");
      else
        cmd = String.format("DIRECTION 1,0\r\n");
      mConnect.write(cmd);

    }

    @Override
    public void setReference(int x, int y) throws IOException, BarFunctionNoSupportException {
      // An interrupted write is printed and not rethrown, so the caller cannot tell whether the
      // REFERENCE line went out.
      try {
        mConnect.write(String.format("REFERENCE %d,%d\r\n",x,y));
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void setPrintMode(PrintMode outPaperMode, PrintMethod printMethod, int distance)
        throws IOException, InterruptedException, BarFunctionNoSupportException {
      // This overload with a distance always throws, whatever the arguments.
      throw new BarFunctionNoSupportException("No Support");
    }

  }

  public class LabelControlBPLT implements ILabelControl {

    @Override
    public void print(int labelNum, int sameNum)
        throws IllegalArgumentException, IOException, InterruptedException {
      // Negative counts are rejected before anything is sent.
      if (labelNum < 0) {
        throw new IllegalArgumentException();
      }
      if (sameNum < 0) {
        throw new IllegalArgumentException();
      }
      // A sameNum of 0 omits the second parameter. So print(3, 0) sends PRINT 3, while print(3, 2)
      // sends PRINT 3,2.
      if (sameNum == 0) {
        mConnect.write(String.format("PRINT %d\r\n", labelNum));
      } else {
        mConnect.write(String.format("PRINT %d,%d\r\n", labelNum, sameNum));
      }
    }

    @Override
    public void feedLabel() throws IOException, InterruptedException {
      // The ESC byte goes in its own write, followed by the !F text as a second write in that
      // order.
      byte[] pszCommand = {0x1b};
      mConnect.write(pszCommand);
      mConnect.write(String.format("!F\r\n"));
    }

    @Override
    public void cut() throws IOException, InterruptedException {
      mConnect.write(String.format("CUT\r\n"));
    }

    @Override
    public void calibrate() throws IOException, InterruptedException {
      mConnect.write(String.format("AUTODETECT\r\n"));
    }

    @Override
    public void reboot() throws IOException, InterruptedException {
      // Same two-write ESC sequence as feedLabel, with !C as the text part.
      byte[] pszCommand = {0x1b};
      mConnect.write(pszCommand);
      mConnect.write(String.format("!C\r\n"));

    }

    @Override
    public void printSelfCheckingPaper() throws IOException, InterruptedException {
      mConnect.write(String.format("SELFTEST\r\n"));
    }

    /**
     * Sends the same self-test command as printSelfCheckingPaper.
     */
    @Override
    public void PrintConfiguration() throws IOException, InterruptedException {
      mConnect.write(String.format("SELFTEST\r\n"));
    }

    @Override
    public void selfCheck() throws IOException, BarFunctionNoSupportException {
      throw new BarFunctionNoSupportException("No Support");
    }


  }

  public class LabelEditBPLT implements ILabelEdit {

    @Override
    public void setLabelSize(int width, int height) throws IOException, InterruptedException {
      // The SIZE width covers all columns plus the gaps between them. With 3 columns, a 16-dot gap
      // and width 400, it is 2*16 + 3*400 = 1232 dots. mColumn and mGap are read at this moment,
      // so setColumn has to come first. Only the single-label width is stored, for the per-column
      // x shifts.
      int allWidth = (mColumn - 1) * mGap + mColumn * width;
      mConnect.write(String.format("SIZE %d dot,%d dot\r\n",allWidth,height));
      mLabelWidth = width;
    }

    @Override
    public void printText(int x, int y, String fontName, String content,
        com.ralvedex.sdk.barcode.enumeration.Rotation angle, int horiSize, int vertSize, int Reverse)
        throws IllegalArgumentException, IOException, InterruptedException {
      if (fontName == null) {
        throw new IllegalArgumentException();
      }
      if (content == null) {
        throw new IllegalArgumentException();
      }
      // Column loop shared by the drawing methods. The first column uses x as given, and each
      // later one adds mGap + mLabelWidth to the running x. With x = 10, gap 16 and width 400, the
      // copies land at 10, 426 and 842.
      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
         x = x + mGap + mLabelWidth;

        // A null or unlisted rotation leaves the angle at 0.
        int iAngle = 0;
        if (angle == Rotation.Rotation0)
          iAngle = 0;
        else if (angle == Rotation.Rotation90)
          iAngle = 90;
        else if (angle == Rotation.Rotation180)
          iAngle = 180;
        else if (angle == Rotation.Rotation270)
          iAngle = 270;

        // The header ends with a comma. The opening quote, the content string and the closing
        // quote with CRLF then follow as three separate writes, and the content is written exactly
        // as given.
        mConnect.write(String.format("TEXT %d,%d,\"%s\",%d,%d,%d,0,", x,y,fontName,iAngle,horiSize,vertSize));

        mConnect.write(new String("\""));
        mConnect.write(content);
        mConnect.write(new String("\"\r\n"));
      }

    }

    @Override
    public void textMulti(int x, int y, String content, int width, int fontSize, boolean bold,
        boolean reverse, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException {
      // Always throws; multi-line text is not produced by this class.
      throw new IllegalArgumentException("No Support");
    }

    @Override
    public void printText(int x, int y, String fontName, String content,
        Rotation angle, int horiSize, int vertSize, int bold, int Reverse)
        throws IllegalArgumentException, IOException, InterruptedException {

      throw new IllegalArgumentException("No Support");
    }

    @Override
    public void printBarcode1D(int x, int y, com.ralvedex.sdk.barcode.enumeration.BarCodeType barcodeType,
        com.ralvedex.sdk.barcode.enumeration.Rotation rotate, byte[] data, int height,
        com.ralvedex.sdk.barcode.enumeration.HRIPosition hriPositon, int narrowbarWidth, int wideBarwidth)
        throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
      if (data == null) {
        throw new IllegalArgumentException();
      }
      // The angle is worked out once, before the column loop, because it is the same for every
      // column. A null or unlisted rotation gives 0.
      int iAngle = 0;
      if (rotate == Rotation.Rotation0)
        iAngle = 0;
      else if (rotate == Rotation.Rotation90)
        iAngle = 90;
      else if (rotate == Rotation.Rotation180)
        iAngle = 180;
      else if (rotate == Rotation.Rotation270)
        iAngle = 270;

      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
         x = x + mGap + mLabelWidth;
         String barCmd = null;
         // The cases differ only in the symbology name placed in the command. All share the same
         // field order: height, the HRI value from hriPositon.getType(), angle, then narrow and
         // wide bar widths. A null barcodeType makes the switch throw NullPointerException.
         switch (barcodeType) {         
         case Code128:
           barCmd = String.format("BARCODE %d,%d,\"%s\",%d,%d,%d,%d,%d,",x,y,"128",height,hriPositon.getType(),iAngle,narrowbarWidth,wideBarwidth);
           break;
         case Code39:
           barCmd = String.format("BARCODE %d,%d,\"%s\",%d,%d,%d,%d,%d,",x,y,"39",height,hriPositon.getType(),iAngle,narrowbarWidth,wideBarwidth);
           break;
      
         case Code93:
           barCmd = String.format("BARCODE %d,%d,\"%s\",%d,%d,%d,%d,%d,",x,y,"93",height,hriPositon.getType(),iAngle,narrowbarWidth,wideBarwidth);
           break;
      
        
         case CodeEAN8:
           barCmd = String.format("BARCODE %d,%d,\"%s\",%d,%d,%d,%d,%d,",x,y,"EAN8",height,hriPositon.getType(),iAngle,narrowbarWidth,wideBarwidth);
           break;
         case CodeEAN13:
           barCmd = String.format("BARCODE %d,%d,\"%s\",%d,%d,%d,%d,%d,",x,y,"EAN13",height,hriPositon.getType(),iAngle,narrowbarWidth,wideBarwidth);
           break;
         case CODABAR:
           barCmd = String.format("BARCODE %d,%d,\"%s\",%d,%d,%d,%d,%d,",x,y,"CODA",height,hriPositon.getType(),iAngle,narrowbarWidth,wideBarwidth);
           break;
      
         case ITF25:
           barCmd = String.format("BARCODE %d,%d,\"%s\",%d,%d,%d,%d,%d,",x,y,"25C",height,hriPositon.getType(),iAngle,narrowbarWidth,wideBarwidth);
           break;
         case UPCA:
           barCmd = String.format("BARCODE %d,%d,\"%s\",%d,%d,%d,%d,%d,",x,y,"UPCA",height,hriPositon.getType(),iAngle,narrowbarWidth,wideBarwidth);
           break;
         case UPCE:
           barCmd = String.format("BARCODE %d,%d,\"%s\",%d,%d,%d,%d,%d,",x,y,"UPCE",height,hriPositon.getType(),iAngle,narrowbarWidth,wideBarwidth);
           break;        
         default:
           break;
      
         }
        
        // For each column, the header, the opening quote, the raw data bytes, and the closing
        // quote with CRLF are written separately. The data goes out as bytes with no conversion.
        mConnect.write(barCmd);
        mConnect.write(new String("\""));
        // A failed data write is printed and passed on to the caller.
        try {
          mConnect.write(data);
        } catch (Exception e) {
          e.printStackTrace();
          throw e;
        }
        mConnect.write(new String("\"\r\n"));
      }

    }

    @Override
    public void printBarcodeQR(int x, int y, com.ralvedex.sdk.barcode.enumeration.Rotation rotate, String content,
        String ECCLever, int cellWidth, int model)
        throws IllegalArgumentException, IOException, InterruptedException {
      if (content == null) {
        throw new IllegalArgumentException();
      }
      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
         x = x + mGap + mLabelWidth;
        // Here the angle is rotate.getRotation() times 90 rather than the if chain used elsewhere,
        // so a null rotate throws NullPointerException. The error-correction level is inserted
        // unquoted as given, the fixed character A follows the cell width, and the model gets an M
        // prefix, so model 2 becomes M2.
        mConnect.write(String.format("QRCODE %d,%d,%s,%d,%s,%d,M%d,",x,y,ECCLever,cellWidth,'A',rotate.getRotation() * 90,model));
        mConnect.write(new String("\""));
        mConnect.write(content);
        mConnect.write(new String("\"\r\n"));
      }

    }

    @Override
    public void printBarcodePDF417(int x, int y, com.ralvedex.sdk.barcode.enumeration.Rotation rotate, String content,
        int securityEvel, int width, int height, int rows, int columns)
        throws IllegalArgumentException, IOException, InterruptedException {
      if (content == null) {
        throw new IllegalArgumentException();
      }
      int iAngle = 0;
      if (rotate == Rotation.Rotation0)
        iAngle = 0;
      else if (rotate == Rotation.Rotation90)
        iAngle = 90;
      else if (rotate == Rotation.Rotation180)
        iAngle = 180;
      else if (rotate == Rotation.Rotation270)
        iAngle = 270;
      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
          x = x + mGap + mLabelWidth;
        // Both size fields are fixed at 9999. Security level, width, height, rows and columns are
        // sent with their E, W, H, R and C prefixes.
        mConnect.write(String.format("PDF417 %d,%d,%d,%d,%d,E%d,W%d,H%d,R%d,C%d,",x,y,9999,9999,iAngle,securityEvel,width,height,rows,columns));
        mConnect.write(new String("\""));
        mConnect.write(content);
        mConnect.write(new String("\"\r\n"));
      }

    }

    @Override
    public void printBarcodeMaxiCode(int x, int y, String content, int mode)
        throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
      throw new BarFunctionNoSupportException("No Support");

    }

    @Override
    public void printBarcodeDataMatrix(int x, int y, com.ralvedex.sdk.barcode.enumeration.Rotation rotate,
        String content, int row, int col, int moduleSize)
        throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
      // Null content or a module size under 1 is rejected first. The row and column pair is then
      // checked by a fresh DataProcess, all before any write.
      if (content == null || moduleSize < 1) {
        throw new IllegalArgumentException();
      }
      DataProcess dprc = new DataProcess();
      if (!dprc.ValidRowsColumnsDM(row, col)) {
        throw new IllegalArgumentException();
      }
      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
          x = x + mGap + mLabelWidth;
        // Two fixed zero fields follow the position. The module size takes an X prefix, and the
        // angle, getRotation() * 90, takes an R prefix.
        mConnect.write(String.format("DMATRIX %d,%d,%d,%d,X%d,R%d,%d,%d,",x,y,0,0,moduleSize,rotate.getRotation() * 90,row,col));
        mConnect.write(new String("\""));
        mConnect.write(content);
        mConnect.write(new String("\"\r\n"));
      }
    }

    @Override
    public void printStoredImage(int x, int y, String imageName)
        throws IllegalArgumentException, IOException, InterruptedException {
      if (imageName == null) {
        throw new IllegalArgumentException();
      }
      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
         x = x + mGap + mLabelWidth;
        // The command is chosen from the last four characters, compared case-insensitively: .pcx
        // or .PCX gives PUTPCX, .bmp gives PUTBMP, and anything else throws. A name shorter than
        // four characters makes substring throw StringIndexOutOfBoundsException. Either error
        // happens in the first pass, before any write.
        int filePathLen = imageName.length();
        if (imageName.substring(filePathLen - 4, filePathLen).toUpperCase().equals(".PCX")) {
          mConnect.write(String.format("PUTPCX %d,%d,\"%s\"\r\n",x,y,imageName));
        } else if (imageName.substring(filePathLen - 4, filePathLen).toUpperCase().equals(".BMP")) {
          mConnect.write(String.format("PUTBMP %d,%d,\"%s\"\r\n",x,y,imageName));
        } else {
          throw new IllegalArgumentException();
        }
      }
    }

    @Override
    public void printImage(int x, int y, String imagePath)
        throws FileNotFoundException, IOException, InterruptedException {
      // The file is decoded into a Bitmap and passed to the Bitmap overload, which does the
      // conversion and the column repetition. A file that BitmapFactory cannot decode yields null
      // and is rejected with IllegalArgumentException.
      FileInputStream temp_stream = new FileInputStream(imagePath);
      Bitmap image = BitmapFactory.decodeStream(temp_stream);
      temp_stream.close();
      if (image != null) {
        printImage(x, y, image);
      } else {
        throw new IllegalArgumentException();
      }
    }

    @Override
    public void printRectangle(int x, int y, int width, int height, int thickness)
        throws IOException, InterruptedException {
      // The bottom edge does not depend on the column, so it is computed once. The right edge is
      // recomputed from each shifted x.
      int y_end = y + height;

      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
          x = x + mGap + mLabelWidth;

        int x_end = x + width;
        mConnect.write(String.format("BOX %d,%d,%d,%d,%d\r\n",x,y,x_end,y_end,thickness));
      }
    }

    @Override
    public void printEllipse(int x, int y, int horiRadius, int vertRadios, int thickness)
        throws IOException, InterruptedException, BarFunctionNoSupportException {
      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
         x = x + mGap + mLabelWidth;
        mConnect.write(String.format("ELLIPSE %d,%d,%d,%d,%d\r\n",x,y,horiRadius,vertRadios,thickness));
      }
    }

    @Override
    public void printLine(int startX, int startY, int endX, int endY, int thickness)
        throws IOException, InterruptedException {
      // The horizontal span is kept so that each extra column moves both ends by the same amount.
      // With startX 10, endX 110, gap 16 and label width 400, the second copy runs from 426 to
      // 526. The y values are never shifted.
      int width = endX - startX;
      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
        {
          startX = startX + mGap + mLabelWidth;
          endX = startX + width;
        }
        mConnect.write(String.format("DIAGONAL %d,%d,%d,%d,%d\r\n",startX,startY,endX,endY,thickness));
      }
    }

    @Override
    public void printTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int thickness)
        throws IOException, InterruptedException {
      // Each edge goes through printLine, so every edge is repeated per column and a triangle
      // costs 3 × mColumn DIAGONAL commands.
      printLine(x1, y1, x2, y2, thickness);
      printLine(x1, y1, x3, y3, thickness);
      printLine(x2, y2, x3, y3, thickness);
    }

    @Override
    public void setColumn(int column, int gap) throws IOException {
      // Only stores the values: nothing is checked and nothing is sent. They take effect in the
      // next setLabelSize and in every later drawing call.
      mColumn = column;
      mGap = gap;
    }

    @Override
    public void setMeasuringUnit(PrnUnit unit) throws IOException {
      mUnit = unit;
    }

    @Override
    public void clearPrintBuffer() throws IOException, InterruptedException, BarFunctionNoSupportException {
      mConnect.write(new String("CLS\r\n"));
    }

    @Override
    public void printImage(int x, int y, Bitmap cg_image)
        throws IllegalArgumentException, IOException, InterruptedException {
      if (cg_image == null) {
        throw new IllegalArgumentException();
      }
      int width = cg_image.getWidth();
      int height = cg_image.getHeight();
      // Each row is padded to a multiple of 32 bits and then counted in bytes. A 100-pixel-wide
      // image gives ((100 + 31) / 32) * 32 / 8 = 16 bytes per row: 128 bits, of which 100 hold
      // pixels.
      int WidthBytes = ((width + 31) / 32) * 32 / 8;
      int img_height = height;

      int image_data_len = img_height * WidthBytes;
      byte[] bitampData = new byte[image_data_len];
      // The buffer starts zeroed, so any byte GRFCompress does not fill holds 0. A negative result
      // from the conversion rejects the image.
      Arrays.fill(bitampData, (byte) 0);

      GRFCompress grf = new GRFCompress();

      int error_code = grf.ImageFormatConvert(cg_image, bitampData);
      if (error_code < 0)
        throw new IllegalArgumentException();
      
      // Bit masks indexed by the column's position within its byte, most significant bit first.
      // Column 0 of a byte maps to 0x80 and column 7 to 0x01.
      byte[] bs = { (byte) 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };
      // Set the padding bits beyond the image width in every row
      for (int row = 0; row < height; row++) {
        // In the 100-pixel example, columns 100 to 127 are set. That is the low four bits of byte
        // 12 and all of bytes 13 to 15 in each row.
        for (int col = width; col < WidthBytes * 8; col++) {
          bitampData[row * WidthBytes + col / 8] |= bs[col & 0x07];
        }
      }

      // Reverse the row order
      for(int row = 0; row < height/2; row++)
      {
        // Swaps row r with row height-1-r through a temporary row buffer, stopping at height/2 so
        // each pair is swapped exactly once. With an odd height, the middle row stays where it is.
        byte[] temp = new byte[WidthBytes];
        System.arraycopy(bitampData, (height - row - 1) * WidthBytes, temp, 0, WidthBytes);
        System.arraycopy(bitampData, row * WidthBytes, bitampData, (height - row - 1) * WidthBytes, WidthBytes);
        System.arraycopy(temp, 0, bitampData, row * WidthBytes, WidthBytes);
      }
      

      for (int i = 0; i < mColumn; i++) {
        if(i > 0)
         x = x + mGap + mLabelWidth;
        // The width sent is WidthBytes, in bytes rather than pixels, followed by the row count and
        // a fixed 1. The same converted buffer is written once per column at the shifted x.
        mConnect.write(String.format("BITMAP %d,%d,%d,%d,%d,",x,y,WidthBytes,height,1));
        
        try {
          mConnect.write(bitampData);
        } catch (Exception e) {
          bitampData = null;
          e.printStackTrace();
          throw e;
        }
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
    public void selectPrinterCodepage(int codepage) throws IOException, InterruptedException, BarFunctionNoSupportException {
        // Only the listed codes are accepted, and each one either writes a CODEPAGE line or
        // throws. Three listed codes throw BarFunctionNoSupportException just like the default.
        // Both 0xff01 and -65285 select 850.
        switch(codepage)
        {
        case 0xff01:
            mConnect.write("CODEPAGE 850\r\n");
            break;
        case -65292:
            throw new BarFunctionNoSupportException("No Support");
        case -65291:
            mConnect.write("CODEPAGE 1255\r\n");
            break;
        case -65290:
            mConnect.write("CODEPAGE 1254\r\n");
            break;
        case -65289:
            mConnect.write("CODEPAGE 1253\r\n");
            break;
        case -65288:
            mConnect.write("CODEPAGE 1252\r\n");
            break;
        case -65287:
            mConnect.write("CODEPAGE 1251\r\n");
            break;
        case -65286:
            mConnect.write("CODEPAGE 1250\r\n");
            break;
        case -65285:
            mConnect.write("CODEPAGE 850\r\n");
            break;
        case -65284:
            throw new BarFunctionNoSupportException("No Support");
        case -65283:
            throw new BarFunctionNoSupportException("No Support");
        case -65282:
            mConnect.write("CODEPAGE UTF-8\r\n");
            break;
        default:
            throw new BarFunctionNoSupportException("No Support");
        }
    }

    @Override
    public int setEnglishFont(String enfont_name, int yAddjust) throws IOException, InterruptedException, BarFunctionNoSupportException {
        throw new BarFunctionNoSupportException("No Support"); 
    }

    @Override
    public void textMulti(int x, int y, String content, int width, int height, int fontSize, boolean bold,
            boolean reverse, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException {
        throw new IllegalArgumentException("No Support"); 
    }

    @Override
    public void printWaterMark(int x, int y, String fontName, int fontSize, String content,
            int horiSize, int vertSize, int blackness)
            throws IllegalArgumentException, IOException, InterruptedException {
        throw new IllegalArgumentException("No Support");
    }

    @Override
    public void setTextArea(int x1, int y1, int x2, int y2, Area area, int fontSize, String content,
            int bold, int Reverse)
            throws IOException, InterruptedException, BarFunctionNoSupportException {
        throw new BarFunctionNoSupportException("Not Supported");
    }

    @Override
    public void setMultiArea(int x1, int y1, int x2, int y2, Area area, String content, int width,
            int height, int fontSize, boolean bold, boolean reverse, int lineSpace)
            throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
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
    public void printTextLineWrap(int x, int y, String content, int width, int height, int fontSize,
            boolean bold, boolean reverse, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException {
        throw new IllegalArgumentException("Not Supported");
    }

    @Override
    public void printTextAreaAlign(int x1, int y1, int x2, int y2, Area area, String content, int width,
            int height, int fontSize, boolean bold, boolean reverse, int lineSpace, boolean position)
            throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
        throw new IllegalArgumentException("Not Supported");
    }

    @Override
    public void printBarcode1DAreaAlign(int x1, int y1, int x2, int y2, Area area, BarCodeType barcodeType,
            Rotation rotate, String data, int height, HRIPosition hriPositon, int narrowbarWidth,
            int wideBarwidth, boolean position)
            throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
        // Not supported by this command set; does nothing
    }
  }

  public class LabelFormatBPLT implements ILabelFormat {

    @Override
    public void downloadFormat(String filePath)
        throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException {
        throw new BarFunctionNoSupportException("No Support");
    }

    @Override
    public void printStoredFormat(
        String formatName, Map<String, String> content) throws IOException, BarFunctionNoSupportException {
      throw new BarFunctionNoSupportException("No Support");
    }

    @Override
    public void downloadFormat(byte[] data)
        throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
        throw new BarFunctionNoSupportException("No Support");
    }

  }

  public class LabelImageAndFontBPLT implements ILabelImageAndFont {
    
    @Override
    public void downloadTTF(String path, String storedName)
        throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
        // storedName is checked before the file is opened. The file's bytes are read into a buffer
        // sized from available() and handed to the byte-array overload, which sends the header and
        // the data.
        int fileLen;
        if (storedName == null)
            throw new IllegalArgumentException();
        
        // A FileNotFoundException from opening the path propagates, as declared.
        FileInputStream fis = new FileInputStream(path);
        fileLen = fis.available();
        byte[] fileBuf = new byte[fileLen];
        while ((fis.read(fileBuf)) > 0) {
            
        }
        fis.close();
        downloadTTF(fileBuf, storedName);

    }

    @Override
    public void downloadBMP(String filePath, String storedName)
        throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
        // Same flow as the TTF path variant, ending in the BMP byte-array overload.
        int fileLen;
        if(storedName == null)
            throw new IllegalArgumentException();
        FileInputStream fis = new FileInputStream(filePath);
        fileLen = fis.available();
        byte[] fileBuf = new byte[fileLen];
        while((fis.read(fileBuf)) > 0){
            
        }
        fis.close();
        downloadBMP(fileBuf,storedName);
    }

    @Override
    public void downloadPCX(String filePath, String storedName)
        throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException {
        // Same flow as the TTF path variant, ending in the PCX byte-array overload.
        int fileLen;
        if(storedName == null)
            throw new IllegalArgumentException();
        FileInputStream fis = new FileInputStream(filePath);
        fileLen = fis.available();
        byte[] fileBuf = new byte[fileLen];
        while((fis.read(fileBuf)) > 0){
            
        }
        fis.close();
        downloadPCX(fileBuf,storedName);
    }

    @Override
    public void downloadTTF(byte[] data, String storedName) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
        if(storedName == null)
            throw new IllegalArgumentException();
        if(data == null)
            throw new IllegalArgumentException();
        // storedName is split into its first character and everything from the third character on,
        // skipping the second. So "E:ARIAL.TTF" gives E and ARIAL.TTF, and the header reads
        // ~DYE:ARIAL.TTF,b,T,<length>,,. A name under two characters makes substring throw. The
        // header announces data.length, and exactly these bytes follow in the next write.
        mConnect.write(String.format("~DY%s:%s,b,T,%d,,",storedName.substring(0, 1),storedName.substring(2, storedName.length()),data.length));
        // Only the TTF variant catches write failures, prints them and passes them on. The BMP and
        // PCX variants let them propagate to the caller as they are.
        try
        {
            mConnect.write(data);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void downloadBMP(byte[] data, String storedName)
        throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
        if(storedName == null)
            throw new IllegalArgumentException();
        if(data == null)
            throw new IllegalArgumentException();
        // Same name split and length header as downloadTTF, with B,B in place of b,T.
        mConnect.write(String.format("~DY%s:%s,B,B,%d,,",storedName.substring(0, 1),storedName.substring(2, storedName.length()),data.length));
        mConnect.write(data);
    }

    @Override
    public void downloadPCX(byte[] data, String storedName)
        throws IllegalArgumentException, IOException, InterruptedException {
        if(storedName == null)
            throw new IllegalArgumentException();
        if(data == null)
            throw new IllegalArgumentException();
        // Same as downloadBMP except that the second type field is X.
        mConnect.write(String.format("~DY%s:%s,B,X,%d,,",storedName.substring(0, 1),storedName.substring(2, storedName.length()),data.length));
        mConnect.write(data);
    }

  }

  public class LabelQueryBPLT implements ILabelQuery {

    @Override
    public InstructionType getPrinterLanguage() {
      // Answered locally; nothing is sent to the printer.
      return InstructionType.BPLT;
    }

    @Override
    public String getFirmwareVersion() throws IOException, InterruptedException {
      // The reply is read up to a CRLF, and its last two bytes are dropped as that terminator. No
      // reply yields null.
      mConnect.write(new String("~WN01@version~\r\n"));
      byte[] version = new byte[64];
      String strStop = new String("\r\n");
      int readBytes = mConnect.readDataToString(version, strStop);
      if (readBytes > 0) {
        return new String(version).substring(0, readBytes - 2);
      }
      return null;
    }

    @Override
    public int getPrinterStatus() throws IOException, InterruptedException {
      // Sends ESC followed by !S. If nothing is read, it returns 1 before the record is reset, so
      // the is* methods then report flags left from the previous decoded reply. Otherwise it
      // returns 0 after decoding.
      mConnect.write(new String("\033!S\r\n"));
      byte[] status = new byte[128];
      String strStop = new String("\r\n");
      int readBytes = mConnect.readDataToString(status, strStop);
      if (readBytes <= 0) {
        return 1;
      }
      // Reset before decoding, so flags from an earlier reply never survive into a new one.
      pHSPara.init();
      isReadyFlag = false;
      // Reply bytes 1 to 4 are each decoded on their own, and byte 0 is not examined. A value not
      // listed leaves that byte's flags cleared. The same values 0x48 and 0x41 mean different
      // things depending on which byte holds them.
      switch (status[1]) {
      case 0x40: // Ready
        isReadyFlag = true;
        break;
      case 0x50: // Formats are being processed
        pHSPara.NumberOfFormats = 1;
        break;
      case 0x60: // Printer Paused
        pHSPara.PauseFlag = 1;
        break;
      default:
        break;
      }
      if (status[2] == 0x48) // Receive buffer full
      {
        pHSPara.BufferFull = 1;
      }
      switch (status[3]) {
      case 0x41: // Temperature range is exceeded.
        pHSPara.OverTemperatureRange = 1;
        break;
      case 0x48: // Label wait
        pHSPara.LabelWaitFlag = 1;
        break;
      default:
        break;
      }

      switch (status[4]) {
      case 0x60: // Print head is up.
        pHSPara.PrintHeadPutUp = 1;
        break;
      case 0x48: // Ribbon out.
        pHSPara.RibbonFlag = 1;
        break;
      case 0x41: // Label paper out
        pHSPara.PaperOutFlag = 1;
        break;
      default:
        break;

      }
      return 0;
    }

    @Override
    public Boolean isReadyToPrint() throws IOException, InterruptedException {
      // Each is* method sends its own status query. Checking several conditions costs one round
      // trip each, and each answer may come from a different reply.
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

      // Constant answer; no query is sent.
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
      // Constant answer; no query is sent.
      return false;
    }

    @Override
    public Boolean isCutterError() throws IOException, InterruptedException {
      getPrinterStatus();
      // Reports the label-wait flag decoded from reply byte 3.
      if (pHSPara.LabelWaitFlag == 1) {
        return true;
      } else {
        return false;
      }
    }

    @Override
    public Boolean isPrinterBusy() throws IOException, InterruptedException {
      getPrinterStatus();
      // True when the second reply byte reported formats being processed.
      if (pHSPara.NumberOfFormats != 0) {
        return true;
      } else {
        return false;
      }

    }

    @Override
    public Boolean hasOtherError() throws IOException, InterruptedException {
      getPrinterStatus();
      // Reads the Unused field of the status record refreshed just above.
      if (pHSPara.Unused == 1) {
        return true;
      } else {
        return false;
      }
    }

    @Override
    public Set<String> getFormatFileName() throws IOException, BarFunctionNoSupportException {
      throw new BarFunctionNoSupportException("No Support");
    }
    
    @Override
    public String getFormatFileContent(String formatPath) throws IOException, BarFunctionNoSupportException {
      throw new BarFunctionNoSupportException("No Support");
    }

    @Override
    public Set<String> getImageFileName() throws IOException, InterruptedException {
      Set<String> imageFile = new HashSet<String>();
      // Lists files with ~!F and reads until a 0x1A byte ends the reply, then pauses 300 ms. The
      // reply is cut to the bytes read and split on carriage returns. A line is kept when one of
      // the listed extensions appears anywhere after its first character. The set drops duplicate
      // names.
      mConnect.write(new String("~!F\r\n"));
      StringBuffer recieveBuffer = new StringBuffer();
      byte[] receiveBuf = new byte[1024];
      byte[] bt = {(byte) 0x1a};
      String strStop = new String(bt);
      int readByte = mConnect.readDataToString(receiveBuf, strStop);
      Thread.sleep(300);
      recieveBuffer.append(new String(receiveBuf).substring(0, readByte));
      String[] fileArray = recieveBuffer.toString().split("\r");

      for (int i = 0; i < fileArray.length; i++) {
        // Because the test is indexOf > 0, a line that starts with the extension is not kept, and
        // lower-case extensions never match.
        if (fileArray[i].indexOf(".BMP") > 0) {
          imageFile.add(fileArray[i]);
        }
        if (fileArray[i].indexOf(".PCX") > 0) {
          imageFile.add(fileArray[i]);
        }
        if (fileArray[i].indexOf(".GRF") > 0) {
          imageFile.add(fileArray[i]);
        }
        if (fileArray[i].indexOf(".PNG") > 0) {
          imageFile.add(fileArray[i]);
        }
      }
      return imageFile;
    }

    @Override
    public Set<String> getFontFileName() throws IOException, InterruptedException {
      // Same request and parsing as getImageFileName, but it filters on font extensions and trims
      // each kept line.
      Set<String> fontFile = new HashSet<String>();
      mConnect.write(new String("~!F\r\n"));
      StringBuffer recieveBuffer = new StringBuffer();
      byte[] receiveBuf = new byte[1024];
      byte[] bt = {(byte) 0x1a};
      String strStop = new String(bt);
      int readByte = mConnect.readDataToString(receiveBuf, strStop);
      Thread.sleep(300);
      recieveBuffer.append(new String(receiveBuf).substring(0, readByte));
      String[] fileArray = recieveBuffer.toString().split("\r");

      for (int i = 0; i < fileArray.length; i++) {
        if (fileArray[i].indexOf(".TTF") > 0) {
          fontFile.add(fileArray[i].trim());
        }
        if (fileArray[i].indexOf(".TTE") > 0) {
          fontFile.add(fileArray[i].trim());
        }
        if (fileArray[i].indexOf(".FNT") > 0) {
          fontFile.add(fileArray[i].trim());
        }
        if (fileArray[i].indexOf(".OTF") > 0) {
          fontFile.add(fileArray[i].trim());
        }
      }
      return fontFile;
    }


    @Override
    public Map<String, Integer> getRemainingMemory() throws IOException, InterruptedException {
      Map<String, Integer> memoryMap = new HashMap<String, Integer>();
      mConnect.write(new String("~!A\r\n"));
      byte[] buf = new byte[64];
      // The reply is taken from a single read of up to 64 bytes, with no terminator wait.
      mConnect.read(buf);
      String[] reciveArray = new String(buf).split("\r");
      // Fewer than two carriage-return pieces yields null. The final piece, after the last CR, is
      // skipped. Every other piece is split as name:value and its value multiplied by 1024, so
      // "F:512" becomes F → 524288. A piece without a colon throws ArrayIndexOutOfBoundsException,
      // and a non-numeric value throws NumberFormatException.
      if (reciveArray.length < 2) {
        return null;
      }
      for (int i = 0; i < reciveArray.length - 1; i++) {
        String[] subArray = reciveArray[i].split(":");
        int temp = Integer.valueOf(subArray[1]) * 1024;
        memoryMap.put(subArray[0], temp);
      }
      return memoryMap;
    }

    @Override
    public String getPrinterName() throws IOException, InterruptedException {
      mConnect.write(new String("~~WN00@ini,r,PrinterName~\r\n"));
      byte[] receiveBuf = new byte[64];
      String strStop = new String("\r\n");
      // The reply is read up to CRLF and the terminator's two bytes are removed; null when nothing
      // arrives.
      int readBytes = mConnect.readDataToString(receiveBuf, strStop);
      if (readBytes > 0) {

        return new String(receiveBuf).substring(0, readBytes - 2);
      }
      return null;

    }

    @Override
    public int getPrintSpeed() throws IOException, InterruptedException {
      // The stored value is divided by 25.4 and rounded half up. For example, 152 gives 5.98 +
      // 0.5, which truncates to 6.
      int Para = getEEPValue(new String("~~WN00@eep,r,0f,0,15~"));
      return (int) (Para / 25.4 + 0.5);
    }

    @Override
    public int getPrintDensity() throws IOException, InterruptedException {
      return getEEPValue(new String("~~WN00@eep,r,12,0,7~"));

    }

    @Override
    public PaperMode getPaperMode() throws IOException, InterruptedException, BarFunctionNoSupportException {
      int mode = 0;
      mode = getEEPValue(new String("~~WN00@eep,r,1C,0,2~"));
      // The value is used directly as an index into PaperMode's declaration order. A value past
      // the last constant throws ArrayIndexOutOfBoundsException.
      return PaperMode.values()[mode];

    }

    @Override
    public int getResolution() throws IOException, InterruptedException {
      int point = getEEPValue(new String("~~WN00@eep,r,18,0,7~"));
      // Multiplied by 25.4 and truncated, so a stored 8 gives 203 and a stored 12 gives 304.
      int Resolution = (int) (point * 25.4f);
      return Resolution;
    }

    @Override
    public SensorMode getSensorMode() throws IOException, InterruptedException {

      int mode = getEEPValue(new String("~~WN00@eep,r,2B,0,2~"));
      // 0 maps to the second SensorMode constant and any other value to the third. The first
      // constant is never returned.
      if (mode == 0) {
        return SensorMode.values()[1];
      } else {
        return SensorMode.values()[2];
      }
    }

    @Override
    public int getLabellength() throws IOException, InterruptedException, BarFunctionNoSupportException {
      int paperType = 0;
      // Reads the same field that getPaperMode uses. A 0 selects one length field and any other
      // value selects another, each returned as parsed.
      paperType = getEEPValue(new String("~~WN00@eep,r,1C,0,2~"));
      if (paperType == 0) {
        return getEEPValue(new String("~~WN00@eep,r,1E,0,15~"));
      } else {
        return getEEPValue(new String("~~WN00@eep,r,1B,0,15~"));

      }
    }
    
    @Override
    public String getSerialNumber() throws IOException, InterruptedException {
      mConnect.write(new String("~~WN00@ini,r,Serial0~"));
      byte[] receiveBuf = new byte[64];
      String strStop = new String("\r\n");
      // Same read-to-CRLF handling as getPrinterName, returning null when nothing arrives.
      int readBytes = mConnect.readDataToString(receiveBuf, strStop);
      if (readBytes > 0) {

        return new String(receiveBuf).substring(0, readBytes - 2);
      }
      return null;
    }

    @Override
    public String getSDKVersion() {
      return new String("V1.0");
    }

    @Override
    public int getTearOffset() throws IOException, InterruptedException {
      // Only the low eight bits are decoded, as sign and magnitude: bit 7 is the sign and bits 0
      // to 6 the size. So 0x85 gives -5 and 0x05 gives 5.
      int Para = getEEPValue(new String("~WN00@eep,r,01,0,7~"));
      if ((Para & 0x80) != 0)
        Para = -(Para & 0x7F);
      else
        Para = (Para & 0x7F);
      return Para;
    }

    @Override
    public PrintMode getPrintMode() throws IOException, InterruptedException {
      int mode = 0;
      mode = getEEPValue(new String("~~WN00@eep,r,1C,4,7~"));
      // Like getPaperMode, the value indexes the enum's declaration order, and an out-of-range
      // value throws ArrayIndexOutOfBoundsException.
      return PrintMode.values()[mode];
    }

    @Override
    public PrintMethod getPrintMethod() throws IOException, InterruptedException {
      int mode = 0;
      mode = getEEPValue(new String("~~WN00@eep,r,0D,0,1~"));
      // The value indexes PrintMethod's declaration order, so 0 gives the first constant.
      return PrintMethod.values()[mode];
    }

    @Override
    public int getPrintVerticalOffset() throws IOException, InterruptedException {
      // Same sign-and-magnitude decoding of the low eight bits as getTearOffset, applied to this
      // field.
      int Para = getEEPValue(new String("~~WN00@eep,r,01,8,15~"));
      if ((Para & 0x80) != 0)
        Para = -(Para & 0x7F);
      else
        Para = (Para & 0x7F);
      return Para;
    }

    @Override
    public int getprintHorizontalOffset() throws IOException, InterruptedException {
      // The cast to short keeps the low 16 bits as a two's-complement number, which is then
      // negated. So 0xFFFB becomes -5 and the method returns 5, while 0x0003 returns -3.
      int para = (short) getEEPValue(new String("~~WN00@eep,r,0C,0,15~"));
      para = -para;
      return para;
    }

    @Override
    public PrinterDirection getPrintDirection() throws IOException, InterruptedException {
      int dir = 0;
      dir = getEEPValue(new String("~~WN00@eep,r,48,0,1~"));
      // Index into PrinterDirection's declaration order, so 0 gives the first constant and 1 the
      // second.
      return PrinterDirection.values()[dir];
    }
  }
}
