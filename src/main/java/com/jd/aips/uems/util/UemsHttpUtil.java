/*
 * Sends one JSON POST per call and hands back the reply text. Every failure path ends in "" rather
 * than an exception, so callers cannot tell a failed send from an empty reply. The connection is
 * always closed in finally.
 */
package com.jd.aips.uems.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UemsHttpUtil {

    /**
     * The upload address setting: when the system property "log.server" is set (for example
     * "http://127.0.0.1:8080"), it takes the place of the scheme and host of every address posted to.
     */
    public static final String SERVER_PROPERTY = "log.server";

    /**
     * Posts body as JSON and returns the reply, or "" when the send fails or the server answers
     * with an error.
     */
    public static String doPostJson(String url, String body) {
        HttpURLConnection connection = null;
        try {
            String server = System.getProperty(SERVER_PROPERTY);
            if (server != null && !server.isEmpty()) {
                url = server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Each timeout is 10 s, so a server that accepts the connection but never answers
            // costs about 20 s at most.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Integer division keeps only the status class: 200 to 299 give 2 and go on, while 304
            // or 500 give 3 or 5 and return "".
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
                // The whole reply is buffered and then decoded as UTF-8 at once, so a multi-byte
                // character split across reads is not broken.
                return reply.toString("UTF-8");
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
