// Stand-in for the app's servers, which can't be had here: the base-URL service
// (GET /getBaseUrl.php), the app's backend under the base URL it hands out (GET init,
// PUT register-device, POST exception) and the store's GET /admin/pages.json (Basic auth).
// One HTTPS server on 127.0.0.1:443; the fixed hosts reach it through the JVM's hosts file and
// trust store (see pom.xml). It serves the config and the pages from the data files it is given
// and remembers what devices register and what reports arrive.
package ecommerce_73.android.testing.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final String BASE_PATH = "/app/";

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = form(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            this.body = body;
        }
    }

    private final String appId;
    private final Path initConfig;
    private final Path pages;
    private final String storeAuthorization;
    private HttpsServer server;

    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** device_token -> mac_id, as devices registered them. */
    public final Map<String, String> registeredDevices = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> assignedMacIds = Collections.synchronizedMap(new LinkedHashMap<>());

    public StubServer(String appId, Path initConfig, Path pages, String storeUser, String storePassword) {
        this.appId = appId;
        this.initConfig = initConfig;
        this.pages = pages;
        this.storeAuthorization = "Basic " + Base64.getEncoder()
                .encodeToString((storeUser + ":" + storePassword).getBytes(StandardCharsets.UTF_8));
    }

    /** Serves the data files in stubs/server/data for the app's own strings. */
    public static StubServer forApp(String appId, String storeUser, String storePassword) {
        Path data = Path.of(System.getProperty("stub.data", "stubs/server/data"));
        return new StubServer(appId, data.resolve("init.json"), data.resolve("pages.json"), storeUser, storePassword);
    }

    public String baseUrl() {
        return "https://api.example" + BASE_PATH;
    }

    public StubServer start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public Request lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            Request request = new Request(exchange, body.toString(StandardCharsets.UTF_8));
            requests.add(request);
            String route = request.method + " " + request.path;
            switch (route) {
                case "GET /getBaseUrl.php":
                    if (appId.equals(request.query.get("app_id"))) {
                        reply(exchange, 200, "{\"error\":0,\"url\":\"" + baseUrl() + "\"}");
                    } else {
                        reply(exchange, 200, "{\"error\":1,\"message\":\"unknown app\"}");
                    }
                    break;
                case "GET " + BASE_PATH + "init":
                    reply(exchange, 200, initWithMacId(request.query.get("device_token")));
                    break;
                case "PUT " + BASE_PATH + "register-device":
                    Map<String, String> fields = form(request.body.trim());
                    registeredDevices.put(fields.get("device_token"), fields.get("mac_id"));
                    reply(exchange, 200, "{\"error\":0,\"status\":200,\"message\":\"Device registered\"}");
                    break;
                case "POST " + BASE_PATH + "exception":
                    reports.add(request.body);
                    reply(exchange, 200, "{\"error\":0,\"status\":200,\"message\":\"Report saved\"}");
                    break;
                case "GET /admin/pages.json":
                    if (storeAuthorization.equals(request.headers.get("authorization"))) {
                        reply(exchange, 200, Files.readString(pages));
                    } else {
                        reply(exchange, 401, "{\"errors\":\"Unauthorized\"}");
                    }
                    break;
                default:
                    reply(exchange, 404, "{\"error\":1,\"status\":404,\"message\":\"Not found\"}");
            }
        } catch (Exception e) {
            reply(exchange, 500, "{\"error\":1,\"status\":500,\"message\":\"" + e + "\"}");
        }
    }

    /** The config from its data file, with the mac_id that this server assigns to the device token. */
    private String initWithMacId(String deviceToken) throws IOException {
        String config = Files.readString(initConfig).trim();
        String key = deviceToken == null ? "" : deviceToken;
        String macId = assignedMacIds.computeIfAbsent(key, token -> "mac-" + (assignedMacIds.size() + 1));
        return config.substring(0, config.lastIndexOf('}')) + ",\"mac_id\":\"" + macId + "\"}";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
