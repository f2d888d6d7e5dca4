/*
 * Stand-in for the OTP gateway that the phone-verification library com.miberio.sdk.otp talks to,
 * which can't be had here (see README.md). It runs on this machine (com.sun.net.httpserver) and
 * keeps its state in memory: the access tokens it issued, and for each number the code it sent
 * with the level that sent it. It answers as the library reads it, every reply wrapped as
 * {"response_code": <status>, "data": {...}}:
 *   POST /oauth2/token (client_credentials, Basic auth): a token, its expiry and the scopes asked
 *     for that the app is granted ("default" when none);
 *   POST /app/[permission/|nonpermission/]1/{wb/sms, sms/from, call/from}: sends a new code to
 *     "cellno" (over WhatsApp, by SMS from a short code, by a call from a caller id), keeps it and
 *     answers {"success": true, "data": {code, short_code | phoneno, cellno}};
 *   POST .../verify: checks the code (and sender) sent against the one kept for "cellno".
 * Start: java -cp <classpath> otp.OtpGateway [port]   (the library: -Dmiberio.otp.server=http://127.0.0.1:<port>)
 */
package otp;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtpGateway {

    /** What was sent to a number: the level, the code, and who sent it (short code or caller id). */
    public static class Sent {
        public final String level;
        public final String code;
        public final String from;
        /** The text the number received (WhatsApp or SMS). */
        public final String message;

        Sent(String level, String code, String from, String message) {
            this.level = level;
            this.code = code;
            this.from = from;
            this.message = message;
        }
    }

    private static final Pattern OTP_PATH = Pattern.compile("/app/(?:permission/|nonpermission/)?1/(wb/sms|sms/from|call/from)(/verify)?");
    private static final Map<String, String> LEVELS = new HashMap<>();

    static {
        LEVELS.put("wb/sms", "WHATSAPP_SMS");
        LEVELS.put("sms/from", "MTSMS");
        LEVELS.put("call/from", "AUTO_DETECT");
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** The scopes the app is granted. */
    public final Set<String> scopes = ConcurrentHashMap.newKeySet();
    /** Services out of service, by path ("oauth2/token", "wb/sms", "sms/from", "call/from"): answered 503. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    /** Issued access tokens and when each expires (ms since the epoch). */
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** For each number, what was last sent to it and not yet verified. */
    public final Map<String, Sent> sent = new ConcurrentHashMap<>();
    /** The short code that SMS go out from. */
    public final String shortCode = "8" + digits(3);
    public volatile int expiresIn = 3600;
    /** The app's client credentials are revoked: no token is issued (200, success false) and none is taken. */
    public volatile boolean revoked;

    public OtpGateway(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        scopes.add("app_non-permission");
    }

    public static void main(String[] args) throws IOException {
        OtpGateway gateway = new OtpGateway(args.length > 0 ? Integer.parseInt(args[0]) : 8243);
        gateway.start();
        System.out.println("OTP gateway stand-in on http://127.0.0.1:" + gateway.port());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            reply = dispatch(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Authorization"),
                    form(exchange.getRequestBody()));
        } catch (RuntimeException e) {
            reply = reply(500, failure(String.valueOf(e)));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.get("response_code").getAsInt(), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject dispatch(String path, String authorization, Map<String, String> form) {
        if (path.equals("/oauth2/token")) {
            return token(authorization, form);
        }
        Matcher m = OTP_PATH.matcher(path);
        if (!m.matches()) {
            return reply(404, failure("Not found: " + path));
        }
        Long expiry = authorization == null || !authorization.startsWith("Bearer ") ? null : tokens.get(authorization.substring(7));
        if (revoked || expiry == null || expiry < System.currentTimeMillis()) {
            return reply(401, failure("Invalid or expired access token"));
        }
        String number = form.get("cellno");
        if (number == null || number.isEmpty()) {
            return reply(400, failure("cellno is required"));
        }
        String level = LEVELS.get(m.group(1));
        return m.group(2) == null ? send(m.group(1), level, number, form) : verify(level, number, form);
    }

    private JsonObject token(String authorization, Map<String, String> form) {
        if (down.contains("oauth2/token")) {
            return reply(503, failure("Token service is out of service"));
        }
        if (!"client_credentials".equals(form.get("grant_type")) || authorization == null || !authorization.startsWith("Basic ")) {
            return reply(400, failure("invalid_request"));
        }
        if (revoked) {
            return reply(200, failure("Client credentials revoked"));
        }
        StringBuilder granted = new StringBuilder();
        for (String scope : String.valueOf(form.get("scope")).split(" ")) {
            if (scopes.contains(scope)) {
                granted.append(granted.length() > 0 ? " " : "").append(scope);
            }
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis() + expiresIn * 1000L);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("token_type", "Bearer");
        data.addProperty("expires_in", expiresIn);
        data.addProperty("scope", granted.length() > 0 ? granted.toString() : "default");
        return reply(200, data);
    }

    private JsonObject send(String service, String level, String number, Map<String, String> form) {
        if (down.contains(service)) {
            return reply(503, failure(level + " is out of service"));
        }
        String code = digits(6);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        Sent message;
        if (level.equals("MTSMS")) {
            data.addProperty("short_code", shortCode);
            message = new Sent(level, code, shortCode, "<#> Your CodeCheck code is: " + code + "\n" + form.get("hash"));
        } else if (level.equals("AUTO_DETECT")) {
            String callerId = "+1202555" + digits(4);
            data.addProperty("phoneno", callerId);
            data.addProperty("cellno", number);
            message = new Sent(level, code, callerId, null);
        } else {
            message = new Sent(level, code, null, "Your CodeCheck code is: " + code);
        }
        sent.put(number, message);
        JsonObject body = success(true);
        body.add("data", data);
        return reply(200, body);
    }

    private JsonObject verify(String level, String number, Map<String, String> form) {
        Sent kept = sent.get(number);
        String from = level.equals("MTSMS") ? form.get("short_code") : form.get("phoneno");
        if (kept == null || !kept.level.equals(level) || !kept.code.equals(form.get("code"))
                || (kept.from != null && !kept.from.equals(from))) {
            return reply(200, failure("Wrong code"));
        }
        sent.remove(number);
        return reply(200, success(true));
    }

    private static JsonObject reply(int status, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", status);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject success(boolean success) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        return body;
    }

    private static JsonObject failure(String message) {
        JsonObject body = success(false);
        body.addProperty("err_msg", message);
        return body;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(out.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
