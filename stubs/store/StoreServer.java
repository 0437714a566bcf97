package store;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the store's details pages, which can't be reached here: an HTTP server on
 * 127.0.0.1 that answers /store/apps/details?id=PKG with a page holding a "Current Version"
 * label and, beside it, PKG's version from a data file of package=version lines. A package the
 * file doesn't name is answered 404.
 * Run: java -cp target/classes store.StoreServer PORT DATAFILE
 */
public class StoreServer {
    public static HttpServer start(int port, String dataFile) throws IOException {
        final Properties versions = new Properties();
        try (FileReader reader = new FileReader(dataFile)) {
            versions.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/store/apps/details", exchange -> {
            String version = null;
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                if (pair.startsWith("id=")) {
                    version = versions.getProperty(pair.substring(3));
                }
            }
            byte[] page = (version == null ? "Not found" : "<html><body><div><div>Current Version</div><div>"
                    + version + "</div></div></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(version == null ? 404 : 200, page.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(page);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Store stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
