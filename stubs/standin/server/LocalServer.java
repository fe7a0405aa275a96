/*
 * Stand-in for the servers the app talks to (the game's server, the ad server, vivo's web servers), which can't be
 * had: one small local HTTP server on 127.0.0.1. It answers plainly so that the code runs; it adds no game logic.
 * Each area registers its routes (path prefix -> handler); every request is recorded for the host and the tests.
 * start() points the app at it through app.config.ServerSetting's system property.
 */
package standin.server;

import app.config.ServerSetting;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        /** The request headers (names looked up without regard to case). */
        public final Map<String, List<String>> headers;

        Request(String method, String path, String query, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** An answer: status, content type and body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** Adds a header to the answer. */
        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Response handle(Request request);
    }

    private static LocalServer running;

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();

    private LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts the server on a free port (0) or the given one and points the app at it. */
    public static synchronized LocalServer start(int port) throws IOException {
        if (running != null) {
            // a test sandbox of its own has a server of its own: point the app back at this one
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + running.server.getAddress().getPort());
            return running;
        }
        LocalServer s = new LocalServer(port);
        GameRoutes.register(s);
        AdRoutes.register(s);
        AnalyticsRoutes.register(s);
        ImageRoutes.register(s);
        UnionRoutes.register(s);
        LoginRoutes.register(s);
        PayRoutes.register(s);
        DownloadRoutes.register(s);
        s.server.start();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + s.server.getAddress().getPort());
        running = s;
        return s;
    }

    public static synchronized void stopRunning() {
        if (running != null) {
            running.server.stop(0);
            running = null;
            System.clearProperty(ServerSetting.PROPERTY);
        }
    }

    /** Answers every request whose path starts with the prefix (the longest prefix wins). */
    public LocalServer route(String pathPrefix, Handler handler) {
        routes.put(pathPrefix, handler);
        return this;
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), readAll(exchange.getRequestBody()), exchange.getRequestHeaders());
        synchronized (requests) {
            requests.add(request);
        }
        Handler handler = null;
        String best = null;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (request.path.startsWith(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
                best = e.getKey();
                handler = e.getValue();
            }
        }
        Response response = handler != null ? handler.handle(request)
                : new Response(404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> e : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
