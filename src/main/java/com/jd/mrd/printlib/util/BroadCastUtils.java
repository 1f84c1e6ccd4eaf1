/*
 * Keeps the application context rather than the one passed in, so it outlives activities. init
 * must run before send, because send uses sContext without checking it.
 */
package com.jd.mrd.printlib.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends printlib's broadcasts through the application context given to init.
 */
public class BroadCastUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void send(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        sContext.sendBroadcast(intent);
    }
}
