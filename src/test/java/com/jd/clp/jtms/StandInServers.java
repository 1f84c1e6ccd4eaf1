/*
 * Builds every server once and republishes its addresses on every call. The first call creates the
 * servers and records each address in urls. Every call, the first included, copies urls into
 * system properties, which AppStart.play relies on before it expands ${...} markers.
 */
package com.jd.clp.jtms;

import java.util.HashMap;
import java.util.Map;

import server.CaptchaServer;
import server.LogServer;
import server.NetworkServer;
import server.SelfLoginServer;
import server.WJLoginServer;

/**
 * Brings up the stand-in servers of stubs/ on loopback, once, and names their addresses in the
 * system properties that the app reads (captcha.url, apkUpdateUrl, log.server) and that a bundle
 * names (${login.url}). The self-login server knows app "jtms" (secret "jtms-key") with the
 * accounts "driver"/"123456" and "driver2fa"/"123456" (two factors, mobile 13800000002) and takes
 * the captcha server's validate codes; the passport server (wjlogin.baseUrl) knows "driver"/"123456".
 */
public final class StandInServers {
    public static SelfLoginServer login;
    public static CaptchaServer captcha;
    static NetworkServer network;
    static LogServer log;
    static WJLoginServer passport;

    /** Their addresses; set again at each start, as each Robolectric sandbox has its own servers. */
    private static final Map<String, String> urls = new HashMap<>();

    public static synchronized void start() throws Exception {
        // login doubles as the started flag, so later calls skip building and only republish the
        // addresses.
        if (login == null) {
            login = new SelfLoginServer().addApp("jtms", "jtms-key")
                    .addAccount("jd", "driver", "123456", "driver_pin", "13800000001", "driver@example.com", false)
                    .addAccount("jd", "driver2fa", "123456", "driver2fa_pin", "13800000002", "driver2fa@example.com", true);
            urls.put("login.url", login.url());
            captcha = CaptchaServer.start(0);
            login.joinCaptcha(captcha);
            urls.put("captcha.url", captcha.url());
            network = new NetworkServer("1.3.0");
            urls.put("apkUpdateUrl", network.url("/download/upgradeClient/"));
            log = new LogServer(null);
            urls.put("log.server", log.start());
            passport = new WJLoginServer().addAccount("driver", "123456", "driver_pin", "13800000001", null);
            urls.put("wjlogin.baseUrl", passport.url());
        }
        // Copying on every call restores any address property that an earlier test changed or
        // cleared.
        urls.forEach(System::setProperty);
    }
}
