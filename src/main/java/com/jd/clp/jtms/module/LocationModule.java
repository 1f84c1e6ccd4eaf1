/*
 * Bridges Baidu-based positioning to JavaScript under the module name TaskModule. The constructor
 * posts a task to the main thread that creates a LocationUtil client and registers a listener. The
 * listener settles the promise from the latest getCurrentLocation call with a "lat_lng" string, or
 * rejects it with a code and message. startService and stopService run the background location,
 * daemon and music services through ScreenManager, and sendJS pushes positions to JS as
 * nativeCallJs events.
 */
package com.jd.clp.jtms.module;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.clp.jtms.location.LocationUtil;
import com.jd.clp.jtms.location.ScreenManager;

import java.util.HashMap;
import java.util.Map;

public class LocationModule extends ReactContextBaseJavaModule {

    /**
     * The module the host built last; getInstance() builds one only before the host has.
     */
    private static LocationModule INSTANCE = null;
    /**
     * Created on the main thread by the posted task and null until that task runs; the null check
     * there stops a second client being made.
     */
    private LocationUtil client;
    /**
     * Holds only the latest request, so a second getCurrentLocation before a fix replaces the
     * earlier promise.
     */
    private Promise mPromise;
    /**
     * Maps Baidu diagnostic types to user messages for rejections; a type outside 1 to 9 gives a
     * null message.
     */
    private Map<Integer, String> mMap = new HashMap<Integer, String>() {
        {
            put(1, "定位成功，建议您打开GPS");
            put(2, "定位成功，建议您打开Wi-Fi");
            put(3, "定位失败，请您检查您的网络状态");
            put(4, "定位失败，无法获取任何有效定位依据");
            put(5, "定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
            put(6, "定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
            put(7, "定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
            put(8, "定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
            put(9, "定位失败，无法获取任何有效定位依据");
        }
    };
    /**
     * Holds the last position that sendJS actually emitted.
     */
    private static String cacheLocation = "";
    private static ReactApplicationContext mContext;

    /**
     * Returns the module the bridge built; if none exists yet, it builds one on mContext, which is
     * null until a constructor has run.
     */
    public static LocationModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LocationModule(mContext);
        }
        return INSTANCE;
    }

    public LocationModule(ReactApplicationContext context) {
        super(context);
        mContext = context;
        INSTANCE = this;
        synchronized (LocationModule.class) {
            // A null context skips the listener setup and leaves client null, so
            // getCurrentLocation then does nothing.
            if (context == null) {
                return;
            }
            Looper mainLooper = context.getMainLooper();
            Handler handler = new Handler(mainLooper);
            // The posted task runs later on the main thread, so client is not ready when the
            // constructor returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (client != null) return;
                    client = new LocationUtil(context);
                    client.registerListener(new BDAbstractLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation bdLocation) {
                            if (bdLocation != null) {
                                // For example, latitude 39.9 and longitude 116.4 give
                                // "39.9_116.4".
                                String location = bdLocation.getLatitude() + "_" + bdLocation.getLongitude();
                                // both coordinates equal Double.MIN_VALUE: no valid fix
                                if (location.equals("4.9E-324_4.9E-324")) {
                                    mPromise.reject("9", "获取经纬度失败，请检查是否开启GPS和定位权限");
                                    return;
                                }
                                mPromise.resolve(location);
                            } else {
                                mPromise.reject("9", "定位失败，请重新获取");
                            }
                        }

                        @Override
                        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
                            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
                            // The diagnostic type becomes the rejection code: type 8 rejects with
                            // code "8" and the location-permission message from mMap.
                            mPromise.reject(String.valueOf(diagnosticType), mMap.get(diagnosticType));
                        }
                    });
                }
            });
        }
    }

    @Override
    public String getName() {
        // JS reaches this module as TaskModule, not LocationModule.
        return "TaskModule";
    }

    @ReactMethod
    public void startService() {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // The three services start only while an activity is in the foreground, and any
                // failure becomes a bridge exception.
                ScreenManager.getScreenManagerInstance(getReactApplicationContext()).startLocationService();
                ScreenManager.getScreenManagerInstance(getReactApplicationContext()).startDaemonService();
                ScreenManager.getScreenManagerInstance(getReactApplicationContext()).startPlayMusicService();
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException("Could not open Service : " + e.getMessage());
        }
    }

    @ReactMethod
    public void stopService() {
        // Stopping also stops the LocationUtil singleton, which the location service started.
        LocationUtil.getInstance(getReactApplicationContext()).stop();
        ScreenManager.getScreenManagerInstance(getReactApplicationContext()).stopLocationService();
        ScreenManager.getScreenManagerInstance(getReactApplicationContext()).stopDaemonService();
        ScreenManager.getScreenManagerInstance(getReactApplicationContext()).stopPlayMusicService();
    }

    @ReactMethod
    public void getCurrentLocation(Promise promise) {
        // The promise is settled later by the listener, not here; when client is null it is never
        // settled.
        mPromise = promise;
        if (client != null) {
            client.start();
        }
    }

    @ReactMethod
    public void getVersionName(Promise promise) {
        try {
            PackageManager packageManager = getReactApplicationContext().getPackageManager();
            // Looks up this app's own package to read versionName; if the name is not found, the
            // promise is rejected with code "error".
            PackageInfo packageInfo = packageManager.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            promise.resolve(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            promise.reject("error", "获取版本号失败");
        }
    }

    public void sendJS(String latLng) {
        // Drops the same no-fix string the listener rejects; any other value is emitted, and it is
        // cached only when a context exists.
        if (latLng.equals("4.9E-324_4.9E-324")) {
            Log.d("LocationUtil", "sendJS重复拦截:" + latLng);
            return;
        }
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("nativeCallJs", latLng);
            cacheLocation = latLng;
            Log.d("LocationUtil", "sendJS成功:" + latLng);
        }
    }

}
