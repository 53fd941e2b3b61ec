/*
 * Stand-in for the app's own HTTP backend (HostConfig.HOST: /app/ver, /v1/...) and for the outside
 * web services that the code calls by fixed address; none can be reached here. It listens on
 * 127.0.0.1, keeps what the app sends in memory, and answers from that and from the data files in
 * stubs/data. Each part of the app adds its endpoints in a class stubs.server.<Part>Routes with a
 * static register(StubServer) method.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** The parts whose routes are registered, as stubs.server.<Part>Routes. */
    private static final String[] PARTS = {"Launcher", "Account", "Certification", "Finance",
            "Content", "TaxService", "Tcbox", "Media"};

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer instance;

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    /** What the app has sent, kept per kind (users, orders, titles, ...). */
    public final Map<String, Object> store = new ConcurrentHashMap<>();

    /** Starts the server once per process on a free port, and points the app's hosts at it. */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            // A server that another class loader of this JVM started (the test runner's, beside
            // Robolectric's) gives way, and this one takes its port, so the app's host stays valid.
            int port = 0;
            Object other = System.getProperties().get("stub.server.stop");
            if (other instanceof AutoCloseable) {
                port = Integer.parseInt(System.getProperty("stub.server.port"));
                try {
                    ((AutoCloseable) other).close();
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            instance = new StubServer(port);
            StubServer server = instance;
            System.getProperties().put("stub.server.stop", (AutoCloseable) () -> server.http.stop(0));
            System.setProperty("stub.server.port", String.valueOf(server.http.getAddress().getPort()));
            String base = instance.baseUrl();
            System.setProperty("ekk.host", base);
            System.setProperty("stub.server", base);
        }
        return instance;
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        for (String part : PARTS) {
            try {
                Class.forName("stubs.server." + part + "Routes")
                        .getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException ignored) {
                // that part has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds an endpoint; the path may hold {name} parts, read with Request.path(name). */
    public void route(String method, String path, Handler handler) {
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
        List<String> names = new ArrayList<>();
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString().replaceAll("/+$", "") + "/?"), names, handler));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> list(String kind) {
        return (List<T>) store.computeIfAbsent(kind, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    public <V> Map<String, V> map(String kind) {
        return (Map<String, V>) store.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
    }

    /** The list kept under key in the map of kind (e.g. a user's orders under the user's token). */
    public <T> List<T> list(String kind, String key) {
        return this.<List<T>>map(kind).computeIfAbsent(key, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** Page pageNumber (from 1) of pageSize items, as the backend pages: { content, pageable }. */
    public static JsonObject page(JsonArray items, int pageNumber, int pageSize) {
        pageNumber = Math.max(1, pageNumber);
        pageSize = Math.max(1, pageSize);
        JsonArray content = new JsonArray();
        for (int i = (pageNumber - 1) * pageSize; i < items.size() && i < pageNumber * pageSize; i++) {
            content.add(items.get(i));
        }
        JsonObject pageable = new JsonObject();
        pageable.addProperty("totalElements", items.size());
        pageable.addProperty("pageNumber", pageNumber);
        pageable.addProperty("pageSize", pageSize);
        pageable.addProperty("totalPages", (items.size() + pageSize - 1) / pageSize);
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.add("pageable", pageable);
        return page;
    }

    /** The text of a member of o, or "" when o, the member or its value is missing. */
    public static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Element text as the app's XmlBuilder escaped it, read back. */
    public static String xmlText(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** A number sent as text, or fallback when there is none. */
    public static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The digest (e.g. "MD5", "SHA-256") of bytes in lower-case hex. */
    public static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads stubs/data/NAME as JSON. */
    public static JsonElement data(String name) {
        try {
            File file = new File(System.getProperty("stub.data", "stubs/data"), name);
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stub data " + name, e);
        }
    }

    /** The parts of a multipart/form-data body by name. */
    public static Map<String, byte[]> multipart(Request req) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] body = req.bytes();
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (m.find()) {
                    int from = headerEnd + 4;
                    int to = Math.max(from, next - 2);
                    byte[] content = new byte[to - from];
                    System.arraycopy(body, from, content, 0, content.length);
                    parts.put(m.group(1), content);
                }
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            reply = Reply.status(404, "no route " + exchange.getRequestMethod() + " " + path);
            for (Route route : routes) {
                if (!route.method.equals(exchange.getRequestMethod())) {
                    continue;
                }
                Matcher m = route.pattern.matcher(path);
                if (m.matches()) {
                    Map<String, String> vars = new HashMap<>();
                    for (int i = 0; i < route.names.size(); i++) {
                        vars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    reply = route.handler.handle(new Request(exchange, vars));
                    break;
                }
            }
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    public static final class Request {
        public final HttpExchange exchange;
        private final Map<String, String> vars;
        private final byte[] body;
        private Map<String, String> query;

        Request(HttpExchange exchange, Map<String, String> vars) throws IOException {
            this.exchange = exchange;
            this.vars = vars;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
        }

        public String path(String name) {
            return vars.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The token of the Authorization header ("<type> <token>" or the bare token), or "" without one. */
        public String token() {
            String auth = header("Authorization");
            if (auth == null || auth.trim().isEmpty()) {
                return "";
            }
            String[] parts = auth.trim().split("\\s+");
            return parts[parts.length - 1];
        }

        /** A query parameter, or a form field of a url-encoded body. */
        public String param(String name) {
            if (query == null) {
                query = new LinkedHashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), query);
                String type = header("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parse(text(), query);
                }
            }
            return query.get(name);
        }

        public byte[] bytes() {
            return body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            return body.length == 0 ? new JsonObject() : new JsonParser().parse(text()).getAsJsonObject();
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(text(), type);
        }

        private static void parse(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        private Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** An object or JsonElement as the JSON body, with status 200. */
        public static Reply json(Object body) {
            String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
            return new Reply(200, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public static Reply text(String body, String contentType) {
            return new Reply(200, body.getBytes(StandardCharsets.UTF_8), contentType);
        }

        public static Reply bytes(byte[] body, String contentType) {
            return new Reply(200, body, contentType);
        }

        public static Reply status(int status, String message) {
            return new Reply(status, message.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }

        /** The app backend's error: {code, message} with the status code. */
        public static Reply error(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("code", status);
            body.addProperty("message", message);
            return status(status, body.toString());
        }

        /** The app backend's plain answer to a change: {status}. */
        public static Reply done(String status) {
            JsonObject body = new JsonObject();
            body.addProperty("status", status);
            return json(body);
        }
    }
}
