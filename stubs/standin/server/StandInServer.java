/*
 * Stand-in for the app's REST server, the one that ApiFactory talks to (its API can't be had
 * here). A small working replacement on the JDK's HTTP server: it answers every method of the
 * app's api/interfaces under /api2/ from a store kept in memory, seeded from seed.json, and serves
 * attachments and uploads by URL and a placeholder image for every image path. Not part of the app;
 * the app reaches it through the "zensatro.host" system property.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StandInServer {

    public static final String DEFAULT_DATA = "stubs/standin/server/seed.json";
    /** The host that the seed's absolute image addresses name; the app's own default for images. */
    static final String SEED_IMAGES = "https://images.example/";
    /** The kind of image below each folder of image paths; events hold a cover and an icon. */
    private static final Map<String, String> IMAGE_KINDS = Map.ofEntries(Map.entry("avatars", "avatar"),
            Map.entry("speakers", "avatar"), Map.entry("teams", "logo"), Map.entry("partners", "logo"),
            Map.entry("sales", "logo"), Map.entry("gallery", "photo"), Map.entry("tweets", "photo"),
            Map.entry("quest", "photo"), Map.entry("banners", "banner"), Map.entry("maps", "plan"),
            Map.entry("selfie", "frame"));

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<StandInServer> RUNNING = new ArrayList<>();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Call.Handler> routes = new HashMap<>();
    /** The placeholder image of each kind (images/KIND.png), by kind. */
    private final Map<String, byte[]> images = new HashMap<>();
    private final boolean log;

    private StandInServer(HttpServer http, Store store, boolean log) {
        this.http = http;
        this.store = store;
        this.log = log;
        UserHandlers.register(routes);
        EventHandlers.register(routes);
        ProgramHandlers.register(routes);
        CommunityHandlers.register(routes);
        InterviewHandlers.register(routes);
        ExtrasHandlers.register(routes);
    }

    /** Usage: StandInServer [port (8080; 0 = any free one)] [data file (the seed)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = start(port, args.length > 1 ? args[1] : DEFAULT_DATA, true);
        System.out.println("Stand-in server at " + url + "api2/ (start the app with -Dzensatro.host=" + url + ")");
    }

    /** Starts a server with the seed data on 127.0.0.1 (port 0: a free one); returns its host URL. */
    public static String start(int port) throws IOException {
        return start(port, DEFAULT_DATA, false);
    }

    /**
     * Starts a server with fresh data from the file and returns its host URL, e.g.
     * "http://127.0.0.1:39145/", the value for the "zensatro.host" property.
     */
    public static String start(int port, String dataFile) throws IOException {
        return start(port, dataFile, false);
    }

    private static synchronized String start(int port, String dataFile, boolean log) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // The seed's absolute image addresses name SEED_IMAGES: they are served here.
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text.replace(SEED_IMAGES, url)).getAsJsonObject();
        StandInServer server = new StandInServer(http, new Store(seed), log);
        for (String kind : new String[] {"avatar", "cover", "icon", "logo", "photo", "banner", "plan", "frame"}) {
            server.images.put(kind, Files.readAllBytes(Paths.get(dataFile).resolveSibling("images/" + kind + ".png")));
        }
        http.createContext("/", server::serve);
        // Daemon threads, so that a server started in-process never keeps the JVM alive.
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        RUNNING.add(server);
        return url;
    }

    /** Stops every server started in this JVM. */
    public static synchronized void stop() {
        for (StandInServer server : RUNNING) server.http.stop(0);
        RUNNING.clear();
    }

    /**
     * The last password reset code sent to this address by the newest server, or null. There is
     * no mail here: the code is printed and kept for whoever plays the mail box.
     */
    public static synchronized String lastResetCode(String email) {
        for (int i = RUNNING.size() - 1; i >= 0; i--) {
            Store store = RUNNING.get(i).store;
            synchronized (store) {
                String code = store.mailbox.get(email.trim().toLowerCase());
                if (code != null) return code;
            }
        }
        return null;
    }

    /**
     * Plays the organisers' back office for whoever runs the server in-process: reads or changes
     * the newest server's data (seed.json's shape, dates moved) under its lock, e.g. to post an
     * advert or to see the push token a user's device sent.
     */
    public static synchronized <T> T data(Function<JsonObject, T> access) {
        Store store = RUNNING.get(RUNNING.size() - 1).store;
        synchronized (store) {
            return access.apply(store.db);
        }
    }

    /** How often the newest server counted this (e.g. "banner.601.view", "partner.202.mapView"). */
    public static synchronized int count(String key) {
        Store store = RUNNING.get(RUNNING.size() - 1).store;
        synchronized (store) {
            return store.counters.getOrDefault(key, 0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            URI uri = exchange.getRequestURI();
            // A path that starts with two slashes (a map's) reads as an authority and a path
            String path = (uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() : "") + uri.getPath();
            String name = path.startsWith("/api2/") ? path.substring(6) : path.substring(1);
            byte[] body = in.readAllBytes();
            if (log) System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (name.startsWith("files/") || name.startsWith("uploads/")) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(name);
                }
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(name), file);
                }
                return;
            }
            if (!path.startsWith("/api2/") && name.matches("/*[^?]+\\.(png|jpe?g)")) {
                // An image path (a map's has two slashes): its kind's placeholder.
                String image = name.replaceFirst("^/+", "");
                String file = image.substring(image.lastIndexOf('/') + 1).replaceFirst("\\..*", "");
                byte[] bytes = images.get(file.equals("cover") || file.equals("icon") ? file
                        : IMAGE_KINDS.get(image.substring(0, Math.max(image.indexOf('/'), 0))));
                if (bytes == null) send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, "image/png", bytes);
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + http.getAddress().getPort();
            Call call = new Call(store, parseQuery(exchange.getRequestURI().getRawQuery()), body,
                    exchange.getRequestHeaders().getFirst("Content-Type"), "http://" + host + "/api2/");
            JsonObject envelope = new JsonObject();
            Call.Handler handler = routes.get(name);
            synchronized (store) {
                try {
                    if (handler == null) throw new Call.ApiError(404, "Неизвестный метод: " + name);
                    JsonElement data = handler.handle(call);
                    envelope.add("data", data == null ? JsonNull.INSTANCE : data);
                    envelope.add("error", JsonNull.INSTANCE);
                } catch (Call.ApiError e) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", e.code);
                    error.addProperty("description", e.getMessage());
                    envelope.add("data", JsonNull.INSTANCE);
                    envelope.add("error", error);
                }
            }
            // Always HTTP 200: the app tells errors apart only by the envelope.
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
