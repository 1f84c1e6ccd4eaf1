/*
 * Handler for the print flow: it turns connection and print messages into progress changes,
 * toasts, dialogs and calls back into BluetoothPrintManager. It reports the code of most handled
 * messages to BlueToothModule.
 */
package com.jd.clp.jtms.util.print;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.jd.clp.jtms.module.BlueToothModule;

public class BluetoothPrinterHandler extends BaseHandler<BluetoothPrintManager> {
    private final BlueToothModule mBlueToothModule = BlueToothModule.getInstance();

    public BluetoothPrinterHandler(BluetoothPrintManager bluetoothPrintManager) {
        super(bluetoothPrintManager);
    }


    @Override
    public void handleMessage(Message msg) {
        BluetoothPrintManager bluetoothPrintManager = wr.get();
        // If the manager has been collected, only the progress is dismissed and the raw code
        // reported, with no other UI.
        if (bluetoothPrintManager == null) {
            ProgressUtil.cancel();
            mBlueToothModule.sendJSPrintResult(msg.what);
            return;
        }

        Context context = bluetoothPrintManager.getContext();
        String errMsg = "";
        switch (msg.what) {
            case BluetoothConstants.CONNECT_SUCCESS: {
                ProgressUtil.cancel();
                Toast.makeText(context, "链接成功", Toast.LENGTH_SHORT).show();
                // Printing starts right away on this handler's thread.
                bluetoothPrintManager.doBluetoothPrint();

                break;
            }
            case BluetoothConstants.CONNECT_FAIL:
                // An unlisted arg1 leaves errMsg empty, so the retry dialog shows no text.
                switch (msg.arg1) {
                    case 1:
                        errMsg = "打印机未准备好";
                        break;
                    case 2:
                        errMsg = "未发现打印机";
                        break;
                    case 3:
                        errMsg = "请检查蓝牙打印设备是否打开";
                        break;
                    case 4:
                        errMsg = "打印异常";
                        break;
                }
                ProgressUtil.cancel();
                // The thread is stopped before reporting, so printerThread is already null when a
                // retry's print() runs.
                bluetoothPrintManager.stopPrintThread();
                bluetoothPrintManager.onBluetoothPrintResult(1, errMsg);
                mBlueToothModule.sendJSPrintResult(msg.what);
                break;
            // print success
            case 5:
                ProgressUtil.cancel();

                Toast.makeText(context, "打印成功", Toast.LENGTH_SHORT).show();
                bluetoothPrintManager.stopPrintThread();
                bluetoothPrintManager.onBluetoothPrintResult(0, "");
                mBlueToothModule.sendJSPrintResult(msg.what);
                break;
            // print failure
            case 6:
                ProgressUtil.cancel();
                errMsg = String.valueOf(msg.obj);
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();

                // doBluetoothPrint sets arg1 to 1 on an exception, so a print failure shows a
                // toast, then this dialog, then the retry prompt.
                if (msg.arg1 == 1) {

                    CommonDialogUtils.showMessage(context, "打印异常");
                }
                bluetoothPrintManager.stopPrintThread();
                // Result 2 is non-zero, so it takes the same retry path as connect failures.
                bluetoothPrintManager.onBluetoothPrintResult(2, "打印异常");
                mBlueToothModule.sendJSPrintResult(msg.what);
                break;

            // Other codes are ignored and not reported to BlueToothModule.
            default:
                break;
        }
    }



}
