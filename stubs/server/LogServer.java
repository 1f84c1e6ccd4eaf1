// Stand-in for the maker's event log server (the "mlog" service of both event trackers), on
// loopback. It takes one envelope at /mlog/unite/v.do and a JSON array of them at
// /mlog/batch/unite/v.do, records each request, opens the envelopes when it holds the private key
// that matches the client's public key, and answers {"code":0,"l":"<pause in ms>"} ("code":1 when
// an envelope can't be read). Clients reach it through the system property "log.server".
package server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LogServer {
    public static final String SINGLE = "/mlog/unite/v.do";
    public static final String BATCH = "/mlog/batch/unite/v.do";
    private static final byte[] IV = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    /** One request as received, with the events it carried when the key could open them. */
    public static class Request {
        public final String path;
        public final String body;
        public final List<JSONObject> events = new ArrayList<>();

        Request(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    private final PrivateKey privateKey;
    private final BlockingQueue<Request> received = new LinkedBlockingQueue<>();
    private volatile long pause;
    private HttpServer server;

    /** privateKey may be null: the envelopes are then recorded unopened. */
    public LogServer(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    /** The pause in ms that later answers ask for; 0 asks for none. */
    public void setPause(long pause) {
        this.pause = pause;
    }

    /** Starts on a free loopback port and returns the address to set as "log.server". */
    public String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HttpHandler handler = exchange -> {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(path, read(exchange.getRequestBody()));
            boolean ok = true;
            try {
                JSONArray envelopes = BATCH.equals(path) ? new JSONArray(request.body)
                        : new JSONArray().put(new JSONObject(request.body));
                for (int i = 0; i < envelopes.length(); i++) {
                    ok &= open(envelopes.getJSONObject(i), request);
                }
            } catch (JSONException e) {
                ok = false;
            }
            byte[] reply = ("{\"code\":" + (ok ? 0 : 1) + ",\"l\":\"" + pause + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
            received.add(request);
        };
        server.createContext(SINGLE, handler);
        server.createContext(BATCH, handler);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The next request received, waiting up to timeoutMs; null when none came. */
    public Request next(long timeoutMs) throws InterruptedException {
        return received.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private boolean open(JSONObject envelope, Request request) {
        if (!envelope.has("visa") || !envelope.has("data")) {
            return false;
        }
        if (privateKey == null) {
            return true;
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(envelope.getString("visa")));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
            byte[] data = aes.doFinal(Base64.getDecoder().decode(envelope.getString("data")));
            request.events.add(new JSONObject(new String(data, StandardCharsets.UTF_8)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }
}
