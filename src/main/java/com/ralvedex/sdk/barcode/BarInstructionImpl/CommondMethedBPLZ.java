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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class CommondMethedBPLZ {
    private DeviceConnect mConnect = null;
    private int mDPI = 203;
    private PrnUnit mUnit = PrnUnit.Dot;
    private int mColumn = 1;
    private int mGap = 0;
    private int mLabelWidth = 0;
    private BarPrintQuery pHSPara = new BarPrintQuery();

    private CommondMethedBPLZ(final DeviceConnect connect){
        mConnect = connect;
    }

    @Override
    public String toString() {
        return new String("BPLZ");
    }

    public static CommondMethedBPLZ builder(DeviceConnect connect) {
        return new CommondMethedBPLZ(connect);
    }

    protected int getEEPValue(String eep) throws IOException,InterruptedException {
        mConnect.write(eep);
        mConnect.write("\r\n");
        byte[] receiveBuf = new byte[1024];
        String strStop = "\r\n";
        int readBytes = mConnect.readDataToString(receiveBuf,strStop);
        if(readBytes <= 0){
            throw new IllegalArgumentException();
        }
        byte[] eepVaule = new byte[4];
        if (readBytes > 6) {
            System.arraycopy(receiveBuf, readBytes - 6, eepVaule, 0, 4);
        } else {
            System.arraycopy(receiveBuf, 0, eepVaule, 0, 4);
        }
        return Integer.valueOf(new String(eepVaule), 16);
    }

    public class LabelConfigBPLZ implements ILabelConfig {
        @Override
        public void restoreDefaults() throws IOException,InterruptedException{
            mConnect.write(String.format("^XA^JUF^XZ\r\n"));
        }

        @Override
        public void deleteFile(String fileName) throws IllegalArgumentException,IOException,
                InterruptedException,BarFunctionNoSupportException{
            if(fileName == null){
                throw new IllegalArgumentException();
            }
            mConnect.write(String.format("^XA^ID%s^XZ\r\n",fileName));
        }

        @Override
        public void formatFlash() throws IOException,InterruptedException{
            mConnect.write(String.format("^XA^JBE^XZ\r\n"));
        }

        @Override
        public void setClock(Calendar calendar) throws IOException,InterruptedException{
            mConnect.write(String.format("^XA^ST%d,%d,%d,%d,%d,%d^XZ\r\n",calendar.get(Calendar.MONTH) + 1
                    ,calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.YEAR),calendar.get(
                            Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND)));
        }

        @Override
        public void setPrintSpeed(int speed) throws IOException,InterruptedException{
            if(speed < 1){
                speed = 1;
            }
            mConnect.write(String.format("^XA^PR%d^XZ",speed));
        }

        @Override
        public void setPrintDensity(int density) throws IOException,InterruptedException{
            if(density > 30){
                density = 30;
            }
            mConnect.write(String.format("~SD%d\r\n",density));
        }

        @Override
        public void setPaperMode(PaperMode paperMode) throws IOException,InterruptedException{
            char Para;
            if(paperMode == PaperMode.WebSensing){
                Para = 'W';
            }else if(paperMode == PaperMode.Continue){
                Para = 'N';
            }else{
                Para = 'M';
            }
            mConnect.write(String.format("^XA^JSA^MN%c^XZ\r\n",Para));
        }

        @Override
        public void setLabelOffset(int horizontalOffset,int verticalOffset) throws IOException,InterruptedException{
            mConnect.write(String.format("^XA^LS%d^LT%d^XZ\r\n",-horizontalOffset,verticalOffset));
        }

        @Override
        public void setPrintMode(PrintMode printMode, PrintMethod printMethod) throws IOException,InterruptedException{
            String outPaper = null;
            if(printMode == PrintMode.TearOff){
                outPaper = new String("T");
            }else if(printMode == PrintMode.PeelOff){
                outPaper = new String("P");
            }else if(printMode == PrintMode.Rewind){
                outPaper = new String("R");
            }else if(printMode == PrintMode.Cutter){
                outPaper = new String("C");
            }
            mConnect.write(String.format("^XA^MM%s",outPaper));
            String strPrintMode = null;
            if(printMethod == PrintMethod.DirectThermal){
                strPrintMode = new String("D");
            }else if(printMethod == PrintMethod.ThermalTransfer){
                strPrintMode = new String("T");
            }
            mConnect.write(String.format("^MT%s^XZ\r\n",strPrintMode));
        }

        @Override
        public void setReference(int x, int y) throws IOException, InterruptedException {
            mConnect.write(String.format("^XA^LH%d,%d^XZ\r\n",x,y));
        }

        @Override
        public void setPrintDirection(PrinterDirection direction) throws IOException,InterruptedException{
            if(direction == PrinterDirection.Normal){
                mConnect.write(String.format("^XA^PON^XZ\r\n"));
            }else if(direction == PrinterDirection.Rotation180){
                mConnect.write(String.format("^XA^POI^XZ\r\n"));
            }else{
                throw new IllegalArgumentException();
            }
        }

        @Override
        public void setPrintMode(PrintMode outPaperMode, PrintMethod printMethod, int distance) throws IOException,
                InterruptedException,BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException("No Support");
        }
    }

    public class LabelControlBPLZ implements ILabelControl {
        @Override
        public void print(int labelNum,int sameNum) throws IllegalArgumentException,IOException,InterruptedException{
            if(labelNum < 0){
                throw new IllegalArgumentException();
            }
            if(sameNum < 0){
                throw new IllegalArgumentException();
            }
            mConnect.write(String.format("^PQ%d,,%d^XZ\r\n",labelNum,sameNum));
        }

        @Override
        public void feedLabel() throws IOException,InterruptedException {
            mConnect.write(new String("~PH"));
        }

        @Override
        public void cut() throws IOException,InterruptedException{
            mConnect.write(new String("^XA^CN0^XZ\r\n"));
        }

        @Override
        public void calibrate() throws IOException,InterruptedException {
            mConnect.write(new String("~JC"));
        }

        @Override
        public void reboot() throws IOException,InterruptedException{
            mConnect.write(new String("~JR"));
        }

        @Override
        public void printSelfCheckingPaper() throws IOException,InterruptedException{
            mConnect.write(new String("~WC"));
        }

        @Override
        public void PrintConfiguration() throws IOException,InterruptedException{
            mConnect.write(new String("~WC"));
        }

        @Override
        public void selfCheck() throws IOException,BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException("No Support");
        }
    }

    public class LabelEditBPLZ implements ILabelEdit {
        @Override
        public void setLabelSize(int width, int height) throws IOException,InterruptedException{
            int allWidth = (((mColumn - 1) * mGap) + mColumn * width);
            mConnect.write(String.format("^XA^PW%d^LL%d\r\n",allWidth,height));
            mLabelWidth = width;
        }

        @Override
        public void printText(int x,int y,String fontName, String content, Rotation angle,
                              int horiSize,int vertSize,int Reverse) throws IllegalArgumentException,IOException,InterruptedException{
            if(fontName == null){
                throw new IllegalArgumentException();
            }else if(content == null){
                throw new IllegalArgumentException();
            }
            for(int i = 0; i < mColumn; i++){//mulcol
                if(i > 0){
                    x += mGap + mLabelWidth;
                }
                String rotation;

                if(angle == Rotation.Rotation0){
                    rotation = new String("N");
                }else if(angle == Rotation.Rotation90){
                    rotation = new String("R");
                }else if(angle == Rotation.Rotation180){
                    rotation = new String("I");
                }else if(angle == Rotation.Rotation270){
                    rotation = new String("B");
                }else{
                    rotation = new String("N");
                }

                StringBuffer strBuf = new StringBuffer();
                strBuf.append(String.format("^A@%s,%d,%d,%s^FO%d,%d^FH_^FD\r\n",rotation,
                        vertSize,horiSize,fontName,x,y));
                strBuf.append(content);
                strBuf.append(new String("^FS\r\n"));

                mConnect.write(strBuf.toString());

            }

        }

        @Override
        public void printBarcode1D(int x,int y, BarCodeType barcodeType,
                                   Rotation rotate,byte[] data,int height,
                                   HRIPosition hriPositon,int narrowbarWidth,
                                   int wideBarwidth) throws IllegalArgumentException,IOException,
                InterruptedException,BarFunctionNoSupportException {
            if (data == null) {
                throw new IllegalArgumentException();
            }

            float radio = ((float) wideBarwidth / narrowbarWidth);

            for(int i = 0; i < mColumn; i++){
                if(i > 0){
                    x += mGap + mLabelWidth;
                }

                String strRotation;
                if(rotate == Rotation.Rotation0){
                    strRotation = new String("N");
                }else if(rotate == Rotation.Rotation90){
                    strRotation = new String("R");
                }else if(rotate == Rotation.Rotation180){
                    strRotation = new String("I");
                }else{
                    strRotation = new String("B");
                }

                String strHRIPos;
                if(hriPositon == HRIPosition.None){
                    strHRIPos = new String("N");
                }else if(hriPositon == HRIPosition.AlignCenter) {
                    strHRIPos = new String("Y");

                }else{
                    throw new BarFunctionNoSupportException("No Support");
                }

                String strCmdString = null;

                switch(barcodeType){
                    case Code128:
                        strCmdString = String.format("^FO%d,%d^BY%d,%.1f^BC%s,%d,%s,N,N,N^FH_^FD",
                                x,y,narrowbarWidth,radio,strRotation,height,strHRIPos);
                        break;

                    case Code39:
                        strCmdString = String.format("^FO%d,%d^BY%d,%.1f^B3%s,N,%d,%s,N^FH_^FD",
                                x,y,narrowbarWidth,radio,strRotation,height,strHRIPos);
                        break;

                    case Code93:
                        strCmdString = String.format("^FO%d,%d^BY%d,%.1f^BA%s,%d,%s,N,N^FH_^FD",
                                x,y,narrowbarWidth,radio,strRotation,height,strHRIPos);
                        break;

                    case CodeEAN8:
                        strCmdString = String.format("^FO%d,%d^BY%d,%.1f^B8%s,%d,%s,N^FH_^FD",
                                x,y,narrowbarWidth,radio,strRotation,height,strHRIPos);
                        break;

                    case CodeEAN13:
                        strCmdString = String.format("^FO%d,%d^BY%d,%.1f^BE%s,%d,%s,N^FH_^FD",
                                x,y,narrowbarWidth,radio,strRotation,height,strHRIPos);
                        break;

                    case CODABAR:
                        strCmdString = String.format("^FO%d,%d^BY%d,%.1f^BK%s,N,%d,%s,N,A,A^FH_^FD",
                                x,y,narrowbarWidth,radio,strRotation,height,strHRIPos);
                        break;

                    case ITF25:
                        strCmdString = String.format("^FO%d,%d^BY%d,%.1f^B2%s,%d,%s,N,N^FH_^FD",
                                                                x,y,narrowbarWidth,radio,strRotation,height,strHRIPos);
                        break;

                    case UPCA:
                        strCmdString = String.format("^FO%d,%d^BY%d,%.1f^BU%s,%d,%s,N,Y^FH_^FD",
                                x,y,narrowbarWidth,radio,strRotation,height,strHRIPos);
                        break;

                    case UPCE:
                        strCmdString = String.format("^FO%d,%d^BY%d,%.1f^B9%s,%d,%s,N,Y^FH_^FD",
                                x,y,narrowbarWidth,radio,strRotation,height,strHRIPos);
                        break;

                    default:
                        break;

                }

                mConnect.write(strCmdString);
                mConnect.write(data);
                mConnect.write(new String("^FS"));
            }
        }

        @Override
        public void printBarcodeQR(int x,int y, Rotation rotate, String content, String ECCLever, int cellWidth, int model)
                throws IllegalArgumentException,IOException,InterruptedException{
            if(content == null){
                throw new IllegalArgumentException();
            }

            String strRotation;
            if(rotate == Rotation.Rotation0){
                strRotation = new String("N");
            }else if(rotate == Rotation.Rotation90){
                strRotation = new String("R");
            }else if(rotate == Rotation.Rotation180){
                strRotation = new String("I");
            }else{
                strRotation = new String("B");
            }

            for(int i = 0; i < mColumn; i++){
                if(i > 0){
                    x += mGap + mLabelWidth;
                }
                String strCmd = String.format("^FO%d,%d^BQ%s,%d,%d,%s^FH_^FD%sA,",x,y,strRotation,model,cellWidth,ECCLever,ECCLever);
                mConnect.write(strCmd);
                mConnect.write(content);
                mConnect.write(new String("^FS"));
            }

        }

        @Override
        public void printBarcodePDF417(int x,int y, Rotation rotate, String content, int securityEvel, int width,
                                       int height, int rows,int columns) throws IllegalArgumentException,IOException,InterruptedException{
            if(content == null){
                throw new IllegalArgumentException();
            }
            String strRotation;
            if(rotate == Rotation.Rotation0){
                strRotation = new String("N");
            }else if(rotate == Rotation.Rotation90){
                strRotation = new String("R");
            }else if(rotate == Rotation.Rotation180){
                strRotation = new String("I");
            }else{
                strRotation = new String("B");
            }

            for(int i = 0; i < mColumn; i++){
                if(i > 0){
                    x += mGap + mLabelWidth;
                }
                String strCmd = String.format("^FO%d,%d^BY%d^B7%s,%d,%d,%d,%d,N^FH_^FD",x,y,width,strRotation,height,
                        securityEvel,columns,rows);
                mConnect.write(strCmd);
                mConnect.write(content);
                mConnect.write(new String("^FS"));

            }
            return;
        }


        @Override
        public void printBarcodeMaxiCode(int x,int y, String content, int mode) throws IllegalArgumentException,IOException,InterruptedException,
                BarFunctionNoSupportException{
            if(content == null || (mode < 2 || mode > 6)){
                throw new IllegalArgumentException();
            }

            for(int i = 0; i < mColumn; i++){
                if(i > 0){
                    x += mGap + mLabelWidth;
                }
                mConnect.write(String.format("^FO%d,%d^BD%d,1,1^FH_^FD",x,y,mode));
                mConnect.write(content);
                mConnect.write(String.format("^FS"));
            }
        }

        @Override
        public void printBarcodeDataMatrix(int x,int y, Rotation rotate, String content, int row, int col,
                                           int moduleSize) throws IllegalArgumentException,IOException,InterruptedException,BarFunctionNoSupportException{
            if(content == null || moduleSize < 1){
                throw new IllegalArgumentException();
            }

            DataProcess dprc = new DataProcess();
            if(!dprc.ValidRowsColumnsDM(row,col)){
                throw new IllegalArgumentException();
            }

            String strRotation;
            if(rotate == Rotation.Rotation0){
                strRotation = new String("N");
            }else if(rotate == Rotation.Rotation90){
                strRotation = new String("R");
            }else if(rotate == Rotation.Rotation180){
                strRotation = new String("I");
            }else{
                strRotation = new String("B");
            }
            //Square, Rectangular and so on
            int aspect;
            if(row == col){
                aspect = 1;
            }else{
                aspect = 2;
            }

            for(int i = 0; i < mColumn; i++){
                if(i > 0){
                    x += mGap + mLabelWidth;
                }
                mConnect.write(String.format("^FO%d,%d^BX%s,%d,,%d,%d,,,%d^FH_^FD",x,y,strRotation,moduleSize,
                        col,row,aspect));
                mConnect.write(content);
                mConnect.write(String.format("^FS\r\n"));
            }
        }

        @Override
        public void printStoredImage(int x,int y, String imageName) throws IllegalArgumentException,
                IOException,InterruptedException{
            if(imageName == null){
                throw new IllegalArgumentException();
            }

            for(int i = 0; i < mColumn; i++){
                if(i > 0){
                    x += mGap + mLabelWidth;
                }

                mConnect.write(String.format("^FO%d,%d^IM%s^FS",x,y,imageName));
            }
        }

        @Override
        public void printImage(int x, int y, String imagePath) throws FileNotFoundException, IOException, InterruptedException {
            FileInputStream temp_stream = new FileInputStream(imagePath);
            Bitmap image = BitmapFactory.decodeStream(temp_stream);
            temp_stream.close();
            if (image == null) {
                throw new IllegalArgumentException();
            }
            printImage(x,y,image);
        }

        @Override
        public void printRectangle(int x, int y,int width, int height, int thickness) throws IOException,InterruptedException{
            for(int i = 0; i < mColumn; i++){
                if(i > 0){
                    x += mGap + mLabelWidth;
                }
                mConnect.write(String.format("^FO%d,%d^GB%d,%d,%d^FS\r\n",x,y,width,height,thickness));
            }
        }

        @Override
        public void printEllipse(int x,int y, int horiRadius, int vertRadios, int thickness) throws IOException,
                InterruptedException,BarFunctionNoSupportException{
            for(int i = 0; i < mColumn; i++){
                if(i > 0){
                    x += mGap + mLabelWidth;
                }
                mConnect.write(String.format("^FO%d,%d^GE%d,%d,%d,B^FS\r\n",x,y,horiRadius,vertRadios,thickness));
            }
        }

        @Override
        public void printLine(int startX,int startY,int endX, int endY, int thickness) throws IOException, InterruptedException
        {
            if(startX > endX) {
                int xBack = startX;
                int yBack = startY;
                startX = endX;
                startY = endY;
                endX = xBack;
                endY = yBack;
            }

            int x;
            int y;
            if(startX < endX) {
                x = startX;
            }
            else {
                x = endX;
            }

            if(startY < endY) {
                y = startY;
            }
            else
            {
                y = endY;
            }

            int w = startX - endX;
            int h = startY - endY;

            if(w < 0)
                w = -w;

            if(h < 0)
                h = -h;

            char direction;
            if(startY > endY){
                direction = 'R';
            }else{
                direction = 'L';
            }
            if(startX == endX || startY == endY) {
                for(int i = 0; i < mColumn; i++){
                    if(i > 0){
                        x += mGap + mLabelWidth;
                    }
                    mConnect.write(String.format("^FO%d,%d^GB%d,%d,%d,B,%c^FS",x,y,w,h,thickness,direction));
                }
            }else{
                for(int i = 0; i < mColumn; i++){
                    if(i > 0){
                        x += mGap + mLabelWidth;
                    }
                    mConnect.write(String.format("^FO%d,%d^GD%d,%d,%d,B,%c^FS",x,y,w,h,thickness,direction));
                }
            }
        }

        @Override
        public void printTriangle(int x1,int y1, int x2, int y2, int x3, int y3, int thickness) throws IOException, InterruptedException{
            printLine(x1,y1,x2,y2,thickness);
            printLine(x1,y1,x3,y3,thickness);
            printLine(x2,y2,x3,y3,thickness);
        }

        @Override
        public void printText(int x, int y, String fontName, String content, Rotation angle, int horiSize,int vertSize, int bold, int Reverse) throws
                IllegalArgumentException,IOException,InterruptedException{
            throw new IOException ("No Support");
        }

        @Override
        public void printImage(int x, int y, Bitmap cg_image) throws IllegalArgumentException,
                IOException,InterruptedException{
            if(cg_image == null){
                throw new IllegalArgumentException();
            }else{
                int width = cg_image.getWidth();
                int height = cg_image.getHeight();
                int WidthBytes = (((width + 31) / 32) * 32) / 8;
                int img_height = height;
                int image_data_len = img_height*WidthBytes;
                byte[] bitampData = new byte[image_data_len + 62];
                Arrays.fill(bitampData, (byte) 0);
                byte[] compressData1 = new byte[(image_data_len+62)*2];

                GRFCompress grf = new GRFCompress();

                if(grf.ImageFormatConvert(cg_image, bitampData) < 0){
                    throw new IllegalArgumentException();
                }

                for(int i = 0; i < bitampData.length;i++){
                    bitampData[i] ^= 0xFFFFFFFF;
                }

                byte[] bs = new byte[] {            (byte)0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01   };
                byte[] BitMask0 = new byte[] {      0x7F, (byte)0xbf,(byte) 0xdf,(byte) 0xef,(byte) 0xf7,(byte) 0xfb,(byte) 0xfd,(byte) 0xfe };
                //Let us take out of the extra data
                for(int row = 0; row < height; row ++){
                    for(int col = width; col < WidthBytes * 8; col ++){
                        bitampData[row *WidthBytes + col /8] &= BitMask0[col & 7];
                    }
                }

                for(int row = 0;row < height /2; row++){
                    byte[] temp = new byte[WidthBytes];
                    System.arraycopy(bitampData,(height - row - 1)*WidthBytes, temp, 0, WidthBytes);
                    System.arraycopy(bitampData, (row * WidthBytes), bitampData, (height - row - 1)*WidthBytes, WidthBytes);
                    System.arraycopy(temp, 0, bitampData,row*WidthBytes, WidthBytes);
                }
                int destImageDataLen = grf.GRFDataCompress(bitampData, image_data_len, WidthBytes, compressData1);

                byte[] compressData2 = new byte[destImageDataLen];
                System.arraycopy(compressData1, 0, compressData2, 0, destImageDataLen);

                //Issue image to the printer (command)
                mConnect.write(String.format("~DGR:PRNBUF.GRF,%d,%d,",WidthBytes*height,WidthBytes));
                mConnect.write(compressData2);

                for(int i = 0; i < mColumn; i++){
                    if(i > 0){
                        x += mGap + mLabelWidth;
                    }

                    mConnect.write(String.format("^FO%d,%d^XGR:PRNBUF.GRF,1,1^FS",x,y));
                }
            }
        }

        @Override
        public void setColumn(int column,int gap){
            mColumn = column;
            mGap = gap;
        }

        @Override
        public void setMeasuringUnit(PrnUnit unit){
            mUnit = unit;
        }

        @Override
        public void clearPrintBuffer() throws IOException,InterruptedException,BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public int getColumn(){
            return mColumn;
        }

        @Override
        public int getGap(){
            return mGap;
        }

        @Override
        public int getLabelWidth(){
            return mLabelWidth;
        }

        @Override
        public void selectPrinterCodepage(int codepage) throws IOException, InterruptedException,BarFunctionNoSupportException{
            switch (codepage){
                case -65291:
                    mConnect.write("^CI36");
                    break;
                case -65290:
                    mConnect.write("^CI35");
                    break;
                case -65289:
                    mConnect.write("^CI34");
                    break;
                case -65288:
                    mConnect.write("^CI27");
                    break;
                case -65287:
                    mConnect.write("^CI33");
                    break;
                case -65286:
                    mConnect.write("^CI31");
                    break;
                case -65285:
                    mConnect.write("^CI13");
                    break;
                case -65284:
                    mConnect.write("^CI30");
                    break;
                case -65283:
                    mConnect.write("^CI29");
                    break;
                case -65282:
                    mConnect.write("^CI28");
                    break;
                case -65292:
                    throw new BarFunctionNoSupportException("No Support");
                case 65281:
                    mConnect.write("^CI0");
                    break;
                default:
                    mConnect.write(String.format("^CI%d", codepage));
                    break;
            }
        }

        @Override
        public int setEnglishFont(String enfont_name, int yAddjust) throws BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException("No Support");
        }

        @Override
        public void textMulti(int x,int y, String content,int width, int fontSize, boolean bold,boolean reverse, int lineSpace) throws
                IllegalArgumentException,IOException,InterruptedException{
            throw new IOException ("No Support");
        }

        @Override
        public void printWaterMark(int x,int y,String fontName,int fontSize,String content,int horiSize,int vertSize,int blackness) throws
                IllegalArgumentException,IOException,InterruptedException{
            throw new IOException ("No Support");
        }

        @Override
        public void textMulti(int x,int y, String content,int width, int height, int fontSize, boolean bold,boolean reverse, int lineSpace) throws
                IllegalArgumentException,IOException,InterruptedException{
            throw new IOException ("No Support");
        }

        @Override
        public void setTextArea(int x1, int y1, int x2, int y2, Area area, int fontSize,
                                String content, int bold, int Reverse) throws IOException,InterruptedException,BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException ("Not Supported");
        }

        @Override
        public void setMultiArea(int x1, int y1, int x2, int y2, Area area, String content,int width,
                                 int height, int fontSize, boolean bold,boolean reverse,
                                 int lineSpace) throws IllegalArgumentException, IOException,InterruptedException,BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException ("Not Supported");
        }

        @Override
        public void setBarcode1DArea(int x1, int y1, int x2, int y2, Area area, BarCodeType barcodeType, Rotation rotate,
                                     String data, int height, HRIPosition hriPositon, int narrowbarWidth,
                                     int wideBarwidth) throws IllegalArgumentException,IOException,InterruptedException,BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException ("Not Supported");
        }

        @Override
        public void printBarcode1DAreaAlign(int x1, int y1, int x2, int y2, Area area, BarCodeType barcodeType, Rotation rotate,
                                            String data, int height, HRIPosition hriPositon, int narrowbarWidth,
                                            int wideBarwidth, boolean position) throws IllegalArgumentException,IOException,InterruptedException,BarFunctionNoSupportException{
        }

        @Override
        public void printTextLineWrap(int x, int y, String content, int width, int height,
                                int fontSize, boolean bold,boolean reverse,
                                int lineSpace) throws IllegalArgumentException, IOException,InterruptedException{
            throw new IllegalArgumentException("Not Supported");
        }

        @Override
        public void printTextAreaAlign(int x1, int y1, int x2, int y2, Area area, String content,int width,
                                       int height, int fontSize, boolean bold,boolean reverse, int lineSpace,
                                       boolean position) throws IllegalArgumentException, IOException,InterruptedException,
                BarFunctionNoSupportException {
            throw new IllegalArgumentException("Not Supported");
        }
    }

    public class LabelFormatBPLZ implements ILabelFormat{
        @Override
        public void downloadFormat(String filePath) throws FileNotFoundException,IOException,InterruptedException{
            FileInputStream fis = new FileInputStream(filePath);
            int fileLen = fis.available();
            byte[] formatData = new byte[fileLen];

            while(fis.read(formatData) > 0){
            }

            fis.close();
            mConnect.write(formatData);
        }

        @Override
        public void printStoredFormat(String formatName,Map<String,String> content)throws IOException,InterruptedException{
            if(formatName == null){
                throw new IllegalArgumentException();
            }

            StringBuffer strBuf = new StringBuffer();
            strBuf.append(String.format("^XA^XF%s%s^FS",formatName,".ZPL"));

            Iterator<String> iter = content.keySet().iterator();
            while(iter.hasNext()){
                String key = iter.next();
                strBuf.append(String.format("^FN%s^FD",key));
                strBuf.append(content.get(key));
                strBuf.append(new String("^FS"));
            }
            mConnect.write(strBuf.toString());
        }

        @Override
        public void downloadFormat(byte[] data) throws IllegalArgumentException,IOException,InterruptedException,
                BarFunctionNoSupportException {
            if (data == null) {
                throw new IllegalArgumentException();
            }
            mConnect.write(data);
        }
    }

    public class LabelImageAndFontBPLZ implements ILabelImageAndFont{
        @Override
        public void downloadTTF(String ttfFilePath, String storedName) throws FileNotFoundException,IllegalArgumentException,IOException,InterruptedException,BarFunctionNoSupportException{
            if(storedName == null){
                throw new IllegalArgumentException();
            }

            FileInputStream fis = new FileInputStream(ttfFilePath);
            int fileLen = fis.available();
            byte[] fontData = new byte[fileLen];

            while(fis.read(fontData) > 0){
            }
            fis.close();
            downloadTTF(fontData,storedName);
        }

        @Override
        public void downloadBMP(String filePath, String storedName) throws FileNotFoundException,IllegalArgumentException,IOException,InterruptedException{
            if(storedName == null){
                throw new IllegalArgumentException();
            }

            FileInputStream fis = new FileInputStream(filePath);
            int fileLen = fis.available();
            byte[] bmpFileData = new byte[fileLen];

            while(fis.read(bmpFileData) > 0){
            }
            fis.close();
            try {
			    downloadBMP(bmpFileData, storedName);
            } catch (BarFunctionNoSupportException e) {
			    e.printStackTrace();
            }
        }

        @Override
        public void downloadPCX(String filePath, String storedName) throws FileNotFoundException,IllegalArgumentException,IOException,InterruptedException{
            throw new IllegalArgumentException("Not Supported");
        }

        @Override
        public void downloadTTF(byte[] data,String storedName) throws IllegalArgumentException,IOException,InterruptedException,BarFunctionNoSupportException{
            if(storedName == null){
                throw new IllegalArgumentException();
            }
            if(data == null){
                throw new IllegalArgumentException();
            }

            //Generate header
            StringBuffer strCmdHeader = new StringBuffer();
            strCmdHeader.append("~DY");
            strCmdHeader.append(storedName.charAt(0));
            strCmdHeader.append(":");
            strCmdHeader.append(storedName.substring(2,storedName.length()));
            strCmdHeader.append(",b,t,");
            strCmdHeader.append(String.format("%d,,",data.length));

            mConnect.write(strCmdHeader.toString());
            mConnect.write(data);
        }

        @Override
        public void downloadBMP(byte[] data,String storedName) throws IllegalArgumentException,IOException,InterruptedException,BarFunctionNoSupportException{
            if(storedName == null){
                throw new IllegalArgumentException();
            }
            if(data == null){
                throw new IllegalArgumentException();
            }

            //Generate header
            StringBuffer strCmdHeader = new StringBuffer();
            strCmdHeader.append("~DY");
            strCmdHeader.append(storedName.charAt(0));
            strCmdHeader.append(":");
            strCmdHeader.append(storedName.substring(2,storedName.length()));
            strCmdHeader.append(",B,B,");
            strCmdHeader.append(String.format("%d,,",data.length));
            mConnect.write(strCmdHeader.toString());
            mConnect.write(data);        }

        @Override
        public void downloadPCX(byte[] data,String storedName) throws IllegalArgumentException,IOException,InterruptedException,BarFunctionNoSupportException{
            throw new BarFunctionNoSupportException("No Support");
        }
    }

    public class LabelQueryBPLZ implements ILabelQuery {
        @Override
        public InstructionType getPrinterLanguage() {
            return InstructionType.BPLZ;
        }

        @Override
        public int getPrinterStatus() throws IOException,InterruptedException{
            String strCmd = null;
            strCmd = new String("~HS\r\n");
            mConnect.write(strCmd);
            byte[] buf = new byte[256];
            if(mConnect.read(buf) <=0){
                return 1;
            }
            String[] subArray = new String(buf).split("\r\n");
            if(subArray.length < 2){
                return 1;
            }

            String subStatus1[] = subArray[0].split(",");
            if(subStatus1.length < 12){
                return 1;
            }
            String subStatus2[] = subArray[1].split(",");
            if(subStatus2.length < 11){
                return 1;
            }

            pHSPara.InterfaceSettings = Integer.valueOf(new String(subStatus1[0]).substring(1,subStatus1[0].length()));
            pHSPara.PaperOutFlag = Integer.valueOf(subStatus1[1]);
            pHSPara.PauseFlag = Integer.valueOf(subStatus1[2]);
            pHSPara.LabelLength = Integer.valueOf(subStatus1[3]);
            pHSPara.NumberOfFormats = Integer.valueOf(subStatus1[4]);
            pHSPara.BufferFull = Integer.valueOf(subStatus1[5]);
            pHSPara.ComDiagnosticModeFlag = Integer.valueOf(subStatus1[6]);
            pHSPara.PartialFormatFlag = Integer.valueOf(subStatus1[7]);
            pHSPara.Unused = Integer.valueOf(subStatus1[8]);
            pHSPara.CorruptRAMFlag = Integer.valueOf(subStatus1[9]);
            pHSPara.UnderTemperatureRange = Integer.valueOf(subStatus1[10]);
            pHSPara.OverTemperatureRange = Integer.valueOf(new String(subStatus1[11]).substring(0,subStatus1[11].length()-1));

            pHSPara.FunctionSetting = Integer.valueOf(new String(subStatus2[0]).substring(1,subStatus2[0].length()));
            pHSPara.Unused1 = Integer.valueOf(subStatus2[1]);
            pHSPara.PrintHeadPutUp = Integer.valueOf(subStatus2[2]);
            pHSPara.RibbonFlag = Integer.valueOf(subStatus2[3]);
            pHSPara.PrintModeFlag = Integer.valueOf(subStatus2[4]);
            pHSPara.PrintMode = Integer.valueOf(subStatus2[5]);
            pHSPara.PrintWidth = Integer.valueOf(subStatus2[6]);
            pHSPara.LabelWaitFlag = Integer.valueOf(subStatus2[7]);
            pHSPara.AvailableLabelLength = Integer.valueOf(subStatus2[8]);
            pHSPara.PrintWhilePrinting = Integer.valueOf(subStatus2[9]);
            pHSPara.NumOfRAMImage = Integer.valueOf(new String(subStatus2[10]).substring(0,subStatus2[10].length() -1));

            return 0;
        }

        @Override
        public Boolean isReadyToPrint() throws IOException,InterruptedException{

            getPrinterStatus();
            if(pHSPara.PauseFlag == 1 || pHSPara.PaperOutFlag == 1 || pHSPara.OverTemperatureRange == 1 ||
                    pHSPara.PrintHeadPutUp == 1 || pHSPara.BufferFull == 1||pHSPara.RibbonFlag == 1){
                return false;
            }else{
                return true;
            }
        }

        @Override
        public Boolean isPaused() throws IOException,InterruptedException{
            getPrinterStatus();
            if(pHSPara.PauseFlag == 1){
                return true;
            }

            return false;
        }

        @Override
        public Boolean isPaperOut() throws IOException,InterruptedException{
            getPrinterStatus();
            if(pHSPara.PaperOutFlag == 1){
                return true;
            }

            return false;
        }

        @Override
        public Boolean isPaperNearOut(){
            return false;
        }

        @Override
        public Boolean isHeadTooHot() throws IOException,InterruptedException{
            getPrinterStatus();
            if(pHSPara.OverTemperatureRange == 1){
                return true;
            }

            return false;
        }

        @Override
        public Boolean isHeadOpened() throws IOException,InterruptedException{
            getPrinterStatus();
            if(pHSPara.PrintHeadPutUp == 1){
                return true;
            }

            return false;
        }

        @Override
        public Boolean isReceiveBufferFull() throws IOException,InterruptedException{
            getPrinterStatus();
            if(pHSPara.BufferFull == 1){
                return true;
            }

            return false;
        }

        @Override
        public Boolean isRibbonOut() throws IOException,InterruptedException{
            getPrinterStatus();
            if(pHSPara.RibbonFlag == 1){
                return true;
            }

            return false;
        }

        @Override
        public Boolean isRibbonNearOut(){
            return false;
        }

        @Override
        public Boolean isCutterError(){
            return false;
        }

        @Override
        public Boolean isPrinterBusy() throws IOException,InterruptedException{
            getPrinterStatus();
            if (pHSPara.NumberOfFormats != 0){
                return true;
            }

            return false;
        }

        @Override
        public Boolean hasOtherError(){
            return false;
        }

        @Override
        public String getFirmwareVersion()  throws IOException,InterruptedException{
            String versionCmdString = new String("~WN01@version\r\n");
            mConnect.write(versionCmdString);
            byte[] version = new byte[64];
            String strStop = "\r\n";
            int readBytes = mConnect.readDataToString(version,strStop);
            if(readBytes<=0){
                return null;
            }
            return new String(version).substring(0, readBytes - 2);
        }

        @Override
        public Set<String> getFormatFileName() throws IOException,InterruptedException{
            HashSet<String> formatSet = new HashSet<String>();

            StringBuffer cmdBuf = new StringBuffer();
            cmdBuf.append("^XA\r\n");
            cmdBuf.append("^HW*:*.ZPL\r\n");
            cmdBuf.append("^XZ\r\n");
            mConnect.write(cmdBuf.toString());


            StringBuffer recieveBuffer = new StringBuffer();
            byte[] receiveBuf = new byte[10240];
            String strStop = "\u0003";
            int readByte = mConnect.readDataToString(receiveBuf,strStop);
            Thread.sleep(300);
            recieveBuffer.append(new String(receiveBuf).substring(0,readByte));


            String strKey[] = {".ZPL"};
            String subArrayStrings[] = recieveBuffer.toString().split("\r\n");
            for(int j = 0;j<subArrayStrings.length;j++){
                for(int k = 0;k<strKey.length;k++){
                    int keyPos = subArrayStrings[j].indexOf(strKey[k]);
                    if(keyPos >= 0 && subArrayStrings[j].indexOf("*.ZPL") == -1){
                        String fileName = subArrayStrings[j].substring(1, keyPos + 4).replaceAll(".ZPL", "");
                        formatSet.add(fileName);
                    }
                }
            }
            return formatSet;
        }

        @Override
        public String getFormatFileContent(String formatPath) throws IOException,InterruptedException{
            StringBuffer cmdBuf = new StringBuffer();
            cmdBuf.append("^XA");
            cmdBuf.append(String.format("^HF%s%s", formatPath,".ZPL"));
            cmdBuf.append("^XZ\r\n");
            mConnect.write(cmdBuf.toString());
            StringBuffer recieved = new StringBuffer();

            byte[] receiveBuf = new byte[1024];
            String strStop = "^XZ";
            Thread.sleep(300);
            int readByte = mConnect.readDataToString(receiveBuf,strStop);
            Thread.sleep(300);
            recieved.append(new String(receiveBuf).substring(0,readByte));

            return recieved.toString();
        }

        @Override
        public Set<String> getImageFileName() throws IOException,InterruptedException{
            HashSet<String> imageSet = new HashSet<String>();

            StringBuffer cmdBuf = new StringBuffer();
            cmdBuf.append("^XA\r\n");
            cmdBuf.append("^HW*:*.*\r\n");
            cmdBuf.append("^XZ\r\n");
            mConnect.write(cmdBuf.toString());
            StringBuffer recieveBuffer = new StringBuffer();

            byte[] receiveBuf = new byte[10240];
            String strStop = "\u0003";
            Thread.sleep(300);
            int readByte = mConnect.readDataToString(receiveBuf,strStop);
            Thread.sleep(300);
            recieveBuffer.append(new String(receiveBuf).substring(0,readByte));


            String strKey[] = {".GRF", ".PNG", ".BMP", ".PCX"};
            String subArrayStrings[] = recieveBuffer.toString().split("\r\n");
            for(int j = 0;j<subArrayStrings.length;j++){
                for(int k = 0;k<strKey.length;k++){
                    int keyPos = subArrayStrings[j].indexOf(strKey[k]);
                    if(keyPos >= 0){
                        imageSet.add(subArrayStrings[j].substring(1,keyPos+4));
                    }
                }
            }
            return imageSet;
        }

        @Override
        public Set<String> getFontFileName() throws  IOException,InterruptedException{
            HashSet<String> fontSet = new HashSet<String>();
            StringBuffer cmdBuf = new StringBuffer();
            cmdBuf.append("^XA\r\n");
            cmdBuf.append("^HW*:*.*\r\n");
            cmdBuf.append("^XZ\r\n");
            mConnect.write(cmdBuf.toString());
            StringBuffer recieveBuffer = new StringBuffer();
            byte[] receiveBuf = new byte[10240];
            String strStop = "\u0003";
            Thread.sleep(300);
            int readByte = mConnect.readDataToString(receiveBuf,strStop);
            Thread.sleep(300);
            recieveBuffer.append(new String(receiveBuf).substring(0,readByte));
            Log.i("Font","after all Read :"+recieveBuffer.toString());
            String strKey[] = {".TTF", "TTE", ".FNT", ".OTF"};
            String subArrayStrings[] = recieveBuffer.toString().split("\r\n");
            for(int j = 0;j<subArrayStrings.length;j++){
                for(int k = 0;k<strKey.length;k++){
                    int keyPos = subArrayStrings[j].indexOf(strKey[k]);
                    if(keyPos >=0){
                        fontSet.add(subArrayStrings[j].substring(1,keyPos+4).trim());
                    }
                }
            }
            return fontSet;
        }


        @Override
        public Map<String, Integer> getRemainingMemory() throws  IOException,InterruptedException{
            Map<String, Integer> MemoryMap = new HashMap<String, Integer>();

            StringBuffer cmdBuf = new StringBuffer();
            cmdBuf.append("^XA\r\n");
            cmdBuf.append("^HW*:A.FNT\r\n");// find a font file
            cmdBuf.append("^XZ\r\n");
            mConnect.write(cmdBuf.toString());

            StringBuffer recieveBuffer = new StringBuffer();

            byte[] receiveBuf = new byte[1024];
            String strStop = "\u0003";
            int readByte = mConnect.readDataToString(receiveBuf,strStop);
            Thread.sleep(300);
            recieveBuffer.append(new String(receiveBuf).substring(0,readByte));

            String strKey[] = {"RAM", "FLASH"};
            String subArrayStrings[] = recieveBuffer.toString().split("\r\n");
            for(int j = 0;j<subArrayStrings.length;j++){
                for(int k = 0;k<strKey.length;k++){
                    int keyPos = subArrayStrings[j].indexOf(strKey[k]);
                    if(keyPos >=0){
                        int bytePos = subArrayStrings[j].indexOf("bytes");//Analyzing the readable part
                        String sub = subArrayStrings[j].substring(1,bytePos-1);
                        String numString = sub.trim();
                        MemoryMap.put(strKey[k], Integer.valueOf(numString));
                    }
                }
            }
            return MemoryMap;
        }

        @Override
        public String getPrinterName() throws IOException, InterruptedException{
            mConnect.write(new String("~~WN00@ini,r,PrinterName~\r\n"));
            byte[] receiveBuf = new byte[64];
            String strStop = "\r\n";
            int readBytes = mConnect.readDataToString(receiveBuf,strStop);
            if(readBytes <= 0){
                return null;
            }
            return new String(receiveBuf).substring(0, readBytes - 2);
        }

        @Override
        public int getPrintSpeed() throws IOException,InterruptedException{
            int Para = getEEPValue(new String("~~WN00@eep,r,0f,0,15~"));
            return (int)(Para / 25.4 + 0.5);
        }

        @Override
        public int getPrintDensity() throws IOException,InterruptedException{
            return getEEPValue(new String("~~WN00@eep,r,12,0,7~"));
        }

        @Override
        public PaperMode getPaperMode() throws IOException,InterruptedException,BarFunctionNoSupportException{
            int mode = getEEPValue(new String("~~WN00@eep,r,1C,0,2~\r\n"));
            return PaperMode.values()[mode];
        }

        @Override
        public int getResolution() throws IOException,InterruptedException{
            int point = getEEPValue(new String("~~WN00@eep,r,18,0,7~"));
            int Resolution;
            Resolution = (int)(point*25.4f);
            return Resolution;
        }

        @Override
        public SensorMode getSensorMode() throws IOException,InterruptedException{
            int mode = getEEPValue(new String("~~WN00@eep,r, 2B,0,2\r\n"));
            if(mode == 0)
                return SensorMode.values()[1];
            else
                return SensorMode.values()[2];

        }

        @Override
        public int getLabellength() throws IOException,InterruptedException,BarFunctionNoSupportException{
            int paperType = getEEPValue(new String("~~WN00@eep,r,1C,0,2~"));
            if(paperType == 0){
                return getEEPValue(new String("~~WN00@eep,r,1E,0,15~"));
            }else{
                return getEEPValue(new String("~~WN00@eep,r,1B,0,15~"));
            }
        }

        @Override
        public String getSerialNumber() throws IOException,InterruptedException{
            mConnect.write(new String("~~WN00@ini,r,Serial0~"));
            byte[] receiveBuf = new byte[64];
            String strStop = "\r\n";
            int readBytes = mConnect.readDataToString(receiveBuf,strStop);
            if(readBytes <= 0){
                return null;
            }
            return new String(receiveBuf).substring(0, readBytes - 2);
        }

        @Override
        public String getSDKVersion(){
            return new String("1.0");
        }

        @Override
        public int getTearOffset() throws IOException,InterruptedException{
            int result = getEEPValue(new String("~~WN00@eep,r,01,0,7~"));
            if((result&0x80) > 0){
                result = -(result & 0x7f);
            }else{
                result &= 0x7f;
            }
            return result;
        }

        @Override
        public PrintMode getPrintMode() throws IOException,InterruptedException{
            int mode = getEEPValue(new String("~~WN00@eep,r,1C,4,7~"));
            return PrintMode.values()[mode];
        }

        @Override
        public PrintMethod getPrintMethod() throws IOException,InterruptedException{
            int mode =  getEEPValue(new String("~~WN00@eep,r,0D,0,1~"));
            return PrintMethod.values()[mode];
        }

        @Override
        public int getPrintVerticalOffset() throws IOException,InterruptedException{
            int result = getEEPValue(new String("~~WN00@eep,r,01,8,15~"));
            if((result&0x80) != 0){
                result = -(result & 0x7f);
            }else{
                result &= 0x7f;
            }
            return result;
        }

        @Override
        public int getprintHorizontalOffset() throws IOException,InterruptedException{
            return -(short)getEEPValue(new String("~~WN00@eep,r,0C,0,15~"));
        }

        @Override
        public PrinterDirection getPrintDirection() throws IOException,InterruptedException{
            int direction = getEEPValue(new String("~~WN00@eep,r,48,0,1~"));
            return PrinterDirection.values()[direction];
        }
    }
}
