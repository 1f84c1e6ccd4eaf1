/*
 * A process-wide singleton that starts or stops the location, daemon and silent-audio services by
 * class through one stored context. Calling a start method again on a running service only
 * delivers another onStartCommand; for LocationService that restarts its 30 s cycle.
 */
package com.jd.clp.jtms.location;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the services that keep the location reporting alive.
 */
public class ScreenManager {

    private static ScreenManager instance;
    private final Context mContext;

    private ScreenManager(Context context) {
        // The application context is kept so the singleton never holds an Activity. The given
        // context is used only when getApplicationContext returns null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized ScreenManager getScreenManagerInstance(Context context) {
        if (instance == null) {
            instance = new ScreenManager(context);
        }
        return instance;
    }

    public void startLocationService() {
        mContext.startService(new Intent(mContext, LocationService.class));
    }

    public void stopLocationService() {
        mContext.stopService(new Intent(mContext, LocationService.class));
    }

    public void startDaemonService() {
        mContext.startService(new Intent(mContext, DaemonService.class));
    }

    public void stopDaemonService() {
        mContext.stopService(new Intent(mContext, DaemonService.class));
    }

    public void startPlayMusicService() {
        mContext.startService(new Intent(mContext, PlayMusicService.class));
    }

    public void stopPlayMusicService() {
        mContext.stopService(new Intent(mContext, PlayMusicService.class));
    }
}
