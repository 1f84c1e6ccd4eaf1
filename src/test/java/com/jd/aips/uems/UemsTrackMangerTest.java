/*
 * End-to-end Robolectric test of the track upload path. It swaps the embedded RSA public key for a
 * freshly generated one so a local LogServer can open the envelopes. It then checks that a failed
 * send lands in the cache file, that the next good send is followed by a batch resend and removal
 * of the cache, and that a pause reply stops later sends.
 */
package com.jd.aips.uems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.jd.aips.uems.util.UemsCryptoUtil;
import com.selroza.risk.biometric.core.BiometricManager;
import com.selroza.risk.util.httputil.LorasHttpCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import server.LogServer;

@RunWith(RobolectricTestRunner.class)
public class UemsTrackMangerTest {
    private LogServer server;
    private String embeddedKey;

    /** Puts the public half of a test key in place of the embedded server key; returns the pair. */
    public static KeyPair swapServerKey(Field keyField, String[] old) throws Exception {
        // The old key comes back through the one-element array so tearDown can restore it. The new
        // value is the X.509 encoding of the public key in standard Base64.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        keyField.setAccessible(true);
        old[0] = (String) keyField.get(null);
        keyField.set(null, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        return pair;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 200 rounds, about 10 s, then asserts the condition one last
        // time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static String deadAddress() throws Exception {
        // Binding port 0 and closing at once leaves a port with no listener, so posts to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("log.server");
        if (server != null) server.stop();
        Field key = UemsCryptoUtil.class.getDeclaredField("RSAPublicKey");
        key.setAccessible(true);
        // The key is restored only when a test swapped it, and the property is cleared so later
        // tests do not inherit this address.
        if (embeddedKey != null) key.set(null, embeddedKey);
    }

    @Test
    public void uploadTrack_sendsEnvelope_cachesOnFailure_resendsBatch_andHonoursPause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] old = new String[1];
        KeyPair pair = swapServerKey(UemsCryptoUtil.class.getDeclaredField("RSAPublicKey"), old);
        embeddedKey = old[0];
        Field duration = UemsPolicyManager.class.getDeclaredField("timeDuration");
        duration.setAccessible(true);
        duration.set(UemsPolicyManager.getInstance(), 0L);
        String[] token = new String[1];
        // The test later expects the token saved by this callback to appear inside the event's
        // kvs.
        BiometricManager.getInstance().getToken(Robolectric.buildActivity(Activity.class).setup().get(), "trackSDK", "", new LorasHttpCallback() {
            @Override public void onSuccess(String t) { token[0] = t; }
            @Override public void onFailInNetThread(int code, String msg) { }
            @Override public void onFailInCurentThread(int code, String msg) { }
        });
        File cache = new File(app.getFilesDir(), "uemstrackercache.txt");

        // The server can't be reached: the event is kept in the cache file.
        System.setProperty("log.server", deadAddress());
        UemsTrackManger.uploadTrack(app, "L1", "2.0", "E1", "{\"a\":1}");
        // The failed send is visible only as the cache file appearing, so the test waits for that.
        await(cache::exists);

        // The next event goes through, then the cache follows as a batch and is cleared.
        server = new LogServer(pair.getPrivate());
        System.setProperty("log.server", server.start());
        UemsTrackManger.uploadTrack(app, "L1", "2.0", "E2", "{\"a\":2}");
        // next waits up to 10 s for each request. The single E2 event must arrive first and the
        // cached E1 batch second.
        LogServer.Request single = server.next(10000);
        assertEquals(LogServer.SINGLE, single.path);
        JSONObject event = single.events.get(0);
        assertEquals("L1", event.getString("logId"));
        assertEquals("2.0", event.getString("sdkVersion"));
        // buildVersion carries the app's target SDK as text, and kvs is a JSON string with the
        // token added next to the caller's "a".
        assertEquals(String.valueOf(app.getApplicationInfo().targetSdkVersion), event.getString("buildVersion"));
        assertEquals("1.2.1", event.getString("appVersion"));
        assertEquals("E2", event.getString("eventId"));
        assertEquals("com.jd.clp.jtms", event.getString("appPackage"));
        JSONObject kvs = new JSONObject(event.getString("kvs"));
        assertEquals(2, kvs.getInt("a"));
        assertEquals(token[0], kvs.getString("token"));
        LogServer.Request batch = server.next(10000);
        assertEquals(LogServer.BATCH, batch.path);
        assertEquals("E1", batch.events.get(0).getString("eventId"));
        await(() -> !cache.exists());

        // A pause answer holds back the events that follow.
        server.setPause(60000);
        UemsTrackManger.uploadTrack(app, "L1", "2.0", "E3", "{}");
        assertEquals("E3", server.next(10000).events.get(0).getString("eventId"));
        // E3 still goes out, because the pause only takes effect once its reply turns the policy
        // false. E4 is then neither sent within 1 s nor written to the cache.
        await(() -> !UemsPolicyManager.getInstance().getPolicy());
        UemsTrackManger.uploadTrack(app, "L1", "2.0", "E4", "{}");
        assertNull(server.next(1000));
        assertFalse(cache.exists());
    }
}
