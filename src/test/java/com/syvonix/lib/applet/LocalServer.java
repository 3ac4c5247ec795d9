/*
 * Serves a fixed response per request path from an in-process HTTP server on a free loopback port.
 * Every request is logged to requests before its answer is looked up. Answers are registered
 * through answer or answerJson, which can be chained, and close stops the server at once.
 */
package com.syvonix.lib.applet;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A server on this machine answering fixed bodies by path, and keeping what it was asked. */
public class LocalServer implements AutoCloseable {
    /**
     * One fixed 200 response: content type, body bytes and extra headers.
     */
    public static class Answer {
        final String contentType;
        final byte[] body;
        final Map<String, String> headers;

        public Answer(String contentType, byte[] body, Map<String, String> headers) {
            this.contentType = contentType;
            this.body = body;
            this.headers = headers;
        }
    }

    /** "METHOD path?query body" of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Keyed by path only, so the query string never affects which answer is chosen.
     */
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back, and backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read in full, and is empty for a GET, before any answer is sent.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Logged before the lookup, so requests answered with 404 appear in the log too.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            Answer answer = answers.get(exchange.getRequestURI().getPath());
            if (answer == null) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("Content-Type", answer.contentType);
            // Added after Content-Type with add, so a header sharing a name is added as another
            // value, not a replacement.
            answer.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            // The body length is known, so the response uses a fixed Content-Length.
            exchange.sendResponseHeaders(200, answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        });
        server.start();
    }

    public LocalServer answer(String path, String contentType, byte[] body, Map<String, String> headers) {
        // A second answer for the same path replaces the first.
        answers.put(path, new Answer(contentType, body, headers));
        return this;
    }

    public LocalServer answerJson(String path, String json) {
        return answer(path, "application/json", json.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        // Zero means stop now, without waiting for exchanges in progress.
        server.stop(0);
    }
}
