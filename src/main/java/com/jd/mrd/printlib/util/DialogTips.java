/*
 * Shows the message as a short Toast on the given context.
 */
package com.jd.mrd.printlib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short tips shown to the user.
 */
public class DialogTips {

    public static void tip(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
