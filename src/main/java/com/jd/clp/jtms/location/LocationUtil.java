/*
 * Owns a Baidu LocationClient and forwards register, unregister, start and stop calls to it.
 * getInstance keeps the context of its first caller for the life of the process.
 */
package com.jd.clp.jtms.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

/**
 * Wraps one Baidu location client. Each instance has its own client, so the fixes of the shared
 * instance (the location service's) never reach a listener of another instance.
 */
public class LocationUtil {

    private static LocationUtil instance;
    private final LocationClient mClient;

    public LocationUtil(Context context) {
        // The public constructor makes a separate client, with its own listeners, apart from the
        // shared one.
        mClient = new LocationClient(context);
    }

    /**
     * Synchronized so two threads asking at once share one instance and one client.
     */
    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    public void registerListener(BDAbstractLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    /**
     * Asks for a fix each time: the first call starts the client, later ones request again.
     */
    public void start() {
        // requestLocation only works on a started client, hence the branch.
        if (mClient.isStarted()) {
            mClient.requestLocation();
        } else {
            mClient.start();
        }
    }

    public void stop() {
        mClient.stop();
    }
}
