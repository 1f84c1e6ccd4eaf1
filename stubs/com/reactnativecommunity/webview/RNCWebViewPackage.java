// Stand-in for the React Native community package react-native-webview: no modules on the JVM.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

/**
 * Registers nothing, unlike the real package, which provides the native web view manager.
 */
public class RNCWebViewPackage implements ReactPackage {
}
