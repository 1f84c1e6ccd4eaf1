// Stand-in for the React Native community package react-native-linear-gradient: no modules on the JVM.
package com.BV.LinearGradient;

import com.facebook.react.ReactPackage;

/**
 * It brings no view managers either. The library's package supplies the gradient view manager.
 */
public class LinearGradientPackage implements ReactPackage {
}
