/*
 * Stand-in for the app's backend REST server, which can't be had here (see README.md).
 * It runs on this machine (com.sun.net.httpserver), keeps its state in memory, seeded from
 * stubs/backend/seed.json, and answers the endpoints that the app's jobs call, with the
 * server's conventions: errors as {"msg": ...}, 440 for a token it did not issue, 503 while
 * it is set to maintenance.
 *
 * Start: java -cp <classpath> backend.BackendServer [port] [seed file]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final String TOKEN_EXPIRED = "Your token has been expired. Please login again.";

    /** One request: its path parameters, form fields and the driver that its token names. */
    public static class Call {
        public final String[] path;
        public final Map<String, String> form;
        public final JsonObject driver;

        Call(String[] path, Map<String, String> form, JsonObject driver) {
            this.path = path;
            this.form = form;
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
    public final JsonObject state;
    /** Issued tokens and the id of the driver that each belongs to. */
    public final Map<String, String> tokens = new HashMap<>();
    /** While not null, every request gets 503 with this message. */
    public volatile String maintenance;

    public BackendServer(int port, String seedFile) throws IOException {
        state = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        routes();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/backend/seed.json");
        backend.start();
        System.out.println("Backend stand-in on 127.0.0.1:" + backend.port());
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

    /** Adds an endpoint; {x} in the path is a path parameter. */
    public void on(String method, String path, boolean authorized, Handler handler) {
        routes.add(new Route(method, path, authorized, handler));
    }

    private void routes() {
        on("GET", "settings/get-driver-app-setting", false, c -> ok(state.get("settings")));
    }

    public static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    public static Reply error(int status, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("msg", msg);
        return new Reply(status, body);
    }

    /** The seeded driver with this field's value, or null. */
    public JsonObject driverBy(String field, String value) {
        for (JsonElement d : state.getAsJsonArray("drivers")) {
            JsonElement v = d.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonArray array(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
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

    private Reply dispatch(HttpExchange exchange) throws IOException {
        if (maintenance != null) {
            return error(503, maintenance);
        }
        String path = exchange.getRequestURI().getRawPath();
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
            }
            String[] params = new String[m.groupCount()];
            for (int i = 0; i < params.length; i++) {
                params[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
            }
            return route.handler.handle(new Call(params, form(exchange), driver));
        }
        return error(404, "Not found: " + exchange.getRequestMethod() + " " + path);
    }

    /** Form fields of a url-encoded or multipart body (file parts are kept by name, as text). */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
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
                    form.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
                }
            }
        }
        return form;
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
