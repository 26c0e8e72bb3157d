/*
 * Serves fixed files over HTTP for the ad sync tests. At construction every regular file under
 * stubs/ads-server is read into files, keyed by a slash plus its relative path. A JDK HttpServer
 * on a free loopback port then answers each request from that map. Tests may put or remove entries
 * between requests to change what later requests get.
 */
package com.cyletia.menphotoeditor.exit;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/** The ads server on 127.0.0.1, serving stubs/ads-server; a test may change what it serves. */
public class AdsServer implements AutoCloseable {
    public final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;

    public AdsServer() throws IOException {
        Path root = Paths.get("stubs/ads-server");
        try (var paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                // Backslashes become slashes so keys match request URI paths on Windows too.
                files.put("/" + root.relativize(path).toString().replace('\\', '/'), Files.readAllBytes(path));
            }
        }
        // Port 0 lets the system choose a free port; url() reads back the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A path not in the map gets 404 with length -1, which tells the exchange that no body
            // follows.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
