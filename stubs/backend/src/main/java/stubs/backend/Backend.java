/*
 * Stand-in for the Coworks backend and the Kisi API, which can't be reached from here: a small
 * HTTP server on this machine that keeps its data in memory, loaded from a seed file, and does the
 * work of each endpoint the app calls. The Coworks API is served under /api/v1/, Kisi's under
 * /kisi/.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    final Store store;

    private Backend(int port, JsonObject seed) throws IOException {
        store = new Store(seed);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        new Coworks(this, store);
        new Billing(this, store);
        new Kisi(this, store);
    }

    /**
     * Starts a server on the given port (0 picks a free one) with the data of the seed file.
     */
    public static Backend start(int port, Path seed) throws IOException {
        Backend backend = new Backend(port, JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
        backend.server.start();
        return backend;
    }

    public String coworksUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    public String kisiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/kisi/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The calls served so far, oldest first.
     */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /**
     * The data as it stands now.
     */
    public Store store() {
        return store;
    }

    /**
     * Runs the server until it is stopped: java stubs.backend.Backend [port] [seed file].
     */
    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Path.of(args.length > 1 ? args[1] : "stubs/backend/seed.json"));
        System.out.println("Coworks API: " + backend.coworksUrl());
        System.out.println("Kisi API: " + backend.kisiUrl());
    }

    interface Handler {
        Reply handle(Call call);
    }

    private record Route(String method, Pattern path, boolean needsSignIn, Handler handler) {
    }

    void route(String method, String path, boolean needsSignIn, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), needsSignIn, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        calls.add(call);
        Reply reply = Reply.error(404, "No such endpoint");
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(call.path);
            if (!matcher.matches()) continue;
            if (!route.method.equals(call.method)) {
                reply = Reply.error(405, "Method not allowed");
                continue;
            }
            for (int i = 1; i <= matcher.groupCount(); i++) call.pathParts.add(matcher.group(i));
            if (route.needsSignIn) {
                Reply refused;
                synchronized (store) {
                    refused = route.path.pattern().startsWith("/kisi/") ? Kisi.signIn(store, call) : Coworks.signIn(store, call);
                }
                if (refused != null) {
                    reply = refused;
                    break;
                }
            }
            try {
                synchronized (store) {
                    reply = route.handler.handle(call);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.error(500, String.valueOf(e.getMessage()));
            }
            break;
        }
        byte[] body = reply.raw != null ? reply.raw : reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", reply.raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * One request: its method, path, query, headers and body, and the signed-in user once the
     * sign-in check has found one.
     */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<String> pathParts = new ArrayList<>();
        final byte[] body;
        JsonObject user;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, values.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }

        String part(int index) {
            return pathParts.get(index);
        }

        int id(int index) {
            return Integer.parseInt(pathParts.get(index));
        }

        Integer intQuery(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : Integer.valueOf(value);
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /**
         * The file sent in the multipart part of this name, with its file name, or null.
         */
        Map.Entry<String, byte[]> file(String name) {
            String type = headers.getOrDefault("Content-Type", "");
            int at = type.indexOf("boundary=");
            if (!type.startsWith("multipart/form-data") || at < 0) return null;
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String separator = new String(boundary, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String partHeaders = part.substring(0, headerEnd);
                Matcher field = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(partHeaders);
                if (!field.find() || !field.group(1).equals(name)) continue;
                String content = part.substring(headerEnd + 4, part.length() - 2);
                return Map.entry(field.group(3) == null ? name : field.group(3), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return null;
        }
    }

    static final class Reply {
        final int status;
        final JsonElement body;
        byte[] raw;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        static Reply ok(JsonElement body) {
            return new Reply(200, body);
        }

        static Reply ok(String key, JsonElement value) {
            JsonObject body = new JsonObject();
            body.add(key, value);
            return ok(body);
        }

        static Reply error(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("success", false);
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            body.add("error", error);
            return new Reply(status, body);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
