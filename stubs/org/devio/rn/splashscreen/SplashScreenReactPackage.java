// Stand-in for the React Native community package react-native-splash-screen: no modules on the JVM.
package org.devio.rn.splashscreen;

import com.facebook.react.ReactPackage;

public class SplashScreenReactPackage implements ReactPackage {
}
