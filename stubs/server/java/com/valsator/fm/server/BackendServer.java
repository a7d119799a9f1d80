// Replacement for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers
// the app's API (dispatched on the body's `m`, then the query's `m`, then the path), serves the
// catalogue's media under /media/... (and the list player's videos at their own paths), and stores
// uploads (PUT /<bucket>/<key>) in memory.
// The app reaches it through the system property fm.server = url().
package com.valsator.fm.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final String url;
    private final Backend backend;

    private BackendServer(HttpServer server, ExecutorService pool) throws IOException {
        this.server = server;
        this.pool = pool;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();
        this.backend = new Backend(url);
    }

    /** Binds 127.0.0.1 only; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "fm-server");
            t.setDaemon(true);
            return t;
        });
        BackendServer s = new BackendServer(http, pool);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public String url() {
        return url;
    }

    /** The ad reports the app has made to this server, by platform|advert|app_name. */
    public Map<String, Integer> adStatistics() {
        return backend.adStatistics();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8999);
        System.out.println(s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("PUT")) {
                if (backend.put(path, body)) {
                    ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                    send(ex, 200, "application/xml", new byte[0]);
                } else {
                    send(ex, 403, "text/plain", "bucket not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
            String m = form.containsKey("m") ? form.get("m") : query.get("m");
            if (m == null && method.equals("GET")) {
                byte[] file = path.startsWith("/media/") ? Backend.resource("/server" + path) : backend.object(path);
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type != null ? type : path.endsWith(".apk")
                            ? "application/vnd.android.package-archive" : "application/octet-stream", file);
                }
                return;
            }
            Map<String, String> params = new HashMap<>(query);
            params.putAll(form);
            String json = GSON.toJson(backend.call(m, path, params));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Parses key=value&... (percent-encoded UTF-8); tolerates empty pairs like "?&t=1". */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
