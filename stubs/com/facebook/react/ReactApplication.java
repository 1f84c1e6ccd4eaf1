// Stand-in for React Native's ReactApplication (no React Native runs on a JVM).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
