/*
 * Builds BPLA label-printer commands as text and bytes, writes them to a DeviceConnect, and parses
 * the printer's CR LF-terminated replies. The outer object owns the connection and the layout
 * state that its inner interface implementations share: column count, gap and single-label width.
 * setColumn and setLabelSize should run before the drawing calls, because every drawing method
 * repeats its record once per column, shifting x by gap plus label width. Status queries refresh a
 * shared BarPrintQuery snapshot and then read its flags. Images are either converted to inverted,
 * bottom-up 1-bit rows or streamed as BMP/PCX files, in both cases framed by SOH D and STX H.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvedex.sdk.barcode.IBarInstruction.ILabelConfig;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelControl;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelEdit;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelFormat;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelImageAndFont;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelQuery;
import com.ralvedex.sdk.barcode.enumeration.Area;
import com.ralvedex.sdk.barcode.enumeration.BarCodeType;
import com.ralvedex.sdk.barcode.enumeration.CommandErrorCode;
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
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * BPLA指令
 * */
public class CommandMethodBPLA {

	/**
	 * STX prefixes the configuration, query and download commands below, SOH prefixes the status,
	 * reset and image-mode commands, and CR LF ends each command line.
	 */
	private static char  STX = 0x02,CR = 0x0D,LF = 0x0A,SOH = 0x01; 
	/**
	 * Single-bit masks for testing status bytes and EEPROM values; BIT7 needs the byte cast
	 * because 0x80 is outside the signed byte range.
	 */
	private static byte BIT0 = 0x01, BIT1 = 0x02, BIT2 = 0x04, BIT3 = 0x08,
	 BIT4 = 0x10, BIT5 = 0x20, BIT6 = 0x40, BIT7 = (byte)0x80;
	/**
	 * 通信
	 * */
	public static final int READTIMEOUT =90000;
	/**
	 * Set once by the constructor; every inner class writes through and reads from this same
	 * connection.
	 */
	private DeviceConnect mConnect = null;

	int gOutPaperPos;
	
	private int mDPI = 203;
	private PrnUnit mUnit = PrnUnit.Dot;
	/**
	 * Number of labels across the media; starts at 1, so each drawing loop writes its record once
	 * until setColumn changes it.
	 */
	private int mColumn = 1;
	private int mGap = 0;
	/**
	 * Single-label width stored by setLabelSize; with mGap it is the horizontal step between
	 * columns, e.g. width 400 and gap 16 put three columns at x, x+416 and x+832.
	 */
	private int mLabelWidth = 0;//标签宽度
	/**
	 * Status snapshot overwritten by getPrinterStatus; each is* query refreshes it first and then
	 * reads one or more flags from it.
	 */
	private BarPrintQuery pHSPara = new BarPrintQuery();
	/**
	 * Last print mode passed to the four-argument setPrintMode; TearOff until that is called.
	 */
	PrintMode gPrintMode = PrintMode.TearOff;
	/**
	 * Private, so instances come only from builder.
	 */
	private CommandMethodBPLA(DeviceConnect connect)
	{
		mConnect = connect;
	}
	
	@Override
	public String toString()
	{
		return new String("BPLA");
	}

	/**
	 * Each call gives a separate command object with its own layout state; inner-class objects are
	 * bound to the outer instance that creates them, so editing objects must come from the same
	 * instance to share column settings.
	 */
	public static CommandMethodBPLA builder(DeviceConnect connect)
	{
		return new CommandMethodBPLA(connect);
	}
	
	/**
	 * Sends the query plus CR LF, reads up to CR LF into a 1024-byte buffer and parses four
	 * characters as a hexadecimal number; a non-hex result raises NumberFormatException.
	 */
	protected int getEEPValue( String eep ) throws IOException, InterruptedException{
		mConnect.write(eep);
		mConnect.write("\r\n");
		byte[] receiveBuf = new byte[1024];
		String strStop = "\r\n";		
		final int readBytes = mConnect.readDataToString(receiveBuf,strStop);
		// A zero or negative count means no reply arrived, which is reported as
		// IllegalArgumentException rather than an IOException.
		if( readBytes <= 0 ){
			throw new IllegalArgumentException();			
		}
		byte[] eepVaule = new byte[4];
		// For longer replies the four bytes just before the final six-byte window's trailing CR LF
		// are used: a reply ending in "00A5\r\n" yields 0x00A5 = 165. Replies of six bytes or
		// fewer are read from their first four bytes.
		if( readBytes > 6 )   
			System.arraycopy(receiveBuf,readBytes - 6, eepVaule, 0, 4);
		else
			System.arraycopy(receiveBuf,0, eepVaule, 0, 4);
		return Integer.valueOf(new String(eepVaule),16);
	}

	/**
	 * Sends configuration commands only; none of these methods read a reply.
	 */
	public class LabelConfigBPLA implements ILabelConfig {

		@Override
		public void restoreDefaults() throws IOException, InterruptedException, BarFunctionNoSupportException 
		{
			// String.format has no arguments here, so the STX-prefixed text is sent unchanged.
			mConnect.write(String.format(STX + "KrEEP\r\n"));
		}

		@Override
		public void deleteFile(String fileName) throws 
		IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException 
		{
			// Null is rejected before any command is written.
			if( fileName == null )
				throw new IllegalArgumentException();
			// Deletes the name under both the A and B memory flags (the same flags downloadBMP
			// picks from a stored name), each combined with three type letters across the three
			// writes, so six delete commands go out in total.
			mConnect.write(
			String.format(STX +"xAG%s\r\n" + STX + "xBG%s\r\n",fileName,fileName));
			mConnect.write(
			String.format(STX +"xAL%s\r\n" + STX + "xBL%s\r\n",fileName,fileName));
			mConnect.write(
			String.format(STX +"xAF%s\r\n" + STX + "xBF%s\r\n",fileName,fileName));
		}
		
		@Override
		public void formatFlash() throws IOException , InterruptedException 
		{
			// Sends STX qB and does not wait for the printer to finish.
			mConnect.write(String.format(STX + "qB\r\n"));
		}

		@Override
		public void setClock(Calendar calendar) throws
		IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public void setPrintSpeed(int speed) throws IOException, InterruptedException
		{
			// Speeds below 1 are raised to 1; there is no upper clamp here.
			if( speed < 1 ) 
				speed = 1;
			// Maps speed n to the character 65 + 2n - 1, so 1 gives 'B', 2 gives 'D' and 3 gives
			// 'F', always an odd step from 'A'.
			speed = 65 + 2 * speed - 1;
			mConnect.write(String.format("P%c\r\n",(char)speed));
		}

		@Override
		public void setPrintDensity(int density) throws IOException, InterruptedException 
		{
			// Values above 30 are sent as 30; the value is zero-padded to two digits, so 7 becomes
			// "H07".
			if( density > 30 ) 
				density = 30;
			mConnect.write(String.format("H%02d\r\n",density));
		}

		@Override
		public void setPaperMode(PaperMode paperMode) throws 
		IOException, InterruptedException, BarFunctionNoSupportException 
		{
			// Only bit 0x40 is used: Continue sends STX j24040 CR LF, any other mode sends STX
			// j24000. getPaperMode tests the same 0x40 bit in the value it reads back.
			int mode = 0;
			if( paperMode == PaperMode.Continue ) 
				mode |= 0x40;
			mConnect.write(String.format("%cj2%02x%02x%c%c",STX,0x40,mode,CR,LF));
		}

		@Override
		public void setLabelOffset(int horizontalOffset, int verticalOffset) throws
		IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");			
		}

		@Override
		public void setPrintMode(PrintMode printMode, PrintMethod printMethod) throws
		IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public void setPrintDirection(PrinterDirection printDirection) throws 
		IOException, InterruptedException, BarFunctionNoSupportException 
		{
			// Only Normal and Rotation180 have a command; any other direction, including null,
			// throws IllegalArgumentException without writing anything.
			if( printDirection == PrinterDirection.Normal )
			{
				mConnect.write(String.format(STX + "u0\r\n"));
			}
			else if( printDirection == PrinterDirection.Rotation180 )
			{
				mConnect.write(String.format(STX + "u1\r\n"));
			}
			else
			{
				throw new IllegalArgumentException();
			}
		}

		@Override
		public void setReference(int xPoint, int yPoint) throws 
		IOException, InterruptedException, BarFunctionNoSupportException 
		{	
			// x is sent as the C value and y as the R value, each zero-padded to four digits, so
			// (12, 5) becomes C0012 and R0005.
			mConnect.write(String.format("C%04d\r\nR%04d\r\n",xPoint,yPoint));			
		}

		@Override
		public void setPrintMode(PrintMode printMode,
				PrintMethod printMethod, int offset) throws IOException, InterruptedException,
				BarFunctionNoSupportException {
			// Builds one mode byte: TearOff and Rewind set 0x30, PeelOff sets 0x10, Cutter adds
			// nothing, and ThermalTransfer adds 0x80. PeelOff with ThermalTransfer gives 0x90,
			// sent as "j2b090" because %02x prints lowercase hex.
			int mode = 0;
			if( printMode == PrintMode.TearOff ){
				mode |= 0x30;
			}
			else if( printMode == PrintMode.PeelOff ){
				mode |= 0x10;
			}
			else if( printMode == PrintMode.Rewind ){
				mode |= 0x30;
			}else if( printMode == PrintMode.Cutter ){
				mode |= 0x00;
			}
			// Recorded before the command is written.
			gPrintMode = printMode;
			if( printMethod == PrintMethod.ThermalTransfer ){
				mode |= 0x80;
			}
			mConnect.write(String.format("%cj2%02x%02x%c%c",STX,0xB0,mode,CR,LF));
		}
	}
	/**
	 * Job and media-motion commands; each writes a fixed command and reads no reply.
	 */
	public class LabelControlBPLA implements ILabelControl {

		@Override
		public void print(int number, int clearImageBuffer) throws
		IllegalArgumentException, IOException, InterruptedException 
		{
			if( number < 0 ) 
				throw new IllegalArgumentException();
			// A count of 0 is allowed; 3 is sent as "Q0003" followed by the E line that starts
			// printing.
			mConnect.write(String.format("Q%04d\r\nE\r\n",number));
		}

		@Override
		public void feedLabel() throws IOException, InterruptedException 
		{
			// STX F followed by CR LF.
			mConnect.write(new String(new char[]{STX,'F'}) + "\r\n");			
		}

		@Override
		public void cut() throws IOException, InterruptedException 
		{
			mConnect.write(new String(STX + "o\r\n"));			
		}

		@Override
		public void calibrate() throws IOException, InterruptedException, BarFunctionNoSupportException
		{
			mConnect.write( new String(STX + "JC\r\n") );
		}

		@Override
		public void reboot() throws IOException, InterruptedException, BarFunctionNoSupportException 
		{
			// STX H goes first, then a 20 ms pause, then SOH #; an interrupt during the pause
			// stops the second write.
			mConnect.write( new String(STX + "H\r\n") );
			Thread.sleep(20);
			mConnect.write( new String(SOH + "#\r\n") );
		}
		@Override
		public void printSelfCheckingPaper() throws IOException,  InterruptedException, BarFunctionNoSupportException
		{
			// printSelfCheckingPaper and PrintConfiguration send the same STX Z command.
			mConnect.write( new String(STX + "Z\r\n") );
		}
		@Override
		public void PrintConfiguration() throws IOException, InterruptedException, BarFunctionNoSupportException
		{
			mConnect.write( new String(STX + "Z\r\n") );
		}
		
		@Override
		public void selfCheck() throws IOException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}
	}
	
	/**
	 * Each drawing method checks its ranges, converts its arguments into one fixed-width BPLA
	 * field record, and writes that record once per column. The four-digit checks on x and y keep
	 * the position fields exactly four characters wide.
	 */
	public class LabelEditBPLA implements ILabelEdit 
	{		
		/**
		 * Maps Rotation0, 90, 180 and 270 to 1 to 4; null or any other value falls back to 1.
		 */
		private int changneToBplaRotate(Rotation rotate){
			int ret = 1;
			if (rotate == Rotation.Rotation0) {
				ret = 1;
			}else if (rotate == Rotation.Rotation90) {
				ret = 2;
			}else if (rotate == Rotation.Rotation180) {
				ret = 3;
			}else if (rotate == Rotation.Rotation270) {
				ret = 4;
			}else{
				ret = 1;
			}
			return ret;
		}
		
		@Override
		public void setLabelSize(int width, int height) throws IOException , InterruptedException
		{
			// STX N is sent first, then STX Kw with the total width, STX c with the height, STX L
			// and the A2 line.
			mConnect.write(new String(new char[]{STX}) + "N\r\n");

			// Total width covers every column and the gaps between them: width 400, 2 columns and
			// gap 16 give 16 + 800 = 816, sent as "Kw0816". setColumn must come first for this
			// total to include the columns.
			int allWidth = (mColumn - 1) * mGap + width * mColumn;
			mConnect.write(String.format(
					new String(new char[]{STX}) + "Kw%04d\r\n" +
					new String(new char[]{STX,'c'}) + "%04d\r\n"+
					new String(new char[]{STX}) + "L\r\n" +
					"A2\r\n",allWidth,height));
			// Only the single-label width is kept; the drawing loops add it plus the gap for each
			// further column.
			mLabelWidth = width;
		}
		@Override
		public void printText(int x, int y, String selectName, String contents, Rotation rotate,
				int horiMag, int virMag, int width)
				throws IllegalArgumentException, IOException, InterruptedException {
			
			// A one-character name selects a numbered font and a three-character name selects a
			// named font; other lengths are rejected.
			if( selectName == null || (selectName.length() != 1 && selectName.length() != 3) )
				throw new IllegalArgumentException();
			if( contents == null )
				throw new IllegalArgumentException();

			if( x < 0 || x > 9999) {
				throw new IllegalArgumentException();				
			}
			if( y < 0 || y > 9999) {
				throw new IllegalArgumentException();
			}
			// Magnifications 1 to 8 keep each multiplier to a single digit in the fixed-width
			// record.
			if( horiMag < 1 || horiMag > 8){
				throw new IllegalArgumentException();
			}
			if( virMag < 1 || virMag > 8){
				throw new IllegalArgumentException();
			}
			
			int rotationnum = changneToBplaRotate(rotate);
			// x is shifted before each pass after the first, so column i prints at x + i*(gap +
			// label width).
			for( int i = 0; i <  mColumn; ++i )
			{
				if( i > 0 )
				{
					x += mGap + mLabelWidth;
				}
				if( selectName.length() == 1 )
				{
					// Converts the digit character to its value, so "2" gives 2.
					int fonttype = (int)(selectName.charAt(0)) - 0x30;
					
					StringBuffer strBuf = new StringBuffer();
					// Rotation 0, font "2", magnifications 1 and 1, y 50, x 100 and text "AB" give
					// "121100000500100AB" followed by CR LF.
					strBuf.append(String.format("%d%d%d%d000%04d%04d%s%c%c",rotationnum,fonttype,horiMag,virMag,y,x,contents,CR,LF));
					mConnect.write(strBuf.toString());
				}
				else
				{
					StringBuffer strBuf = new StringBuffer();
					// For named fonts a literal 9 takes the font digit's place and the
					// three-character name takes the place of "000": rotation 90, magnifications 2
					// and 2 and name "U30" start the record with "2922U30".
					strBuf.append(String.format("%d9%d%d%s%04d%04d%s%c%c",rotationnum,horiMag,virMag,selectName,y,x,contents,CR,LF));
					mConnect.write(strBuf.toString());
				}				
			}
		}
		@Override
		public void printBarcode1D(int x, int y, BarCodeType barcodeType, Rotation rotate, byte[] data,
				int height, HRIPosition hriPositon, int narrowBarWidht, int wideBarWidth)
				throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
			
			if( data == null || data.length == 0 )
				throw new IllegalArgumentException();
			if( x < 0 || x > 9999) {
				throw new IllegalArgumentException();
			}
			if( y < 0 || y > 9999) {
				throw new IllegalArgumentException();
			}
			// Height is limited to 999 because it is written as a three-digit field.
			if( height < 0 || height > 999) {
				throw new IllegalArgumentException();
			}
			// Widths are limited to 22 so that the character mapping below ends at 'M'.
			if( wideBarWidth < 1 || wideBarWidth > 22) {
				throw new IllegalArgumentException();
			}
			if( narrowBarWidht < 1 || narrowBarWidht > 22) {
				throw new IllegalArgumentException();
			}
			
			int rotationNum = changneToBplaRotate(rotate);
			// Starts as 'C', so any barcode type not listed in the switch is sent with the same
			// letter as UPCE.
			char barcodeTypeBPLA = 'C';
			switch( barcodeType )
			{
			case Code128:
				barcodeTypeBPLA = 'E';
				break;
			case Code39:
				barcodeTypeBPLA = 'A';
				break;
			case Code93:
				barcodeTypeBPLA = 'O';
				break;
			case CodeEAN8:
				barcodeTypeBPLA = 'G';					
				break;
			case CodeEAN13:
				barcodeTypeBPLA = 'F';
				break;
			case CODABAR:
				barcodeTypeBPLA = 'I';
				break;
			case ITF25:
				barcodeTypeBPLA = 'D';					
				break;
			case UPCA:
				barcodeTypeBPLA = 'B';
				break;
			case UPCE:
				barcodeTypeBPLA = 'C';
				break;
			default:
				break;
			}
			char wideBarWidthBPLA;
			// Widths 1 to 9 become '1' to '9'. From 10 upward the code is 'A' plus width minus 10,
			// so 10 gives 'A' and 22 gives 'M'.
			if( wideBarWidth > 9 )
				wideBarWidthBPLA = (char)(wideBarWidth - 10 + (int)'A');
			else 
				wideBarWidthBPLA = (char)(wideBarWidth - 1 + (int)'1') ;

			char narrowBarWidhtBPLA; 
			if( narrowBarWidht > 9 )
				narrowBarWidhtBPLA = (char)(narrowBarWidht - 10 + (int)'A');
			else 
				narrowBarWidhtBPLA = (char)(narrowBarWidht - 1 + (int)'1') ;
			
			for( int i = 0; i <  mColumn; ++i)
			{
				if( i > 0 )
				{
					x += mGap + mLabelWidth;
				}
				
				// Code128, rotation 0, wide 3, narrow 1, height 100, y 20, x 30 and data "123"
				// give "1E3110000200030123" followed by CR LF. The data bytes are turned into text
				// with the platform default charset.
				mConnect.write(String.format("%d%c%c%c%03d%04d%04d%s%s%s",
						rotationNum,barcodeTypeBPLA,wideBarWidthBPLA,
						narrowBarWidhtBPLA,height,y,x,new String(data),
						new String(new char[]{CR}),new String(new char[]{LF})));
			}
			
		}
		
		@Override
		public void printBarcodeQR(int x, int y, Rotation rotate, String data, String  sblevel, int hmodule,
				int model) throws IllegalArgumentException, IOException , InterruptedException {
			if( data == null || data.length() < 1 ) {
				throw new IllegalArgumentException();
			}
			if( x < 0 || x > 9999) {
				throw new IllegalArgumentException();
			}
			if( y < 0 || y > 9999) {
				throw new IllegalArgumentException();
			}
			// Module size 1 to 10 fits the two-digit field in the record.
			if( hmodule < 1 || hmodule > 10) {
				throw new IllegalArgumentException();
			}

			for( int i = 0; i <  mColumn; ++i)
			{
				if( i > 0 )
				{
					x += mGap + mLabelWidth;
				}
				
				// The 4-digit count is the GBK byte length of data plus 3. That equals everything after
				// the count when sblevel is one character, since sblevel is followed by "A,".
				String strCmd = String.format("1v00000%04d%04d%02d%d%d%04d%sA,%s%s%s",
						y,x,hmodule,2,0,data.getBytes("GBK").length + 3,sblevel,data,new String(new char[]{CR}),new String(new char[]{LF}));
				
				// With y 10, x 20, hmodule 4, sblevel "M" and data "HELLO" the record is
				// "1v000000010002004200008MA,HELLO" followed by CR LF.
				mConnect.write(strCmd);
			}
		}
		
		@Override
		public void printBarcodePDF417(int x, int y, Rotation rotate, String data, int sblevel, int hmodule,
				int vmodule, int row, int column) throws IllegalArgumentException, IOException, InterruptedException {
			if( data == null || data.length() <= 0 )
				throw new IllegalArgumentException();
			if( x < 0 || x > 9999) {
				throw new IllegalArgumentException();
			}
			if( y < 0 || y > 9999) {
				throw new IllegalArgumentException();
			}
			if( hmodule < 1 || hmodule > 22) {
				throw new IllegalArgumentException();
			}
			if( vmodule < 1 || vmodule > 22) {
				throw new IllegalArgumentException();
			}
			// Column count is limited to 30 and row count must be 0 or 3 to 90, so both fit their
			// two-digit fields.
			if( column < 0 || column > 30) {
				throw new IllegalArgumentException();
			}
			// The level is taken as 1 to 8 and sent one lower, as 0 to 7.
			if( sblevel < 1 || sblevel > 8) {
				throw new IllegalArgumentException();
			}
			if( !((row >= 3 && row <= 90) || row == 0) ) {
				throw new IllegalArgumentException();
			}
			
			int rotationNum = changneToBplaRotate(rotate);
			char hmoduleBPLA;
			// Same width-to-character mapping as the 1D bar widths: 1 to 9 give '1' to '9', and 10
			// gives 'A'.
			if( hmodule > 9 )
				hmoduleBPLA = (char)(hmodule - 10 + (int)'A');
			else 
				hmoduleBPLA = (char)(hmodule - 1 + (int)'1') ;
			
			char vmoduleBPLA;
			if( vmodule > 9 )
				vmoduleBPLA = (char)(vmodule - 10 + (int)'A');
			else 
				vmoduleBPLA = (char)(vmodule - 1 + (int)'1');
						
			for( int i = 0; i <  mColumn; ++i)
			{
				if( i > 0 )
				{
					x += mGap + mLabelWidth;
				}
				
				// Rotation 0, hmodule 2, vmodule 6, y 10, x 20, level 3, row 0, column 5 and data
				// "ABC" give "1z2600000100020F2000005ABC" followed by CR LF.
				String strCmd = String.format("%dz%c%c000%04d%04dF%d%d%d%02d%02d%s\r\n",
						rotationNum,hmoduleBPLA,vmoduleBPLA,y,x,sblevel-1,0,0,row,column,data);				
				mConnect.write(strCmd);
			}
		}
		
		@Override
		public void printBarcodeMaxiCode(int x, int y, String data, int sblevel) throws IllegalArgumentException,
		IOException, InterruptedException, BarFunctionNoSupportException 
		{
			// A null data argument fails here with NullPointerException; the length must be 1 to
			// 84 characters.
			if( data.length() <= 0 || data.length() > 84 )
				throw new IllegalArgumentException();
			if( x < 0 || x > 9999) {
				throw new IllegalArgumentException();
			}
			if( y < 0 || y > 9999) {
				throw new IllegalArgumentException();
			}
			for( int i = 0; i <  mColumn; ++i)
			{
				if( i > 0 )
				{
					x += mGap + mLabelWidth;
				}
				// Fixed prefix "1u00000", then y, x and the data; the rotation slot is always 1.
				mConnect.write(String.format("1u00000%04d%04d%s%c%c",y,x,data,CR,LF));
			}
		}
		
		@Override
		public void printBarcodeDataMatrix(int x, int y, Rotation rotate, String data, int row, int column,
		int hmodule) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
			// A null data argument fails here with NullPointerException, since only the length is
			// checked.
			if( data.length() < 1 )
				throw new IllegalArgumentException();
			if( x < 0 || x > 9999) {
				throw new IllegalArgumentException();
			}
			if( y < 0 || y > 9999) {
				throw new IllegalArgumentException();
			}
			if( hmodule < 1 || hmodule > 10) {
				throw new IllegalArgumentException();
			}
			
			for( int i = 0; i <  mColumn; ++i)
			{
				if( i > 0 )
				{
					x += mGap + mLabelWidth;
				}
				// The four-digit count is data.length() in characters. y 5, x 5, hmodule 3 and
				// "AB12" give "1w000000005000503100004AB12".
				mConnect.write(String.format("1w00000%04d%04d%02d%d%d%04d%s%c%c",
						y,x,hmodule,1,0,data.length(),data,CR,LF));
			}
		}
		
		@Override
		public void printStoredImage(int x, int y, String imageName) throws IllegalArgumentException, IOException , InterruptedException {
			if( imageName == null || imageName.length() == 0 )
				throw new IllegalArgumentException();
			if( x < 0 || x > 9999) {
				throw new IllegalArgumentException();
			}
			if( y < 0 || y > 9999) {
				throw new IllegalArgumentException();
			}

			for( int i = 0; i <  mColumn; ++i)
			{
				if( i > 0 )
				{
					x += mGap + mLabelWidth;
				}
				
				// Refers to an image already stored in the printer by name; y 40, x 60 and "LOGO"
				// give "1Y11000" + "00400060LOGO".
				mConnect.write(String.format("1Y%d%d000%04d%04d%s%c%c",1,1,y,x,imageName,CR,LF));
			}
		}

		@Override
		public void printImage(int x, int y, String bitmapPath)
				throws FileNotFoundException, IOException, InterruptedException {
			// FileNotFoundException comes from opening the path; the stream is closed once
			// decoding returns.
			FileInputStream temp_stream = new FileInputStream(bitmapPath);
			Bitmap image = BitmapFactory.decodeStream(temp_stream);
			temp_stream.close();
			
			// A file that BitmapFactory cannot decode gives null and is rejected before anything
			// is sent.
			if( image == null )
				throw new IllegalArgumentException();
			printImage(x,y,image);		
		}

		@Override
		public void printImage(int x, int y, Bitmap cg_image)
				throws IllegalArgumentException, IOException, InterruptedException {
			
			if( cg_image == null )
				throw new IllegalArgumentException();

			int width,height;
			width = cg_image.getWidth();
			height = cg_image.getHeight();
			// Rounds each row up to a multiple of 32 bits and then converts to bytes: width 100
			// becomes 128 bits, or 16 bytes per row.
			int WidthBytes = ((width + 31)/32 * 32 )/8;
			
			int image_data_len = height * WidthBytes;
			byte[] bitampData = new byte[image_data_len];
			Arrays.fill(bitampData, (byte)(0x00));
			GRFCompress grf = new GRFCompress();
			// A negative result from the converter stops the method with IllegalArgumentException
			// before any command is written.
			if( grf.ImageFormatConvert(cg_image, bitampData) < 0 )
				throw new IllegalArgumentException();
			
			// Every bit is inverted so the row data has the opposite polarity to what the
			// converter produced.
			for(int i = 0; i < bitampData.length; ++i){
				bitampData[i] = (byte)((bitampData[i] ^ (byte)0xFF));
			}

			byte[] BitMask1 = {(byte)0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01};
			byte[] BitMask3 = {0x7F,(byte)0xBF,(byte)0xDF,(byte)0xEF,(byte)0xF7,(byte)0xFB,(byte)0xFD,(byte)0xFE};
			// Clears the padding bits past the image width in every row, MSB first; BitMask3[j&7]
			// clears bit j within its byte. With width 100 and 16-byte rows, bits 100 to 127 are
			// cleared: the low four bits of byte 12 and all of bytes 13 to 15.
			for(int i = 0; i < height; ++i){
				for(int j = width; j < WidthBytes * 8; j++){
					 bitampData[i * WidthBytes + j / 8] = (byte) ( bitampData[i * WidthBytes + j / 8] & BitMask3[j&7]);
				}
			}
			
			// Swaps row i with row height-1-i, so the rows are sent bottom row first; the middle
			// row of an odd height stays in place.
			for(int i = 0; i < height/2; ++i){
				byte[] temp = new byte[WidthBytes];
				System.arraycopy(bitampData, (height-i-1)*WidthBytes, temp, 0, WidthBytes);
				System.arraycopy(bitampData, i*WidthBytes, bitampData, (height-i-1)*WidthBytes, WidthBytes);
				System.arraycopy(temp, 0, bitampData, i*WidthBytes, WidthBytes);
			}

			//通知打印机收图像数据
			Thread.sleep(50);
			// SOH D opens image mode once, before all the columns; STX H at the end closes it.
			mConnect.write(String.format("%s%s\r\n",SOH,'D'));

			for( int i = 0; i <  mColumn; ++i)
			{
				if( i > 0 )
				{
					x += mGap + mLabelWidth;
				}
				// This record ends with CR only, because the binary header and pixel rows follow
				// directly on the same record.
				mConnect.write(String.format("1Y11001%04d%04d%s",y,x,CR));
				// Four-byte little-endian header: width in bits, then height. A 128-bit-wide,
				// 300-row image gives 0x80 0x00 0x2C 0x01.
				mConnect.write(new byte[]{(byte)(WidthBytes*8%256),(byte)(WidthBytes*8/256),(byte)(height%256),(byte)(height/256)});
				// The whole bitmap is sent again for each column.
				mConnect.write(bitampData);
				mConnect.write("\r\n");

			}
			
			mConnect.write(String.format("%s%s\r\n",STX,'H'));
		}
		
		@Override
		public void printRectangle(int x, int y, int hSize, int vSize, int thickness) throws IOException, InterruptedException
		{
			// Every size is limited to four digits to match the fixed-width rectangle fields.
			if( x < 0 || x > 9999) {
				throw new IllegalArgumentException();
			}
			if( y < 0 || y > 9999) {
				throw new IllegalArgumentException();
			}
			if( hSize < 0 || hSize > 9999) {
				throw new IllegalArgumentException();
			}
			if( vSize < 0 || vSize > 9999) {
				throw new IllegalArgumentException();
			}
			if( thickness < 0 || thickness > 9999) {
				throw new IllegalArgumentException();
			}
			
			for( int i = 0; i <  mColumn; ++i)
			{
				if( i > 0 )
				{
					x += mGap + mLabelWidth;
				}
				// The same thickness is written twice, once for the horizontal sides and once for
				// the vertical sides. y 10, x 20, 100 by 50 with thickness 2 gives "1X11000" +
				// "00100020b0100005000020002".
				mConnect.write(String.format("1X11000%04d%04db%04d%04d%04d%04d%c%c",y,x,hSize,vSize,thickness,thickness,CR,LF));
			}
		}

		@Override
		public void printEllipse(int x, int y, int hoffset, int voffset, int thickness) throws
		IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}
		
		@Override
		public void printLine(int startX, int startY, int endX, int endY, int thickness) throws IOException, InterruptedException {

			// Swaps the endpoints so that the start point has the smaller x; equal x values keep
			// their order.
			if( startX > endX )
			{
				int xBack = startX;
				int yBack = startY;
				startX = endX; startY = endY;
				endX = xBack;endY = yBack;
			}

			for( int i = 0; i <  mColumn; ++i)
			{
				if( i > 0 )
				{
					// Both endpoints move by the same column step so each copy keeps its shape.
					startX += mGap + mLabelWidth;
					endX += mGap + mLabelWidth;
				}
				// Thickness 2 from (10,20) to (100,20) gives "1X11002" + "00200010P0010001" +
				// "0020010000200010": the end point, then the start point again.
				mConnect.write(String.format("1X11%03d%04d%04dP0010001%04d%04d%04d%04d%c%c",
						thickness,startY,startX,endY,endX,startY,startX,CR,LF));
			}
		}

		@Override
		public void printTriangle(int startX, int startY, int endX, int endY, int X, int Y, int thickness) throws
		IOException, InterruptedException 
		{
			// Draws the three sides as lines, so a triangle writes 3 × mColumn records.
			printLine( startX, startY, endX, endY,thickness);
			printLine( startX, startY, X, Y,thickness);
			printLine( endX, endY, X, Y,thickness);
		}
		
		@Override
		public void setColumn(int column, int gap) throws IOException 
		{
			// Only stores the values; no command is sent. setLabelSize and every later drawing
			// call read them, and a column count below 1 makes the drawing loops write nothing.
			mColumn = column;
			mGap = gap;
		}

		@Override
		public void setMeasuringUnit(PrnUnit unit) throws IOException 
		{
			mUnit = unit;
		}

		@Override
		public void clearPrintBuffer() throws IOException,
				InterruptedException, BarFunctionNoSupportException
		{
			throw new BarFunctionNoSupportException("Not Supported");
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
		public void selectPrinterCodepage(int codepage)
				throws IOException, InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public int setEnglishFont(String fonttype, int YAdjustment)
				throws IOException, InterruptedException, BarFunctionNoSupportException {
			// Reports bad input through the returned code instead of an exception; nothing is
			// written when the font name is empty or null, or when the adjustment is outside ±999.
			CommandErrorCode error_code = CommandErrorCode.CEC_SUCCESS;
			if (TextUtils.isEmpty(fonttype) || (YAdjustment < -999) || (YAdjustment > 999)) {
				return CommandErrorCode.CEC_INVALID_PARAMETER.getCommandErrorCode();
			}
			int len = fonttype.length();

			if (len != 1 && len != 3 )
				return CommandErrorCode.CEC_INVALID_PARAMETER.getCommandErrorCode();
			if( len == 1 )
			{
				// A one-character font is sent as a digit value after "#A000", so "3" becomes
				// "#A0003".
				int fonttype_temp = (int)(fonttype.charAt(0)) - 0x30;
				mConnect.write(String.format("#A000%01d%c%c",fonttype_temp,CR,LF));
			}
			else
			{
				mConnect.write(String.format("#A9%s%c%c",fonttype,CR,LF));
			}
			// The sign is written explicitly with three digits: -12 becomes "#B-012" and 7 becomes
			// "#B+007".
			if( YAdjustment < 0 )
				mConnect.write(String.format("#B-%03d%c%c",-YAdjustment,CR,LF));
			else
				mConnect.write(String.format("#B+%03d%c%c",YAdjustment,CR,LF));
			return error_code.getCommandErrorCode();
		}

		@Override
		public void textMulti(int x, int y, String content, int width,
							  int fontSize, boolean bold, boolean reverse, int rightSpacing) throws
				IllegalArgumentException, IOException, InterruptedException {

			// Signals lack of support with IllegalArgumentException, as do the other text-area
			// methods below, so a caller that only catches BarFunctionNoSupportException will not
			// catch these.
			throw new IllegalArgumentException("Not Supported");
		}

		@Override
		public void printWaterMark(int x, int y, String fontType, int fontSize, String content, int horizontalDist, int verticalDist, int proportion) throws
				IllegalArgumentException, IOException, InterruptedException {
			throw new IllegalArgumentException("Not Supported");
		}

		@Override
		public void printText(int x, int y, String fontType, String content,
							  Rotation rotate, int horizontalMultiple,
							  int verticalMultiple, int bold, int reverse) throws
				IllegalArgumentException, IOException, InterruptedException {

		}

		@Override
		public void textMulti(int x, int y, String content,int width, int height, int fontSize,
							  boolean bold, boolean reverse, int spacing) throws
				IllegalArgumentException, IOException, InterruptedException {

			throw new IllegalArgumentException("Not Supported");
		}

		@Override
		public void setTextArea(int x1, int y1, int x2, int y2, Area alignment, int fontSize, String fontType,
								int textStyle, int direction) throws IOException, InterruptedException {

			throw new IllegalArgumentException("Not Supported");
		}

		@Override
		public void setMultiArea(int x1, int y1, int x2, int y2, Area alignment, String content, int width, int height, int fontSize, boolean bold, boolean reverse, int space) throws
				IllegalArgumentException, IOException, InterruptedException {
			throw new IllegalArgumentException("Not Supported");
		}

		@Override
		public void setBarcode1DArea(int x1, int y1, int x2, int y2, Area alignment, BarCodeType type, Rotation rotate, String value, int height, HRIPosition position, int narrow, int wide) throws
				IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
			throw new IllegalArgumentException("Not Supported");
		}

		@Override
		public void printTextLineWrap(int x, int y, String content, int width, int height, int fontSize, boolean bold, boolean reverse, int spacing) throws
				IllegalArgumentException, IOException, InterruptedException {
			throw new IllegalArgumentException("Not Supported");
		}

		@Override
		public void printTextAreaAlign(int x1, int y1, int x2, int y2, Area areaStyle, String content, int width, int height, int fontSize, boolean bold, boolean reverse, int spacing, boolean align) throws
				IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
			throw new IllegalArgumentException("Not Supported");
		}

		@Override
		public void printBarcode1DAreaAlign(int x1, int y1, int x2, int y2, Area alignment, BarCodeType type, Rotation rotate, String value, int height, HRIPosition position, int narrow, int wide, boolean align) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException
		{

		}
	}

	/**
	 * Stored label formats are not available in this command set; all three methods throw
	 * BarFunctionNoSupportException.
	 */
	public class LabelFormatBPLA implements ILabelFormat {
		@Override
		public void downloadFormat(String filePath) throws
		FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public void downloadFormat(byte[] data) throws
		IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public void printStoredFormat(String formatName,
				Map<String, String> contents) throws IOException,
				InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}
		
	}
	
	/**
	 * Downloads images to printer memory by wrapping raw file bytes in an SOH D ... STX H frame;
	 * TTF downloads throw BarFunctionNoSupportException.
	 */
	public class LabelImageAndFontBPLA implements ILabelImageAndFont {
		@Override
		public void downloadTTF(String imagePath, String imageName)
				throws FileNotFoundException, IOException, InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}
		
		@Override
		public void downloadBMP(String imagePath, String dstPath)
		throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException
		{
			// The target name is checked before the file is opened.
			if( dstPath == null )
				throw new IllegalArgumentException();

			FileInputStream fis = new FileInputStream(imagePath);

			// The buffer is sized from available() on the freshly opened stream, and the loop
			// keeps reading until read returns 0 or -1.
			int fileLen = fis.available();
			byte[] bmpFileData = new byte[fileLen];

			try {
				while (fis.read(bmpFileData) > 0) {
					;
				}
			} finally {
				fis.close();
			}
			// BarFunctionNoSupportException from the byte-array overload is printed and not passed
			// to the caller; other exceptions still propagate.
			try {
				downloadBMP(bmpFileData, dstPath);
			}catch (BarFunctionNoSupportException e){
				e.printStackTrace();
			}
		}

		@Override
		public void downloadPCX(String filePath, String storedName) throws FileNotFoundException, IllegalArgumentException, IOException, InterruptedException
		{
			if (storedName == null)
				throw new IllegalArgumentException();

			// Reads the whole file and hands it to the byte-array overload, which does the name
			// and format checks.
			FileInputStream fis = new FileInputStream(filePath);
			int fileLen = fis.available();
			byte[] fileData = new byte[fileLen];

			try {
				while (fis.read(fileData) > 0) {
					;
				}
			} finally {
				fis.close();
			}
			try {
			    //调用二进制数据下载
				downloadPCX(fileData, storedName);
			}catch (BarFunctionNoSupportException e){
				e.printStackTrace();
			}
		}

		@Override
		public void downloadTTF(byte[] imageData, String imageName) throws
		IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public void downloadBMP(byte[] imageData, String storedName)
		throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException 
		{
			if( storedName == null )
				throw new IllegalArgumentException();
			if( imageData == null )
				throw new IllegalArgumentException();

			// A name starting with 'R' uses memory flag 'A' and any other first letter uses 'B';
			// an empty name throws StringIndexOutOfBoundsException from charAt(0).
			char RamFlashFlag;
			if( storedName.charAt(0) == 'R' )
				RamFlashFlag = 'A';
			else
				RamFlashFlag = 'B';
			
			// Anything up to and including the last backslash is dropped, so "R:\LOGO" is stored
			// as "LOGO" with flag 'A'; a name without a backslash is sent whole.
			int index = storedName.lastIndexOf("\\");
			StringBuffer strCmdHeader = new StringBuffer();
			// Header SOH D CR LF, then STX I, the memory flag, format letter B, the name and CR.
			// The raw bytes follow, and STX H CR LF closes the download.
			strCmdHeader.append(
					String.format("%sD%s%s%sI%cB%s%s",
							SOH,CR,LF,STX,RamFlashFlag,storedName.substring(index+1,storedName.length()),CR));
			mConnect.write(strCmdHeader.toString());
			mConnect.write(imageData);
			mConnect.write(String.format("%sH%s%s",STX,CR,LF));
		}
		
		@Override
		public void downloadPCX(byte[] data, String storedName) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException  {
			if (storedName == null)
				throw new IllegalArgumentException();
			if (data == null)
				throw new IllegalArgumentException();

			// Only names starting with 'R' or 'E' are accepted here; 'R' selects flag 'A' and 'E'
			// selects 'B'.
			if ((storedName.charAt(0) != 'R') && (storedName.charAt(0) != 'E'))
				throw new IllegalArgumentException();

			// Only 1-bit, single-plane PCX data is sent.
			if (!isBlackWhitePCX(data)) {
				throw new IllegalArgumentException();
			}

			char RamFlashFlag;
			if (storedName.charAt(0) == 'R')
				RamFlashFlag = 'A';
			else
				RamFlashFlag = 'B';

			int index = storedName.lastIndexOf("\\");
			StringBuffer strCmdHeader = new StringBuffer();
			// Same frame as downloadBMP except for format letter P.
			strCmdHeader.append(
					String.format("%sD%s%s%sI%cP%s%s",
							SOH, CR, LF, STX, RamFlashFlag, storedName.substring(index + 1, storedName.length()), CR));
			//通知打印机，要下载PCX图像
			mConnect.write(strCmdHeader.toString());
			//数据块下载
			mConnect.write(data);
			//通知打印机，PCX图像下载完成
			mConnect.write(String.format("%sH%s%s", STX, CR, LF));
		}
		
		/**
		 * Checks PCX header fields: the identifier byte 10 at offset 0, bits per pixel at offset 3
		 * and colour planes at offset 65, which must both be 1. Data shorter than 66 bytes throws
		 * ArrayIndexOutOfBoundsException.
		 */
		private boolean isBlackWhitePCX(byte[] image_buf) {
			if (image_buf[0] != 10) // Get identifier, must be 10
				return false;

			char BitsPerPexel = (char) image_buf[3];
			char ColorPlaneNum = (char) image_buf[65];

			if ((BitsPerPexel != 1) || (ColorPlaneNum != 1)) {
				return false;
			}

			return true;
		}
	}
	
	/**
	 * Read-back queries: each sends a command and parses the reply, or reads the status snapshot
	 * that getPrinterStatus refreshes.
	 */
	public class LabelQueryBPLA implements ILabelQuery {
		@Override
		public InstructionType getPrinterLanguage() {
			return InstructionType.BPLA;
		}

		@Override
		public String getFirmwareVersion() throws IOException, InterruptedException {
			// STX v followed by CR LF.
			String versionCmdString = new String(new StringBuilder().append(STX).append("v\r\n").toString());
			//发送version指令
			mConnect.write(versionCmdString);

			byte[] version = new byte[64];
			String strStop = "\r\n";
			// Reads up to 64 bytes, ending at CR LF; no reply gives null.
			int readBytes = mConnect.readDataToString(version,strStop);
			if( readBytes <= 0 )
				return null;
			// Drops the last two bytes read, so a reply "V1.2\r\n" with 6 bytes returns "V1.2".
			return new String(version).substring(0,readBytes - 2);
		}

		@Override
		public int getPrinterStatus() throws IOException, InterruptedException {
			// SOH H asks for the two status bytes.
			mConnect.write(new String(SOH + "H\r\n"));
			byte[] buf = new byte[256];
			//读取状态X、状态Z共计2个字节
			final int ret = mConnect.read(buf);
			// Returns 1 without touching the snapshot when nothing was read; returns 0 after
			// updating it.
			if(ret <= 0) {
				return 1;
			}

			// Byte 0 is status X and byte 1 is status Z. If only one byte arrived, byte 1 is still
			// zero from the fresh buffer, so every Z flag comes out 0.
			char statusX = (new String(buf)).charAt(0);
			char statusZ = (new String(buf)).charAt(1);

			// From X: bit 6 sets paper out, bit 5 ribbon, bit 3 the format-count flag and bit 2
			// pause. From Z: bit 5 over-temperature, bit 3 head up and bit 2 cutter error. Each
			// flag is rewritten as 0 or 1.
			if ((statusX & BIT6) != 0) {
				pHSPara.PaperOutFlag = 1;
			} else {
				pHSPara.PaperOutFlag = 0;
			}
			if ((statusX & BIT5) != 0) {
				pHSPara.RibbonFlag = 1;
			} else {
				pHSPara.RibbonFlag = 0;
			}

			if ((statusX & BIT3) != 0) {
				pHSPara.NumberOfFormats = 1;
			} else {
				pHSPara.NumberOfFormats = 0;
			}
			if ((statusX & BIT2) != 0) {
				pHSPara.PauseFlag = 1;
			} else {
				pHSPara.PauseFlag = 0;
			}
			if ((statusZ & BIT5) != 0) {
				pHSPara.OverTemperatureRange = 1;
			} else {
				pHSPara.OverTemperatureRange = 0;
			}
			if ((statusZ & BIT3) != 0) {
				pHSPara.PrintHeadPutUp = 1;
			} else {
				pHSPara.PrintHeadPutUp = 0;
			}
			if ((statusZ & BIT2) != 0) {
				pHSPara.CutterError = 1;
			} else {
				pHSPara.CutterError = 0;
			}
			return 0;
		}

		@Override
		public Boolean isReadyToPrint() throws IOException, InterruptedException 
		{
			// The return code is not checked, so when no reply arrives the flags left by the
			// previous call decide the result.
			getPrinterStatus();
			if (pHSPara.PauseFlag == 1) {
				return false;
			} else if ( pHSPara.PaperOutFlag == 1) {
				return false;
			} else if ( pHSPara.OverTemperatureRange == 1) {
				return false;
			} else if ( pHSPara.PrintHeadPutUp == 1) {
				return false;
			} else if ( pHSPara.BufferFull == 1) {
				return false;
			} else if (pHSPara.RibbonFlag == 1) {
				return false;
			} else {
				return true;
			}
		}

		@Override
		public Boolean isPaused() throws IOException, InterruptedException 
		{
			getPrinterStatus();
			if (pHSPara.PauseFlag == 1) {
				return true;
			}
			return false;
		}

		@Override
		public Boolean isPaperOut() throws IOException , InterruptedException 
		{
			getPrinterStatus();
			if (pHSPara.PaperOutFlag == 1) {
				return true;
			}
			return false;
		}

		@Override
		public Boolean isPaperNearOut() throws IOException , InterruptedException 
		{
			// Answers without querying the printer.
			return false;
		}

		@Override
		public Boolean isHeadTooHot() throws IOException, InterruptedException 
		{
			getPrinterStatus();
			if (pHSPara.OverTemperatureRange == 1) {
				return true;
			}
			return false;
		}

		@Override
		public Boolean isHeadOpened() throws IOException , InterruptedException 
		{
			getPrinterStatus();
			if (pHSPara.PrintHeadPutUp == 1) {
				return true;
			}
			return false;
		}

		@Override
		public Boolean isReceiveBufferFull() throws IOException , InterruptedException 
		{
			getPrinterStatus();
			if (pHSPara.BufferFull == 1) {
				return true;
			}
			return false;
		}

		@Override
		public Boolean isRibbonOut() throws IOException, InterruptedException 
		{
			getPrinterStatus();
			if (pHSPara.RibbonFlag == 1) {
				return true;
			}
			return false;
		}

		@Override
		public Boolean isRibbonNearOut() 
		{
			return false;
		}

		@Override
		public Boolean isCutterError() throws IOException, InterruptedException 
		{
			getPrinterStatus();
			if (pHSPara.CutterError == 1) {
				return true;
			}
			return false;
		}

		@Override
		public Boolean isPrinterBusy() throws IOException , InterruptedException 
		{
			getPrinterStatus();
			// Busy means status X bit 3 was set in the last reply.
			if (pHSPara.NumberOfFormats != 0) 
				return true;
			return false;
		}

		@Override
		public Boolean hasOtherError() throws IOException, InterruptedException 
		{
			return false;
		}

		@Override
		public Set<String> getFormatFileName() throws IOException, InterruptedException,
				BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public String getFormatFileContent(String formatPath) throws IOException, InterruptedException,
				BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public Set<String> getImageFileName() throws IOException, InterruptedException
		{
			Set<String> fileSet = new HashSet<String>();
			// Lists image files via STX WG.
			String rece_str = FileCmdExplain(new StringBuilder().append(STX).append("WG\r\n").toString());
			if( rece_str == null )
				return fileSet;
			String[] fileArray = rece_str.split("\r\n");
			// Element 0 is skipped; duplicate names collapse in the set, and names are added
			// untrimmed, unlike getFontFileName.
			for( int i = 1; i < fileArray.length; ++i ){
				fileSet.add(fileArray[i]);
			}
			return fileSet;
		}

		@Override
		public Set<String> getFontFileName() throws IOException , InterruptedException
		{
			Set<String> fileSet = new HashSet<String>();
			String rece_str = FileCmdExplain(new String(new char[]{STX}) + "WF\r\n");
			if( rece_str == null )
				return fileSet;
			String[] fileArray = rece_str.split("\r\n");
			final int file_num = fileArray.length;
			for( int i = 1; i < file_num; ++i ){
				// Each font name is trimmed before it is added.
				fileSet.add(fileArray[i].trim());
			}
			return fileSet;
		}

		@Override
		public Map<String, Integer> getRemainingMemory() throws IOException, InterruptedException,
		BarFunctionNoSupportException
		{
			Map<String, Integer> memoryMap = new HashMap<String, Integer>();
			// Sends STX WF and makes a single read up to CR LF into a 300-byte buffer; no reply
			// gives null.
			mConnect.write(new String(new char[]{STX}) + "WF\r\n");
			//two fixed identifier RAM and FLASH
			StringBuffer recieveBuffer = new StringBuffer();
			byte[] receiveBuf = new byte[300];
			String strStop = "\r\n";
			final int readBytes = mConnect.readDataToString(receiveBuf,strStop);
			if (readBytes <= 0) {
				return null;
			}
			// Waits 300 ms after the read, before parsing.
			Thread.sleep(300);
			recieveBuffer.append(new String(receiveBuf).substring(0, readBytes));

			String[] strKey = { "RAM", "FLASH" };
			String[] subArrayStrings = recieveBuffer.toString().split("\r\n");
			// Every reply line containing RAM or FLASH is parsed: the text from index 1 up to the
			// character before "bytes" is trimmed and parsed as an integer. A later matching line
			// overwrites the earlier value for the same key.
			for (int j = 0; j < subArrayStrings.length; ++j) {
				for (int k = 0; k < strKey.length; ++k) {
					int keyPos = subArrayStrings[j].indexOf(strKey[k]);
					if (keyPos >= 0) {
						int bytePos = subArrayStrings[j].indexOf("bytes");
						String sub = subArrayStrings[j].substring(1,bytePos - 1);
						String numString = sub.trim();
						memoryMap.put(strKey[k],Integer.valueOf(numString));
					}
				}
			}
			return memoryMap;
		}

		/**
		 * Sends wbuf and reads for at most 5000 ms. The loop ends once the reply ends with a whole
		 * "AVAILABLE BYTES IN MODULE: " line and either holds both modules, RAM and FLASH, or the
		 * next read is quiet (returns nothing or times out), however many reads it took. The reply
		 * is then scanned line by line. A line "MODULE: RAM" or "MODULE: FLASH" starts a list, and every
		 * following line is collected until a line starting "AVAILABLE BYTES IN MODULE: " ends it.
		 * The result always begins with "\r\n", so callers skip element 0 of the split.
		 */
		private String FileCmdExplain( String wbuf) throws SocketTimeoutException, IOException, InterruptedException {
            // Writes the request once; the loop below only reads.
            mConnect.write(wbuf);

			// rece_str accumulates the raw reply; ret_str collects the file names.
			String rece_str = new String();
			String ret_str = "\r\n";
			byte[] receiveBuf = new byte[2048];
			long tick = System.currentTimeMillis();
			// Absolute deadline 5000 ms after the start; it is checked before each read.
			long totulTick = 5000L + tick;
			boolean listEnded = false;
			while(true){
				tick =  System.currentTimeMillis();
				if( totulTick < tick )
					break;
				int readBytes = 0;
				// A socket timeout before a complete list is rethrown; once the list has ended it
				// counts as a quiet read and ends the loop.
				try {
					readBytes = mConnect.read(receiveBuf);
				} catch (SocketTimeoutException e) {
					if( !listEnded )
						throw e;
				}
				if( readBytes <= 0 ) {
					if( listEnded )
						break;
					continue;
				}
				// Each chunk is decoded with the platform default charset and appended.
				String temp_str = new String(receiveBuf, 0, readBytes);
				rece_str = rece_str + temp_str;
				String[] fileArray = rece_str.split("\r\n");
				listEnded = fileArray.length > 0 && rece_str.endsWith("\r\n")
						&& fileArray[fileArray.length - 1].startsWith("AVAILABLE BYTES IN MODULE: ");
				if( listEnded && rece_str.contains("MODULE: RAM\r\n") && rece_str.contains("MODULE: FLASH\r\n") )
					break;
				// Pauses 100 ms between reads that return data.
				SystemClock.sleep(100);
			}

			// FileStart is 0 outside a module list and 1 inside one; FlashOrRam records 0 for RAM
			// and 1 for FLASH.
			char FileStart = 0;
			char FlashOrRam = 0;

			int FileCount = 0;
			// Only text that starts right after a '\n' is tested, so a module header at the very
			// start of the reply, with no newline before it, is not recognised.
			for(int i = 0; i < rece_str.length(); ++i)
			{
				if( rece_str.charAt(i) == '\n')
				{
					if( FileStart == 0 )
					{
						if( rece_str.startsWith("MODULE: RAM\r\n",i+1) )
						{
							FlashOrRam = 0;
							FileStart = 1;
						}
						else if( rece_str.startsWith("MODULE: FLASH\r\n",i+1) )
						{
							FlashOrRam = 1;
							FileStart = 1;
						}
					}
					else
					{
						// The terminator line closes the list by setting FileStart back to 0.
						if( rece_str.startsWith("AVAILABLE BYTES IN MODULE: ",i+1) )
						{
							int sizeStart = i + 1 + "AVAILABLE BYTES IN MODULE: ".length();
							rece_str.charAt(sizeStart);
							int diskSize = 0;
							FileStart = (char) diskSize;
						}
						else
						{
							// Takes the text up to the next CR LF as one entry. For "\r\nMODULE:
							// RAM\r\nLOGO\r\nAVAILABLE BYTES IN MODULE: 100\r\n" the result is
							// "\r\nLOGO\r\n"; entries from both modules end up in one result.
							String[] fileArray = rece_str.substring(i+1).split("\r\n");
							ret_str = ret_str+fileArray[0]+"\r\n";
							FileCount++;
						}
					}
				}
			}
				if( rece_str.startsWith("\r\n") )
					rece_str = rece_str.substring("\r\n".length()-1);
			if( rece_str.endsWith("\r\n") )
				rece_str = rece_str.substring(0,rece_str.length() - "\r\n".length()-1);
			return ret_str;
		}

		@Override
		public String getPrinterName() throws IOException, InterruptedException 
		{
			// Sends 0x1D, 'I', 0x99 and CR LF as raw bytes.
			mConnect.write(new byte[]{0x1d,'I',(byte)0x99,'\r','\n'});
			byte[] receiveBuf = new byte[64];
			String strStop = "\r\n";
			final int readBytes = mConnect.readDataToString(receiveBuf,strStop);
			if( readBytes <= 0 )
				return null;
			String s = new String(receiveBuf);
			// Returns the text before the last ')', so a reply "ABC(xyz)\r\n" gives "ABC(xyz".
			return s.substring(0,s.lastIndexOf(")"));
		}

		@Override
		public int getPrintSpeed() throws IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public int getPrintDensity() throws IOException, InterruptedException, BarFunctionNoSupportException
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public PaperMode getPaperMode() throws IOException, InterruptedException, BarFunctionNoSupportException 
		{
			// Reads EEPROM item 1D; bit 0x40 set means Continue, the same bit setPaperMode writes.
			int result = getEEPValue(STX + "Ke1D\r\n");
			if( (result & BIT6) != 0 )
				return PaperMode.Continue;
			return PaperMode.NotContinue;
		}

		@Override
		public int getResolution() throws IOException, InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public SensorMode getSensorMode() throws IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public int getLabellength() throws IOException, InterruptedException, BarFunctionNoSupportException
		{
			// Returns the hexadecimal value read from item 38 unchanged: a reply ending "0320\r\n"
			// gives 800.
			int result = getEEPValue(STX + "Ke38\r\n");
			return result;
		}

		@Override
		public String getSerialNumber() throws IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public String getSDKVersion() 
		{
			return new String("1.0");
		}

		@Override
		public int getTearOffset() throws IOException, InterruptedException, BarFunctionNoSupportException
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public PrintMode getPrintMode() throws IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}


		@Override
		public PrintMethod getPrintMethod() throws IOException, InterruptedException, BarFunctionNoSupportException 
		{
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public int getPrintVerticalOffset() throws IOException, InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public int getprintHorizontalOffset() throws IOException, InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}

		@Override
		public PrinterDirection getPrintDirection() throws IOException, InterruptedException, BarFunctionNoSupportException {
			throw new BarFunctionNoSupportException("Not Supported");
		}

	}
}
