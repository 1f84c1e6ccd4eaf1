/*
 * A bound-less service whose START_STICKY return makes the system recreate it after the process is
 * killed. It does no work of its own.
 */
package com.jd.clp.jtms.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the process alive beside the location service: the system restarts it when killed.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; it is used only through startService.
        return null;
    }
}
