/*
 * Stand-in for the captcha server (outside the app): an HTTP server on loopback.
 * GET /captcha?appId=&scene=&product=... draws a background with a notch at a position it picks and
 * keeps per challenge, and the matching piece (Base64 PNGs). GET /verify?data=... opens what
 * DataEncryptor made (AES, the key it shares) and compares the end of the track with the notch; the
 * validate code of a passed verify is kept until useValidate(code) takes it.
 * Start: CaptchaServer.start(port) (0 picks a free port), then point the app at url(): set
 * UrlConfig.url, or the system property captcha.url before UrlConfig loads. main(args) serves
 * until stopped: args[0] is the port.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class CaptchaServer {
    public static final int WIDTH = 320;
    static final int HEIGHT = 166;
    static final int PIECE = 44;
    static final int TOLERANCE = 6;
    /* the key DataEncryptor shares with the server */
    static final byte[] KEY = "slidecaptcha-aks".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    /* challenge -> {x, y, appId, scene, product} */
    private final Map<String, Object[]> challenges = new ConcurrentHashMap<>();
    /* validate codes handed out on a passed verify, not used yet */
    private final Set<String> validates = ConcurrentHashMap.newKeySet();
    private final AtomicInteger counter = new AtomicInteger();
    private volatile String last;

    private CaptchaServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/captcha", exchange -> reply(exchange, load(query(exchange))));
        server.createContext("/verify", exchange -> reply(exchange, verify(query(exchange))));
        server.start();
    }

    public static CaptchaServer start(int port) throws IOException {
        return new CaptchaServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The notch's top left {x, y} in image pixels of the latest challenge, while it is open. */
    public int[] answer() {
        Object[] entry = last == null ? null : challenges.get(last);
        return entry == null ? null : new int[]{(int) entry[0], (int) entry[1]};
    }

    /** True once for a validate code this server handed out: the code is used up. */
    public boolean useValidate(String code) {
        return code != null && validates.remove(code);
    }

    public void stop() {
        server.stop(0);
    }

    private String load(Map<String, String> q) throws IOException {
        String appId = q.get("appId");
        if (appId == null || appId.isEmpty() || "null".equals(appId)) {
            return "{\"success\":\"0\",\"code\":4}";
        }
        String challenge = hash(appId + "|" + q.get("scene") + "|" + counter.incrementAndGet()).substring(0, 32);
        int seed = challenge.hashCode();
        int x = PIECE + 16 + Math.floorMod(seed, WIDTH - 2 * PIECE - 24);
        int y = 4 + Math.floorMod(seed >> 12, HEIGHT - PIECE - 8);
        boolean semantic = "dsc".equals(q.get("product"));
        challenges.put(challenge, new Object[]{x, y, appId, q.get("scene"), q.get("product")});
        last = challenge;

        BufferedImage bg = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bg.createGraphics();
        for (int i = 0; i < WIDTH; i += 20) {
            g.setColor(new Color(Color.HSBtoRGB((seed & 0xff) / 255f + i / (float) WIDTH, 0.45f, 0.9f)));
            g.fillRect(i, 0, 20, HEIGHT);
        }
        g.setColor(new Color(255, 255, 255, 120));
        g.fillOval(Math.floorMod(seed >> 4, WIDTH), Math.floorMod(seed >> 8, HEIGHT) - 40, 90, 90);
        BufferedImage patch = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pg = patch.createGraphics();
        pg.drawImage(bg.getSubimage(x, y, PIECE, PIECE), 0, 0, null);
        pg.setColor(Color.WHITE);
        pg.setStroke(new BasicStroke(3));
        pg.drawRect(1, 1, PIECE - 3, PIECE - 3);
        pg.dispose();
        g.setColor(new Color(0, 0, 0, 150));
        g.fillRect(x, y, PIECE, PIECE);
        if (semantic) {
            g.drawImage(patch, 4, HEIGHT - PIECE - 4 - y / 2, null);
        }
        g.dispose();
        return "{\"success\":\"1\",\"challenge\":\"" + challenge + "\",\"y\":" + y
                + ",\"bg\":\"" + png(bg) + "\",\"patch\":\"" + png(patch)
                + "\",\"desc\":\"" + (semantic ? "把左下方的方块拖进缺口" : "") + "\"}";
    }

    private String verify(Map<String, String> q) {
        JSONObject data;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            data = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(q.get("data"))),
                    StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException | JSONException e) {
            return "{\"success\":\"0\",\"code\":3}";
        }
        String challenge = data.optString("c");
        Object[] entry = challenges.remove(challenge);
        JSONArray track = data.optJSONArray("d");
        if (entry == null || !entry[2].equals(data.optString("appId"))
                || !String.valueOf(entry[3]).equals(data.optString("scene"))) {
            return "{\"success\":\"0\",\"code\":2}";
        }
        boolean semantic = "dsc".equals(entry[4]);
        // the semantic track ends with a (0, 0) terminator after the release point
        JSONArray end = track == null ? null : track.optJSONArray(track.length() - (semantic ? 2 : 1));
        int x = (int) entry[0];
        int y = (int) entry[1];
        boolean ok = end != null && (semantic
                ? Math.abs(end.optInt(0) - x - PIECE / 2) <= PIECE / 2 && Math.abs(end.optInt(1) - y - PIECE / 2) <= PIECE / 2
                : Math.abs(end.optInt(0) - x) <= TOLERANCE);
        String validate = hash("validate|" + challenge);
        if (ok) {
            validates.add(validate);
        }
        return ok ? "{\"success\":\"1\",\"validate\":\"" + validate + "\",\"code\":0}"
                : "{\"success\":\"0\",\"code\":1}";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
