/*
 * Registers a React Native module named TencentLocationModule that exposes no methods to
 * JavaScript.
 */
package com.jd.clp.jtms.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TencentLocationModule extends ReactContextBaseJavaModule {

    public TencentLocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this exact name in NativeModules.
        return "TencentLocationModule";
    }
}
