// Stand-in for React Native's ReactNativeHost: holds what the app hands to the host.
// Built in a field initialiser, so the constructor does not touch the Context.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }

    /**
     * Null runs no calls here. React Native then loads its asset bundle instead.
     */
    protected String getJSBundleFile() {
        return null;
    }
}
