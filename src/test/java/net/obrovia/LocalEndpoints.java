package net.obrovia;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracking and registration endpoints that the game hands the SDKs, on loopback: each POST is
 * recorded and answered with the status set; a GET gets the app icon, as a notification's image.
 */
public final class LocalEndpoints implements AutoCloseable {
    private final HttpServer server;
    private final LinkedBlockingQueue<Received> received = new LinkedBlockingQueue<>();
    public volatile int status = 200;

    public static final class Received {
        public final String path;
        public final String contentType;
        public final JSONObject body;

        Received(String path, String contentType, JSONObject body) {
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public LocalEndpoints() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] image = Files.readAllBytes(Paths.get("src/main/res/mipmap/app_icon.png"));
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                try {
                    received.add(new Received(exchange.getRequestURI().getPath(),
                            exchange.getRequestHeaders().getFirst("Content-Type"), new JSONObject(body)));
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                exchange.sendResponseHeaders(status, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Everything POSTed since the last call. */
    public List<Received> drain() {
        List<Received> all = new ArrayList<>();
        received.drainTo(all);
        return all;
    }

    /** Waits until the SDK's executor has run what is queued now and what that queues in turn. */
    public static void settle(ExecutorService executor) throws Exception {
        executor.submit(() -> { }).get();
        executor.submit(() -> { }).get();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
