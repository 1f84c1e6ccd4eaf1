/*
 * Registers one listener on the shared LocationUtil client in onCreate, then on every start
 * request runs a self-reposting Runnable on the main looper that asks for a fix every 30 s. Each
 * fix the client delivers is turned into latitude_longitude text and passed to LocationModule.
 * onDestroy removes both the pending request and the listener.
 */
package com.jd.clp.jtms.location;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.jd.clp.jtms.module.LocationModule;

/**
 * Asks the shared LocationUtil for a fix at start and every REPORT_INTERVAL_MS after, and hands
 * each fix to JS as "lat_lng" through LocationModule.sendJS.
 */
public class LocationService extends Service {

    /**
     * 30 s in milliseconds, the gap between two requests.
     */
    static final long REPORT_INTERVAL_MS = 30 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Example: latitude 39.9 and longitude 116.4 are sent as "39.9_116.4".
            LocationModule.getInstance().sendJS(bdLocation.getLatitude() + "_" + bdLocation.getLongitude());
        }
    };
    private final Runnable mRequest = new Runnable() {
        @Override
        public void run() {
            LocationUtil.getInstance(LocationService.this).start();
            // The Runnable reposts itself, so one run keeps the cycle going until its callbacks
            // are removed.
            mHandler.postDelayed(this, REPORT_INTERVAL_MS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is registered before the first start request, so the first fix is not
        // missed.
        LocationUtil.getInstance(this).registerListener(mListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the pending run first means a repeated startService restarts the cycle instead
        // of stacking a second loop.
        mHandler.removeCallbacks(mRequest);
        mRequest.run();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mRequest);
        LocationUtil.getInstance(this).unregisterListener(mListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
