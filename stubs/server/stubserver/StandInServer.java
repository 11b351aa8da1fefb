/*
 * Server stand-in (test-only; compiled with the tests, never linked into the app).
 * The app's real server can't be had, so this small working replacement answers the
 * service codes the app sends, over loopback: a JDK HttpServer on 127.0.0.1 (free port
 * by default), data held in memory (Store) and seeded from stubserver/seed.json.
 *
 * Use:   StandInServer server = StandInServer.start();
 *        System.setProperty("app.server.url", server.baseUrl());   // the app's base URL setting
 *        ...  server.stop();
 *
 * How a part adds its handlers: write stubserver/<Part>Handlers.java with
 *     public static void register(StandInServer server) {
 *         server.on("member/login.php", request -> { ...; return reply; });
 *     }
 * (the path is the one com.brinora.utils.UrlGenerator gives the service code) and put the
 * class's simple name in PARTS below; a part not written yet is skipped.
 * A Route reads the request's form fields (request.field("MatriId")), the seeded data
 * (request.store()) and returns the answer: a String is sent as it is, anything else
 * (JsonObject, Map, a bean) as Gson JSON. A path with no route answers 404. A route for the
 * member sending the request: server.on(path, StandInServer.member((request, member) -> ...)).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** The handler groups, one file per part of the app. */
    static final String[] PARTS = {
            "CoreHandlers", "LoginHandlers", "RegistrationHandlers", "HomeHandlers",
            "ProfileHandlers", "OwnProfileHandlers", "CommunicationHandlers", "PaymentHandlers",
            "PushWebHandlers"
    };

    /** Answers one path. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** Answers one path for the member sending the request. */
    public interface MemberRoute {
        Object answer(Request request, JsonObject member) throws Exception;
    }

    /**
     * A route for the member sending the request (MatriId), answered with the store locked; a
     * member the store does not hold gets the answer of an expired session ("626").
     */
    public static Route member(MemberRoute route) {
        return request -> {
            Store store = request.store();
            synchronized (store) {
                JsonObject member = store.member(request.field("MatriId"));
                return member == null ? Reply.error("626", "Your session has expired. Please log in again.") : route.answer(request, member);
            }
        };
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Request> received = new ArrayList<>();

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts on a free loopback port with every part's handlers and the seeded data. */
    public static StandInServer start() {
        return start(0);
    }

    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer server = new StandInServer(http, Store.seeded());
            for (String part : PARTS) {
                Class<?> type;
                try {
                    type = Class.forName("stubserver." + part);
                } catch (ClassNotFoundException notWrittenYet) {
                    continue;
                }
                type.getMethod("register", StandInServer.class).invoke(null, server);
            }
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    /** Adds (or replaces) the route of a path as UrlGenerator gives it, e.g. "member/login.php". */
    public StandInServer on(String path, Route route) {
        routes.put(strip(path), route);
        return this;
    }

    /** Base URL for the app's setting, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Every request received so far, oldest first (lets a test see what the app sent). */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The last request received on a path, or null. */
    public Request last(String path) {
        String p = strip(path);
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path().equals(p)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            // A page address may carry ;name=value parameters after its path (the web app's ;MEMBERID=...).
            String path = exchange.getRequestURI().getPath();
            Request request = Request.read(exchange, strip(path.contains(";") ? path.substring(0, path.indexOf(';')) : path), store);
            synchronized (received) {
                received.add(request);
            }
            Route route = routes.get(request.path());
            if (route == null) {
                status = 404;
                body = "{\"RESPONSECODE\":\"404\",\"ERRORDESC\":\"No route for " + request.path() + "\"}";
            } else {
                Object answer = route.answer(request);
                body = answer instanceof String ? (String) answer : GSON.toJson(answer);
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"RESPONSECODE\":\"500\",\"ERRORDESC\":\"" + String.valueOf(e).replace('"', '\'') + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<!DOCTYPE html") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String strip(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
