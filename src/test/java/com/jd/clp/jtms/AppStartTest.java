/*
 * Checks the app's start-up wiring directly, then end to end through AppStart.play using the
 * bundle example embedded in README.md, so that example stays runnable. The second test's expected
 * values come from StandInServers: version 1.3.0 from its network server and driver_pin from its
 * driver account.
 */
package com.jd.clp.jtms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.jdupgrade.JDUpgrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void appStartsWithAllModulesAndChecksItsVersion() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        assertEquals("JTMS", BaseInfo.getBuildConfigGetter().getAppName());
        // The upgrade check count is read before the activity is built, so the +1 asserted at the
        // end is one check made by launching MainActivity.
        int checks = JDUpgrade.getChecks();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> names = new ArrayList<>();
        for (NativeModule module : activity.getReactContext().getNativeModules()) {
            names.add(module.getName());
        }
        // The names are compared in order, so adding, removing or reordering a native module fails
        // this assert.
        assertEquals(Arrays.asList("TaskModule", "SignModule", "PrintModule", "PushModule", "UpdateApkModule",
                "BlueToothModule", "JDMaiPointModule", "NativeModule", "PosModule", "SelfLoginModule",
                "isOpenNotificationModule", "InitSDKModule", "TencentLocationModule"), names);
        assertSame(activity, activity.getReactContext().getCurrentActivity());
        assertEquals(checks + 1, JDUpgrade.getChecks());
    }

    @Test
    public void readmeExampleBundlePrintsWhatJsReceives() throws Exception {
        String readme = new String(Files.readAllBytes(new File("README.md").toPath()), StandardCharsets.UTF_8);
        // Takes the text between the first ```js fence and the next ```; the 5 skips the five
        // characters of the opening fence.
        String bundle = readme.substring(readme.indexOf("```js") + 5, readme.indexOf("```", readme.indexOf("```js") + 5));

        List<String> received = AppStart.play(bundle);

        // Exactly four lines are expected, in order. The second only has to contain the escaped
        // versionName, and the fourth only has to start with the driver_pin login result, so their
        // other fields may change.
        assertEquals(4, received.size());
        assertEquals("resolve \"1.2.1\"", received.get(0));
        assertTrue(received.get(1), received.get(1).contains("\\\"versionName\\\":\\\"1.3.0\\\""));
        assertEquals("event printListener \"该设备不支持打印\"", received.get(2));
        assertTrue(received.get(3), received.get(3).startsWith("event getMessage {\"isSuccessError\":true,\"pin\":\"driver_pin\""));
    }
}
