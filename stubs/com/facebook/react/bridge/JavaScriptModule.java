// Stand-in for React Native's JavaScriptModule: a JS-side module native code calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
