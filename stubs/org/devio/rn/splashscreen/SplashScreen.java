// Stand-in for react-native-splash-screen: no splash window is drawn here.
package org.devio.rn.splashscreen;

import android.app.Activity;

public class SplashScreen {
    public static void show(Activity activity, boolean fullScreen) {
    }
}
