/*
 * Stand-in for the app's servers (the primary and secondary hosts: config, layout, VOD, TMDB,
 * channels, EPG, sports, reality, profiles, lease, telemetry...) and, in refusing mode, for the
 * account/activation service, which is a licence and sign-in service and always refuses.
 *
 * A small HTTP(S) server on 127.0.0.1 (JDK com.sun.net.httpserver only). It answers each request
 * with the body it was given for the requested path (put(...) or a data folder whose files are named
 * after the paths), and 404 for any other path; it computes nothing and records every request so a
 * test can see what the app sent. HTTPS uses a certificate of its own, made with the JDK's keytool,
 * that trustInThisJvm() lets the test JVM trust.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStub implements AutoCloseable {
    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final Map<String, List<String>> headers;

        Request(String method, String path, String query, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }
    }

    private static final String PASSWORD = "stub-pass";
    private static File keyStore;

    private final HttpServer server;
    private final boolean refuseAll;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private BackendStub(HttpServer server, boolean refuseAll) {
        this.server = server;
        this.refuseAll = refuseAll;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Plain HTTP on 127.0.0.1, on a free port. */
    public static BackendStub http() throws IOException {
        return new BackendStub(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), false);
    }

    /** HTTPS on 127.0.0.1 with this stand-in's own certificate (for localhost and 127.0.0.1). */
    public static BackendStub https() throws Exception {
        return https(false);
    }

    /** The account/activation service: answers every request with 403, whatever it asks. */
    public static BackendStub account() throws Exception {
        return https(true);
    }

    private static BackendStub https(boolean refuseAll) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore())) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        return new BackendStub(server, refuseAll);
    }

    /** Makes the JVM's default trust store the stand-in's certificate, before the app opens a connection. */
    public static void trustInThisJvm() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", keyStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static synchronized File keyStore() throws Exception {
        if (keyStore == null) {
            File dir = Files.createTempDirectory("backend-stub").toFile();
            File file = new File(dir, "stub.p12");
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
                    "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", file.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            byte[] output = process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
            }
            keyStore = file;
        }
        return keyStore;
    }

    /** The base URL the app's host setting points at. */
    public String url() {
        String scheme = server instanceof HttpsServer ? "https" : "http";
        return scheme + "://localhost:" + server.getAddress().getPort();
    }

    /** Serves {@code json} for {@code path} (with its query, if the key holds one). */
    public BackendStub put(String path, String json) {
        return put(path, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    public BackendStub put(String path, String contentType, byte[] body) {
        bodies.put(path, body);
        types.put(path, contentType);
        return this;
    }

    /** Answers {@code method} requests for {@code path} with {@code status} and {@code json}, before a put for every method. */
    public BackendStub put(String method, String path, int status, String json) {
        statuses.put(method + " " + path, status);
        return put(method + " " + path, json);
    }

    /** Serves every file under {@code folder} at the path it has there (a.json also answers /a). */
    public BackendStub load(Path folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String path = "/" + folder.relativize(file).toString().replace(File.separatorChar, '/');
                byte[] body = Files.readAllBytes(file);
                String type = path.endsWith(".json") ? "application/json" : "application/octet-stream";
                put(path, type, body);
                if (path.endsWith(".json")) {
                    put(path.substring(0, path.length() - 5), type, body);
                }
            }
        }
        return this;
    }

    public List<Request> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(exchange.getRequestMethod(), path, query, body, exchange.getRequestHeaders()));
        String key = query != null && bodies.containsKey(path + "?" + query) ? path + "?" + query : path;
        if (bodies.containsKey(exchange.getRequestMethod() + " " + key)) {
            key = exchange.getRequestMethod() + " " + key;
        }
        byte[] answer = bodies.get(key);
        int status = statuses.getOrDefault(key, 200);
        String type = types.get(key);
        if (refuseAll) {
            status = 403;
            answer = "{\"error\":\"access_denied\"}".getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (answer == null) {
            status = 404;
            answer = "{\"error\":\"not_found\"}".getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
