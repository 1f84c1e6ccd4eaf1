/*
 * Queries a label printer's status over a DeviceConnect and turns the two-digit code in the reply
 * into flags held in a BarPrintQuery, plus a ready flag. getPrinterStatus sends the query, parses
 * the code and rewrites this shared flag state, and each getter reads one flag from it. When
 * isQueryAllOneTime is false, every getter runs a fresh query first. When it is true, the getters
 * only read what the last getPrinterStatus call left behind, so the caller must call that method
 * before reading.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.IOException;

public class BPLZQueryPrinterStatusUtil {

    private DeviceConnect mConnect = null;

    private boolean isReadyFlag = false;  //是否正常(无缺纸，无打开缺带，没有暂停)
    /**
     * When true, the getters report the flags from the last explicit getPrinterStatus call. Before
     * any such call, readiness reads false and the other getters see a freshly constructed
     * BarPrintQuery.
     */
    private boolean isQueryAllOneTime = false;

    private BarPrintQuery pHSPara = new BarPrintQuery();

    public BPLZQueryPrinterStatusUtil(DeviceConnect conn, boolean isQueryAllOneTime) {
        mConnect = conn;
        this.isQueryAllOneTime = isQueryAllOneTime;
    }


    /**
     * Returns 1 when nothing is read, leaving the flags from the previous successful query
     * untouched. Returns 0 once a code has been parsed and mapped.
     */
    public int getPrinterStatus() throws IOException, InterruptedException {
//send query string
        mConnect.write(new String("^ee\r\n"));
        String recivedStr;

        byte[] bytes = new byte[256];
        String strStop = "\r\n";
        int readBytes = mConnect.readDataToString(bytes, strStop);
//receive data

        if (readBytes > 0) {
            recivedStr = new String(bytes);
            // Takes the two characters just before the last two bytes read, which is where the
            // code sits ahead of the terminator. For example, with readBytes 10 this is
            // substring(6, 8), which yields characters 6 and 7.
            recivedStr = recivedStr.substring(readBytes - 4, readBytes - 2);
        } else
            return 1;
//recovery status data
        int StatusCode;
        // Integer.valueOf throws NumberFormatException if those two characters are not both
        // digits.
        StatusCode = Integer.valueOf(recivedStr);

        // Flags are cleared before mapping so that each query reflects only the current code, and
        // only code 0 sets ready.
        pHSPara.init();
        isReadyFlag = false;

        // Each listed code sets one flag, except code 7, which marks both paper out and ribbon
        // out. Any unlisted code sets Unused, which hasOtherError reports. For example, code 7
        // makes isPaperOut and isRibbonOut true and isReadyToPrint false.
        switch (StatusCode) {
            case 0:
                isReadyFlag = true;
                break;
            case 7: {
                pHSPara.PaperOutFlag = 1;
                pHSPara.RibbonFlag = 1;
            }
            break;
            case 50:
                pHSPara.NumberOfFormats = 1;
                break;
            case 12:
                pHSPara.PauseFlag = 1;
                break;
            case 11:
                pHSPara.PrintHeadPutUp = 1;
                break;
            case 81:
                pHSPara.LabelWaitFlag = 1;
                break;
            default:
                pHSPara.Unused = 1;
                break;
        }

        return 0;
    }

    //是否正常(无缺纸，无打开缺带，没有暂停)
    public Boolean isReadyToPrint() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }
        if (isReadyFlag)
            return true;
        else
            return false;
    }

    //暂停
    public Boolean isPaused() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }
        if (pHSPara.PauseFlag == 1)
            return true;
        else
            return false;
    }

    //缺纸
    public Boolean isPaperOut() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }
        if (pHSPara.PaperOutFlag == 1)
            return true;
        else
            return false;
    }

    //纸张快用完
    public Boolean isPaperNearOut() {
        //目前未支持
        return false;
    }

    //打印头高温关闭
    public Boolean isHeadTooHot() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }
        if (pHSPara.OverTemperatureRange == 1)
            return true;
        else
            return false;
    }

    //打印头打开
    public Boolean isHeadOpened() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }
        if (pHSPara.PrintHeadPutUp == 1)
            return true;
        else
            return false;
    }

    //接收缓存满
    public Boolean isReceiveBufferFull() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }

        if (pHSPara.BufferFull == 1)
            return true;
        else
            return false;
    }

    //缺带
    public Boolean isRibbonOut() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }
        if (pHSPara.RibbonFlag == 1)
            return true;
        else
            return false;
    }

    //碳带快用完
    public Boolean isRibbonNearOut() {
        //目前未支持
        return false;
    }

    //切刀错误
    public Boolean isCutterError() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }
        // Reports the flag that code 81 sets.
        if (pHSPara.LabelWaitFlag == 1)
            return true;
        else
            return false;
    }

    //打印机在忙
    public Boolean isPrinterBusy() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }
        // A query sets NumberOfFormats to 1 only for code 50.
        if (pHSPara.NumberOfFormats != 0)
            return true;
        else
            return false;
    }

    //打印机是否出错
    public Boolean hasOtherError() throws IOException, InterruptedException {
        if (!isQueryAllOneTime) {
            getPrinterStatus();
        }
        if (pHSPara.Unused == 1)
            return true;
        else
            return false;
    }
}
