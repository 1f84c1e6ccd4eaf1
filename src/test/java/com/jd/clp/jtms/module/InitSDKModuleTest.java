/*
 * Plays a one-call bundle running InitSDKModule.initSDK() and checks, through values the SDK
 * classes recorded, that analytics, crash reporting and push were set up, the last with
 * PushReceiver.
 */
package com.jd.clp.jtms.module;

import static org.junit.Assert.assertEquals;

import com.jd.clp.jtms.AppStart;
import com.jd.clp.jtms.MainApplication;
import com.jd.clp.jtms.push.PushReceiver;
import com.jd.push.lib.MixPushManager;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.sdk.jdcrashreport.JdCrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InitSDKModuleTest {

    @Test
    public void initSdkStartsAnalyticsCrashReportingAndPushWithPushReceiver() throws Exception {
        // Each SDK gets false or null set-up first, so the values asserted below are the ones the
        // played initSDK call left.
        JDMaInterface.acceptProtocal(false);
        JDMaInterface.init(null, null);
        JdCrashReport.init(null);
        MixPushManager.register(null, null);

        List<String> received = AppStart.play("InitSDKModule.initSDK()");

        assertEquals("YOUR_JDMA_SITE_ID", JDMaInterface.getInitInfo().site_id);
        assertEquals("YOUR_CRASH_REPORT_APP_ID", JdCrashReport.getAppId());
        assertEquals(PushReceiver.class, MixPushManager.getReceiverClass());
        // a clicked push now reaches JS through the registered receiver
        MixPushManager.deliverClick(MainApplication.getInstance(), "{\"orderId\":\"W1\"}");
        assertEquals(Arrays.asList("event noticePushListener {\"msgBody\":\"{\\\"orderId\\\":\\\"W1\\\"}\"}"), received);
    }
}
