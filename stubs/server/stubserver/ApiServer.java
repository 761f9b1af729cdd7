// Stand-in for the site's API server. GET /domain/config?country=XX answers the config kept in stubs/api/XX.json,
// encrypted as crypto.PayloadCipher reads it; POST /domain/report keeps and prints the domain report it is sent.
// Run: java stubs/server/stubserver/ApiServer.java [port] [config folder]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {
    // the key of crypto.PayloadCipher
    static final String KEY = "szlzPayloadKey16";

    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Path configs;

    public ApiServer(int port, Path configs) throws IOException {
        this.configs = configs;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/domain/config", this::config);
        server.createContext("/domain/report", this::report);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        String country = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("country=")) {
                country = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
            }
        }
        Path file = configs.resolve(country + ".json");
        if (!country.matches("[A-Za-z]{2}") || !Files.isRegularFile(file)) {
            answer(exchange, "{\"code\":404,\"msg\":\"no config for this country\"}");
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            String data = Base64.getEncoder().encodeToString(cipher.doFinal(Files.readAllBytes(file)));
            answer(exchange, "{\"code\":200,\"data\":\"" + data + "\"}");
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void report(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        reports.add(body);
        System.out.println("domain report: " + body);
        answer(exchange, "{\"code\":200,\"msg\":\"ok\"}");
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path configs = Paths.get(args.length > 1 ? args[1] : "stubs/api");
        new ApiServer(port, configs);
        System.out.println("stub API server on http://localhost:" + port + "/ (configs in " + configs + ")");
    }
}
