/*
 * Registers the app's native bridge modules with React Native: createNativeModules builds a fresh
 * instance of each of thirteen module classes on the given context, and createViewManagers adds no
 * custom views.
 */
package com.jd.clp.jtms.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AndroidReactPackage implements ReactPackage {
    @Override
    public List<com.facebook.react.bridge.NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The interface is written fully qualified because a module class in this package is also
        // named NativeModule; BlueToothModule and LocationModule store themselves as their static
        // INSTANCE here.
        return Arrays.<com.facebook.react.bridge.NativeModule>asList(new LocationModule(reactContext), new SignModule(reactContext),
                new PrintModule(reactContext), new PushModule(reactContext),
                new UpdateApkModule(reactContext), new BlueToothModule(reactContext),
                new JDMaiPointModule(reactContext), new NativeModule(reactContext), new PosModule(reactContext),
                new SelfLoginModule(reactContext), new NotificationModule(reactContext),
                new InitSDKModule(reactContext), new TencentLocationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
