// Stand-in for the Baidu location SDK's client, fed from Android's LocationManager: start() and
// requestLocation() post the platform's last fix to the listeners on the main looper, or
// Double.MIN_VALUE for both coordinates when there is none. With location switched off they post
// diagnostic type 8 instead (the switch is off or the permission is missing).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void requestLocation() {
        if (!mStarted) {
            return;
        }
        if (!locationEnabled()) {
            mHandler.post(() -> {
                for (BDAbstractLocationListener listener : mListeners) {
                    // the app reads only the diagnostic type
                    listener.onLocDiagnosticMessage(0, 8, "location is switched off");
                }
            });
            return;
        }
        final BDLocation location = lastFix();
        mHandler.post(() -> {
            for (BDAbstractLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
        });
    }

    private boolean locationEnabled() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private BDLocation lastFix() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Only the platform's cached fix is read, with WGS84 coordinates passed through
                // unchanged. The Baidu SDK locates afresh and reports in the coordinate type set
                // in its client options.
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return new BDLocation(fix.getLatitude(), fix.getLongitude());
                }
            }
        } catch (SecurityException noPermission) {
            // no location permission: no fix
        }
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
    }
}
