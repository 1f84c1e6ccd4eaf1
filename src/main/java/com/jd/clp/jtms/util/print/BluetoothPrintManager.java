/*
 * Drives one waybill print over Bluetooth: print() reads the saved printer address, starts a new
 * connection thread and shows progress, and the thread is given a BluetoothPrinterHandler for its
 * messages. On CONNECT_SUCCESS the handler calls doBluetoothPrint(), and every success or failure
 * comes back through onBluetoothPrintResult. Failures offer a retry that reruns print(), and the
 * final outcome goes to the context if it implements BluetoothPrinterUICallBack. The manager owns
 * the single printerThread, replacing it on each attempt and clearing it after each result.
 */
package com.jd.clp.jtms.util.print;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.jd.clp.jtms.activity.BluetoothSettingActivity;
import com.jd.clp.utils.print.printdevice.SNBC_BPLC_BTP32;
import com.jd.clp.utils.print.printtemplate.IPrintTemplate;
import com.jd.clp.utils.print.printtemplate.TakeExpressPrintData;
import com.jd.clp.utils.print.printtemplate.TakeExpressPrintTemplate;

import java.util.List;

public class BluetoothPrintManager {

    private Context context;
    /**
     * A fromBluetoothPrinter connection thread
     */
    protected ConnectPrinterThread printerThread = null;

    /**
     * The Handler that gets data from the fromBluetoothPrinter or device
     */
    protected Handler bluetoothHandler;
    private String m_waybillCode;
    IPrintTemplate printTemplate = null;    

    public BluetoothPrintManager(Context context,String waybillCode,List<TakeExpressPrintData> listPackPrintData) {
        this.context = context;
        m_waybillCode = waybillCode;
        // The handler holds this manager weakly, so messages can still arrive after the manager is
        // gone; it then only dismisses progress and reports the code.
        bluetoothHandler =  new BluetoothPrinterHandler(this);
        printTemplate = new TakeExpressPrintTemplate(listPackPrintData);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void print() {
        String address = BlueToothSetting.getInstance(context).get(BluetoothConstants.BLUETOOTH_ADDR_PRINT);
        if (TextUtils.isEmpty(address)) {
             // With no saved address, the user is sent to the settings screen and nothing is
             // printed.
             context.startActivity(new Intent(context, BluetoothSettingActivity.class));
            return;
        }
        // Any previous thread is cancelled and dropped first, so each attempt uses a new
        // connection and the next check always creates one.
        if (null != this.printerThread) {
            stopPrintThread();
        }
        if (null == this.printerThread) {
            // The factory returns a ConnectPrinterThread for TYPE_PRINT, so the cast holds; a null
            // result skips connecting.
            this.printerThread =(ConnectPrinterThread) BlueToothFactory.getInstance().getBlueToothConnect(BluetoothConstants.TYPE_PRINT, address, bluetoothHandler);
        }
        if (this.printerThread != null) {
            this.printerThread.connect();
            // The progress dialog stays up until the handler cancels it on a connect, print or
            // failure message.
            ProgressUtil.show(context, "蓝牙设备连接中");
        }
    }

    /**
     * Cancels, interrupts and then clears the field so print() can create a new thread; does
     * nothing when there is no thread.
     */
    public void stopPrintThread() {
        if (this.printerThread != null) {
            printerThread.cancel();
            printerThread.interrupt();
            printerThread = null;
        }
    }

    // rs: 0 success, otherwise failure (offers retry; cancel reports 1)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBluetoothPrintResult(int rs, String errMsg) {
        // Result 2 (a print failure from the handler) also takes this branch, so both connect and
        // print failures offer a retry, and the UI callback only ever sees 0 or 1.
        if (rs != 0) {
            CommonDialogUtils.showOption(context, errMsg, new CommonDialogUtils.OnChooseListener() {
                @Override
                public void onConfirm() {
                    // Retry restarts the whole connect-and-print sequence.
                    print();
                }

                @Override
                public void onCancel() {
                    onUIResult(1);
                }
            });
        } else {
            onUIResult(0);
        }
    }

    /**
     * Results reach the UI only if the context implements BluetoothPrinterUICallBack; otherwise
     * they are dropped.
     */
    private void onUIResult(int rs) {
        if (context instanceof BluetoothPrinterUICallBack) {
            BluetoothPrinterUICallBack rsUi = (BluetoothPrinterUICallBack) context;
            rsUi.onPrintResult(rs, m_waybillCode);
        }
    }

    // Posts 5 on success, 6 on failure to the handler
    public void doBluetoothPrint() {
        try {
            // Runs on the handler's thread right after CONNECT_SUCCESS; the template prints
            // through a printer device wrapped around the live connection thread.
            printTemplate.print(new SNBC_BPLC_BTP32(printerThread));
            bluetoothHandler.sendEmptyMessage(5);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = bluetoothHandler.obtainMessage();
            msg.obj = e.getLocalizedMessage();
            msg.what = 6;
            // arg1 = 1 makes the handler also show a print-error dialog.
            msg.arg1 = 1;
            bluetoothHandler.sendMessage(msg);
        }
    }

    public Context getContext() {
        return context;
    }

}
