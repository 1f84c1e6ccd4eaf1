package com.jd.wly.android.common.network.wg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jd.wly.android.common.util.AppUtil;
import com.jd.wly.android.common.util.CommonSPUtil;
import com.jd.wly.android.common.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WgConTest {

    @Test
    public void clientParamsDescribeThisDeviceAndApp() {
        AppUtil.setApplication(RuntimeEnvironment.getApplication());
        CommonSPUtil.sharedPreferences = null;
        assertFalse(WgCon.uuid.isEmpty());
        assertEquals(WgCon.uuid, CommonUtil.getRsn());
        assertEquals(CommonUtil.getRsn(), CommonUtil.getRsn());
        assertEquals("1.2.1", WgCon.clientVersion);
        assertEquals("35", WgCon.osVersion);
        assertTrue(WgCon.screen.matches("\\d+\\*\\d+"));
    }
}
