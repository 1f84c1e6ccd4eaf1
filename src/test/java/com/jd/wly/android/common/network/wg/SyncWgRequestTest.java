/*
 * Checks the client parameters in WgCon and drives SyncWgRequest.syncWgRequest against a local
 * NetworkServer. The request test relies on its order of steps. With no wsKey stored the call gets
 * code 3. After setWsKey the body is echoed back. An unknown service gets 404, an empty body
 * throws, and a path the server does not route gives -1.
 */
package com.jd.wly.android.common.network.wg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jd.wly.android.common.bean.BusinessBean;
import com.jd.wly.android.common.bean.WlyRequestBean;
import com.jd.wly.android.common.util.AppUtil;
import com.jd.wly.android.common.util.CommonSPUtil;
import com.jd.wly.android.common.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.NetworkServer;

@RunWith(RobolectricTestRunner.class)
public class SyncWgRequestTest {

    @Before
    public void setUp() {
        AppUtil.setApplication(RuntimeEnvironment.getApplication());
        // Dropping the cached preferences makes CommonSPUtil open them again, so a wsKey left by
        // an earlier test is not reused.
        CommonSPUtil.sharedPreferences = null;
    }

    @Test
    public void clientParamsDescribeThisDeviceAndApp() {
        assertFalse(WgCon.uuid.isEmpty());
        // getRsn gives the same value on repeated calls.
        assertEquals(CommonUtil.getRsn(), CommonUtil.getRsn());
        assertEquals("1.2.1", WgCon.clientVersion);
        assertEquals("35", WgCon.osVersion);
        // The screen parameter has the form width*height, digits on both sides.
        assertTrue(WgCon.screen.matches("\\d+\\*\\d+"));
    }

    @Test
    public void knownCallGivesTheBusinessBeanAndOthersTheGatewayCode() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (NetworkServer server = new NetworkServer("1.0")) {
            SyncWgRequest request = new SyncWgRequest(new WlyRequestBean.Builder().domain(server.url("/mvc/jsfHttpGWP")).build());
            BusinessBean bean = request.syncWgRequest(NetworkServer.SERVICE, "a", "echo", "{\"id\":7}");
            // No wsKey has been stored yet, so the gateway answers code 3 instead of calling the
            // echo method.
            assertEquals("3 not logged in: no wsKey", bean.getCode() + " " + bean.getMsg());

            CommonSPUtil.setWsKey("ws-1");
            bean = request.syncWgRequest(NetworkServer.SERVICE, "a", "echo", "{\"id\":7}");
            // With a wsKey the echo call succeeds and its data is the JSON body that was sent.
            assertEquals("0 ok {\"id\":7}", bean.getCode() + " " + bean.getMsg() + " " + bean.getData());
            bean = request.syncWgRequest("other.Service", "a", "echo", "{}");
            assertEquals("404 no such service: other.Service.echo", bean.getCode() + " " + bean.getMsg());
            // An empty body throws IllegalArgumentException instead of returning a bean.
            assertThrows(IllegalArgumentException.class, () -> request.syncWgRequest(NetworkServer.SERVICE, "a", "echo", ""));
            // A domain the server does not route yields a bean with code -1 rather than an
            // exception.
            assertEquals("-1", new SyncWgRequest(new WlyRequestBean.Builder().domain(server.url("/none/")).build())
                    .syncWgRequest(NetworkServer.SERVICE, "a", "echo", "{}").getCode());
        }
    }
}
