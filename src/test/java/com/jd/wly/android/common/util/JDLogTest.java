/*
 * JDLog writes to android Log only when the Configuration flags allow it. With LOGMODE_E on, error
 * messages are logged while warnings are not. LOGMODE turns on debug output. A null message is
 * dropped, so exactly two entries reach the tag.
 */
package com.jd.wly.android.common.util;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JDLogTest {

    @Test
    public void logsOnlyTheLevelsThatAreSwitchedOn() {
        // The finally block turns both static flags off again, so later tests start with logging
        // off.
        try {
            JDLog.e("net", "silent");
            Configuration.LOGMODE_E = true;
            JDLog.e("net", "timeout");
            // A null message is not logged, which keeps the count at two.
            JDLog.e("net", null);
            // A warning is not logged while only LOGMODE_E is on.
            JDLog.w("net", "not on");
            Configuration.LOGMODE = true;
            JDLog.d("net", "all on");
        } finally {
            Configuration.LOGMODE_E = false;
            Configuration.LOGMODE = false;
        }
        assertEquals(2, ShadowLog.getLogsForTag("net").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("net").get(0).type);
        assertEquals("timeout", ShadowLog.getLogsForTag("net").get(0).msg);
        assertEquals("all on", ShadowLog.getLogsForTag("net").get(1).msg);
    }
}
