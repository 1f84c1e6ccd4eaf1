/*
 * Forwards page-view and click tracking events from JavaScript to the analytics SDK. Each method
 * fills a parameter object with the given ids and user pin and adds the app's common info. Debug
 * builds send nothing, and neither method reports success or failure back to JS.
 */
package com.jd.clp.jtms.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jd.clp.jtms.BuildConfig;
import com.jd.clp.jtms.MainApplication;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

public class JDMaiPointModule extends ReactContextBaseJavaModule {

    public JDMaiPointModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "JDMaiPointModule";
    }

    @ReactMethod
    public void sendPvData(String page_id, String page_name, String pin) {
        // Debug builds return here, so debug runs record no page views.
        if (BuildConfig.DEBUG) {
            return;
        }
        PvInterfaceParam pvInfo = new PvInterfaceParam();
        pvInfo.page_id = page_id;
        pvInfo.page_name = page_name;
        pvInfo.pin = pin;
        // Without a current activity the page view is dropped silently.
        if (getCurrentActivity() != null) {
            JDMaInterface.sendPvData(getCurrentActivity(), MainApplication.getMainCommonInfo(), pvInfo);
        }
    }

    @ReactMethod
    public void sendClickData(String event_id, String pin) {
        if (BuildConfig.DEBUG) {
            return;
        }
        // Returns before building the parameter when no activity is present; the check below reads
        // the activity again before sending.
        if (getCurrentActivity() == null) {
            return;
        }
        ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();
        clickInterfaceParam.event_id = event_id;
        clickInterfaceParam.pin = pin;
        if (getCurrentActivity() != null) {
            JDMaInterface.sendClickData(getCurrentActivity(), MainApplication.getMainCommonInfo(), clickInterfaceParam);
        }
    }
}
