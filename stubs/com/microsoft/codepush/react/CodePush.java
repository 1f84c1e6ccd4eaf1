// Stand-in for react-native-code-push: the downloaded bundle is the file that the system
// property "bundle" names (null when it is not set).
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;

public class CodePush implements ReactPackage {
    public CodePush(String deploymentKey, Context context, boolean isDebugMode) {
    }

    /**
     * Gives null when the property is not set, unlike react-native-code-push, which falls back to
     * the bundle shipped in the app's assets.
     */
    public static String getJSBundleFile() {
        return System.getProperty("bundle");
    }
}
