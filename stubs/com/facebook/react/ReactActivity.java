// Stand-in for React Native's ReactActivity, doing the host's part: it builds one
// ReactApplicationContext and every module of the packages that the application's
// ReactNativeHost lists, refuses two modules with one name, keeps this activity as the current
// one and hands activity results to the modules' ActivityEventListeners. It then plays the JS
// bundle that the host names, one call a line (blank lines and // comments skipped): the start
// runs runNextJsCall() until it answers false, letting the app's work run between calls and
// awaiting the promise of each call that takes one.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;

public abstract class ReactActivity extends Activity {
    private ReactApplicationContext mReactContext;
    private final Deque<String> mJsCalls = new ArrayDeque<>();
    private PromiseImpl mJsPromise;

    /**
     * It is never called here, and no root view is mounted. React Native's activity starts the
     * component with this name.
     */
    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactNativeHost host = ((ReactApplication) getApplication()).getReactNativeHost();
        mReactContext = new ReactApplicationContext(getApplicationContext());
        for (ReactPackage reactPackage : host.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                mReactContext.addNativeModule(module);
            }
        }
        mReactContext.setCurrentActivity(this);
        String bundle = host.getJSBundleFile();
        if (bundle != null) {
            try {
                for (String line : Files.readAllLines(Paths.get(bundle), StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty() && !line.trim().startsWith("//")) {
                        mJsCalls.add(line.trim());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not load the JS bundle " + bundle, e);
            }
        }
    }

    /** Runs the bundle's next call; false when none is left. */
    public boolean runNextJsCall() throws Exception {
        String call = mJsCalls.poll();
        if (call == null) {
            return false;
        }
        mJsPromise = mReactContext.callFromJs(call);
        return true;
    }

    /** The promise that the last call was handed, or null when it took none. */
    public PromiseImpl getJsPromise() {
        return mJsPromise;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactContext.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        // Nothing is told of the pause. React Native's activity passes it to the host, which
        // informs the modules' lifecycle listeners.
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mReactContext.onActivityResult(this, requestCode, resultCode, data);
    }

    public ReactApplicationContext getReactContext() {
        return mReactContext;
    }
}
