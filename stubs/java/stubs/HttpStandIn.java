/*
 * Stand-in for the HTTP servers the app reads: the movie-chart feed and the ad server, neither of
 * which can be had here. Runs reach it through http.proxyHost/http.proxyPort. It serves files of
 * a data folder by its "routes" file: lines "path-prefix<TAB>file"; the request path (the
 * absolute form that a proxy gets included) picks the longest matching prefix.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpStandIn {

    public static HttpServer start(int port, final File dataDir) throws IOException {
        final Map<String, String> routes = new LinkedHashMap<>();
        for (String line : Files.readAllLines(new File(dataDir, "routes").toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.split("\t");
            if (parts.length == 2) {
                routes.put(parts[0], parts[1]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getRawPath();
                String best = null;
                for (String prefix : routes.keySet()) {
                    if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                byte[] body = best == null ? new byte[0]
                        : Files.readAllBytes(new File(dataDir, routes.get(best)).toPath());
                exchange.sendResponseHeaders(best == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }
}
