// Stand-in for the React Native community package react-native-camera: no modules on the JVM.
package org.reactnative.camera;

import com.facebook.react.ReactPackage;

public class RNCameraPackage implements ReactPackage {
}
