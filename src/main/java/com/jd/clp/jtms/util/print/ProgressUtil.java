/*
 * Keeps at most one indeterminate, non-cancelable progress dialog in a static field. show first
 * closes any earlier dialog through cancel, and cancel clears the field, so a second cancel does
 * nothing.
 */
package com.jd.clp.jtms.util.print;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time: show replaces the one showing, cancel closes it.
 */
public class ProgressUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        cancel();
        dialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void cancel() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
