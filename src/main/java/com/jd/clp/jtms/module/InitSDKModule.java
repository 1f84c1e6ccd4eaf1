/*
 * Lets JavaScript start the analytics, crash-report and push SDKs with one initSDK call. Each SDK
 * is given the application instance from MainApplication, not the bridge context.
 */
package com.jd.clp.jtms.module;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jd.clp.jtms.BuildConfig;
import com.jd.clp.jtms.MainApplication;
import com.jd.clp.jtms.push.PushReceiver;
import com.jd.push.lib.MixPushManager;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.sdk.jdcrashreport.JDCrashReportConfig;
import com.weltetia.sdk.jdcrashreport.JdCrashReport;

public class InitSDKModule extends ReactContextBaseJavaModule {

    private static ReactApplicationContext mContext;

    public InitSDKModule(ReactApplicationContext context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public String getName() {
        return "InitSDKModule";
    }

    @ReactMethod
    public void initSDK() {
        // Protocol acceptance is passed as true before init is called, and SDK logging is on only
        // in debug builds.
        JDMaInterface.acceptProtocal(true);
        JDMaInterface.setShowLog(BuildConfig.DEBUG);
        JDMaInterface.init(MainApplication.getInstance(), MainApplication.getMainCommonInfo());

        // Crash reporting is configured on the application instance, then initialised with that
        // config.
        JDCrashReportConfig config = new JDCrashReportConfig.Builder().setContext(MainApplication.getInstance()).setAppId("YOUR_CRASH_REPORT_APP_ID").build();
        JdCrashReport.init(config);

        // After PushReceiver is registered for push messages, onResume is reported to both the
        // push and analytics SDKs within the same call.
        MixPushManager.register(MainApplication.getInstance(), PushReceiver.class);
        MixPushManager.onResume(MainApplication.getInstance());
        JDMaInterface.onResume(MainApplication.getInstance());
    }
}
