// REST replacement of the app's server (stubs/rest): HTTP on 127.0.0.1:8380 (system property rest.port), the routes
// of the six Retrofit services on an in-memory Store, uploaded files served back under /media/<name>.
package stubs.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Start with {@link #ensureRunning()} (tests) or {@link #main} (stubs/rest/run.sh). */
public final class RestServer {
    interface Route {
        Object handle(Req q) throws Exception;
    }

    static final class J extends LinkedHashMap<String, Object> {
        J with(String k, Object v) {
            put(k, v);
            return this;
        }
    }

    static final class Part {
        String name, filename, type;
        byte[] body;
    }

    /** Thrown where a route needs the caller and the token header names nobody: answered with status "2". */
    static final class Expired extends RuntimeException {
    }

    static final class Req {
        Store st;
        JsonObject data = new JsonObject();
        JsonArray list;
        final Map<String, Part> files = new LinkedHashMap<>();
        Store.User user;

        String s(String k) {
            JsonElement e = data.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int id(String k) {
            return Store.id(s(k));
        }

        JsonArray arr(String k) {
            JsonElement e = data.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
        }

        Store.User me() {
            if (user == null) throw new Expired();
            return user;
        }

        /** The file part of that name, else the first file part, else null. */
        Part file(String name) {
            return files.containsKey(name) ? files.get(name) : files.values().stream().findFirst().orElse(null);
        }
    }

    static J j(Object... kv) {
        J j = new J();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static J ok(String message) {
        return j("status", "1", "message", message);
    }

    static J fail(String message) {
        return j("status", "0", "message", message);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static RestServer running;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final int port;
    private Store store;

    private RestServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        reset();
        UserRoutes.register(routes);
        ChannelRoutes.register(routes);
        ShowRoutes.register(routes);
        ChatRoutes.register(routes);
        ContactRoutes.register(routes);
        FileRoutes.register(routes);
        http.createContext("/", this::serve);
        http.start();
    }

    public static RestServer start(int port) throws IOException {
        return new RestServer(port);
    }

    /** Starts the server in this JVM on rest.port (8380) once; null when another process already serves that port. */
    public static synchronized RestServer ensureRunning() throws IOException {
        if (running == null) {
            try {
                running = start(Integer.getInteger("rest.port", 8380));
            } catch (BindException e) {
                log("port " + Integer.getInteger("rest.port", 8380) + " in use: using the server already there");
            }
        }
        return running;
    }

    /** Empties the store (a fresh guide, no users). */
    public synchronized void reset() {
        store = new Store("http://localhost:" + port + "/media/");
    }

    public void stop() {
        http.stop(0);
        synchronized (RestServer.class) {
            if (running == this) running = null;
        }
    }

    public int port() {
        return port;
    }

    public static void main(String[] args) throws Exception {
        RestServer s = start(Integer.getInteger("rest.port", 8380));
        log("REST replacement listening on http://127.0.0.1:" + s.port + "/ (" + s.routes.size() + " routes)");
        Thread.currentThread().join();
    }

    static void log(String s) {
        System.err.println("[rest] " + s);
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] in = x.getRequestBody().readAllBytes(), out = null;
        String type = "application/json; charset=utf-8", name = path.startsWith("media/") ? path.substring(6) : "";
        int code = 200;
        Object res = null;
        try {
            synchronized (this) {
                Route r = routes.get(x.getRequestMethod() + " " + path);
                if (store.media.containsKey(name)) {
                    out = store.media.get(name);
                    type = URLConnection.guessContentTypeFromName(name);
                    if (type == null) type = store.mediaTypes.get(name);
                } else if (r == null) {
                    code = 404;
                    res = fail("Not found: " + x.getRequestMethod() + " " + path);
                } else {
                    try {
                        res = r.handle(parse(x, in));
                    } catch (Expired e) {
                        res = j("status", "2", "message", "Your session has expired, please log in again");
                    }
                }
            }
        } catch (Exception e) {
            log("error on " + path + ": " + e);
            code = 500;
            res = fail("Server error: " + e);
        }
        if (out == null) out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("Cache-Control", "no-store");
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    /** Body as {"data": ...} JSON, or multipart with file parts and a "data" part holding that JSON. */
    private Req parse(HttpExchange x, byte[] in) {
        Req q = new Req();
        q.st = store;
        String token = x.getRequestHeaders().getFirst("token");
        if (token != null && store.tokens.containsKey(token)) q.user = store.users.get(store.tokens.get(token));
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        JsonElement root = null;
        if (ct.startsWith("multipart/")) {
            for (Part p : multipart(in, ct)) {
                if (p.filename != null) q.files.put(p.name, p);
                else if ("data".equals(p.name)) root = new JsonParser().parse(new String(p.body, StandardCharsets.UTF_8));
            }
        } else if (in.length > 0) root = new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
        if (root != null && root.isJsonObject() && root.getAsJsonObject().has("data")) root = root.getAsJsonObject().get("data");
        if (root != null && root.isJsonObject()) q.data = root.getAsJsonObject();
        if (root != null && root.isJsonArray()) q.list = root.getAsJsonArray();
        return q;
    }

    private static List<Part> multipart(byte[] b, String ct) {
        byte[] sep = ("--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        for (int i = indexOf(b, sep, 0), next; i >= 0; i = next) {
            int start = i + sep.length;
            next = indexOf(b, sep, start);
            int body = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || body < 0 || body > next) break;
            String head = new String(b, start, body - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attr(head, "name");
            p.filename = attr(head, "filename");
            Matcher m = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(head);
            p.type = m.find() ? m.group(1).trim() : "application/octet-stream";
            p.body = Arrays.copyOfRange(b, body + 4, next - 2);
            parts.add(p);
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] n, int from) {
        outer:
        for (int i = from; i <= b.length - n.length; i++) {
            for (int k = 0; k < n.length; k++) if (b[i + k] != n[k]) continue outer;
            return i;
        }
        return -1;
    }
}
