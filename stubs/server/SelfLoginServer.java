// Stand-in for the self-login account server that com.jd.loginSdk talks to, on loopback (JDK
// HttpServer). GET <url><path>?params=<Base64 JSON>, reply {"code","message","result"}.
// /app/init hands out its RSA public key; every other path checks the sign (SHA-1 of the signed
// values in key order plus the app's secret), decrypts with the private key and answers from its
// own accounts, tokens and codes. Codes sent by SMS go to an outbox: outbox(mobile). The 2FA SMS
// needs a validate code that the joined captcha server handed out, once: joinCaptcha(captcha).
//
//   SelfLoginServer server = new SelfLoginServer()
//       .addApp("app1", "secret1")
//       .addAccount("tenant", "driver", "pwd", "pin_driver", "13800000001", "d@example.com", false);
//   sdk.init(server.url(), "secret1"); ... server.stop();
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;

public class SelfLoginServer {
    private static final long CODE_TTL_MS = 5 * 60 * 1000;
    // signed payload keys of each path, besides appId and timestamp
    private static final Map<String, List<String>> SIGNED = new HashMap<>();
    // paths that sign account, pwd and mobile as entered; the others sign what was sent
    private static final List<String> SIGNS_PLAIN = Arrays.asList("/app/sendMsgFor2FA",
            "/app/loginSubmitFor2FA", "/app/sendLoginSMS", "/app/cancelAccount", "/app/quickLoginSubmit");

    static {
        List<String> session = Arrays.asList("tenantCode", "token");
        List<String> twoFactor = Arrays.asList("account", "authCode", "pwd", "tenantCode");
        List<String> sms = Arrays.asList("authCode", "mobile", "tenantCode");
        SIGNED.put("/app/pwdLogin", Arrays.asList("account", "pwd", "tenantCode"));
        SIGNED.put("/app/logout", session);
        SIGNED.put("/app/refreshSessionInfo", session);
        SIGNED.put("/app/swapSessionInfo", session);
        SIGNED.put("/app/sendMsgFor2FA", twoFactor);
        SIGNED.put("/app/loginSubmitFor2FA", twoFactor);
        SIGNED.put("/app/sendLoginSMS", sms);
        SIGNED.put("/app/smsLogin", sms);
        SIGNED.put("/app/cancelAccount", Arrays.asList("account", "tenantCode", "traceId"));
        SIGNED.put("/app/quickLoginSubmit", Arrays.asList("account", "authCode", "tenantCode"));
    }

    private static class Account {
        String tenant, account, pwd, pin, mobile, email;
        boolean twoFactor;
    }

    private static class Code {
        String value;
        long expires;
    }

    private final HttpServer http;
    private final KeyPair keys;
    private final String publicKey;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, String> apps = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> regKeys = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private CaptchaServer captcha;

    public SelfLoginServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/app/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized SelfLoginServer addApp(String appId, String secret) {
        apps.put(appId, secret);
        return this;
    }

    public synchronized SelfLoginServer addAccount(String tenant, String account, String pwd, String pin,
                                                   String mobile, String email, boolean twoFactor) {
        Account a = new Account();
        a.tenant = tenant;
        a.account = account;
        a.pwd = pwd;
        a.pin = pin;
        a.mobile = mobile;
        a.email = email;
        a.twoFactor = twoFactor;
        accounts.put(tenant + "/" + account, a);
        return this;
    }

    /** Takes only this captcha server's validate codes for the 2FA SMS; without one, none. */
    public synchronized SelfLoginServer joinCaptcha(CaptchaServer captcha) {
        this.captcha = captcha;
        return this;
    }

    /** The last code sent by SMS to this mobile, or null. */
    public synchronized String outbox(String mobile) {
        return outbox.get(mobile);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            String params = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("params=")) {
                    params = URLDecoder.decode(pair.substring(7), "UTF-8");
                }
            }
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(params),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            reply = handle(exchange.getRequestURI().getPath(), p);
        } catch (Exception e) {
            reply = reply(101, "参数异常", null);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Map<String, Object> handle(String path, JsonObject p) throws Exception {
        String secret = apps.get(str(p, "appId"));
        if (secret == null) {
            return reply(101, "应用不存在", null);
        }
        if (path.equals("/app/init")) {
            return reply(1, "成功", publicKey);
        }
        List<String> signed = SIGNED.get(path);
        if (signed == null) {
            return reply(101, "未知接口", null);
        }
        Map<String, String> plain = new HashMap<>();
        for (String key : new String[]{"account", "pwd", "mobile"}) {
            if (p.has(key)) {
                if (!publicKey.equals(str(p, "publicKey"))) {
                    return reply(101, "公钥无效", null);
                }
                plain.put(key, decrypt(str(p, key)));
            }
        }
        TreeMap<String, String> values = new TreeMap<>();
        for (String key : signed) {
            values.put(key, SIGNS_PLAIN.contains(path) && plain.containsKey(key) ? plain.get(key) : str(p, key));
        }
        values.put("appId", str(p, "appId"));
        values.put("timestamp", str(p, "timestamp"));
        StringBuilder text = new StringBuilder();
        for (String value : values.values()) {
            text.append(value);
        }
        if (!sha1Hex(text.append(secret).toString()).equals(str(p, "sign"))) {
            return reply(101, "签名错误", null);
        }

        String tenant = str(p, "tenantCode");
        Account byAccount = accounts.get(tenant + "/" + plain.get("account"));
        switch (path) {
            case "/app/pwdLogin":
                if (byAccount == null) {
                    return reply(103, "账号不存在", null);
                }
                if (!byAccount.pwd.equals(plain.get("pwd"))) {
                    return reply(115, "密码错误", null);
                }
                if (byAccount.twoFactor) {
                    String regKey = UUID.randomUUID().toString();
                    regKeys.put(regKey, byAccount);
                    Map<String, Object> verify = new LinkedHashMap<>();
                    verify.put("regKey", regKey);
                    verify.put("validateType", 2);
                    verify.put("mobile", byAccount.mobile);
                    verify.put("email", byAccount.email);
                    return reply(177, "需要短信验证", verify);
                }
                return session(byAccount, true);
            case "/app/logout":
            case "/app/refreshSessionInfo":
            case "/app/swapSessionInfo": {
                Account owner = path.equals("/app/swapSessionInfo")
                        ? tokens.get(str(p, "token")) : tokens.remove(str(p, "token"));
                if (owner == null) {
                    return reply(101, "token无效", null);
                }
                return path.equals("/app/logout") ? reply(1, "退出成功", null)
                        : session(owner, path.equals("/app/refreshSessionInfo"));
            }
            case "/app/sendMsgFor2FA":
            case "/app/loginSubmitFor2FA":
                if (byAccount == null) {
                    return reply(103, "账号不存在", null);
                }
                if (!byAccount.pwd.equals(plain.get("pwd"))) {
                    return reply(115, "密码错误", null);
                }
                if (path.equals("/app/sendMsgFor2FA")) {
                    return captcha == null || !captcha.useValidate(str(p, "authCode")) ? reply(101, "校验码无效", null) : sendCode(byAccount.mobile);
                }
                if (regKeys.get(str(p, "regKey")) != byAccount || !useCode(byAccount.mobile, str(p, "authCode"))) {
                    return reply(105, "验证码输入不正确或已过期", null);
                }
                regKeys.remove(str(p, "regKey"));
                return session(byAccount, true);
            case "/app/sendLoginSMS":
            case "/app/smsLogin": {
                Account owner = null;
                for (Account a : accounts.values()) {
                    if (a.tenant.equals(tenant) && plain.get("mobile").equals(a.mobile)) {
                        owner = a;
                    }
                }
                if (owner == null) {
                    return reply(103, "账号不存在", null);
                }
                if (path.equals("/app/sendLoginSMS")) {
                    return sendCode(owner.mobile);
                }
                return useCode(owner.mobile, str(p, "authCode")) ? session(owner, true)
                        : reply(105, "验证码输入不正确或已过期", null);
            }
            case "/app/cancelAccount":
                if (byAccount == null) {
                    return reply(103, "账号不存在", null);
                }
                accounts.values().remove(byAccount);
                tokens.values().removeIf(a -> a == byAccount);
                return reply(1, "注销成功", null);
            default: // quickLoginSubmit
                if (byAccount == null) {
                    return reply(103, "账号不存在", null);
                }
                return useCode(byAccount.mobile, str(p, "authCode")) ? session(byAccount, true)
                        : reply(105, "验证码输入不正确或已过期", null);
        }
    }

    private Map<String, Object> session(Account account, boolean withPin) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        if (withPin) {
            result.put("pin", account.pin);
        }
        return reply(1, "成功", result);
    }

    private Map<String, Object> sendCode(String mobile) {
        Code code = new Code();
        code.value = String.format("%06d", random.nextInt(1000000));
        code.expires = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(mobile, code);
        outbox.put(mobile, code.value);
        return reply(1, "发送成功", null);
    }

    private boolean useCode(String mobile, String value) {
        Code code = codes.get(mobile);
        if (code == null || !code.value.equals(value) || code.expires < System.currentTimeMillis()) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private String decrypt(String enc) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(enc)), StandardCharsets.UTF_8);
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String sha1Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, Object> reply(int code, String message, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("result", result);
        return reply;
    }
}
