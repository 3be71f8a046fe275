// Stands in for the app's backend (config files, remote values, device/user reports) and the geo-IP service:
// a JDK HTTP server on 127.0.0.1 that serves files from a folder, records report bodies and answers a fixed country code.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BackendServer {
    public final File folder;
    public final String countryCode;
    public final int port;
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public BackendServer(File folder, String countryCode, int port) {
        this.folder = folder;
        this.countryCode = countryCode;
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Each report body received so far. */
    public List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/report")) {
            reports.add(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
            body = new byte[0];
        } else if (path.equals("/geo")) {
            body = (countryCode == null ? "{}" : "{\"countryCode\":\"" + countryCode + "\"}").getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(folder, path.substring(1));
            if (!path.contains("..") && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Usage: BackendServer <folder> [countryCode|-] [port]; runs until killed. */
    public static void main(String[] a) throws IOException {
        String country = a.length > 1 && !a[1].equals("-") ? a[1] : null;
        int port = a.length > 2 ? Integer.parseInt(a[2]) : 18089;
        new BackendServer(new File(a[0]), country, port).start();
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }
}
