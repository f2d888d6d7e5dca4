/*
 * Stand-in for the app's backend REST server, which can't be had here (see README.md).
 * It runs on this machine (com.sun.net.httpserver, over TLS with a self-signed certificate for
 * 127.0.0.1 that it makes with the JDK's keytool when it is missing, see tls()), keeps its state in memory, seeded from
 * stubs/backend/seed.json, and answers the endpoints that the app's jobs call, with the
 * server's conventions: errors as {"msg": ...}, 440 for a token it did not issue, 503 while
 * it is set to maintenance.
 *
 * Start (with the socket.io stand-in, RideSocket):
 * java -cp <classpath> backend.BackendServer [port] [seed file] [socket port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    public static final String TOKEN_EXPIRED = "Your token has been expired. Please login again.";
    public static final String SUSPENDED = "Your account has been suspended. Please contact support.";
    /** The stand-ins' key and certificate (made when missing), the certificate alone (PEM, for curl --cacert) and a trust store holding it. */
    public static final Path KEYSTORE = Paths.get("target", "stand-in-tls.p12");
    public static final Path CERTIFICATE = Paths.get("target", "stand-in-tls.pem");
    public static final Path TRUSTSTORE = Paths.get("target", "stand-in-trust.p12");
    public static final String STORE_PASSWORD = "stand-in";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a", Locale.US);

    /** One request: its path parameters, form fields, uploaded files and the driver that its token names. */
    public static class Call {
        public final String[] path;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, String> files = new HashMap<>();
        public final JsonObject driver;

        Call(String[] path, JsonObject driver) {
            this.path = path;
            this.driver = driver;
        }
    }

    /** A reply: HTTP status and JSON body. */
    public static class Reply {
        final int status;
        final JsonElement body;

        public Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        Reply handle(Call call);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean authorized;
        final Handler handler;

        Route(String method, String path, boolean authorized, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile("/api/" + path.replaceAll("\\{[^/]+}", "([^/]+)"));
            this.authorized = authorized;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final String seedFile;
    public JsonObject state;
    /** Issued tokens and the id of the driver that each belongs to. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The one-time codes last sent to each mobile number (login and sign-up). */
    public final Map<String, String> codes = new HashMap<>();
    /** Uploaded files (documents, profile pictures) by their stored name. */
    public final Map<String, String> files = new HashMap<>();
    private final Random random = new Random();
    /** While not null, every request gets 503 with this message. */
    public volatile String maintenance;
    /** While not null, the next API request whose path holds this gets 503 (a short outage), which ends it. */
    public volatile String outage;
    /** The API requests taken, as "METHOD path". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * While not 0, the stand-in is down behind its proxy, which answers every API request with this
     * status and its own HTML page, not JSON.
     */
    public volatile int proxyDown;
    /** The socket.io stand-in that shares this state. */
    public RideSocket socket;

    public BackendServer(int port, String seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server = https;
        server.createContext("/", this::serve);
        routes();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/backend/seed.json");
        backend.start();
        RideSocket socket = new RideSocket(backend, args.length > 2 ? Integer.parseInt(args[2]) : 3355);
        socket.start();
        System.out.println("Backend stand-in on 127.0.0.1:" + backend.port() + ", socket.io on 127.0.0.1:" + socket.port());
    }

    /**
     * The TLS context of the stand-ins. The self-signed certificate for 127.0.0.1 (KEYSTORE) is made once
     * with the JDK's keytool, with its PEM copy (CERTIFICATE) and a trust store that holds it (TRUSTSTORE).
     */
    public static synchronized SSLContext tls() throws IOException {
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        if (!Files.exists(TRUSTSTORE)) {
            Files.createDirectories(KEYSTORE.toAbsolutePath().getParent());
            Files.deleteIfExists(KEYSTORE);
            keytool(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-keystore", KEYSTORE.toString(), "-storetype", "PKCS12");
            keytool(keytool, "-exportcert", "-rfc", "-alias", "stand-in", "-keystore", KEYSTORE.toString(), "-file", CERTIFICATE.toString());
            keytool(keytool, "-importcert", "-noprompt", "-alias", "stand-in", "-file", CERTIFICATE.toString(),
                    "-keystore", TRUSTSTORE.toString(), "-storetype", "PKCS12");
        }
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void keytool(String... command) throws IOException {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        args.addAll(Arrays.asList("-storepass", STORE_PASSWORD));
        try {
            Process process = new ProcessBuilder(args).inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + String.join(" ", command));
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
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

    /**
     * (Re)loads the state from the seed file and forgets tokens, codes and files. The seed's dates
     * are moved by the days between its "today" and the real today, so its recent rides stay recent.
     */
    public synchronized void reset() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        long shift = ChronoUnit.DAYS.between(LocalDate.parse(new JsonParser().parse(seed).getAsJsonObject()
                .get("today").getAsString()), LocalDate.now());
        Matcher date = Pattern.compile("\"(\\d{4}-\\d{2}-\\d{2})([ \"])").matcher(seed);
        StringBuffer shifted = new StringBuffer();
        while (date.find()) {
            date.appendReplacement(shifted, "\"" + LocalDate.parse(date.group(1)).plusDays(shift) + date.group(2));
        }
        state = new JsonParser().parse(date.appendTail(shifted).toString()).getAsJsonObject();
        tokens.clear();
        codes.clear();
        files.clear();
        maintenance = null;
        outage = null;
        requests.clear();
        proxyDown = 0;
        if (socket != null) {
            socket.reset();
        }
    }

    /** Issues a new token for the driver; requests that carry it in "authorization" act as that driver. */
    public synchronized String issueToken(JsonObject driver) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, driver.get("id").getAsString());
        return token;
    }

    /** Keeps a fresh 4-digit code for the number and prints it, as the SMS would bring it to the phone. */
    public synchronized String sendCode(String mobile) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code);
        return code;
    }

    /** Adds an endpoint; {x} in the path is a path parameter. */
    public void on(String method, String path, boolean authorized, Handler handler) {
        routes.add(new Route(method, path, authorized, handler));
    }

    private void routes() {
        on("GET", "settings/get-driver-app-setting", false, c -> ok(state.get("settings")));
        Accounts.routes(this);
        Drivers.routes(this);
        Trips.routes(this);
        Money.routes(this);
        Drawer.routes(this);
        Rides.routes(this);
    }

    public static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    public static Reply error(int status, String msg) {
        return new Reply(status, message(msg));
    }

    /** A body {"msg": msg}. */
    public static JsonObject message(String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("msg", msg);
        return body;
    }

    /** The element of the state's array with this field's value, or null. */
    public JsonObject find(String array, String field, String value) {
        for (JsonElement e : array(array)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The driver's rides with this status ("completed", "cancelled", ...), the last ended first (those under way before). */
    public List<JsonObject> rides(String driverId, String status) {
        List<JsonObject> rides = new ArrayList<>();
        for (JsonElement e : array("rides")) {
            JsonObject ride = e.getAsJsonObject();
            if (ride.get("driver_id").getAsString().equals(driverId) && ride.get("status").getAsString().equals(status)) {
                rides.add(ride);
            }
        }
        rides.sort(Comparator.comparing((JsonObject ride) -> ride.has("end_time") ? ended(ride) : LocalDateTime.MAX).reversed());
        return rides;
    }

    /** When the ride ended (end_time is "yyyy-MM-dd hh:mm:ss AM"). */
    public static LocalDateTime ended(JsonObject ride) {
        return LocalDateTime.parse(ride.get("end_time").getAsString(), TIME);
    }

    /** What the driver earns from a ride: the fare less the commission and the insurance fee. */
    public static double earning(JsonObject ride) {
        return ride.get("fares").getAsDouble() - ride.get("buraak_commission").getAsDouble() - ride.get("insurance_fee").getAsDouble();
    }

    /** The next free numeric id in the state's array. */
    public String nextId(String array) {
        long max = 0;
        for (JsonElement e : array(array)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return String.valueOf(max + 1);
    }

    /** The driver with this field's value, or null. */
    public JsonObject driverBy(String field, String value) {
        return find("drivers", field, value);
    }

    public JsonArray array(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/images/")) {
            image(exchange, exchange.getRequestURI().getPath().substring(8));
            return;
        }
        if (proxyDown != 0) {
            byte[] page = ("<html><head><title>" + proxyDown + "</title></head><body><h1>" + proxyDown
                    + "</h1><p>The server is not reachable.</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(proxyDown, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        byte[] body = reply.body == null ? new byte[0] : new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An uploaded file, or one of the seed's pictures (stubs/backend/images beside the seed file). */
    private void image(HttpExchange exchange, String name) throws IOException {
        String uploaded = files.get(name);
        Path seeded = Paths.get(seedFile).resolveSibling("images").resolve(name);
        byte[] body = uploaded != null ? uploaded.getBytes(StandardCharsets.ISO_8859_1)
                : !name.contains("/") && Files.isRegularFile(seeded) ? Files.readAllBytes(seeded) : null;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private synchronized Reply dispatch(HttpExchange exchange) throws IOException {
        if (maintenance != null) {
            return error(503, maintenance);
        }
        String path = exchange.getRequestURI().getRawPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        if (outage != null && path.contains(outage)) {
            outage = null;
            return error(503, "Unavailable for a moment.");
        }
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) {
                continue;
            }
            JsonObject driver = null;
            if (route.authorized) {
                String id = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("authorization")));
                driver = id == null ? null : driverBy("id", id);
                if (driver == null) {
                    return error(440, TOKEN_EXPIRED);
                }
                if (driver.get("status").getAsString().equals("suspended")) {
                    return error(440, SUSPENDED);
                }
            }
            String[] params = new String[m.groupCount()];
            for (int i = 0; i < params.length; i++) {
                params[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
            }
            Call call = new Call(params, driver);
            form(exchange, call);
            return route.handler.handle(call);
        }
        return error(404, "Not found: " + exchange.getRequestMethod() + " " + path);
    }

    /** Reads the form fields of a url-encoded or multipart body; file parts go to the files, by name, as text. */
    private static void form(HttpExchange exchange, Call call) throws IOException {
        Map<String, String> form = call.form;
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(boundary))) {
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                int start = part.indexOf("\r\n\r\n");
                if (name.find() && start > 0) {
                    String value = part.substring(start + 4);
                    boolean file = part.substring(0, start).contains("filename=");
                    (file ? call.files : form).put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
