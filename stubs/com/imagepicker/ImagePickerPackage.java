// Stand-in for the React Native community package react-native-image-picker: no modules on the JVM.
package com.imagepicker;

import com.facebook.react.ReactPackage;

public class ImagePickerPackage implements ReactPackage {
}
