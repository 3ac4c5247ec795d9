/*
 * Stand-in for the app's back end (<host>/api/osm/app/v1/...), which can't be had: a small working
 * replacement on com.sun.net.httpserver, bound to 127.0.0.1 on a free port. It keeps its state in
 * memory (Store, seeded from stubs/server/data.json) and computes each answer from the request.
 * Each area registers its paths in its own file (AuthRoutes, OfflineRoutes, FileRoutes, ...); add
 * a file's register call to start(). The app reaches it through the "osm.baseUrl" setting
 * (EventHttpClient.BASE_URL): set it to baseUrl().
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    /** Every app call is a POST under this prefix; routes are registered by the path after it. */
    public static final String API = "/api/osm/app/v1/";

    /** Answers one request: a JsonObject is sent as JSON, a byte[] as a file. */
    public interface Handler {
        Object handle(Exchange ex) throws Exception;
    }

    public final Store store;
    public final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Handlers for GETs of whole paths, e.g. the files under /files/. */
    public final Map<String, Handler> prefixes = new ConcurrentHashMap<>();
    /** The applet store's routes, by the path after AppletStoreRoutes.API. */
    public final Map<String, Handler> storeRoutes = new ConcurrentHashMap<>();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
    }

    /** Starts a server seeded from the data file (system property "osm.serverData" or stubs/server/data.json). */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Store.load(System.getProperty("osm.serverData", "stubs/server/data.json")));
        AuthRoutes.register(server);
        OfflineRoutes.register(server);
        OfflineSubmitRoutes.register(server);
        FileRoutes.register(server);
        HomeRoutes.register(server);
        AccountRoutes.register(server);
        AppletStoreRoutes.register(server);
        server.listen();
        return server;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** The base URL to give the app, e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange http) throws IOException {
        String path = http.getRequestURI().getPath();
        Handler handler = path.startsWith(API) ? routes.get(path.substring(API.length())) : null;
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (handler == null && path.startsWith(e.getKey())) {
                handler = e.getValue();
            }
        }
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Exchange ex = new Exchange(this, http);
            Object answer = null;
            if (handler != null) {
                synchronized (store) {
                    answer = handler.handle(ex);
                }
            }
            if (answer == null) {
                status = 404;
                body = envelope("404", "no such path: " + path, null).toString().getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
            for (String cookie : ex.setCookies) {
                http.getResponseHeaders().add("Set-Cookie", cookie);
            }
        } catch (Exception e) {
            status = 500;
            body = envelope("500", String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8);
        }
        http.getResponseHeaders().set("Content-Type", type);
        http.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(body);
        }
    }

    /** The app's answer envelope {code,msg,tid,data}; data may be null. */
    public static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("tid", Long.toHexString(System.nanoTime()));
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    public static JsonObject ok(JsonElement data) {
        return envelope("200", "success", data);
    }

    /** Runs the server alone until killed, printing its base URL. */
    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
