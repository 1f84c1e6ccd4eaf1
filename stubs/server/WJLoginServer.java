// Stand-in for the passport sign-in service and its captcha (the maker's), on loopback (JDK
// HttpServer), for the stand-in SDK jd.wjlogin_sdk and com.jd.verify: POST /wjlogin/<op> with a
// JSON body, reply {"code":0,...} or {"code":c,"message":m[,"strVal":s][,"jump":{url,token}]}.
// It keeps accounts, captcha sessions and their tickets, the A2 of each sign-in, an SMS outbox,
// history tokens and risk tokens. An account's check asks for one more step: "captcha" (a captcha
// before the password login or the SMS), "history" (the SMS login answers 115; the history page,
// historyToken(phone), gives the token that checkHistory takes), "risk" (the logins answer -113
// with a risk page and a token that h5BackToApp takes back). An unknown A2 answers 13 (expired).
//
//   WJLoginServer server = new WJLoginServer().addAccount("driver", "pwd", "pin_driver", "13800000001", null);
//   System.setProperty("wjlogin.baseUrl", server.url()); ... server.outbox("13800000001"); server.stop();
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class WJLoginServer {
    private static class Account {
        String loginName, md5Password, pin, phone, check;
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sids = new HashMap<>();
    private final Map<String, String> tickets = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<String, Account> a2s = new HashMap<>();
    private final Map<String, String> histories = new HashMap<>();
    private final Map<String, Account> risks = new HashMap<>();

    public WJLoginServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/wjlogin/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** check: null, "captcha", "history" or "risk". */
    public synchronized WJLoginServer addAccount(String loginName, String password, String pin, String phone, String check) {
        Account a = new Account();
        a.loginName = loginName;
        a.md5Password = md5(password);
        a.pin = pin;
        a.phone = phone;
        a.check = String.valueOf(check);
        accounts.put(loginName, a);
        return this;
    }

    /** The code last sent by SMS to this phone and not used yet, or null. */
    public synchronized String outbox(String phone) {
        return outbox.get(phone);
    }

    /** The token that the history page gives once the user has answered it, or null. */
    public synchronized String historyToken(String phone) {
        return histories.get(phone);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            JsonObject q = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            reply = handle(exchange.getRequestURI().getPath().substring("/wjlogin/".length()), q);
        } catch (RuntimeException e) {
            reply = fail(1, "参数错误");
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Map<String, Object> handle(String op, JsonObject q) {
        switch (op) {
            case "captchaSid": {
                JsonObject payload = q.getAsJsonObject("payload");
                Account a = q.get("type").getAsInt() == 4 ? accounts.get(str(payload, "loginName")) : byPhone(str(payload, "phone"));
                if (a == null || !a.check.equals("captcha")) {
                    return ok();
                }
                String sid = token();
                sids.put(sid, a);
                return with(fail(30, "请完成安全验证"), "strVal", sid);
            }
            case "verify": {
                if (!sids.containsKey(str(q, "sid"))) {
                    return fail(31, "验证会话已失效");
                }
                String vt = token();
                tickets.put(vt, str(q, "sid"));
                return with(ok(), "vt", vt);
            }
            case "passwordLogin": {
                Account a = accounts.get(str(q, "loginName"));
                if (a == null || !a.md5Password.equals(str(q, "password"))) {
                    return fail(6, "账号或密码不正确");
                }
                return verified(a, q) ? checkRisk(a) : fail(30, "请完成安全验证");
            }
            case "sendSms": {
                Account a = byPhone(str(q, "phone"));
                if (a != null && !verified(a, q)) {
                    return fail(30, "请完成安全验证");
                }
                outbox.put(str(q, "phone"), String.format("%06d", random.nextInt(1000000)));
                return with(ok(), "intVal", 60);
            }
            case "smsLogin": {
                Account a = byPhone(str(q, "phone"));
                String code = outbox.get(str(q, "phone"));
                if (a == null || code == null || !code.equals(str(q, "code"))) {
                    return fail(7, "验证码错误");
                }
                outbox.remove(a.phone);
                if (a.check.equals("history")) {
                    histories.put(a.phone, token());
                    return fail(115, "需验证历史收货人");
                }
                return checkRisk(a);
            }
            case "checkHistory": {
                Account a = byPhone(str(q, "phone"));
                if (a == null || !str(q, "token").equals(histories.get(a.phone))) {
                    return fail(115, "需验证历史收货人");
                }
                histories.remove(a.phone);
                return signIn(a);
            }
            case "h5BackToApp": {
                Account a = risks.remove(str(q, "token"));
                return a == null ? fail(32, "风控验证未通过") : signIn(a);
            }
            case "refreshA2":
            case "reqJumpToken": {
                Account a = a2s.get(str(q, "a2"));
                if (a == null || !a.pin.equals(str(q, "pin"))) {
                    return fail(13, "登录已过期，请重新登录");
                }
                if (op.equals("refreshA2")) {
                    a2s.remove(str(q, "a2"));
                    return signIn(a);
                }
                return with(with(ok(), "url", url() + "/wjlogin/jump"), "token", token());
            }
            default:
                return fail(1, "参数错误");
        }
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** An account that asks for a captcha needs a ticket of a session issued for it. */
    private boolean verified(Account a, JsonObject q) {
        String sid = tickets.remove(str(q, "vt"));
        return !a.check.equals("captcha") || (sid != null && sid.equals(str(q, "sid")) && sids.remove(sid) == a);
    }

    private Map<String, Object> checkRisk(Account a) {
        if (!a.check.equals("risk")) {
            return signIn(a);
        }
        String token = token();
        risks.put(token, a);
        Map<String, Object> jump = new LinkedHashMap<>();
        jump.put("url", url() + "/wjlogin/risk");
        jump.put("token", token);
        return with(fail(-113, "账号存在风险，请完成安全验证"), "jump", jump);
    }

    private Map<String, Object> signIn(Account a) {
        String a2 = token();
        a2s.put(a2, a);
        return with(with(ok(), "pin", a.pin), "a2", a2);
    }

    private String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String str(JsonObject q, String key) {
        return q.has(key) && !q.get(key).isJsonNull() ? q.get(key).getAsString() : "";
    }

    private static Map<String, Object> ok() {
        return with(new LinkedHashMap<>(), "code", 0);
    }

    private static Map<String, Object> fail(int code, String message) {
        return with(with(new LinkedHashMap<>(), "code", code), "message", message);
    }

    private static Map<String, Object> with(Map<String, Object> reply, String key, Object value) {
        reply.put(key, value);
        return reply;
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
