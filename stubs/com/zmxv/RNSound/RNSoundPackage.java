// Stand-in for the React Native community package react-native-sound: no modules on the JVM.
package com.zmxv.RNSound;

import com.facebook.react.ReactPackage;

/**
 * Registers nothing, unlike the real package, which provides the native sound module.
 */
public class RNSoundPackage implements ReactPackage {
}
