// Stand-in for the React Native community package async-storage: no modules on the JVM.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.ReactPackage;

/**
 * Registers nothing, unlike the real package, which provides the native AsyncStorage module.
 */
public class AsyncStoragePackage implements ReactPackage {
}
