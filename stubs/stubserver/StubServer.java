// Stand-in for the app's server, which can't be had here: a small HTTP server with in-memory data
// that answers the app's API calls in the shape the app reads, {"code": 0, "msg": "", "data": ...};
// a refusal is code -1 with a message for the user. The app reaches it through the system property
// "api.host" (see APIConstants).
package stubserver;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** One endpoint: it returns the reply's data (a Gson tree, a bean or null) or throws a Refusal. */
    public interface Route {
        Object handle(Call call) throws Refusal;
    }

    /**
     * Data that the reply also carries at its top level, beside code and msg: the app reads some
     * replies (an order's detail, a created order's "result") whole.
     */
    public static class Flat {
        public final Object data;

        public Flat(Object data) {
            this.data = data;
        }
    }

    /** A web page that the reply is, in place of JSON (a bank's pay page). */
    public static class Page {
        public final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** A request refused with a message that the app shows. */
    public static class Refusal extends Exception {
        public Refusal(String msg) {
            super(msg);
        }
    }

    /** One request: its parameters (query and form) and, on token paths, the signed-in user. */
    public static class Call {
        public final Map<String, String> params;
        public final String userId;
        public final byte[] body;

        Call(Map<String, String> params, String userId, byte[] body) {
            this.params = params;
            this.userId = userId;
            this.body = body;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public String require(String key) throws Refusal {
            String v = get(key);
            if (v.isEmpty()) throw new Refusal("缺少参数 " + key);
            return v;
        }
    }

    public final Store store = new Store();
    public final AccountApi accounts;
    /** The newest version of the app that this server offers; a setting of the server. */
    public String latestVersion = System.getProperty("stub.latestVersion", "3.4.7");
    public boolean enforceUpdate = Boolean.getBoolean("stub.enforceUpdate");
    public String releaseNotes = System.getProperty("stub.releaseNotes", "1. 修复已知问题\n2. 优化乘车体验");

    /** Files that the server serves as they were uploaded (path -> bytes), such as head images. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public StubServer() {
        VersionApi.register(this);
        PayApi.register(this);
        // account
        accounts = AccountApi.register(this);
        // home, cities, messages, orders
        HomeApi.register(this);
        OrderInfoApi.register(this);
        // intercity express
        IntercityApi.register(this);
        // bus lines
        LineApi.register(this);
        // charter, rental and airport
        CharterApi.register(this);
        // invoices, fuel card, driving school
        InvoiceFuelSchoolApi.register(this);
        // special car, passengers
        SpecialCarApi.register(this);
        PassengerApi.register(this);
    }

    /** Paths that start with "user/" need the token of a signed-in user. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The endpoint of a path, for one registered later on the same path to hand on to. */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Scheme and host for the app's "api.host" setting. */
    public String host() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        byte[] file = files.get(ex.getRequestURI().getPath());
        if (file != null) {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        // /bjcx/..., /bjcx-test/..., /bus/... : the first segment names the environment.
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/[^/]+/", "");
        JsonObject reply = new JsonObject();
        int status = 200;
        // A path that also answers without a token is registered a second time as "tokenless:" + path.
        Route tokenless = params.get("token") == null ? routes.get("tokenless:" + path) : null;
        Route route = tokenless != null ? tokenless : routes.get(path);
        try {
            if (route == null) {
                status = 404;
                throw new Refusal("no such endpoint: " + path);
            }
            String userId = null;
            if (path.startsWith("user/") && tokenless == null) {
                userId = params.get("token") == null ? null : store.tokens.get(params.get("token"));
                if (userId == null) throw new Refusal("登录已失效，请重新登录");
            }
            Object data = route.handle(new Call(params, userId, body));
            if (data instanceof Page) {
                byte[] html = ((Page) data).html.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, html.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(html);
                }
                return;
            }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "");
            if (data instanceof Flat) {
                data = ((Flat) data).data;
                for (Map.Entry<String, com.google.gson.JsonElement> e : gson.toJsonTree(data).getAsJsonObject().entrySet()) {
                    if (!reply.has(e.getKey())) reply.add(e.getKey(), e.getValue());
                }
            }
            if (data != null) reply.add("data", gson.toJsonTree(data));
        } catch (Refusal r) {
            reply.addProperty("code", -1);
            reply.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply.addProperty("code", -1);
            reply.addProperty("msg", String.valueOf(e));
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
