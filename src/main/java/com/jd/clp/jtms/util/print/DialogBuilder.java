/*
 * Collects the title, message, button labels and button listeners through chained setters, and
 * build() turns them into an AlertDialog. Title, message and labels are read when build() runs, so
 * setting them afterwards does not change a dialog already made. The listeners are read from the
 * fields only at click time, so replacing one after build() still takes effect. Both buttons share
 * one click handler, which picks the listener by the button pressed.
 */
package com.jd.clp.jtms.util.print;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A confirm dialog with a title, a message, a cancel and a sure button; each button calls its
 * listener with the button's view and closes the dialog.
 */
public class DialogBuilder {
    private final Context context;
    private String title;
    private String message;
    private String cancelText;
    private String sureText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener sureListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder message(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder cancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogBuilder setCancelOnClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DialogBuilder sureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public DialogBuilder setSureOnClickListener(View.OnClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    public Dialog build() {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // BUTTON_POSITIVE selects the sure listener, and any other button, here only
                // BUTTON_NEGATIVE, selects the cancel listener. With a null listener the click
                // only closes the dialog, which AlertDialog does by itself once the handler
                // returns.
                View.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? sureListener : cancelListener;
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(cancelText, click).setPositiveButton(sureText, click).create();
    }
}
