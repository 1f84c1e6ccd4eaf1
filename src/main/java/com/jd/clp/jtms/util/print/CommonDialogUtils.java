/*
 * Shows AlertDialogs: a plain message with 确定, and a retry prompt that reports the user's choice
 * through OnChooseListener.
 */
package com.jd.clp.jtms.util.print;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonDialogUtils {

    public interface OnChooseListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Asks whether to try again: 重试 calls onConfirm, 取消 onCancel.
     */
    public static void showOption(Context context, String message, final OnChooseListener listener) {
        // setCancelable(false) blocks the back key and outside taps, so the dialog closes only
        // through a button and exactly one listener method runs.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                }).show();
    }

    public static void showMessage(Context context, String message) {
        // A null listener on 确定 only closes the dialog; this one can still be dismissed with back.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
