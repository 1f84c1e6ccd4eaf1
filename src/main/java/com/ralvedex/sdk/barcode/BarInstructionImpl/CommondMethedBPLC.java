/*
 * Builds BPLC command text for a label printer from the SDK's label interfaces and writes it
 * through one DeviceConnect, reading replies back on the same connection for the queries. The
 * outer object owns the connection and the layout state its inner classes share: column count,
 * gap, per-column width and the parsed status record. A label is built in order: setLabelSize
 * writes the opening header, drawing calls follow, then print sends FORM and PRINT. setColumn has
 * to come before setLabelSize, because the header's page width is computed from the column
 * settings. Drawing methods that loop over mColumn repeat each element once per column, shifting x
 * by mGap plus mLabelWidth, while the query methods send a request, read the reply and parse it,
 * some into pHSPara.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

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
import com.ralvedex.sdk.imageproc.GRFCompress;
import com.ralvedex.sdk.unit.PrnUnit;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Package-private, and the inner classes are non-static, so each is created from an instance of
 * this class, for example builder(connect).new LabelEditBPLC(). Every inner object made from the
 * same instance shares its connection, column settings and status record.
 */
class CommondMethedBPLC {

	/**
	 * Width of one column, stored by setLabelSize and 0 at start. Drawing loops move x by mGap
	 * plus this value for each column after the first, so 3 columns of 400 dots with a gap of 16
	 * put copies at x, x+416 and x+832.
	 */
	private int mLabelWidth;// Used for Multi column
	/**
	 * Set once by the constructor. Every command and query in the inner classes goes through this
	 * connection, so all inner objects built from one instance write to and read from the same
	 * device.
	 */
	private DeviceConnect mConnect = null;
	private int mDPI = 203;
	private PrnUnit mUnit = PrnUnit.Dot;
	/**
	 * Number of side-by-side columns, 1 by default. setColumn stores it without checks; a value of
	 * 0 or less makes the per-column loops draw nothing, while setLabelSize still computes a page
	 * width from it.
	 */
	private int mColumn = 1;
	/**
	 * Space in dots between columns, 0 by default. It feeds both the page width in setLabelSize
	 * and the x step of the drawing loops.
	 */
	private int mGap = 0;
	/**
	 * Status record written by getPrinterStatus and read by the is... queries, each of which
	 * refreshes it first. One instance is shared by all inner objects of one outer instance.
	 */
	private BarPrintQuery pHSPara = new BarPrintQuery();

	@Override
	public String toString() {
		// The language tag, matching the InstructionType that getPrinterLanguage reports.
		return new String("BPLC");
	}

	private CommondMethedBPLC(DeviceConnect connect) {
		mConnect = connect;
	}

	/**
	 * The constructor is private, so this is the only way to create an instance from outside. The
	 * connection is stored as given with no null check, so a null connection fails with
	 * NullPointerException on the first write.
	 */
	public static CommondMethedBPLC builder(DeviceConnect connect) {
		return new CommondMethedBPLC(connect);
	}

	/**
	 * Sends the query text followed by CRLF, reads the reply up to CRLF into a 1 KB buffer and
	 * parses four hexadecimal characters as the value. The LabelQueryBPLC getters that read
	 * numeric settings use it.
	 */
	protected int getEEPValue(String eep) throws IOException, InterruptedException {
		mConnect.write(eep);
		mConnect.write("\r\n");
		byte[] receiveBuf = new byte[1024];
		String strStop = "\r\n";

		int readBytes = mConnect.readDataToString(receiveBuf, strStop);
		// Nothing was read
		if (readBytes <= 0) {
			// An empty or failed read is reported as IllegalArgumentException rather than
			// IOException, so it reaches callers as an unchecked exception.
			throw new IllegalArgumentException();
		}

		// The value is the four hex digits before the trailing two bytes
		byte eepVaule[] = new byte[4];
		// With a 10-byte reply ending in "00C8\r\n", the copy starts at index 4 and takes "00C8",
		// which parses to 200. Replies of 6 bytes or fewer are read from the start instead.
		if (readBytes > 6) {
			System.arraycopy(receiveBuf, readBytes - 6, eepVaule, 0, 4);
		} else {
			System.arraycopy(receiveBuf, 0, eepVaule, 0, 4);
		}

		// Radix 16 parsing throws NumberFormatException if any of the four characters is not a hex
		// digit, including the zero bytes left in the buffer when fewer than four bytes arrived.
		return Integer.valueOf(new String(eepVaule), 16);
	}

	///////////////////////////////////////////////////////////////////////
	// Default system setting instructions of BPLC (Label Setting)
	///////////////////////////////////////////////////////////////////////
	public class LabelConfigBPLC implements ILabelConfig {

		// Restore the printer to the default settings
		@Override
		public void restoreDefaults() throws IOException, InterruptedException, BarFunctionNoSupportException {
			// Sent as a single line, and no reply is read.
			String cmd = new String("RECOVER-FACTORY\r\n");
			mConnect.write(cmd);
		}

		@Override
		public void deleteFile(String fileName) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
			// A null name is rejected before anything is sent. Any other text, wildcards included,
			// goes into the delete command unchanged.
			if (null == fileName){
				throw new IllegalArgumentException();
			}
			mConnect.write(String.format("! U1 DEL %s\r\n", fileName));
		}

		// Formatting the printer flash memory
		@Override
		public void formatFlash() throws IOException, InterruptedException {
			// This is the deleteFile command written out directly with the pattern *.*, and no
			// reply is read.
			mConnect.write(String.format("! U1 DEL *.*\r\n"));
		}

		/**
		 * Numbers are written without zero padding, so hour 9, minute 7 and second 3 become 9:7:3,
		 * and the month is Calendar.MONTH plus one. The date and the time go in two separate "!
		 * U1" blocks within one write.
		 */
		@Override
		public void setClock(Calendar calendar) throws IOException, InterruptedException {
			// !U1<CR><LF>SET-DATE <month>-<day>-<year><CR><LF>!U1<CR><LF>SET-TIME <hour>:<min>:<sec><CR><LF>
			mConnect.write(String.format("! U1\r\nSET-DATE %d-%d-%d\r\n! U1\r\nSET-TIME %d:%d:%d\r\n",
					calendar.get(Calendar.MONTH) + 1,// Calendar months are 0-based
					calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE),
					calendar.get(Calendar.SECOND)));
		}

		@Override
		public void setPrintSpeed(int speed) throws IOException, InterruptedException {
			// Only the lower bound is enforced: 0 or a negative speed is sent as 1, and any larger
			// value goes to the printer unchanged.
			if (speed < 1) {
				speed = 1;
			}

			mConnect.write(String.format("! U1 SPEED %d\r\n", speed));
		}

		/**
		 * Maps the caller's 0 to 30 scale onto the tone value. 30 or more gives 200 and 0 or less
		 * gives -99; 1 to 29 gives ten times the value minus 100, so 1 becomes -90, 15 becomes 50
		 * and 29 becomes 190.
		 */
		@Override
		public void setPrintDensity(int printDensity) throws IOException, InterruptedException {
			// The printer takes a tone value up to 200. We provide a range of 0-30 for user.
			if (printDensity >= 30){
				printDensity = 200;
			} else if (printDensity <= 0){
				printDensity = -99;
			} else {
				printDensity = printDensity * 10 -100;
			}

			mConnect.write(String.format("! U1 TONE %d\r\n", printDensity));
		}

		// Set the sensor type of the media
		@Override
		public void setPaperMode(PaperMode paperMode) throws IOException, InterruptedException, BarFunctionNoSupportException {
			// WebSensing selects W and Continue selects N. Every other value, including
			// MarkSensing and null, falls through to M; the == comparisons never dereference
			// paperMode, so null does not throw.
			String cmd = null;

			if (paperMode == PaperMode.WebSensing) {
				cmd = new String ("! U1 MN W 0\r\n");
			} else if (paperMode == PaperMode.Continue) {
				cmd = new String ("! U1 MN N 0\r\n");
			} else {
				cmd = new String ("! U1 MN M 0\r\n");
			}
			mConnect.write(cmd);
		}

		// Set the Offset of the Start position of the label, unit is in dot
		@Override
		public void setLabelOffset(int horizontalOffset, int verticalOffset) throws IOException, InterruptedException, BarFunctionNoSupportException {
			// Throws on every call without writing, so callers have to handle
			// BarFunctionNoSupportException.
			throw new BarFunctionNoSupportException("No Support");
		}

		// Set the label print mode
		@Override
		public void setPrintMode(PrintMode printMode, PrintMethod printMethod) throws IOException, InterruptedException, BarFunctionNoSupportException {
			// printMode alone chooses the letter: TearOff gives T, PeelOff P, Rewind R, and any
			// other value or null gives C. The second field is fixed at N.
			String cmd = null;

			if (printMode == PrintMode.TearOff) {
				cmd = new String("! U1 PRINT-MODE T N\r\n");
			} else if (printMode == PrintMode.PeelOff) {
				cmd = new String("! U1 PRINT-MODE P N\r\n");
			} else if (printMode == PrintMode.Rewind){
				cmd = new String("! U1 PRINT-MODE R N\r\n");
			} else {
				cmd = new String("! U1 PRINT-MODE C N\r\n");
			}
			mConnect.write(cmd);
		}

		/************************************************************************************************************
		 * Print Direction
		 */
		@Override
		public void setPrintDirection(PrinterDirection pd) throws IOException, InterruptedException, BarFunctionNoSupportException {
			String cmd = null;

			// Normal gives N; any other direction, and null, gives I.
			if (pd == PrinterDirection.Normal) {
				cmd = new String("! U1 PRINT-ORIENT N\r\n");
			} else {
				cmd = new String("! U1 PRINT-ORIENT I\r\n");
			}
			mConnect.write(cmd);
		}

		@Override
		public void setPrintMode(PrintMode outPaperMode, PrintMethod printMethod, int distance)
				throws IOException, InterruptedException, BarFunctionNoSupportException {
			// The overload with a distance throws before writing anything.
			throw new BarFunctionNoSupportException("No Support");
		}

		@Override
		public void setReference(int x, int y) throws IOException, BarFunctionNoSupportException {
			// Throws on every call without writing.
			throw new BarFunctionNoSupportException("No Support");
		}
	}

	/////////////////////////////////////////////////////////////////
	// Label Control instruction of BPLC (label control)
	/////////////////////////////////////////////////////////////////
	public class LabelContolBPLC implements ILabelControl {

		// Print label
		@Override
		public void print(int labelNum, int sameNum) throws IllegalArgumentException,
				IOException, InterruptedException {
			// The copy count is the one in the header written by bplclabelstart, which
			// setLabelSize fixes at 1. sameNum 0 picks PRINT90 and any other value picks PRINT,
			// each sent after FORM, so the label header has to be open already.
			if (sameNum == 0) {
				mConnect.write(new String("FORM\r\n"));// label format instruction
				mConnect.write(new String("PRINT90\r\n"));// Print90 label
			} else {
				mConnect.write(new String("FORM\r\n"));// label format instruction
				mConnect.write(new String("PRINT\r\n"));// print label
			}
		}

		@Override
		public void feedLabel() throws IOException, InterruptedException {
			// Sends one raw control byte instead of a text line, so no CRLF follows it.
			byte[] pszCommand = { 0x0C };
			mConnect.write(pszCommand);
		}

		@Override
		public void cut() throws IOException, InterruptedException {
			// The exception is thrown and caught inside the method. Nothing is sent, callers get
			// no exception, and only a stack trace is printed.
			try {
				throw new BarFunctionNoSupportException("No Support");
			} catch (BarFunctionNoSupportException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Writes the calibration command and returns without reading any reply.
		 */
		@Override
		public void calibrate() throws IOException, InterruptedException, BarFunctionNoSupportException {
			// !U1<CR><LF>MEDIA-CALIBRATE<CR><LF>
			mConnect.write(new String("! U1 MEDIA-CALIBRATE\r\n"));
		}

		@Override
		public void reboot() throws IOException, InterruptedException, BarFunctionNoSupportException {
			// The command carries escaped quotes around the setting name and an empty quoted
			// value. No reply is read.
			mConnect.write(new String("! U1 do \"device.reset\" \"\"\r\n"));
		}

		// Print Configuration test paper
		@Override
		public void printSelfCheckingPaper() throws IOException,
				InterruptedException, BarFunctionNoSupportException {
			// printSelfCheckingPaper and PrintConfiguration send the same configuration-list
			// command.
			mConnect.write(new String("! U1 PRN-CONFIG-LIST\r\n"));
		}

		@Override
		public void PrintConfiguration() throws IOException,
				InterruptedException, BarFunctionNoSupportException {
			mConnect.write(new String("! U1 PRN-CONFIG-LIST\r\n"));
		}

		/**
		 * Throws on every call without writing.
		 */
		@Override
		public void selfCheck() throws IOException, BarFunctionNoSupportException {
			// Auto test
			throw new BarFunctionNoSupportException("No Support");
		}
	}

	////////////////////////////////////////////////////////////////
	// Label Edit instruction of BPLC (Label Edit)
	////////////////////////////////////////////////////////////////
	public class LabelEditBPLC implements ILabelEdit {

		// Start of a label: offset, resolutions, height and quantity
		public void bplclabelstart(int offset, int horiResolution, int vertResolution, int height, int printnum) throws IOException, InterruptedException {
			// Writes the header that opens a label; it has to precede the label's drawing commands
			// and the FORM and PRINT pair sent by print. setLabelSize calls it with offset 0, both
			// resolutions 200 and a quantity of 1.
			mConnect.write(String.format("! %d %d %d %d %d\r\n", offset, horiResolution, vertResolution, height, printnum));
		}

		// Set the format of label size, and if supporting multi-columns, this is the width of each column
		@Override
		public void setLabelSize(int width, int height) throws IOException, InterruptedException {
			// The page width covers all columns plus the gaps between them: 3 columns of 400 with
			// a gap of 16 give 2 * 16 + 3 * 400 = 1232. setColumn therefore has to be called
			// before this method for the width to include the columns.
			int allWidth = (mColumn - 1) * mGap + mColumn * width;
			// Opens the label before the width and height lines. The header gets the plain height,
			// while PW gets the combined width.
			bplclabelstart(0, 200, 200, height, 1);

			// The IN-DOTS line is sent on every call, independent of mUnit.
			mConnect.write(String.format("IN-DOTS\r\nPW %d\r\n", allWidth));// label format instruction
			mConnect.write(String.format("PH %d\r\n", height));// Label Format command
			// Kept per column rather than as the total, because the drawing loops step x by this
			// width plus mGap.
			mLabelWidth = width;
		}

		// Print text; .TTF and .CSF fonts are printed scaled, other fonts with TEXT
		@Override
		public void printText(int x, int y, String fontName, String content,
							  Rotation rotation, int horiFontSize, int vertFontSize, int reverse)
				throws IllegalArgumentException, IOException, InterruptedException {
			// Both null checks run before any write, so a rejected call sends nothing.
			if (fontName == null) {
				throw new IllegalArgumentException();
			}

			if (content == null) {
				throw new IllegalArgumentException();
			}

			// The font name picks the command family by a case-sensitive substring test. Names
			// containing .CSF or .TTF use the scaled commands with both sizes, and any other name
			// uses TEXT with the vertical size only. Any rotation other than 0, 90 or 180, null
			// included, takes the 270 branch.
			if ((fontName.contains(".CSF")) || (fontName.contains(".TTF"))) {
				if (rotation == Rotation.Rotation0) {
					mConnect.write(String.format("SCALE-TEXT %s %d %d %d %d ", fontName, horiFontSize, vertFontSize, x, y));
				} else if (rotation == Rotation.Rotation90) {
					mConnect.write(String.format("VSCALE-TEXT %s %d %d %d %d ", fontName, horiFontSize, vertFontSize, x, y));
				} else if (rotation == Rotation.Rotation180) {
					mConnect.write(String.format("ROTATE 180\r\nSCALE-TEXT %s %d %d %d %d ", fontName, horiFontSize, vertFontSize, x, y));
				} else {
					mConnect.write(String.format("ROTATE 270\r\nSCALE-TEXT %s %d %d %d %d ", fontName, horiFontSize, vertFontSize, x, y));
				}
			}else{
				// For these fonts the one size argument sent is the vertical size; horiFontSize
				// has no effect in this branch.
				int font_size = vertFontSize;
				if (rotation == Rotation.Rotation0) {
					mConnect.write(String.format("TEXT %s %d %d %d ", fontName, font_size, x, y));
				} else if (rotation == Rotation.Rotation90) {
					mConnect.write(String.format("TEXT90 %s %d %d %d ", fontName, font_size, x, y));
				} else if (rotation == Rotation.Rotation180) {
					mConnect.write(String.format("TEXT180 %s %d %d %d ", fontName, font_size, x, y));
				} else {
					mConnect.write(String.format("TEXT270 %s %d %d %d ", fontName, font_size, x, y));
				}
			}

			// The header line ends with a space, the content follows raw through write(String),
			// and the CRLF written next ends the command.
			mConnect.write(content);
			mConnect.write(new String("\r\n"));
		}

		@Override
		public void printText(int x, int y, String fontName, String content, Rotation rotation, int horiFontSize,
				int vertFontSize, int bold, int reverse) throws IllegalArgumentException, IOException, InterruptedException {
			if (fontName == null) {
				throw new IllegalArgumentException();
			}
		
			if (content == null) {
				throw new IllegalArgumentException();
			}
			
			// Bold and reverse are switched on only for a value of exactly 1. Both are switched
			// off after the text on every call, which also clears a bold or reverse setting left
			// on by an earlier command.
			if (reverse == 1){
				mConnect.write(new String("SET-TEXT-REVERSE 1\r\n"));
			}
			if (bold == 1){
				mConnect.write(new String("SETBOLD  1\r\n"));
			}

			// Same font and rotation selection as the first printText overload.
			if ((fontName.contains(".CSF")) || (fontName.contains(".TTF"))) {
				if (rotation == Rotation.Rotation0) {
					mConnect.write(String.format("SCALE-TEXT %s %d %d %d %d ", fontName, horiFontSize, vertFontSize, x, y));
				} else if (rotation == Rotation.Rotation90) {
					mConnect.write(String.format("VSCALE-TEXT %s %d %d %d %d ", fontName, horiFontSize, vertFontSize, x, y));
				} else if (rotation == Rotation.Rotation180) {
					mConnect.write(String.format("ROTATE 180\r\nSCALE-TEXT %s %d %d %d %d ", fontName, horiFontSize, vertFontSize, x, y));
				} else {
					mConnect.write(String.format("ROTATE 270\r\nSCALE-TEXT %s %d %d %d %d ", fontName, horiFontSize, vertFontSize, x, y));
				}
			} else {
				int font_size = vertFontSize;
				if (rotation == Rotation.Rotation0) {
					mConnect.write(String.format("TEXT %s %d %d %d ", fontName, font_size, x, y));
				} else if (rotation == Rotation.Rotation90) {
					mConnect.write(String.format("TEXT90 %s %d %d %d ", fontName, font_size, x, y));
				} else if (rotation == Rotation.Rotation180) {
					mConnect.write(String.format("TEXT180 %s %d %d %d ", fontName, font_size, x, y));
				} else {
					mConnect.write(String.format("TEXT270 %s %d %d %d ", fontName, font_size, x, y));
				}
			}

			mConnect.write(content);
			mConnect.write(new String("\r\n"));
			
			// The reset lines come after the content, so the switches apply to this one text
			// command.
			mConnect.write(new String("SETBOLD  0\r\n"));
			mConnect.write(new String("SET-TEXT-REVERSE  0\r\n"));
		}
		
		@Override
		public void textMulti(int x, int y, String content, int width, int fontSize, boolean bold, boolean reverse, int lineSpace) {
			// Greedy wrapping by characters: each character is added to the current line until the
			// measured width passes width, then that line is flushed as a TEXT command and the
			// next one starts lower by fontheight plus lineSpace. All lines and the bold and
			// reverse switches are collected in one buffer and sent in a single write. There is no
			// height limit and no repeat across columns.
			int i;
			// The defaults equal the entry for fontSize 0, so any index outside 0 to 16 prints as
			// index 0. The same 17-entry table appears in the other wrapping and area methods, and
			// each uses it for its width measurements, so a change has to be made in every copy.
			int fontwidth = 16;
			int fontheight = 16;
			int Width = 0;
			int fontType = 55;
			int size = 0;
			StringBuffer strBuf = new StringBuffer();
		
			// The switches go into the buffer before any text line, so they apply to every line
			// emitted below.
			if (reverse) {
				strBuf.append(new String("SET-TEXT-REVERSE 1\r\n"));
			}
		
			if (bold) {
				strBuf.append(new String("SETBOLD  1\r\n"));
			}
		
			// Map the font size index to font type, magnification and glyph size
            if (fontSize == 0) {
                fontType = 55;
                size = 0;
                fontwidth = 16;
                fontheight = 16;
            } else if (fontSize == 1) {
                fontType = 9;
                size = 0;
                fontwidth = 20;
                fontheight = 20;
            } else if (fontSize == 2) {
                fontType = 8;
                size = 0;
                fontwidth = 24;
                fontheight = 24;
            } else if (fontSize == 3) {
                fontType = 55;
                size = 3;
                fontwidth = 32;
                fontheight = 32;
            } else if (fontSize == 4) {
                fontType = 8;
                size = 3;
                fontwidth = 48;
                fontheight = 48;
            } else if (fontSize == 5) {
                fontType = 55;
                size = 6;
                fontwidth = 64;
                fontheight = 64;
            } else if (fontSize == 6) {
                fontType = 8;
                size = 6;
                fontwidth = 72;
                fontheight = 72;
            } else if (fontSize == 7) {
                fontType = 8;
                size = 8;
                fontwidth = 96;
                fontheight = 96;
            } else if (fontSize == 8) {
                fontType = 55;
                size = 1;
                fontwidth = 32;
                fontheight = 16;
            } else if (fontSize == 9) {
                fontType = 8;
                size = 2;
                fontwidth = 48;
                fontheight = 24;
            } else if (fontSize == 10) {
                fontType = 55;
                size = 4;
                fontwidth = 64;
                fontheight = 32;
            } else if (fontSize == 11) {
                fontType = 8;
                size = 5;
                fontwidth = 72;
                fontheight = 48;
            } else if (fontSize == 12) {
                fontType = 55;
                size = 2;
                fontwidth = 16;
                fontheight = 32;
            } else if (fontSize == 13) {
                fontType = 8;
                size = 1;
                fontwidth = 24;
                fontheight = 48;
            } else if (fontSize == 14) {
                fontType = 55;
                size = 5;
                fontwidth = 32;
                fontheight = 64;
            } else if (fontSize == 15) {
                fontType = 8;
                size = 4;
                fontwidth = 48;
                fontheight = 72;
            } else if (fontSize == 16) {
                fontType = 8;
                size = 7;
                fontwidth = 72;
                fontheight = 96;
            }
		
			// content has to be non-null. toCharArray throws NullPointerException otherwise, and
			// because that happens before the try block, the exception reaches the caller.
			char array[] = content.toCharArray();
			String str = "";
		
			for (i = 0; i < array.length; i++) {
				// A char counts as wide when casting it to byte and back changes it, which is true
				// for chars from 0x80 to 0xFF7F. ASCII and chars from 0xFF80 up count as half of
				// fontwidth. With fontSize 0, two ASCII letters and one CJK character measure 8 +
				// 8 + 16 = 32.
				if ((char) ((byte) array[i]) != array[i]) {// Two bytes characters
					Width +=fontwidth;
		
					// Trace with width 40, fontSize 0 and "ABCDEF": the sums are 8, 16, 24, 32,
					// 40, 48, so F passes 40. "ABCDE" is emitted at y, and "F" starts the next
					// line at y + 16 + lineSpace. If width is smaller than one character, the
					// first character overflows at once and a TEXT line with empty text is emitted
					// before it.
					if (Width > width) {// Width accumulates over the defined width
						strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						y += fontheight+lineSpace;// advance to the next line
						Width = fontwidth;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				} else {// Single byte character
					Width +=fontwidth/2;
		
					if (Width > width) {
						strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						y += fontheight+lineSpace;
						Width = fontwidth/2;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				}
			}
		
			// The fragment left after the loop is emitted at the current y. Empty content emits no
			// TEXT line, only the switches.
			if (!str.equals("")) {
				strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
				y = y + fontheight;
			}
		
			// Bold and reverse are switched off at the end whether or not they were switched on.
			strBuf.append(new String("SETBOLD  0\r\n"));
			strBuf.append(new String("SET-TEXT-REVERSE 0\r\n"));
		
			String to_send = strBuf.toString();
		
			try {
				// The whole batch is encoded as GB18030 and sent in one write. Write failures and
				// interruption are only printed, so the caller cannot tell whether the text was
				// sent.
				mConnect.write(to_send.getBytes("GB18030"));
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void printBarcode1D(int x, int y, BarCodeType type, Rotation rotation, byte[] data,
				int height, HRIPosition displayOfHRI, int narrowBarWidth, int wideBarWidth)
				throws IllegalArgumentException,IOException, InterruptedException, BarFunctionNoSupportException  {
			// Null data is rejected before any write. narrowBarWidth 0 ends in ArithmeticException
			// at the ratio step, which is also before anything is sent.
			if (data == null) {
				throw new IllegalArgumentException();
			}

			// Transform the barcode type to the BPLC name
			String strBarcodeType = null;
			// Maps the SDK enum to the type name used in the BARCODE command. A type not listed
			// leaves strBarcodeType null, and %s then writes the text null.
			switch (type) {
			case UPCA:
				strBarcodeType = new String("UPCA");
				break;
			case UPCE:
				strBarcodeType = new String("UPCE");
				break;
			case CodeEAN8:
				strBarcodeType = new String("EAN8");
				break;
			case CodeEAN13:
				strBarcodeType = new String("EAN13");
				break;
			case Code39:
				strBarcodeType = new String("39");
				break;
			case Code93:
				strBarcodeType = new String("93");
				break;
			case CODABAR:
				strBarcodeType = new String("CODABAR");
				break;
			case Code128:
				strBarcodeType = new String("128");
				break;
			case ITF25:
				strBarcodeType = new String("I2OF5C");
				break;
			default:
				break;
			}

			// The wide to narrow ratio times ten, in integer arithmetic: narrow 2 and wide 5 give
			// 25, which becomes 25 / 5 - 3 = 2, and the exact values 15 to 35 in steps of 5 become
			// 0 to 4. Other values between 20 and 30 are sent unchanged, so narrow 3 and wide 7
			// give 23; values under 20 or over 30 become 0, so narrow 1 and wide 5 give 0.
			int ratio = wideBarWidth * 10 / narrowBarWidth;
			if ((ratio == 15) || (ratio == 20) || (ratio == 25) || (ratio == 30) || (ratio == 35)) {
				ratio = (ratio / 5) - 3;// 0-4 represent the ratios 1.5 to 3.5
			}else{
				if ( (ratio < 20) || (ratio > 30) ){
					ratio = 0;
				}
			}

			// Repeats the barcode in every column. The x parameter itself is advanced, so with 2
			// columns, mLabelWidth 400 and mGap 16, x goes from 10 to 426.
			for (int i = 0; i < mColumn; i++) {
				if (i > 0) {
					x = x + mGap + mLabelWidth;
				}

				// The text setting is written before each barcode line. An HRIPosition other than
				// None or AlignCenter throws on the first pass, before any barcode command is
				// written.
				if (displayOfHRI == HRIPosition.None) {
					mConnect.write(new String("BT OFF\r\n"));
				} else if (displayOfHRI == HRIPosition.AlignCenter){
					mConnect.write(new String("BT 7 0 5\r\n"));
				} else {
					throw new BarFunctionNoSupportException("No Support");
				}

				// Rotation 0 uses BARCODE and rotation 90 uses VBARCODE. The data bytes follow the
				// space that ends the header, and a CRLF ends the line.
				if (rotation == Rotation.Rotation0) {
					mConnect.write(String.format("BARCODE %s %d %d %d %d %d ", strBarcodeType, narrowBarWidth, ratio, height, x, y));
				} else if (rotation == Rotation.Rotation90) {
					mConnect.write(String.format("VBARCODE %s %d %d %d %d %d ", strBarcodeType, narrowBarWidth, ratio, height, x, y));
				}

				mConnect.write(data);
				mConnect.write(new String("\r\n"));
			}
		}

		@Override
		public void printBarcodeQR(int x, int y, Rotation rotation, String content,
								   String ECCLevel, int cellWidth, int mode)
				throws IllegalArgumentException, IOException, InterruptedException {
			// Null content is rejected before any write; ECCLevel is not checked and goes into the
			// command as text.
			if (null == content) {
				throw new IllegalArgumentException();
			}

			for (int i = 0; i < mColumn; i++) {
				if (i > 0) {
					x = x + mGap + mLabelWidth;
				}

				// The header carries x, y, mode after M and cell width after U. The next line
				// starts with ECCLevel followed directly by "A,", then the content and ENDQR close
				// the symbol. A rotation other than 0 or 90 throws IllegalArgumentException on the
				// first column, before anything is written.
				if (rotation == Rotation.Rotation0) {
					mConnect.write(String.format("B QR %d %d M %d U %d\r\n%sA,", x, y, mode, cellWidth,
							ECCLevel));
					mConnect.write(content);
					mConnect.write(new String("\r\nENDQR\r\n"));
				} else if (rotation == Rotation.Rotation90) {
					mConnect.write(String.format("VB QR %d %d M %d U %d\r\n%sA,", x, y, mode, cellWidth,
							ECCLevel));
					mConnect.write(content);
					mConnect.write(new String("\r\nENDQR\r\n"));
				} else {
					throw new IllegalArgumentException();
				}
			}
		}

		@Override
		public void printBarcodePDF417(int x, int y, Rotation rotation, String content,
				int securityEvel, int width, int highth, int rows, int columns)
						throws IllegalArgumentException, IOException, InterruptedException{
			if (content == null) {
				throw new IllegalArgumentException();
			}

			for (int i = 0; i < mColumn; i++) {
				if (i > 0) {
					x = x + mGap + mLabelWidth;
				}

				// XD takes the width argument, YD the height argument, C the column count and S
				// the security level. A rotation other than 0 or 90 sends nothing for that column
				// and does not throw.
				if (rotation == Rotation.Rotation0) {
					mConnect.write(String.format("B PDF-417 %d %d XD %d YD %d C %d S %d\r\n", x,
							y, width, highth, columns, securityEvel));
					mConnect.write(content);
					mConnect.write(new String("\r\nENDPDF\r\n"));
				} else if (rotation == Rotation.Rotation90) {
					mConnect.write(String.format("VB PDF-417 %d %d XD %d YD %d C %d S %d\r\n", x, y,
							width, highth, columns, securityEvel));
					mConnect.write(content);
					mConnect.write(new String("\r\nENDPDF\r\n"));
				}
			}
		}

		@Override
		public void printBarcodeMaxiCode(int x, int y, String content,
				int modle) throws IllegalArgumentException, IOException,
				InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("No Support");
		}

		@Override
		public void printBarcodeDataMatrix(int x, int y, Rotation rotation, String content,
										   int row, int col, int moduleSize)
				throws IllegalArgumentException, IOException,
				InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("No Support");
		}

		// Print a PCX image stored in the printer flash
		@Override
		public void printStoredImage(int x, int y, String imageName) throws IllegalArgumentException, IOException, InterruptedException {
			if (imageName == null) {
				throw  new IllegalArgumentException();
			}

			// indexOf is case-sensitive and has to find ".PCX" after at least one character.
			// "LOGO.PCX" passes, while ".PCX" alone and "logo.pcx" throw IllegalArgumentException.
			int read_idx = imageName.indexOf(".PCX");

			if ( read_idx <=  0){
				throw new IllegalArgumentException();
			}

			for (int i = 0; i < mColumn; i++) {
				if (i > 0) {
					x = x + mGap + mLabelWidth;
				}

				// The image is referenced by name only, so it has to be in printer storage
				// already, for example after downloadPCX.
				mConnect.write(String.format("PCX %d %d !<%s\r\n", x, y, imageName));
			}
		}

		@Override
		public void printImage(int x, int y, String imagePath) throws FileNotFoundException, IOException, InterruptedException {
			// Reads and decodes the whole file with BitmapFactory, then hands the bitmap to the
			// Bitmap overload. An undecodable file yields a null bitmap and
			// IllegalArgumentException, raised after the stream has been closed.
			FileInputStream temp_stream = new FileInputStream(imagePath);
			Bitmap image = BitmapFactory.decodeStream(temp_stream);
			temp_stream.close();
			if (image == null){
				throw new IllegalArgumentException();
			}
			printImage(x, y, image);
		}

		// Rectangle drawn with the BOX command
		@Override
		public void printRectangle(int x, int y, int width, int height, int thickness) throws IOException, InterruptedException {
			int startX = x;
			int startY = y;
			// Width and height are turned into the opposite corner: x 10, y 20, width 100 and
			// height 50 give BOX 10 20 110 70.
			int endX = x + width;
			int endY = y + height;

			for (int i = 0; i < mColumn; i++) {
				if (i > 0) {
					// Later columns shift only the x values: with mLabelWidth 400 and mGap 16, the
					// second box runs from 426 to 526 at the same y.
					startX = startX + mGap + mLabelWidth;
					endX = startX + width;
				}
				mConnect.write(String.format("BOX %d %d %d %d %d\r\n", startX, startY, endX,
						endY, thickness));
			}
		}

		@Override
		public void printEllipse(int x, int y, int horiRadius, int vertRadios, int thickness)
				throws IOException, InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("No Surport");
		}

		@Override
		public void printLine(int startX, int startY, int endX, int endY, int thickness)
				throws IOException, InterruptedException {
			for (int i = 0; i < mColumn; i++) {
				if (i > 0) {
					// Both ends move right by the same step for each column after the first; the y
					// values stay as given.
					startX = startX + mGap + mLabelWidth;
					endX = endX + mGap + mLabelWidth;
				}
				mConnect.write(String.format("LINE %d %d %d %d %d\r\n", startX, startY, endX,
						endY, thickness));
			}
		}

		@Override
		public void printTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int thickness)
				throws IOException, InterruptedException {
			// The three edges are drawn by printLine, which repeats each edge across the columns
			// itself, so a two-column label gets six LINE commands.
			printLine(x1, y1, x2, y2, thickness);
			printLine(x1, y1, x3, y3, thickness);
			printLine(x2, y2, x3, y3, thickness);
		}

		@Override
		public void setColumn(int column, int gap) throws IOException {
			// Stored without validation. The values affect later setLabelSize page widths and the
			// x step of every per-column drawing loop, but not commands already sent.
			mColumn = column;
			mGap = gap;
		}

		@Override
		public void setMeasuringUnit(PrnUnit unit) throws IOException {
			mUnit = unit;
		}

		@Override
		public void clearPrintBuffer() throws IOException, InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("No Support");
		}

		@Override
		public void printImage(int x, int y, Bitmap cg_image)
				throws IllegalArgumentException, IOException, InterruptedException {
			// A null bitmap is rejected before any buffer is allocated or anything is written.
			if (cg_image == null) {
				throw new IllegalArgumentException();
			}

			int width = cg_image.getWidth();
			int height = cg_image.getHeight();

			// Row size in bytes after rounding the width up to a multiple of 32 bits: width 100
			// gives 128 bits, or 16 bytes, and width 33 gives 64 bits, or 8 bytes. The EG header
			// later receives this byte count as its width field.
			int WidthBytes = ((width + 31) / 32 * 32) / 8;
			// The bitmap buffer holds height rows of WidthBytes each. The text buffer is twice
			// that size because every byte becomes two hex characters.
			int image_data_len = (height * WidthBytes);
			byte bitampData[] = new byte[image_data_len];
			Arrays.fill(bitampData, (byte) 0x00);
			byte bitmapAsciiData[] = new byte[image_data_len * 2];
			byte HexArray[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
			GRFCompress grf = new GRFCompress();

			// GRFCompress.ImageFormatConvert fills bitampData. A negative return is reported as
			// IllegalArgumentException before anything is sent.
			if (grf.ImageFormatConvert(cg_image, bitampData) < 0) {
				throw new IllegalArgumentException();
			}

			// Invert the image data
			for (int i = 0; i < bitampData.length; i++) {
				// The int XOR flips all eight bits once the result is cast back to byte, so 0x0F
				// becomes 0xF0.
				bitampData[i] = (byte) (bitampData[i] ^ 0xFFFFFFFF);
			}

			int row = 0, col;
			byte[] tmp_data = bitampData;

			byte BitMask[] = { (byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08, (byte) 0x04, (byte) 0x02, (byte) 0x01 };
			byte BitMask0[] = { (byte) 0x7F, (byte) 0xBF, (byte) 0xDF, (byte) 0xEF, (byte) 0xF7, (byte) 0xFB, (byte) 0xFD, (byte) 0xFE };

			// Clear the padding bits past the image width
			for (row = 0; row < height; row++) {
				// Clears the padding bits between the image width and the padded row width, most
				// significant bit first. For width 100 and 16 bytes per row, columns 100 to 127
				// are cleared, and column 100 lands in byte 12 with mask 0xF7. This runs after the
				// inversion, so the padding stays cleared.
				for (col = width; col < WidthBytes * 8; col++) {
					tmp_data[row * WidthBytes + col / 8] &= BitMask0[col & 0x7];
				}
			}

			// Swap the rows top to bottom
			for (row = 0; row < height / 2; row++) {
				// Reverses the row order in place, swapping row r with row height - 1 - r through
				// a temporary copy. With an odd height the middle row stays where it is.
				int offset0 = row * WidthBytes; // current index
				int offset1 = (height - row - 1) * WidthBytes; // index of the row to swap with
				byte[] temp = new byte[WidthBytes];
				System.arraycopy(tmp_data, offset1, temp, 0, WidthBytes);
				System.arraycopy(tmp_data, offset0, tmp_data, offset1, WidthBytes);
				System.arraycopy(temp, 0, tmp_data, offset0, WidthBytes);
			}

			for (int i = 0; i < bitampData.length; i++) {
				// Each byte becomes two uppercase hex characters, high nibble first, so 0xA5 is
				// sent as "A5". Masking before the shift keeps both indexes within 0 to 15.
				bitmapAsciiData[i * 2] = HexArray[(byte) ((bitampData[i] & 0xF0) >> 4)];
				bitmapAsciiData[i * 2 + 1] = HexArray[(byte) (bitampData[i] & 0x0F)];
			}

			
			// The whole hex block is resent for every column, with x advanced by mGap plus
			// mLabelWidth. The header lists the row byte count, the height and the position, and
			// the log line records the payload length per column.
			for (int i = 0; i < mColumn; i++) {
				if (i > 0) {
					x = x + mGap + mLabelWidth;
				}

				mConnect.write(String.format("EG %d %d %d %d ", WidthBytes, height, x, y));// width,height,x,y
				mConnect.write(bitmapAsciiData);
				mConnect.write(new String("\r\n"));
				Log.i("write", String.format("Data Length is %d", bitmapAsciiData.length));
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
		public void selectPrinterCodepage(int codePage)
				throws IOException, InterruptedException,
				BarFunctionNoSupportException {
			// Throws on every call; no code page command is written.
			throw new BarFunctionNoSupportException("No Support");
		}

		@Override
		public int setEnglishFont(String enfont_name, int yAddjust)
				throws IOException, InterruptedException,
				BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("No Support");
		}

		// Background (watermark) text, without rotation
		@Override
		public void printWaterMark(int x, int y, String fontName,
				int fontSize, String string, int horiFontSize,
				int vertFontSize, int blackness) throws IllegalArgumentException, IOException,
				InterruptedException {
			// Built as one string and sent with write(String), not with the GB18030 encoding the
			// wrapping methods use. The text is forced bold and magnified by the two size
			// arguments, then bold and magnification are reset to 0 afterwards. It is not repeated
			// across columns, and a null fontName or string is sent as the text null.
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(String.format("BACKGROUND %d\r\n", blackness));
			strBuf.append(new String("SETBOLD  1\r\n"));
			strBuf.append(String.format("SETMAG %d %d\r\n", horiFontSize, vertFontSize));
			strBuf.append(String.format("BKT %s %d %d %d %s\r\n", fontName, fontSize, x, y, string));
			strBuf.append(new String("SETBOLD  0\r\n"));
			strBuf.append(new String("SETMAG 0 0\r\n"));

			mConnect.write(strBuf.toString());

		}

		// Auto newline and wrap
		@Override
		public void textMulti(int x, int y, String string, int width, int height, int stringSize, boolean bold, boolean reverse, int rowSpace)
				throws IllegalArgumentException, IOException, InterruptedException {
			// Same wrapping and size table as the other textMulti, but limited to height dots
			// below the starting y. h keeps that start, so y - h is the vertical space already
			// used.
			int i;
			int fontheight = 16;
			int fontwidth = 16;
			int Width = 0;
			int fontType = 55;
			int size = 0;
			StringBuffer strBuf = new StringBuffer();

			// The reverse flag sends the reverse-text command.
			if (reverse) {
				strBuf.append(new String("SET-TEXT-REVERSE 1\r\n"));
			}

			if (bold) {
				strBuf.append(new String("SETBOLD  1\r\n"));
			}

			// Map the font size index to font type, magnification and glyph size
            if (stringSize == 0) {
                fontType = 55;
                size = 0;
                fontwidth = 16;
                fontheight = 16;
            } else if (stringSize == 1) {
                fontType = 9;
                size = 0;
                fontwidth = 20;
                fontheight = 20;
            } else if (stringSize == 2) {
                fontType = 8;
                size = 0;
                fontwidth = 24;
                fontheight = 24;
            } else if (stringSize == 3) {
                fontType = 55;
                size = 3;
                fontwidth = 32;
                fontheight = 32;
            } else if (stringSize == 4) {
                fontType = 8;
                size = 3;
                fontwidth = 48;
                fontheight = 48;
            } else if (stringSize == 5) {
                fontType = 55;
                size = 6;
                fontwidth = 64;
                fontheight = 64;
            } else if (stringSize == 6) {
                fontType = 8;
                size = 6;
                fontwidth = 72;
                fontheight = 72;
            } else if (stringSize == 7) {
                fontType = 8;
                size = 8;
                fontwidth = 96;
                fontheight = 96;
            } else if (stringSize == 8) {
                fontType = 55;
                size = 1;
                fontwidth = 32;
                fontheight = 16;
            } else if (stringSize == 9) {
                fontType = 8;
                size = 2;
                fontwidth = 48;
                fontheight = 24;
            } else if (stringSize == 10) {
                fontType = 55;
                size = 4;
                fontwidth = 64;
                fontheight = 32;
            } else if (stringSize == 11) {
                fontType = 8;
                size = 5;
                fontwidth = 72;
                fontheight = 48;
            } else if (stringSize == 12) {
                fontType = 55;
                size = 2;
                fontwidth = 16;
                fontheight = 32;
            } else if (stringSize == 13) {
                fontType = 8;
                size = 1;
                fontwidth = 24;
                fontheight = 48;
            } else if (stringSize == 14) {
                fontType = 55;
                size = 5;
                fontwidth = 32;
                fontheight = 64;
            } else if (stringSize == 15) {
                fontType = 8;
                size = 4;
                fontwidth = 48;
                fontheight = 72;
            } else if (stringSize == 16) {
                fontType = 8;
                size = 7;
                fontwidth = 72;
                fontheight = 96;
            }

			char array[] = string.toCharArray();
			String str = "";
			int h = y;
			for (i = 0; i < array.length; i++) {
				if ((char) ((byte)array[i]) != array[i]) {// Two bytes characters
					Width += fontwidth;

					if (Width > width) {// Width accumulates over the defined width
						// A font taller than height stops wrapping at the first overflow, before
						// any line is emitted. The final check also drops the fragment, so only
						// the bold and reverse lines are sent.
						if (fontheight > height) break;// out of range
						strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						y += fontheight+rowSpace;
						// Trace with height 40, fontSize 0 and rowSpace 4: lines go at offsets 0,
						// 20 and 40, then y - h reaches 60, which passes 40, and the loop stops.
						// The pending fragment is then dropped by the final check, because 60 is
						// not below 40.
						if (y-h > height) break;// out of range
						Width = fontwidth;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				} else {// Single byte character
					Width +=fontwidth/2;

					if (Width > width) {
						if (fontheight > height) break;// out of range
						strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						y += fontheight+rowSpace;
						if (y-h > height) break;// out of range
						Width = fontwidth/2;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				}
			}

			if (!str.equals("")) {
				// Both comparisons are strict, so a fragment whose start offset equals height, or
				// a font exactly as tall as height, is not printed.
				if (y-h < height && fontheight <height) {
					strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
					y = y + fontheight;
				}
			}
			strBuf.append(new String("SETBOLD  0\r\n"));
			strBuf.append(new String("SET-TEXT-REVERSE 0\r\n"));

			String to_send = strBuf.toString();
			try {
				// Same single GB18030 write and printed-only exceptions as the first textMulti.
				mConnect.write(to_send.getBytes("GB18030"));
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Print a single line aligned in the given area, without checking whether the text fits
		@Override
		public void setTextArea(int x1, int y1, int x2, int y2, Area area,
				int fontsize, String string, int bold, int reverse)
				throws IllegalArgumentException, IOException,
				InterruptedException {
			int i;
			int x = 0;
			int y = 0;
			int areaX = x2 - x1;
			int areaY = y2 - y1;
			int fontheight = 16;
			int fontwidth = 16;
			int Width = 0;
			int fontType = 55;
			int size = 0;
			StringBuffer strBuf = new StringBuffer();
			if (reverse == 1) {
				strBuf.append(new String("SET-TEXT-REVERSE 1\r\n"));
			}
			if (bold == 1) {
				strBuf.append(new String("SETBOLD  1\r\n"));
			}

			// Map the font size index to font type, magnification and glyph size
            if (fontsize == 0) {
                fontType = 55;
                size = 0;
                fontwidth = 16;
                fontheight = 16;
            } else if (fontsize == 1) {
                fontType = 9;
                size = 0;
                fontwidth = 20;
                fontheight = 20;
            } else if (fontsize == 2) {
                fontType = 8;
                size = 0;
                fontwidth = 24;
                fontheight = 24;
            } else if (fontsize == 3) {
                fontType = 55;
                size = 3;
                fontwidth = 32;
                fontheight = 32;
            } else if (fontsize == 4) {
                fontType = 8;
                size = 3;
                fontwidth = 48;
                fontheight = 48;
            } else if (fontsize == 5) {
                fontType = 55;
                size = 6;
                fontwidth = 64;
                fontheight = 64;
            } else if (fontsize == 6) {
                fontType = 8;
                size = 6;
                fontwidth = 72;
                fontheight = 72;
            } else if (fontsize == 7) {
                fontType = 8;
                size = 8;
                fontwidth = 96;
                fontheight = 96;
            } else if (fontsize == 8) {
                fontType = 55;
                size = 1;
                fontwidth = 32;
                fontheight = 16;
            } else if (fontsize == 9) {
                fontType = 8;
                size = 2;
                fontwidth = 48;
                fontheight = 24;
            } else if (fontsize == 10) {
                fontType = 55;
                size = 4;
                fontwidth = 64;
                fontheight = 32;
            } else if (fontsize == 11) {
                fontType = 8;
                size = 5;
                fontwidth = 72;
                fontheight = 48;
            } else if (fontsize == 12) {
                fontType = 55;
                size = 2;
                fontwidth = 16;
                fontheight = 32;
            } else if (fontsize == 13) {
                fontType = 8;
                size = 1;
                fontwidth = 24;
                fontheight = 48;
            } else if (fontsize == 14) {
                fontType = 55;
                size = 5;
                fontwidth = 32;
                fontheight = 64;
            } else if (fontsize == 15) {
                fontType = 8;
                size = 4;
                fontwidth = 48;
                fontheight = 72;
            } else if (fontsize == 16) {
                fontType = 8;
                size = 7;
                fontwidth = 72;
                fontheight = 96;
            }

			// Measures the whole string with the same wide and narrow rule as the wrapping methods
			// but never wraps; "ABCD" at fontsize 0 measures 32.
			char array[] = string.toCharArray();
			for (i = 0; i < array.length; i++) {
				if ((char)((byte)array[i]) != array[i]) {// Two bytes characters
					Width += fontwidth;
				} else {// Single byte character
					Width +=fontwidth/2;
				}
			}

			// Figure out the x, y coordinate according to the area calculated
			switch (area) {
            // Trace for the box 0,0 to 200,50 with "ABCD" at fontsize 0: Left gives (2, 3), Middle
            // gives (84, 17) and Right gives (166, 3). Text wider than the box makes Middle and
            // Right start left of x1.
            case Left:
                // The beginning of x coordinate
                x = x1+2;
                // The beginning of y coordinate
                y= y1+3;
                break;
            case Middle: // Center
                // middle x coordinate
                x = x1+((areaX-Width)/2);
                // middle y coordinate
                y= y1+((areaY-fontheight)/2);
                break;
            case Right: // Right Aligned
                // end of x coordinate
                x = x1+(areaX-Width-2);
                // The beginning of y coordinate
                y= y1+3;
                break;
            // An Area value not handled leaves x and y at 0, and a null area throws
            // NullPointerException at the switch.
            default:// Other cases
                break;
			}

			// The whole string goes into one TEXT line. Unlike printText, the font here is the
			// numeric type taken from the size table.
			strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, string));

			strBuf.append(new String("SETBOLD  0\r\n"));
			strBuf.append(new String("SET-TEXT-REVERSE 0\r\n"));
			// An extra empty CRLF follows the reset lines.
			strBuf.append(new String("\r\n"));

			String to_send = strBuf.toString();
			try {
				mConnect.write(to_send.getBytes("GB18030"));
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

		// Print wrapped text aligned in the given area, dropping lines that exceed the height
		@Override
		public void setMultiArea(int x1, int y1, int x2, int y2, Area area,
				String string, int rectWidth, int rectHeight, int fontsize,
				boolean bold, boolean reverse, int rowSpace) throws IllegalArgumentException, IOException, InterruptedException {
			// Two passes over the string. The first finds the height of the lines that fit within
			// rectHeight, so Middle can centre the block vertically; the second emits each line
			// centred horizontally by its own width. rectWidth and rectHeight limit the text,
			// while x1 to x2 and y1 to y2 give the area it is aligned in.
			int i;
			int x = 0;
			int y = 0;
			int yNext = 0;
			int areaX = x2 - x1;
			int areaY = y2 - y1;
			int fontheight = 16;
			int fontwidth = 16;
			int Width = 0;
			int Height = 0;
			int fontType = 55;
			int size = 0;

			StringBuffer strBuf = new StringBuffer();
			if (reverse) {
				strBuf.append(new String("SET-TEXT-REVERSE 1\r\n"));
			}
			if (bold) {
				strBuf.append(new String("SETBOLD  1\r\n"));
			}

			// Map the font size index to font type, magnification and glyph size
            if (fontsize == 0) {
                fontType = 55;
                size = 0;
                fontwidth = 16;
                fontheight = 16;
            } else if (fontsize == 1) {
                fontType = 9;
                size = 0;
                fontwidth = 20;
                fontheight = 20;
            } else if (fontsize == 2) {
                fontType = 8;
                size = 0;
                fontwidth = 24;
                fontheight = 24;
            } else if (fontsize == 3) {
                fontType = 55;
                size = 3;
                fontwidth = 32;
                fontheight = 32;
            } else if (fontsize == 4) {
                fontType = 8;
                size = 3;
                fontwidth = 48;
                fontheight = 48;
            } else if (fontsize == 5) {
                fontType = 55;
                size = 6;
                fontwidth = 64;
                fontheight = 64;
            } else if (fontsize == 6) {
                fontType = 8;
                size = 6;
                fontwidth = 72;
                fontheight = 72;
            } else if (fontsize == 7) {
                fontType = 8;
                size = 8;
                fontwidth = 96;
                fontheight = 96;
            } else if (fontsize == 8) {
                fontType = 55;
                size = 1;
                fontwidth = 32;
                fontheight = 16;
            } else if (fontsize == 9) {
                fontType = 8;
                size = 2;
                fontwidth = 48;
                fontheight = 24;
            } else if (fontsize == 10) {
                fontType = 55;
                size = 4;
                fontwidth = 64;
                fontheight = 32;
            } else if (fontsize == 11) {
                fontType = 8;
                size = 5;
                fontwidth = 72;
                fontheight = 48;
            } else if (fontsize == 12) {
                fontType = 55;
                size = 2;
                fontwidth = 16;
                fontheight = 32;
            } else if (fontsize == 13) {
                fontType = 8;
                size = 1;
                fontwidth = 24;
                fontheight = 48;
            } else if (fontsize == 14) {
                fontType = 55;
                size = 5;
                fontwidth = 32;
                fontheight = 64;
            } else if (fontsize == 15) {
                fontType = 8;
                size = 4;
                fontwidth = 48;
                fontheight = 72;
            } else if (fontsize == 16) {
                fontType = 8;
                size = 7;
                fontwidth = 72;
                fontheight = 96;
            }

			char array[] = string.toCharArray();
			String str = "";
			// First pass: measure the total height of the printed lines
			for (i = 0; i < array.length; i++) {
				if ((char) ((byte)array[i]) != array[i]) {// Two bytes characters
					Width += fontwidth;

					if (Width > rectWidth) {// Width accumulates over the defined width
						if (fontheight > rectHeight) break;// out of range
						// Each wrapped line adds fontheight plus rowSpace. When that passes
						// rectHeight, a line that would not fit even without its spacing is taken
						// back and measuring stops, while a line that fits once its spacing is
						// removed is kept without the spacing.
						Height +=fontheight+rowSpace;
						if (Height > rectHeight && Height - rowSpace > rectHeight){
							Height = Height - (fontheight + rowSpace);
							break;
						}else if (Height > rectHeight && Height - rowSpace < rectHeight){
							Height = Height - rowSpace;
							// Remove the last space
							break;
						}
						Width = fontwidth;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				} else {// Single byte character
					Width +=fontwidth/2;

					if (Width > rectWidth) {
						if (fontheight > rectHeight) break;// out of range
						Height +=fontheight+rowSpace;
						if (Height > rectHeight && Height - rowSpace > rectHeight){
							Height = Height - (fontheight + rowSpace);
							break;
						}else if (Height > rectHeight && Height - rowSpace < rectHeight){
							Height = Height - rowSpace;
							break;
						}
						Width = fontwidth/2;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				}
			}

			// The last fragment adds one font height when it is narrower than rectWidth. With
			// rectWidth 100, fontsize 0, rowSpace 4 and 15 ASCII letters, the first 12 letters (96
			// dots) make one line, the 13th overflows at 104, and Height ends at 20 + 16 = 36.
			if (!str.equals("") && Width < rectWidth){
				Height = Height + fontheight;
			}

			// Figure out the x, y coordinate according to the area calculated
			switch (area) {
            // Middle centres the measured block, so for y1 0, y2 100 and Height 36, y is 32; Left
            // and Right start 3 dots below y1. When the string never wraps, the x chosen here is
            // the one the final fragment uses.
            case Left:
                // The beginning of x coordinate
                x = x1+2;
                // The beginning of y coordinate
                y= y1+3;
                break;
            case Middle: // Center
                // middle x coordinate
                x = x1+((areaX-Width)/2);
                // middle y coordinate
                y= y1+((areaY-Height)/2);
                break;
            case Right: // Right Aligned
                // end of x coordinate
                x = x1+(areaX-Width-2);
                // The beginning of y coordinate
                y= y1+3;
                break;
            default:// Other cases
                break;
			}
			// yStrat fixes the first line's y, so the later checks measure how far below it the
			// text has gone.
			int yStrat = y;
			Width = 0;
			str = "";
			// Second pass: emit the lines
			for (i = 0; i < array.length; i++) {
				if ((char) ((byte)array[i]) != array[i]) {// Two bytes characters
					Width += fontwidth;

					if (Width > rectWidth) {// Width accumulates over the defined width
						if (fontheight > rectHeight) break;// out of range
						// printW is the line width before the overflowing character was added: in
						// the example above 104 - 8 = 96, so in a 200-dot area the first line
						// starts at x1 + (200 - 96) / 2 = 52.
						int printW = Width - fontwidth;
						// Figure out the x, y coordinate according to the area calculated
						switch (area) {
			                case Left:
			                    // The beginning of x coordinate
			                    x = x1+2;
			                    // The beginning of y coordinate
			                    y= y1+3;
			                    break;
			                case Middle: // Center
			                    // middle x coordinate
			                    x = x1+((areaX-printW)/2);
			                    // middle y coordinate
			                    y= y1+((areaY-Height)/2);
			                    break;
			                case Right: // Right Aligned
			                    // end of x coordinate
			                    x = x1+(areaX-printW-2);
			                    // The beginning of y coordinate
			                    y= y1+3;
			                    break;
			                default:// Other cases
			                    break;
						}
						// yNext is 0 until the first line is emitted, so that line uses the
						// aligned y and each later line starts where the previous one left off.
						if (yNext >0){
							y = yNext;
						}
						strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						yNext = y + (fontheight+rowSpace);
						// After a line is emitted, a next start more than rectHeight below the
						// first line stops the loop and leaves the pending fragment to the final
						// check.
						if (yNext - yStrat > rectHeight){// out of the range height
							break;
						}
						Width = fontwidth;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				} else {// Single byte character
					Width +=fontwidth/2;

					if (Width > rectWidth) {
						if (fontheight > rectHeight) break;// out of range
						int printW = Width - fontwidth/2;
						// Figure out the x, y coordinate according to the area calculated
						switch (area) {
			                case Left:
			                    // The beginning of x coordinate
			                    x = x1+2;
			                    // The beginning of y coordinate
			                    y= y1+3;
			                    break;
			                case Middle: // Center
			                    // middle x coordinate
			                    x = x1+((areaX-printW)/2);
			                    // middle y coordinate
			                    y= y1+((areaY-Height)/2);
			                    break;
			                case Right: // Right Aligned
			                    // end of x coordinate
			                    x = x1+(areaX-printW-2);
			                    // The beginning of y coordinate
			                    y= y1+3;
			                    break;
			                default:// Other cases
			                    break;
						}
						if (yNext >0){
							y = yNext;
						}
						strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						yNext = y + (fontheight+rowSpace);
						if (yNext - yStrat > rectHeight){// out of the range height
							break;
						}

						Width = fontwidth/2;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				}
			}

			if (!str.equals("")){
				// The fragment is printed only if its start is within rectHeight of the first line
				// and the font fits. After wrapped lines, y plus fontheight plus rowSpace equals
				// yNext, so in the example the fragment goes at 32 + 20 = 52.
				if (yNext-yStrat < rectHeight && fontheight < rectHeight ){
					if (yNext >0){
						// Lines were already printed before str
						y = y + fontheight + rowSpace;
					}
					strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
				}
			}

			strBuf.append(new String("SETBOLD  0\r\n"));
			strBuf.append(new String("SET-TEXT-REVERSE 0\r\n"));

			String to_send = strBuf.toString();
			try {
				// Same single GB18030 write and printed-only exceptions as the wrapping methods.
				mConnect.write(to_send.getBytes("GB18030"));
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void setBarcode1DArea(int x1, int y1, int x2, int y2, Area area,
				BarCodeType type, Rotation rotation, String data, int height,
				HRIPosition displayOfHRI, int narrowBarWidth, int wideBarWidth)
				throws IllegalArgumentException, IOException,
				InterruptedException, BarFunctionNoSupportException {
			// Places a 1D barcode in the area x1,y1 to x2,y2. Only Code128 gets a width estimate;
			// for other types width stays 0, so Middle puts the barcode's left edge at the centre
			// of the area and Right puts it 5 dots in from x2.
			int nuberCount = 0;
			int wordCount = 0;
			int Length = 0;
			int x = 0;
			int y = 0;
			int width = 0;
			int areaX = x2 - x1;
			int areaY = y2 - y1;

			if (data == null) {
				throw new IllegalArgumentException();
			}
			char[] ch = data.toCharArray();

			// Transform the type to the BPLC name
			String strBarcodeType = null;

			switch (type) {
			case Code128:
				strBarcodeType = new String("128");
				// Estimate the printed symbol count; digit runs are packed two per symbol
				for (int i = 0; i < ch.length; i++) {
					// Digits are counted in runs. When a non-digit ends a run, Length is
					// recomputed from the full string length minus run / 2 - 1, so only the last
					// run that a letter ends sets it; "12AB" gives 4 - (1 - 1) = 4.
					int datas = ch[i];
					if (datas > 47 && datas < 58) {
						nuberCount++;
					} else {
						wordCount++;
						if (nuberCount > 0) {
							int count = nuberCount / 2 - 1;
							Length = ch.length - count;
							nuberCount = 0;
						}
					}
				}
				// The sum equals the string length only if no digit run was followed by a letter,
				// as with all letters, all digits, or letters then digits. "123456" gives 6 - (3 -
				// 1) = 4, "AB1234" gives 6 - (2 - 1) = 5, and "ABC" gives 3 - (0 - 1) = 4.
				if (nuberCount + wordCount == ch.length) {
					int count = nuberCount / 2 - 1;
					Length = ch.length - count;
				}
				// Width trace for "123456" with narrowBarWidth 2: (2 + 1) * ((4 + 3) * 11 + 2) = 3
				// * 79 = 237 dots.
				width = (narrowBarWidth + 1) * ((Length + 3) * 11 + 2);// 11 modules per symbol, plus start, check and stop symbols
				break;
			case UPCA:
				strBarcodeType = new String("UPCA");
				break;
			case UPCE:
				strBarcodeType = new String("UPCE");
				break;
			case CodeEAN8:
				strBarcodeType = new String("EAN8");
				break;
			case CodeEAN13:
				strBarcodeType = new String("EAN13");
				break;
			case Code39:
				strBarcodeType = new String("39");
				break;
			case Code93:
				strBarcodeType = new String("93");
				break;
			case CODABAR:
				strBarcodeType = new String("CODABAR");
				break;
			case ITF25:
				strBarcodeType = new String("I2OF5C");
				break;
			default:
				break;
			}

			// Figure out the x, y coordinate according to the area calculated
			switch (area) {
            // Left puts the barcode 5 dots in from x1, and Middle centres it horizontally only. y
            // is y1 + 5 in all three handled cases, and any other Area leaves x and y at 0.
            case Left:
                // The beginning of x coordinate
                x = x1+5;
                // The beginning of y coordinate
                y= y1+5;
                break;
            case Middle: // Center
                // middle x coordinate
                x = x1+((areaX-width)/2);
                // The beginning of y coordinate
                y= y1+5;
                break;
            case Right: // Right Aligned
                // end of x coordinate
                x = x1+areaX-width-5;
                // The beginning of y coordinate
                y= y1+5;
                break;
            default:// Other cases
                break;
			}

			// Same ratio conversion as printBarcode1D, including the ArithmeticException for
			// narrowBarWidth 0.
			int ratio = wideBarWidth * 10 / narrowBarWidth;
			if ((ratio == 15) || (ratio == 20) || (ratio == 25) || (ratio == 30) || (ratio == 35)) {
				ratio = (ratio / 5) - 3;// 0-4 represent the ratios 1.5 to 3.5
			}else{
				if ( (ratio < 20) || (ratio > 30) ){
					ratio = 0;
				}
			}

			// Same per-column loop as printBarcode1D, except that the data is written as a String
			// instead of bytes.
			for (int i = 0; i < mColumn; i++) {
				if (i > 0) {
					x = x + mGap + mLabelWidth;
				}
				if (displayOfHRI == HRIPosition.None) {
					mConnect.write(new String("BT OFF\r\n"));
				} else if (displayOfHRI == HRIPosition.AlignCenter){
					mConnect.write(new String("BT 7 0 5\r\n"));
				} else {
					throw new BarFunctionNoSupportException("No Support");
				}
				if (rotation == Rotation.Rotation0) {
					mConnect.write(String.format("BARCODE %s %d %d %d %d %d ", strBarcodeType, narrowBarWidth, ratio,
							height, x, y));
				} else if (rotation == Rotation.Rotation90) {
					mConnect.write(String.format("VBARCODE %s %d %d %d %d %d ", strBarcodeType, narrowBarWidth, ratio,
							height, x, y));
				}
				mConnect.write(data);
				mConnect.write(new String("\r\n"));
			}

		}

		@Override
		public void printTextLineWrap(int x, int y, String content, int width, int height, int fontSize,
										boolean bold, boolean reverse, int rowSpace) throws IllegalArgumentException, IOException, InterruptedException {
			// Delegates to the height-limited textMulti with the same arguments in the same order.
			textMulti(x, y, content, width, height, fontSize, bold, reverse, rowSpace);
		}

		@Override
		public void printTextAreaAlign(int x1, int y1, int x2, int y2, Area alignMode, String content, int rectWidth,
										int rectHeight, int fontSize, boolean bold, boolean reverse, int rowSpace, boolean isVerticalCenter)
											throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
			// Works like setMultiArea, but the position comes from alignMode combined with
			// isVerticalCenter. Without vertical centring the block starts 3 dots below y1; with
			// it, the measured block is centred between y1 and y2. Any other alignMode, null
			// included, leaves x and y at 0.
			int i;
			int x = 0;
			int y = 0;
			int yNext = 0;
			int areaX = x2 - x1;
			int areaY = y2 - y1;
			int fontheight = 16;
			int fontwidth = 16;
			int Width = 0;
			int Height = 0;
			int fontType = 55;
			int size = 0;

			StringBuffer strBuf = new StringBuffer();
			if (reverse) {
				strBuf.append(new String("SET-TEXT-REVERSE 1\r\n"));
			}
			if (bold) {
				strBuf.append(new String("SETBOLD  1\r\n"));
			}

			// Map the font size index to font type, magnification and glyph size
            if (fontSize == 0) {
                fontType = 55;
                size = 0;
                fontwidth = 16;
                fontheight = 16;
            } else if (fontSize == 1) {
                fontType = 9;
                size = 0;
                fontwidth = 20;
                fontheight = 20;
            } else if (fontSize == 2) {
                fontType = 8;
                size = 0;
                fontwidth = 24;
                fontheight = 24;
            } else if (fontSize == 3) {
                fontType = 55;
                size = 3;
                fontwidth = 32;
                fontheight = 32;
            } else if (fontSize == 4) {
                fontType = 8;
                size = 3;
                fontwidth = 48;
                fontheight = 48;
            } else if (fontSize == 5) {
                fontType = 55;
                size = 6;
                fontwidth = 64;
                fontheight = 64;
            } else if (fontSize == 6) {
                fontType = 8;
                size = 6;
                fontwidth = 72;
                fontheight = 72;
            } else if (fontSize == 7) {
                fontType = 8;
                size = 8;
                fontwidth = 96;
                fontheight = 96;
            } else if (fontSize == 8) {
                fontType = 55;
                size = 1;
                fontwidth = 32;
                fontheight = 16;
            } else if (fontSize == 9) {
                fontType = 8;
                size = 2;
                fontwidth = 48;
                fontheight = 24;
            } else if (fontSize == 10) {
                fontType = 55;
                size = 4;
                fontwidth = 64;
                fontheight = 32;
            } else if (fontSize == 11) {
                fontType = 8;
                size = 5;
                fontwidth = 72;
                fontheight = 48;
            } else if (fontSize == 12) {
                fontType = 55;
                size = 2;
                fontwidth = 16;
                fontheight = 32;
            } else if (fontSize == 13) {
                fontType = 8;
                size = 1;
                fontwidth = 24;
                fontheight = 48;
            } else if (fontSize == 14) {
                fontType = 55;
                size = 5;
                fontwidth = 32;
                fontheight = 64;
            } else if (fontSize == 15) {
                fontType = 8;
                size = 4;
                fontwidth = 48;
                fontheight = 72;
            } else if (fontSize == 16) {
                fontType = 8;
                size = 7;
                fontwidth = 72;
                fontheight = 96;
            }

			char array[] = content.toCharArray();
			String str = "";
			// First pass: measure the total height of the printed lines
			for (i = 0; i < array.length; i++) {
				if ((char) ((byte)array[i]) != array[i]) {// Two bytes characters
					Width += fontwidth;

					if (Width > rectWidth) {// Width accumulates over the defined width
						if (fontheight > rectHeight) break;// out of range
						Height +=fontheight+rowSpace;
						if (Height > rectHeight && Height - rowSpace > rectHeight){
							Height = Height - (fontheight + rowSpace);
							break;
						}else if (Height > rectHeight && Height - rowSpace < rectHeight){
							Height = Height - rowSpace;
							break;
						}
						Width = fontwidth;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				} else {// Single byte character
					Width +=fontwidth/2;

					if (Width > rectWidth) {
						if (fontheight > rectHeight) break;// out of range
						Height +=fontheight+rowSpace;
						if (Height > rectHeight && Height - rowSpace > rectHeight){
							Height = Height - (fontheight + rowSpace);
							break;
						}else if (Height > rectHeight && Height - rowSpace < rectHeight){
							Height = Height - rowSpace;
							break;
						}
						Width = fontwidth/2;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				}
			}

			// Same closing step as setMultiArea: the last fragment adds one font height when it is
			// narrower than rectWidth.
			if (!str.equals("") && Width < rectWidth){
				Height = Height + fontheight;
			}

			// Figure out the x, y coordinate according to the area calculated
			if (!isVerticalCenter && alignMode == Area.Left) {
				// The beginning of x coordinate
				x = x1+2;
				// The beginning of y coordinate
				y= y1+3;
			} else if (!isVerticalCenter && alignMode == Area.Middle) {
				// middle x coordinate
				x = x1+((areaX-Width)/2);
				// The beginning of y coordinate
				y= y1+3;
			} else if (!isVerticalCenter && alignMode == Area.Right) {
				// end of x coordinate
				x = x1+(areaX-Width-2);
				// The beginning of y coordinate
				y= y1+3;
			} else if (isVerticalCenter && alignMode == Area.Left) {
				// The beginning of x coordinate
				x = x1+2;
				// middle y coordinate
				y= y1+((areaY-Height)/2);
			} else if (isVerticalCenter && alignMode == Area.Middle) {
				// middle x coordinate
				x = x1+((areaX-Width)/2);
				// middle y coordinate
				y= y1+((areaY-Height)/2);
			} else if (isVerticalCenter && alignMode == Area.Right) {
				// end of x coordinate
				x = x1+(areaX-Width-2);
				// middle y coordinate
				y= y1+((areaY-Height)/2);
			}
			// yStrat fixes the first line's y for the range checks below.
			int yStrat = y;
			Width = 0;
			str = "";
			// Second pass: emit the lines
			for (i = 0; i < array.length; i++) {
				if ((char) ((byte)array[i]) != array[i]) {// Two bytes characters
					Width += fontwidth;

					if (Width > rectWidth) {// Width accumulates over the defined width
						if (fontheight > rectHeight) break;// out of range
						int printW = Width - fontwidth;
						// Figure out the x, y coordinate according to the area calculated
						if (!isVerticalCenter && alignMode == Area.Left) {
							// The beginning of x coordinate
							x = x1+2;
							// The beginning of y coordinate
							y= y1+3;
						} else if (!isVerticalCenter && alignMode == Area.Middle) {
							// middle x coordinate
							x = x1+((areaX-printW)/2);
							// The beginning of y coordinate
							y= y1+3;
						} else if (!isVerticalCenter && alignMode == Area.Right) {
							// end of x coordinate
							x = x1+(areaX-printW-2);
							// The beginning of y coordinate
							y= y1+3;
						} else if (isVerticalCenter && alignMode == Area.Left) {
							// The beginning of x coordinate
							x = x1+2;
							// middle y coordinate
							y= y1+((areaY-Height)/2);
						} else if (isVerticalCenter && alignMode == Area.Middle) {
							// middle x coordinate
							x = x1+((areaX-printW)/2);
							// middle y coordinate
							y= y1+((areaY-Height)/2);
						} else if (isVerticalCenter && alignMode == Area.Right) {
							// end of x coordinate
							x = x1+(areaX-printW-2);
							// middle y coordinate
							y= y1+((areaY-Height)/2);
						}
						if (yNext >0){
							y = yNext;
						}
						// Unlike setMultiArea, the range test comes before emission. A line whose
						// next start passes rectHeight is dropped only if it would still pass it
						// without its spacing, and it is printed when removing the spacing brings
						// it inside.
						yNext = y + (fontheight+rowSpace);
						if (yNext - yStrat > rectHeight && yNext - yStrat - rowSpace > rectHeight){
							break;
						}else if (yNext - yStrat > rectHeight && yNext - yStrat - rowSpace < rectHeight){
							strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						}
						if (yNext - yStrat < rectHeight){
							strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						}
						Width = fontwidth;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				} else {// Single byte character
					Width +=fontwidth/2;

					if (Width > rectWidth) {
						if (fontheight > rectHeight) break;// out of range
						int printW = Width - fontwidth/2;
						// Figure out the x, y coordinate according to the area calculated
						if (!isVerticalCenter && alignMode == Area.Left) {
							// The beginning of x coordinate
							x = x1+2;
							// The beginning of y coordinate
							y= y1+3;
						} else if (!isVerticalCenter && alignMode == Area.Middle) {
							// middle x coordinate
							x = x1+((areaX-printW)/2);
							// The beginning of y coordinate
							y= y1+3;
						} else if (!isVerticalCenter && alignMode == Area.Right) {
							// end of x coordinate
							x = x1+(areaX-printW-2);
							// The beginning of y coordinate
							y= y1+3;
						} else if (isVerticalCenter && alignMode == Area.Left) {
							// The beginning of x coordinate
							x = x1+2;
							// middle y coordinate
							y= y1+((areaY-Height)/2);
						} else if (isVerticalCenter && alignMode == Area.Middle) {
							// middle x coordinate
							x = x1+((areaX-printW)/2);
							// middle y coordinate
							y= y1+((areaY-Height)/2);
						} else if (isVerticalCenter && alignMode == Area.Right) {
							// end of x coordinate
							x = x1+(areaX-printW-2);
							// middle y coordinate
							y= y1+((areaY-Height)/2);
						}
						if (yNext >0){
							y = yNext;
						}
						yNext = y + (fontheight+rowSpace);
						if (yNext - yStrat > rectHeight && yNext - yStrat - rowSpace > rectHeight){
							break;
						}else if (yNext - yStrat > rectHeight && yNext - yStrat - rowSpace < rectHeight){
							strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						}
						if (yNext - yStrat < rectHeight){
							strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
						}

						Width = fontwidth/2;
						str = String.valueOf(array[i]);
					} else {
						str = str + String.valueOf(array[i]);
					}
				}
			}

			if (!str.equals("")){
				if (yNext-yStrat < rectHeight && fontheight < rectHeight ){
					// With no wrapped line before it and vertical centring on, a single line is
					// recentred on its own height: between y1 0 and y2 100 at fontsize 0 it goes
					// at y = 42.
					if (yNext >0){
						// Lines were already printed before str
						y = y + fontheight + rowSpace;
					} else if (isVerticalCenter){
						y= y1+((areaY-fontheight)/2);
					}
					strBuf.append(String.format("TEXT %d %d %d %d %s\r\n", fontType, size, x, y, str));
				}
			}


			strBuf.append(new String("SETBOLD  0\r\n"));
			strBuf.append(new String("SET-TEXT-REVERSE 0\r\n"));

			String to_send = strBuf.toString();
			try {
				// Same single GB18030 write and printed-only exceptions as the other area methods.
				mConnect.write(to_send.getBytes("GB18030"));
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void printBarcode1DAreaAlign(int x1, int y1, int x2, int y2,
				Area alignMode, BarCodeType type, Rotation rotation,
				String data, int height, HRIPosition displayOfHRI,
				int narrowBarWidth, int wideBarWidth, boolean isVerticalCenter)
						throws IllegalArgumentException, IOException,
						InterruptedException, BarFunctionNoSupportException {
			// Aligns a Code128 barcode in the area and can centre it vertically. Any other type is
			// rejected with IllegalArgumentException before anything is written.
			int nuberCount = 0;
			int wordCount = 0;
			int Length = 0;
			int x = 0;
			int y = 0;
			int width = 0;
			int areaX = x2 - x1;
			int areaY = y2 - y1;

			if (data == null) {
				throw new IllegalArgumentException();
			}
			char[] ch = data.toCharArray();
			// Transform the type to the BPLC name
			String strBarcodeType = null;
			// Only Code128 is supported, its width can be estimated
			if (type == BarCodeType.Code128){
				strBarcodeType = new String("128");
			}else{
				throw new IllegalArgumentException("Not Supported");
			}

			for (int i = 0; i < ch.length; i++) {
				int datas = ch[i];
				if (datas > 47 && datas < 58) {
					nuberCount++;
				} else {
					wordCount++;// compute the number of word
				}
			}
			// Empty data has zero of both kinds and takes this first branch with Length 0. For all
			// digits, "123456" gives 3, and an odd count such as "12345" gives 2 + 2 = 4.
			if (wordCount==ch.length){// if all the char are word
				Length = ch.length;
			}else if (nuberCount==ch.length){// If all the char are number
				// Digits are packed two per symbol; an odd count needs extra symbols
				if (nuberCount % 2 == 0) Length = ch.length/2;
				else Length = (ch.length-1)/2+2;
			}else{

				// For mixed data every non-digit becomes a space, and splitting leaves the digit
				// runs, with empty pieces dropped when they are joined again; "A12B3" yields the
				// runs "12" and "3".
				String pattern = "[^0-9]";
				Pattern r = Pattern.compile(pattern);
				Matcher m = r.matcher(data);
				String str = m.replaceAll(" ").trim();
				String[] strArr = str.split(" ");
				int lengthNum = 0;
				String bacodeNum = "";
				for (String s : strArr){
					if (!s.equals(""))
						bacodeNum = bacodeNum + s + " ";
				}
				String[] numArr = bacodeNum.trim().split(" ");
				// Counts runs of two or more digits; one-digit runs do not count, so "A1B2C" has
				// none.
				for (int i = 0; i<numArr.length; i++){
					if (numArr[i].length() > 1)
						lengthNum++;
				}
				// Only one run of several digits is supported
				if (lengthNum > 1){
					throw new IllegalArgumentException("Not Supported");
				}
				int numId = 0;
				// Finds the first run of two or more digits. When there is none, numId reaches the
				// end of the array.
				while (numId < numArr.length && numArr[numId].length() <= 1){
					numId++;
				}
				// An even run counts half its length plus the other chars plus 1: "AB1234" gives 2
				// + 2 + 1 = 5. An odd run, as in "A123", gives 1 + 2 + 1 = 4. Without a long run,
				// as in "A1B2C", every char is one symbol.
				if (numId == numArr.length){
					Length = data.length();
				}else if (numArr[numId].length() % 2 == 0){
					Length = (numArr[numId].length()/2)+(data.length()-numArr[numId].length()) + 1;
				}else{
					Length = ((numArr[numId].length()-1)/2)+(2 +(data.length()-numArr[numId].length()));
				}
			}
			// Same width estimate as setBarcode1DArea. With isVerticalCenter and a printed HRI, 20
			// dots are kept below the bars: areaY 120 and height 60 put the bars 20 below y1, and 30
			// without HRI.
			width = (narrowBarWidth + 1) * ((Length + 3) * 11 + 2);// 11 modules per symbol, plus start, check and stop symbols

			// Figure out the x, y coordinate according to the area calculated
			if (!isVerticalCenter && alignMode == Area.Left) {
				// The beginning of x coordinate
				x = x1+5;
				// The beginning of y coordinate
				y= y1+5;
			} else if (!isVerticalCenter && alignMode == Area.Middle) {
				// middle x coordinate
				x = x1+((areaX-width)/2);
				// The beginning of y coordinate
				y= y1+5;
			} else if (!isVerticalCenter && alignMode == Area.Right) {
				// end of x coordinate
				x = x1+areaX-width-5;
				// The beginning of y coordinate
				y= y1+5;
			} else if (isVerticalCenter && alignMode == Area.Left &&
					displayOfHRI != HRIPosition.None) {
				// The beginning of x coordinate
				x = x1+5;
				// middle y coordinate
				y= y1+((areaY-height-20)/2);
			} else if (isVerticalCenter && alignMode == Area.Middle &&
					displayOfHRI != HRIPosition.None) {
				// middle x coordinate
				x = x1+((areaX-width)/2);
				// middle y coordinate
				y= y1+((areaY-height-20)/2);
			} else if (isVerticalCenter && alignMode == Area.Right &&
					displayOfHRI != HRIPosition.None) {
				// end of x coordinate
				x = x1+(areaX-width-2);
				// middle y coordinate
				y= y1+((areaY-height-20)/2);
			}  else if (isVerticalCenter && alignMode == Area.Left &&
					displayOfHRI == HRIPosition.None) {
				// The beginning of x coordinate
				x = x1+5;
				// middle y coordinate
				y= y1+((areaY-height)/2);
			} else if (isVerticalCenter && alignMode == Area.Middle &&
					displayOfHRI == HRIPosition.None) {
				// middle x coordinate
				x = x1+((areaX-width)/2);
				// middle y coordinate
				y= y1+((areaY-height)/2);
			} else if (isVerticalCenter && alignMode == Area.Right &&
					displayOfHRI == HRIPosition.None) {
				// end of x coordinate
				x = x1+(areaX-width-2);
				// middle y coordinate
				y= y1+((areaY-height)/2);
			}

			// Same ratio conversion as printBarcode1D.
			int ratio = wideBarWidth * 10 / narrowBarWidth;
			if ((ratio == 15) || (ratio == 20) || (ratio == 25) || (ratio == 30) || (ratio == 35)) {
				ratio = (ratio / 5) - 3;// 0-4 represent the ratios 1.5 to 3.5
			}else{
				if ( (ratio < 20) || (ratio > 30) ){
					ratio = 0;
				}
			}

			for (int i = 0; i < mColumn; i++) {
				if (i > 0) {
					x = x + mGap + mLabelWidth;
				}
				if (displayOfHRI == HRIPosition.None) {
					mConnect.write(new String("BT OFF\r\n"));
				} else if (displayOfHRI == HRIPosition.AlignCenter){
					mConnect.write(new String("BT 7 0 5\r\n"));
				} else {
					throw new BarFunctionNoSupportException("No Support");
				}
				// A rotation other than 0 or 90 throws here, after this column's BT line has
				// already been written.
				if (rotation == Rotation.Rotation0) {
					mConnect.write(String.format("BARCODE %s %d %d %d %d %d ", strBarcodeType, narrowBarWidth, ratio,
							height, x, y));
				} else if (rotation == Rotation.Rotation90) {
					mConnect.write(String.format("VBARCODE %s %d %d %d %d %d ", strBarcodeType, narrowBarWidth, ratio,
							height, x, y));
				} else {
					throw new BarFunctionNoSupportException("No Support");
				}
				mConnect.write(data);
				mConnect.write(new String("\r\n"));
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////
	// Label Format Instructions of BPLC (Format manage)
	//////////////////////////////////////////////////////////////////////////
	public class LabelFormatBPLC implements ILabelFormat {

		@Override
		public void downloadFormat(String filePath) throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException {
			// The whole file is sent unchanged, with its length taken from available() at open
			// time.
			FileInputStream fis = new FileInputStream(filePath);
			int fileLen = fis.available();
			byte formatData[] = new byte[fileLen];
			while (fis.read(formatData) > 0) {
				;
			}
			fis.close();
			// No header is added, so the file has to contain the printer commands itself. A
			// missing path ends in FileNotFoundException from the FileInputStream constructor,
			// before anything is written.
			mConnect.write(formatData);
		}

		@Override
		public void printStoredFormat(String formatName, Map<String, String> content)
				throws IOException, InterruptedException {
            if (formatName == null){
                throw new IllegalArgumentException();
            }

			// Starts with the stored format's name, then sends each map value on its own line in
			// the map's iteration order; keys are not sent. With a HashMap the field order is
			// unspecified, so a LinkedHashMap or TreeMap fixes it. A null map throws
			// NullPointerException before the write.
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(String.format("! UF %s\r\n", formatName));

			Iterator<String> iter = content.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				strBuf.append(content.get(key));
				strBuf.append(new String("\r\n"));
			}
			mConnect.write(strBuf.toString());
		}

		@Override
		public void downloadFormat(byte[] data) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
			if (data == null) {
				throw new IllegalArgumentException();
			}
			// The bytes are sent unchanged; only null is rejected.
			mConnect.write(data);
		}

	}

	//////////////////////////////////////////////////////////////////////////////////
	// Label Image and Font download instructions, BPLC (Image and Font download)
	//////////////////////////////////////////////////////////////////////////////////

	/*
	 * Download format: ! CISDF<CR><LF>name<CR><LF>length in hex<CR><LF>checksum<CR><LF>data
	 * The checksum is the two's complement of the 16-bit sum of all data bytes.
	 */
	public class LabelImageAndFontBPLC implements ILabelImageAndFont {

		// Store the fonts in the printer's inner flash.
		@Override
		public void downloadTTF(String fontPath, String storedName)
				throws FileNotFoundException, IllegalArgumentException,
				IOException, InterruptedException,
				BarFunctionNoSupportException {
			if (storedName == null){
				throw new IllegalArgumentException();
			}

			// Reads the whole font file into memory and delegates to the byte-array overload,
			// which checks the data and writes the header. The name check here runs before the
			// file is opened.
			FileInputStream fis = new FileInputStream(fontPath);
			int fileLen = fis.available();
			byte fontData[] = new byte[fileLen];
			while (fis.read(fontData) > 0) {
				;
			}
			fis.close();

			downloadTTF(fontData, storedName);
		}
		// Store the BMP into the printer flash
		@Override
		public void downloadBMP(String imagePath, String storedName)
				throws FileNotFoundException, IllegalArgumentException,
				IOException, InterruptedException,
				BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("No Support");
		}
		// Store the PCX into the printer flash
		@Override
		public void downloadPCX(String imagePath, String storedName)
				throws FileNotFoundException, IllegalArgumentException,
				IOException, InterruptedException {
			if (storedName == null){
				throw new IllegalArgumentException();
			}

			FileInputStream fis = new FileInputStream(imagePath);
			int fileLen = fis.available();
			byte pcxData[] = new byte[fileLen];
			while (fis.read(pcxData) > 0) {
				;
			}
			fis.close();

			// Same read-then-delegate path as downloadTTF; the byte overload appends the .PCX
			// suffix.
			downloadPCX(pcxData, storedName);
		}

		// Store the TTF into the printer flash
		@Override
		public void downloadTTF(byte[] data, String storedName)
				throws IllegalArgumentException, IOException,
				InterruptedException, BarFunctionNoSupportException {
			if ( data == null ) {
				throw new IllegalArgumentException();
			}
			
			if (storedName == null){
				throw new IllegalArgumentException();
			}

			// Each byte is widened to 0 to 255 before it is added, and the running sum wraps by
			// subtracting 65536. Worked example: bytes 0x01, 0x02 and 0xFF sum to 0x0102, inverted
			// to 0xFEFD, and plus 1 give 0xFEFE. A zero sum, empty data included, gives 0, because
			// 65536 is reduced modulo 65536.
			int checkNum = 0;
			int unsigedData;
			int tmep ;
			int compleCode;
			for (int i = 0; i < data.length; i++) {
				if (data[i] < 0) {
					unsigedData = data[i] + 256;
				} else {
					unsigedData = data[i];
				}

				if (checkNum + unsigedData > 65535) {
					checkNum = checkNum + unsigedData - 65536;
				} else {
					checkNum = checkNum + unsigedData;
				}
			}
			
			tmep = (~(checkNum)) & 0xffff;// checksum
			compleCode = ((tmep + 1) % 65536);// Array Check
			// The name gets .TTF appended, the length goes as eight uppercase hex digits and the
			// checksum as four lowercase ones, so 300 bytes are announced as 0000012C. The data
			// follows directly, with no CRLF after it.
			mConnect.write(String.format("! CISDF\r\n%s.TTF\r\n%08X\r\n%04x\r\n", storedName, data.length,
					compleCode));
			mConnect.write(data);

		}
		@Override
		public void downloadBMP(byte[] data, String storedName)
				throws IllegalArgumentException, IOException,
				InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("No Support");
		}
		// Store the PCX into the printer flash
		@Override
		public void downloadPCX(byte[] data, String storedName)
				throws IllegalArgumentException, IOException, InterruptedException {

			if (storedName == null){
				throw new IllegalArgumentException();
			}

			if ( data == null ) {
				throw new IllegalArgumentException();
			}

			int checkNum = 0;
			int unsigedData;
			int tmep ;
			int compleCode;
			for (int i = 0; i < data.length; i++) {
				if (data[i] < 0) {
					unsigedData = data[i] + 256;
				} else {
					unsigedData = data[i];
				}

				if (checkNum + unsigedData > 65535) {
					checkNum = checkNum + unsigedData - 65536;
				} else {
					checkNum = checkNum + unsigedData;
				}
			}

			tmep = (~(checkNum)) & 0xffff;// checksum
			compleCode = ((tmep + 1) % 65536);// Array Check
			// The PCX header uses lowercase %08x for the length, so 300 bytes are announced as
			// 0000012c. The checksum is computed the same way as for TTF.
			mConnect.write(String.format("! CISDF\r\n%s.PCX\r\n%08x\r\n%04x\r\n", storedName, data.length,
					compleCode));
			mConnect.write(data);
		}
	}

	//////////////////////////////////////////////////////////////////////
	// BPLC (query print information) query the printer reported information
	//////////////////////////////////////////////////////////////////////
	public class LabelQueryBPLC implements ILabelQuery{
		
		@Override
		public InstructionType getPrinterLanguage() {
			// Constant answer; nothing is sent to the printer.
			return InstructionType.BPLC;
		}
		
		@Override
		public String getFirmwareVersion() throws IOException, InterruptedException {
			// Format sent: ~WN<MT><MSG>@<SUB>~
			mConnect.write(new String("~WN01@version~\r\n"));
			byte[] version = new byte[64];
			String strStop = "\r\n";

			// Reads up to CRLF into 64 bytes and drops the last two characters of the counted
			// reply; no reply gives null. The bytes are decoded with the platform default charset.
			int readBytes = mConnect.readDataToString(version, strStop);

			if (readBytes <= 0){
				return null;
			}

			return new String(version).substring(0, readBytes - 2);
		}

		@Override
		public int getPrinterStatus() throws IOException, InterruptedException {
			// A single read is used, so both status lines have to arrive together within 256
			// bytes. An empty read returns 1 and leaves pHSPara unchanged, and 0 means the record
			// was refreshed.
			mConnect.write(new String("! U1 HOST-STATUS\r\n"));

			// The reply has two comma separated lines
			byte[] buf = new byte[256];

			int readBytes = mConnect.read(buf);

			if (readBytes <= 0){
				return 1;
			}

			// Line one is split into twelve comma fields and line two into eleven, and the first
			// character of each line is dropped before its first field is parsed; a first line
			// "X030,1,..." gives InterfaceSettings 30 and PaperOutFlag 1. A shorter reply throws
			// ArrayIndexOutOfBoundsException and a non-numeric field NumberFormatException,
			// possibly after some fields were already updated.
			String subArray[] = new String(buf).split("\r\n");
			String subArray1[] = subArray[0].split(",");
			String subArray2[] = subArray[1].split(",");

			pHSPara.InterfaceSettings = Integer.valueOf((new String(subArray1[0].trim())).substring(1, (subArray1[0].trim().length())));
			pHSPara.PaperOutFlag = Integer.valueOf(subArray1[1].trim());
			pHSPara.PauseFlag = Integer.valueOf(subArray1[2].trim());
			pHSPara.LabelLength = Integer.valueOf(subArray1[3].trim());
			pHSPara.NumberOfFormats = Integer.valueOf(subArray1[4].trim());
			pHSPara.BufferFull = Integer.valueOf(subArray1[5].trim());
			pHSPara.ComDiagnosticModeFlag = Integer.valueOf(subArray1[6].trim());
			pHSPara.PartialFormatFlag = Integer.valueOf(subArray1[7].trim());
			pHSPara.Unused = Integer.valueOf(subArray1[8].trim());
			pHSPara.CorruptRAMFlag = Integer.valueOf(subArray1[9].trim());
			pHSPara.UnderTemperatureRange = Integer.valueOf(subArray1[10].trim());
			pHSPara.OverTemperatureRange = Integer.valueOf((new String(subArray1[11].trim())).substring(0, (subArray1[11].trim().length())));
			pHSPara.FunctionSetting = Integer.valueOf((new String(subArray2[0].trim())).substring(1, (subArray2[0].trim().length())));
			pHSPara.Unused1 = Integer.valueOf(subArray2[1].trim());
			pHSPara.PrintHeadPutUp = Integer.valueOf(subArray2[2].trim());
			pHSPara.RibbonFlag = Integer.valueOf(subArray2[3].trim());
			pHSPara.PrintModeFlag = Integer.valueOf(subArray2[4].trim());
			pHSPara.PrintMode = Integer.valueOf(subArray2[5].trim());
			pHSPara.PrintWidth = Integer.valueOf(subArray2[6].trim());
			pHSPara.LabelWaitFlag = Integer.valueOf(subArray2[7].trim());
			pHSPara.AvailableLabelLength = Integer.valueOf(subArray2[8].trim());
			pHSPara.PrintWhilePrinting = Integer.valueOf(subArray2[9].trim());
			pHSPara.NumOfRAMImage = Integer.valueOf((new String(subArray2[10].trim())).substring(0, (subArray2[10].trim().length())));

			return 0;
		}

		@Override
		public Boolean isReadyToPrint() throws IOException, InterruptedException {
			 // The status return code is ignored, so after an empty read the answer comes from the
			 // previous contents of pHSPara. Ready means none of the six flags equals 1; a flag
			 // holding any other value counts as ready.
			 getPrinterStatus();

			 if( (pHSPara.PauseFlag == 1)
					 ||(pHSPara.PaperOutFlag == 1) 
					 ||(pHSPara.OverTemperatureRange == 1) 
					 ||(pHSPara.PrintHeadPutUp == 1)
					 ||(pHSPara.BufferFull == 1) 
					 ||(pHSPara.RibbonFlag == 1)) {
				 return false;
			 } else {
				 return true;
			 }
		}

		@Override
		public Boolean isPaused() throws IOException, InterruptedException {
			// Each is... query sends its own status request, so checking several conditions costs
			// one round trip each.
			getPrinterStatus();
			if(pHSPara.PauseFlag == 1) {
				return true;
			} else {
				return false;
			} 
		}

		@Override
		public Boolean isPaperOut() throws IOException, InterruptedException {
			getPrinterStatus();
			if(pHSPara.PaperOutFlag == 1) {
				return true;
			} else {
				return false;
			} 
		}

		// Not reported by the printer status
		@Override
		public Boolean isPaperNearOut() {
			return false;
		}

		@Override
		public Boolean isHeadTooHot() throws IOException, InterruptedException {
			getPrinterStatus(); 
			if(pHSPara.OverTemperatureRange == 1) {
				return true;
			} else {
				return false;
			} 
		}

		
		@Override
		public Boolean isHeadOpened() throws IOException, InterruptedException {
			getPrinterStatus();
			if(pHSPara.PrintHeadPutUp == 1) {
				return true;
			} else {
				return false;
			} 
		}

		@Override
		public Boolean isReceiveBufferFull() throws IOException, InterruptedException {
			getPrinterStatus();
			if(pHSPara.BufferFull == 1) {
				return true;
			} else {
				return false;
			} 
		}

		@Override
		public Boolean isRibbonOut() throws IOException, InterruptedException {
			getPrinterStatus();
			if(pHSPara.RibbonFlag == 1) {
				return true;
			} else {
				return false;
			} 
		}

		// Not reported by the printer status
		@Override
		public Boolean isRibbonNearOut() {
			return false;
		}

		// Not reported by the printer status
		@Override
		public Boolean isCutterError() {
			return false;
		}

		@Override
		public Boolean isPrinterBusy() throws IOException, InterruptedException {
			getPrinterStatus();
			// Busy means the status reports a number of formats other than 0.
			if(pHSPara.NumberOfFormats != 0) {//Formats In Buffer
				return true;
			} else {
				return false;
			} 
		}

		// Not reported by the printer status
		@Override
		public Boolean hasOtherError() {
			return false;
		}

		@Override
		public Set<String> getFormatFileName() throws IOException, InterruptedException {
			HashSet<String> formatSet = new HashSet<>();
			mConnect.write(new String("! U1\r\nDIR\r\n"));
			StringBuffer recieveBuffer = new StringBuffer();
			byte[] receiveBuf = new byte[1024];
			String strStop = " Free\r\n";
			// Waits 200 ms before and after the read, so each call takes at least 400 ms. The read
			// collects up to the terminator " Free\r\n" in a 1 KB buffer.
			Thread.sleep(200);
			int readByte = mConnect.readDataToString(receiveBuf, strStop);
			Thread.sleep(200);
			recieveBuffer.append(new String(receiveBuf).substring(0, readByte));

			// Skip the first line of the directory listing
			String[] sectionArray = recieveBuffer.toString().split("\r\n");
			for (int i = 1; i < sectionArray.length; i++) {
				String[] contentArray = sectionArray[i].split(" ");
				for (int j = 0; j < contentArray.length; j++) {
					Log.i("file", contentArray[j]);
					if (contentArray[j].indexOf(".FMT", 0) > 0) {
						formatSet.add(contentArray[j]);
					}
				}
			}
			return formatSet;
		}

		@Override
		public String getFormatFileContent(String formatPath) throws IOException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("No Support");
		}

		@Override
		public Set<String> getImageFileName() throws IOException, InterruptedException {
			HashSet<String> formatSet = new HashSet<>();
			mConnect.write(new String("! U1\r\nDIR\r\n"));
			StringBuffer recieveBuffer = new StringBuffer();
			byte[] receiveBuf = new byte[1024];
			String strStop = " Free\r\n";
			Thread.sleep(200);
			int readByte = mConnect.readDataToString(receiveBuf, strStop);
			Thread.sleep(200);
			recieveBuffer.append(new String(receiveBuf).substring(0, readByte));

			String[] sectionArray = recieveBuffer.toString().split("\r\n");
			for (int i = 1; i < sectionArray.length; i++) {
				String[] contentArray = sectionArray[i].split(" ");
				for (int j = 0; j < contentArray.length; j++) {
					Log.i("file", contentArray[j]);
					// Image names are tokens with .BMP, .PCX, .GRF or PNG after the first
					// character. A token that matches several tests is stored once.
					if (contentArray[j].indexOf(".BMP", 0) > 0) {
						formatSet.add(contentArray[j]);
					}
					if (contentArray[j].indexOf(".PCX", 0) > 0) {
						formatSet.add(contentArray[j]);
					}
					if (contentArray[j].indexOf(".GRF", 0) > 0) {
						formatSet.add(contentArray[j]);
					}
					if (contentArray[j].indexOf("PNG", 0) > 0) {
						formatSet.add(contentArray[j]);
					}
				}
			}
			return formatSet;
		}

		@Override
		public Set<String> getFontFileName() throws IOException, InterruptedException {
			HashSet<String> formatSet = new HashSet<>();
			mConnect.write(new String("! U1\r\nDIR\r\n"));
			StringBuffer recieveBuffer = new StringBuffer();
			byte[] receiveBuf = new byte[1024];
			String strStop = " Free\r\n";
			// Waits 300 ms on each side of the read, longer than the format and image listings do,
			// and trims tokens before storing them.
			Thread.sleep(300);
			int readByte = mConnect.readDataToString(receiveBuf, strStop);
			Thread.sleep(300);
			recieveBuffer.append(new String(receiveBuf).substring(0, readByte));

			String[] sectionArray = recieveBuffer.toString().split("\r\n");
			for (int i = 1; i < sectionArray.length; i++) {
				String[] contentArray = sectionArray[i].split(" ");
				for (int j = 0; j < contentArray.length; j++) {
					Log.i("file", contentArray[j]);
					if (contentArray[j].indexOf(".TTF", 0) > 0) {
						formatSet.add(contentArray[j].trim());
					}
					if (contentArray[j].indexOf(".TTE", 0) > 0) {
						formatSet.add(contentArray[j].trim());
					}
					if (contentArray[j].indexOf(".FNT", 0) > 0) {
						formatSet.add(contentArray[j].trim());
					}
					if (contentArray[j].indexOf(".CSF", 0) > 0) {
						formatSet.add(contentArray[j].trim());
					}
					if (contentArray[j].indexOf(".CPF", 0) > 0) {
						formatSet.add(contentArray[j].trim());
					}
					if (contentArray[j].indexOf(".OTF", 0) > 0) {
						formatSet.add(contentArray[j].trim());
					}
				}
			}
			return formatSet;
		}

		@Override
		public Map<String, Integer> getRemainingMemory() throws IOException, InterruptedException {
			HashMap<String, Integer> fileInfoMap = new HashMap<>();

			mConnect.write(new String("! U1 getvar \"memory.flash_free\"\r\n"));
			byte[] flashSize = new byte[64];
			String strStop = " Free";
			mConnect.readDataToString(flashSize, strStop);
			int i = 0;
			// Splits at " Free" and parses the first piece: position 0 is skipped, then any
			// spaces, then the characters up to a space or a B or b are taken as the number. A
			// reply " 5120 Bytes Free" gives 5120.
			String[] strFlashSizeArray = new String(flashSize).split(" Free");
			if (strFlashSizeArray[0] == null) {
				return null;
			}
			flashSize = strFlashSizeArray[0].getBytes();
			// Skip the first byte and the spaces, then take the digits up to a space or 'B'/'b'
			i++;
			while (flashSize[i] == ' ') {
				i++;
			}
			int startlen = i;
			while (flashSize[i] != ' ' && flashSize[i] != 'B' && flashSize[i] != 'b') {
				i++;
			}
			int endlen = i;
			int flashBytes = Integer.valueOf(strFlashSizeArray[0].substring(startlen, endlen));
			fileInfoMap.put(new String("Flash"), flashBytes);

			// Same parse for the RAM query. The returned map holds the keys Flash and RAM.
			mConnect.write(new String("! U1 getvar \"memory.ram_free\"\r\n"));
			byte[] ramSize = new byte[64];
			mConnect.readDataToString(ramSize, strStop);
			String[] strRamSizeArray = new String(ramSize).split(" Free");
			int j = 0;
			if (strRamSizeArray[0] == null) {
				return null;
			}
			byte[] ramBytesArray = strRamSizeArray[0].getBytes();
			j++;
			while (ramBytesArray[j] == ' ') {
				j++;
			}
			int startlen1 = j;
			while (ramBytesArray[j] != ' ' && ramBytesArray[j] != 'B' && ramBytesArray[j] != 'b') {
				j++;
			}
			int endlen1 = j;
			int ramBytes = Integer.valueOf(strRamSizeArray[0].substring(startlen1, endlen1));
			fileInfoMap.put(new String("RAM"), ramBytes);

			return fileInfoMap;
		}

		@Override
		public String getPrinterName() throws IOException, InterruptedException {
			mConnect.write(new String("~~WN00@ini,r,PrinterName~\r\n"));
			byte[] receiveBuf = new byte[64];
			String strStop = "\r\n";
			// Reply handling is the same as in getFirmwareVersion: up to CRLF, minus those two
			// characters, and null when nothing arrives.
			int readBytes = mConnect.readDataToString(receiveBuf, strStop);
			if (readBytes <= 0){
				return null;
			}

			return new String(receiveBuf).substring(0, readBytes - 2);
		}

		@Override
		public int getPrintSpeed() throws IOException, InterruptedException {
			int speed = getEEPValue(new String("~~WN00@eep,r,0x0f,0,15~"));
			// Rounds the stored value divided by 25.4 to the nearest integer: 127 / 25.4 + 0.5 =
			// 5.5 is truncated to 5, and 152 / 25.4 + 0.5, about 6.48, gives 6.
			return (int)(speed/25.4 + 0.5);
		}

		@Override
		public int getPrintDensity() throws IOException, InterruptedException {
			// Prints a stack trace and returns 0 instead of throwing.
			try {
				throw new BarFunctionNoSupportException("No Support");
			} catch (BarFunctionNoSupportException e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		public PaperMode getPaperMode() throws IOException, InterruptedException {
			PaperMode paperType;

			byte receiveBuf[] = new byte[64];
			byte pszCommand[] = new byte[3];
			
			// Query the paper type: <ESC> 'j' 0x12
			Arrays.fill(pszCommand, (byte) 0x00);
			// Sends a three-byte binary request, waits 100 ms and expects exactly two bytes back.
			// The first byte selects Continue (0), MarkSensing (1) or WebSensing (2).
			pszCommand[0] = 0x1B;
			pszCommand[1] = 0x6A;
			pszCommand[2] = 0x12;
			Arrays.fill(receiveBuf, (byte) 0x00);

			// Sent instructions
			mConnect.write(pszCommand);
			Thread.sleep(100);

			if (2 == mConnect.read(receiveBuf))// Two bytes are expected
			{
				if (receiveBuf[0] == 0x00)
					paperType = PaperMode.Continue;
				else if (receiveBuf[0] == 0x01)
					paperType = PaperMode.MarkSensing;
				else if (receiveBuf[0] == 0x02)
					paperType = PaperMode.WebSensing;
				else {
					// InterruptedException here signals an unknown paper code or a reply of the
					// wrong length, not a thread interruption.
					throw new InterruptedException();
				}

				return paperType;
			}

			throw new InterruptedException();
		}

		@Override
		public int getResolution() throws IOException, InterruptedException {
			int resolution;
			int point = getEEPValue(new String("~~WN00@eep,r,18,0,7~"));

			// Multiplies the stored value by 25.4 and truncates, so 8 gives 203 and 12 gives 304.
			resolution = (int)((float)point * 25.4f);
			return resolution;
		}

		@Override
		public SensorMode getSensorMode()
				throws IOException, InterruptedException {
			SensorMode mode;
			int erp = getEEPValue(new String("~~WN00@eep,r,2B,0,2~\r\n"));

			// Picks by position in SensorMode.values(), so the result depends on the enum's
			// declaration order: 0 gives the second constant and any other value gives the third.
			if (erp == 0)
				mode = SensorMode.values()[1];
			else
				mode = SensorMode.values()[2];

			return mode;
		}

		@Override
		public int getLabellength() throws IOException, InterruptedException {
			int iLength;
			
			byte receiveBuf[] = new byte[64];
			byte pszCommand[] = new byte[3];
			// Query the label length: <ESC> '^' 0x00
			Arrays.fill(pszCommand, (byte) 0x00);
			pszCommand[0] = 0x1B;
			pszCommand[1] = 0x5E;
			pszCommand[2] = 0x00;
			Arrays.fill(receiveBuf, (byte) 0x00);

			// Sent instructions
			mConnect.write(pszCommand);
			// Same request pattern as getPaperMode: a binary request, a 100 ms wait, and exactly
			// two reply bytes, or else InterruptedException.
			Thread.sleep(100);

			if (2 != mConnect.read(receiveBuf))// Two bytes are expected
			{
				throw new InterruptedException();
			}

			// Two bytes, low byte first, divided by 8: 0x40 then 0x06 give 6 * 256 + 64 = 1600,
			// returned as 200.
			iLength = ((int) receiveBuf[1] * 256 + ((int) receiveBuf[0] & 0xFF)) / 8;// dots to mm
			return iLength;
		}

		@Override
		public String getSerialNumber() throws IOException, InterruptedException {
			mConnect.write(new String("~~WN00@ini,r,Serial0~"));
			byte[] receiveBuf = new byte[64];
			String strStop = "\r\n";
			// Same reply handling as getPrinterName: the CRLF is trimmed, and null is returned
			// when nothing arrives.
			int readBytes = mConnect.readDataToString(receiveBuf, strStop);
			if (readBytes <= 0){
				return null;
			}

			return new String(receiveBuf).substring(0, readBytes - 2);
		}

		@Override
		public String getSDKVersion() {
			// Constant version string; nothing is sent to the printer.
			return new String("1.0");
		}

		// Bits 0-7 of EEP 01, bit 7 is the sign
		@Override
		public int getTearOffset() throws IOException, InterruptedException {
			int result = getEEPValue(new String("~~WN00@eep,r,01,0,7~\r\n"));
			// Sign and magnitude in eight bits: 0x85 gives -5, 0x05 gives 5 and 0x80 gives 0.
			if ((result & 0x80) > 0) {
				result = -(result & 0x7F);
			} else {
				result &= 0x7F;
			}
			return result;
		}
		
		@Override
		public PrintMode getPrintMode() throws IOException, InterruptedException{
			int mode = getEEPValue(new String("~~WN00@eep,r,1C,4,7~"));
			// The raw value indexes PrintMode.values(), so the result depends on declaration
			// order, and a value past the last constant throws ArrayIndexOutOfBoundsException.
			return PrintMode.values()[mode];
		}
		
		@Override
		public PrintMethod getPrintMethod() throws IOException,
				InterruptedException {
			int mode = getEEPValue(new String("~~WN00@eep,r,0D,0,1~"));
			// Same indexing into PrintMethod.values(), with the same dependence on declaration
			// order.
			return PrintMethod.values()[mode]; 
		}

		// Bits 8-15 of EEP 01, bit 7 of the value is the sign
		@Override
		public int getPrintVerticalOffset() throws IOException, InterruptedException {
			int result = getEEPValue(new String("~~WN00@eep,r,01,8,15~\r\n"));
			// Same sign and magnitude decoding as getTearOffset, applied to the upper byte's
			// value: 0x8A gives -10.
			if ((result & 0x80) != 0) {
				result = -(result & 0x7F);
			} else {
				result &= 0x7F;
			}

			return result;
		}

		@Override
		public int getprintHorizontalOffset() throws IOException, InterruptedException{
			int result = getEEPValue(new String("~~WN00@eep,r,0C,0,15~"));
			// The 16-bit value is read as signed through the short cast and then negated, so
			// 0xFFF6 is -10 and returns 10, while 0x000A returns -10.
			return -(short) result;
		}

		@Override
		public PrinterDirection getPrintDirection() throws IOException, InterruptedException{
			int dirc = getEEPValue(new String("~~WN00@eep,r,48,0,1~\r\n"));
			// Indexes PrinterDirection.values() by the raw value, so the result follows the enum's
			// declaration order.
			return PrinterDirection.values()[dirc];
		}
	}
}
