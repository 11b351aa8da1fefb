/*
 * Collector stand-in for the analytics agent (test-only; compiled with the tests, never linked
 * into the app). The agent's real collector can't be had, so this small working replacement
 * speaks the agent's protocol over loopback: a JDK HttpServer on 127.0.0.1 (free port).
 *
 *   GET  thickclient/key/{appId}            {"key": RSA public key, Base64 X.509}
 *   GET  thickclient/config/{appId}         the application configuration (JSON), AES-encrypted
 *                                           with the key the agent sends RSA-encrypted in
 *                                           X-Glassbox-Client-Key, Base64
 *   POST thickclient/report/{appId}/nimbus  a batch: CLSTYPE=a gzip'd description records,
 *                                           CLSTYPE=s payload records; AES-encrypted with the key
 *                                           sent RSA-encrypted in X-Globex-Client-Key
 *   POST thickclient/report/{appId}/mobile  one event description (AES, same key header); a
 *                                           snapshot when the cookie says CLSTYPE=s
 *
 * Everything received is decrypted with the keys of the exchange and kept, so a test can read
 * the events that arrived:
 *
 *   StubCollector collector = StubCollector.start();
 *   System.setProperty("agent.collector.url", collector.baseUrl());
 *   ...  collector.awaitEvent(e -> e.has("crashReport"), 20000);  collector.stop();
 */
package stubcollector;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubCollector {

    /** One upload as it arrived, decrypted. */
    public static final class Upload {
        public final String path;
        public final String appId;
        public final String sessionId;
        /** "batch" (descriptions), "payloads" (a batch's payload records), "report", "snapshot". */
        public final String kind;
        public final Map<String, String> cookies;
        /** The event descriptions it carried, in order. */
        public final List<JsonObject> events;
        public final int payloadBytes;

        Upload(String path, String appId, String sessionId, String kind, Map<String, String> cookies,
               List<JsonObject> events, int payloadBytes) {
            this.path = path;
            this.appId = appId;
            this.sessionId = sessionId;
            this.kind = kind;
            this.cookies = cookies;
            this.events = events;
            this.payloadBytes = payloadBytes;
        }
    }

    private final HttpServer http;
    private final KeyPair keys;
    private final List<Upload> uploads = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    /** The application configuration served; tests may change it before the agent starts. */
    public final JsonObject config = new JsonObject();
    /** When false, reports are refused (400): the agent keeps the events and tries again. */
    public volatile boolean accepting = true;

    private StubCollector(HttpServer http, KeyPair keys) {
        this.http = http;
        this.keys = keys;
        config.addProperty("monitorSession", true);
        config.addProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        config.addProperty("reportEventIntervalSec", 1);
        config.addProperty("screenRenderTimeDelayMs", 100);
        config.add("capabilities", new Gson().toJsonTree(new Object[]{
                capability("batchReporting", 100), capability("rawCapture", 100), capability("anrDetection", 0)}));
        JsonObject rawCapture = new JsonObject();
        rawCapture.add("statusCodes", new com.google.gson.JsonArray());
        config.add("rawCapture", rawCapture);
    }

    private static Map<String, Object> capability(String feature, int ratio) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("feature", feature);
        m.put("ratio", ratio);
        return m;
    }

    /** Sets the sampling ratio (0 to 100) of one capability of the served configuration. */
    public void setCapability(String feature, int ratio) {
        for (JsonElement e : config.getAsJsonArray("capabilities")) {
            if (feature.equals(e.getAsJsonObject().get("feature").getAsString())) {
                e.getAsJsonObject().addProperty("ratio", ratio);
                return;
            }
        }
        config.getAsJsonArray("capabilities").add(new Gson().toJsonTree(capability(feature, ratio)));
    }

    public static StubCollector start() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StubCollector collector = new StubCollector(http, generator.generateKeyPair());
        http.createContext("/", collector::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return collector;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    /** The paths requested so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Every event description received so far, in arrival order. */
    public synchronized List<JsonObject> events() {
        List<JsonObject> all = new ArrayList<>();
        for (Upload u : uploads) {
            all.addAll(u.events);
        }
        return all;
    }

    /** Waits until an event matching the condition arrived; null after the timeout. */
    public JsonObject awaitEvent(Predicate<JsonObject> condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (JsonObject e : events()) {
                if (condition.test(e)) {
                    return e;
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        }
        try {
            String[] parts = path.replaceAll("^/+", "").split("/");
            if (parts.length >= 3 && "thickclient".equals(parts[0]) && "key".equals(parts[1])) {
                JsonObject key = new JsonObject();
                key.addProperty("key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
                send(exchange, 200, key.toString());
            } else if (parts.length >= 3 && "thickclient".equals(parts[0]) && "config".equals(parts[1])) {
                String wrappedKey = exchange.getRequestHeaders().getFirst("X-Glassbox-Client-Key");
                String text = config.toString();
                if (wrappedKey != null) {
                    byte[] aesKey = rsaDecrypt(wrappedKey);
                    text = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, aesKey, text.getBytes(StandardCharsets.UTF_8)));
                }
                send(exchange, 200, text);
            } else if (parts.length >= 4 && "thickclient".equals(parts[0]) && "report".equals(parts[1])) {
                if (!accepting) {
                    send(exchange, 400, "");
                    return;
                }
                receive(exchange, parts[2], parts[3]);
                send(exchange, 200, "");
            } else {
                send(exchange, 404, "");
            }
        } catch (Exception e) {
            send(exchange, 400, String.valueOf(e));
        }
    }

    private void receive(HttpExchange exchange, String appId, String endpoint) throws Exception {
        Map<String, String> cookies = cookies(exchange.getRequestHeaders().getFirst("Cookie"));
        byte[] aesKey = rsaDecrypt(exchange.getRequestHeaders().getFirst("X-Globex-Client-Key"));
        byte[] body = readAll(exchange.getRequestBody());
        String type = cookies.get("CLSTYPE");
        String session = cookies.get("CLSMOBILESID");
        List<JsonObject> events = new ArrayList<>();
        String kind;
        int payloadBytes = 0;
        if ("nimbus".equals(endpoint) && "a".equals(type)) {
            kind = "batch";
            byte[] records = gunzip(aes(Cipher.DECRYPT_MODE, aesKey, body));
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(records));
            while (true) {
                try {
                    in.readInt(); // event number
                    in.readInt(); // event type code
                    in.skipBytes(in.readInt()); // meta
                    byte[] description = new byte[in.readInt()];
                    in.readFully(description);
                    events.add(JsonParser.parseString(new String(description, StandardCharsets.UTF_8)).getAsJsonObject());
                } catch (EOFException end) {
                    break;
                }
            }
        } else if ("nimbus".equals(endpoint)) {
            kind = "payloads";
            payloadBytes = body.length;
        } else if ("s".equals(type)) {
            kind = "snapshot";
            payloadBytes = aes(Cipher.DECRYPT_MODE, aesKey, body).length;
        } else {
            kind = "report";
            events.add(JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, aesKey, body), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        synchronized (this) {
            uploads.add(new Upload(exchange.getRequestURI().toString(), appId, session, kind, cookies,
                    Collections.unmodifiableList(events), payloadBytes));
        }
    }

    private byte[] rsaDecrypt(String base64) throws Exception {
        if (base64 == null) {
            throw new IllegalArgumentException("no key header");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        PrivateKey key = keys.getPrivate();
        rsa.init(Cipher.DECRYPT_MODE, key);
        return rsa.doFinal(Base64.getMimeDecoder().decode(base64));
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(key, "AES"));
        return aes.doFinal(data);
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        return readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> cookies(String header) {
        Map<String, String> map = new LinkedHashMap<>();
        if (header != null) {
            for (String part : header.split(";")) {
                String[] nv = part.trim().split("=", 2);
                if (!nv[0].isEmpty()) {
                    map.put(nv[0], nv.length > 1 ? nv[1] : null);
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            exchange.close();
        }
    }
}
