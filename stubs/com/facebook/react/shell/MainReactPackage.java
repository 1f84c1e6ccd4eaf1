// Stand-in for React Native's MainReactPackage: no modules here.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

/**
 * It brings no view managers either, unlike React Native's, which supplies the core views.
 */
public class MainReactPackage implements ReactPackage {
}
