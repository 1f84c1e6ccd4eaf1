/*
 * Drives TrackManger.uploadTrack through three phases against a LogServer that holds the private
 * half of a test key pair. First, an unreachable address makes the event land in the cache file.
 * Next, a live server receives the new event on its own and then the cached one as a batch, after
 * which the cache file is deleted. Last, a paused server closes the upload throttle, so a further
 * event is neither sent nor cached. tearDown clears the log.server property, stops the server and
 * writes the previous RSAPublicKey back.
 */
package com.selroza.risk.tracker;

import static com.jd.aips.uems.UemsTrackMangerTest.await;
import static com.jd.aips.uems.UemsTrackMangerTest.deadAddress;
import static com.jd.aips.uems.UemsTrackMangerTest.swapServerKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jd.aips.uems.util.UemsCryptoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.security.KeyPair;

import server.LogServer;

@RunWith(RobolectricTestRunner.class)
public class TrackMangerTest {
    private LogServer server;
    /**
     * A one-slot array handed to swapServerKey. tearDown writes back whatever value it holds.
     */
    private final String[] embeddedKey = new String[1];

    @After
    public void tearDown() throws Exception {
        System.clearProperty("log.server");
        if (server != null) server.stop();
        // The key is restored only if a value was stored, so a test that fails before the swap
        // leaves the field as it was.
        Field key = UemsCryptoUtil.class.getDeclaredField("RSAPublicKey");
        key.setAccessible(true);
        if (embeddedKey[0] != null) key.set(null, embeddedKey[0]);
    }

    @Test
    public void uploadTrack_sendsEnvelope_cachesOnFailure_resendsBatch_andHonoursLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyPair pair = swapServerKey(UemsCryptoUtil.class.getDeclaredField("RSAPublicKey"), embeddedKey);
        Field duration = UploadThrottle.class.getDeclaredField("limitDuration");
        duration.setAccessible(true);
        // limitDuration is set to 0 by reflection before any upload; tearDown does not reset it.
        duration.set(UploadThrottle.getInstance(), 0L);
        TrackManger.deviceInfo = "";
        // The cache file in the app's files directory. The test checks only whether it exists.
        File cache = new File(app.getFilesDir(), "jdjrrisktrackercache.txt");

        // An address nothing answers, so the upload of E1 fails; the test waits until the event
        // has been written to the cache file.
        System.setProperty("log.server", deadAddress());
        TrackManger.uploadTrack(app, "3.1", "E1", "L9", "{\"b\":1}");
        await(cache::exists);

        server = new LogServer(pair.getPrivate());
        // start() returns the address the server listens on, and the next upload is sent there.
        System.setProperty("log.server", server.start());
        TrackManger.uploadTrack(app, "3.1", "E2", "L9", "{\"b\":2}");
        // The new event E2 arrives first, on the single-event path, with the fields given to
        // uploadTrack.
        LogServer.Request single = server.next(10000);
        assertEquals(LogServer.SINGLE, single.path);
        JSONObject event = single.events.get(0);
        assertEquals("L9", event.getString("logId"));
        assertEquals("E2", event.getString("eventId"));
        assertEquals("3.1", event.getString("sdkVersion"));
        assertEquals(String.valueOf(app.getApplicationInfo().targetSdkVersion), event.getString("buildVersion"));
        // No liveness token yet: the device is described instead.
        assertEquals("", new JSONObject(event.getString("kvs")).getString("token"));
        // deviceInfo is itself a JSON string, so it is parsed again to read clientVersion.
        assertEquals("1.2.1", new JSONObject(event.getString("deviceInfo")).getString("clientVersion"));
        // The cached E1 follows as a batch, and the cache file must then disappear.
        LogServer.Request batch = server.next(10000);
        assertEquals(LogServer.BATCH, batch.path);
        assertEquals("E1", batch.events.get(0).getString("eventId"));
        await(() -> !cache.exists());

        // With the server paused, E3 is still received, and after it the throttle stops allowing
        // uploads.
        server.setPause(60000);
        TrackManger.uploadTrack(app, "3.1", "E3", "L9", "{}");
        assertEquals("E3", server.next(10000).events.get(0).getString("eventId"));
        await(() -> !UploadThrottle.getInstance().canProceed());
        // E4 meets the closed throttle: nothing reaches the server within the shorter wait, and
        // unlike E1 it is not written to the cache.
        TrackManger.uploadTrack(app, "3.1", "E4", "L9", "{}");
        assertNull(server.next(1000));
        assertFalse(cache.exists());
    }
}
