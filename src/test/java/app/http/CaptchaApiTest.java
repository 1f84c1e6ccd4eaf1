/*
 * Robolectric tests that drive CaptchaApi against a local CaptchaServer. The test class is its own
 * CaptchaCallback and gathers every answer in arrival order, and await idles the main looper until
 * the expected count arrives. One test covers a load, a verify, a repeated verify and a bad
 * request; the other covers HTTP errors and a connect timeout.
 */
package app.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selroza.captcha.CaptchaCallback;
import com.selroza.captcha.CaptchaSettings;
import com.selroza.captcha.VerifyResult;
import com.selroza.captcha.model.TrackPoint;
import com.selroza.captcha.model.UrlConfig;
import server.CaptchaServer;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptchaApiTest implements CaptchaCallback {
    private CaptchaServer server;
    private final CaptchaSettings settings = new CaptchaSettings();
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. UrlConfig is static, so each test points it at
        // its own server again.
        server = CaptchaServer.start(0);
        UrlConfig.url = server.url();
        UrlConfig.bundle = null;
        settings.appId = "app-1";
        settings.sence = "df-ll-app";
        settings.product = "popup";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadDrawsTheChallengeAndVerifyComparesTheTrackEnd() {
        VerifyResult captcha = new VerifyResult();
        CaptchaApi.loadCaptcha(this, settings, captcha);
        assertSame(captcha, await(1));
        int[] notch = server.answer();
        assertEquals(notch[1], captcha.y);
        assertEquals(CaptchaServer.WIDTH, captcha.background.getWidth());
        assertTrue(captcha.patch.getWidth() > 0);

        // The track ends 3 px past the notch's x at time 300, and verify must accept that end as a
        // match that carries a 64-character lowercase hex validate value.
        List<TrackPoint> track = Arrays.asList(new TrackPoint(0, 10, 0), new TrackPoint(notch[0] + 3, 12, 300));
        CaptchaApi.verify(RuntimeEnvironment.getApplication(), this, settings, captcha, track, 300);
        assertTrue(((String) await(2)).matches("\\{\"success\":\"1\",\"validate\":\"[0-9a-f]{64}\",\"code\":0}"));
        // a challenge answers once
        CaptchaApi.verify(RuntimeEnvironment.getApplication(), this, settings, captcha, track, 300);
        assertEquals("{\"success\":\"0\",\"code\":2}", await(3));

        settings.appId = null;
        CaptchaApi.loadCaptcha(this, settings, captcha);
        // onError only ever adds a String, so this JSONException object can only have come through
        // onSuccess as its data.
        assertTrue(await(4) instanceof JSONException);
    }

    @Test
    public void aNon200AnswerAndATimeoutReachOnError() throws Exception {
        UrlConfig.url = server.url() + "/missing";
        CaptchaApi.loadCaptcha(this, settings, new VerifyResult());
        // onError joins the tag, a space, the code and msg with no separator, so this text means a
        // 404 with an empty msg.
        assertEquals("REQUEST_DATA 404", await(1));
        CaptchaApi.verify(RuntimeEnvironment.getApplication(), this, settings, new VerifyResult(), null, 0);
        assertEquals("VERIFY_DATA 404", await(2));

        // a listener whose accept queue is full leaves the connect unanswered until its 5 s timeout
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            List<Socket> queued = new ArrayList<>();
            try {
                // Each connected socket takes the listener's single backlog slot or waits for one.
                // The cap of eight ends the loop even if no connect ever times out.
                while (queued.size() < 8) {
                    Socket socket = new Socket();
                    queued.add(socket);
                    socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), full.getLocalPort()), 300);
                }
            } catch (SocketTimeoutException expected) {
                // the queue is full
            }
            UrlConfig.url = "http://127.0.0.1:" + full.getLocalPort();
            CaptchaApi.loadCaptcha(this, settings, new VerifyResult());
            // The 15 s limit in await covers the 5 s connect timeout, and -2 is the code the test
            // expects for that timeout.
            assertEquals("REQUEST_DATA -2", await(3));
            for (Socket socket : queued) {
                socket.close();
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        answers.add(data);
    }

    @Override
    public void onError(String tag, int code, String msg) {
        answers.add(tag + " " + code + msg);
    }

    private Object await(int count) {
        long end = System.currentTimeMillis() + 15000;
        // Idling the main looper runs posted callbacks. After 15 s the loop gives up and the size
        // check fails; that check also catches extra answers beyond count.
        while (answers.size() < count && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(count, answers.size());
        return answers.get(count - 1);
    }
}
