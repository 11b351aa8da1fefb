/*
 * Server stand-in (test-only): the chat server the app's socket.io client (2.x, Socket.IO v4
 * protocol) talks to, on loopback. The served socket.io-server library speaks the protocol; Jetty
 * carries its websocket. The events are the ones ChatViewModel sends and reads, each a JSON text:
 *   login       the member comes online (id);            receivemsg  deliver what waited (id)
 *   sendmsg     a message (id to rid): kept in the store's "chats", echoed to the sender and sent
 *               to the receiver on "chatrecive"; the first one between two members is their chat
 *               request ("chatinterests", see CommunicationHandlers)
 *   showmsg     the conversation with rid, with rid's online status
 *   delivered / readMsg   the receiver got / read the messages; typing   the member types (or stopped)
 *   updateuserstatus      still online
 * Use: ChatSocketServer chat = ChatSocketServer.start(server.store()); Constants.CHAT_SERVER_URL = chat.url();
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import org.eclipse.jetty.http.pathmap.ServletPathSpec;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.server.NativeWebSocketServletContainerInitializer;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import static stubserver.Store.text;

public final class ChatSocketServer {

    private final Server jetty;
    private final EngineIoServer engineIo;
    private final Store store;
    /** The sockets of the members online, by member id (upper case). */
    private final Map<String, SocketIoSocket> online = new ConcurrentHashMap<>();

    private ChatSocketServer(Server jetty, EngineIoServer engineIo, Store store) {
        this.jetty = jetty;
        this.engineIo = engineIo;
        this.store = store;
    }

    /** Starts on a free loopback port, keeping the conversations in the given store. */
    public static ChatSocketServer start(Store store) {
        try {
            EngineIoServer engineIo = new EngineIoServer();
            SocketIoServer socketIo = new SocketIoServer(engineIo);
            Server jetty = new Server();
            ServerConnector connector = new ServerConnector(jetty);
            connector.setHost("127.0.0.1");
            connector.setPort(0);
            jetty.addConnector(connector);
            ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
            context.setContextPath("/");
            context.addServlet(new ServletHolder(new HttpServlet() {
                @Override
                protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                    engineIo.handleRequest(new HttpServletRequestWrapper(request) {
                        @Override
                        public boolean isAsyncSupported() {
                            return false;
                        }
                    }, response);
                }
            }), "/socket.io/*");
            NativeWebSocketServletContainerInitializer.configure(context, (servletContext, websockets) ->
                    websockets.addMapping(new ServletPathSpec("/socket.io/*"), (upgradeRequest, upgradeResponse) -> new JettyWebSocketHandler(engineIo)));
            WebSocketUpgradeFilter.configure(context);
            jetty.setHandler(context);
            ChatSocketServer chat = new ChatSocketServer(jetty, engineIo, store);
            chat.listen(socketIo.namespace("/"));
            jetty.start();
            return chat;
        } catch (Exception e) {
            throw new IllegalStateException("chat server stand-in did not start", e);
        }
    }

    /** The address for the app's chat setting (Constants.CHAT_SERVER_URL). */
    public String url() {
        return "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    public boolean isOnline(String matriId) {
        return online.containsKey(matriId.toUpperCase());
    }

    public void stop() {
        try {
            engineIo.shutdown();
            jetty.stop();
        } catch (Exception ignored) {
            // stopping a test server
        }
    }

    private void listen(SocketIoNamespace namespace) {
        namespace.on("connection", args -> {
            SocketIoSocket socket = (SocketIoSocket) args[0];
            String[] member = {""};
            socket.on("login", a -> {
                member[0] = json(a).get("id").getAsString().toUpperCase();
                online.put(member[0], socket);
            });
            socket.on("receivemsg", a -> deliverWaiting(json(a).get("id").getAsString(), socket));
            socket.on("sendmsg", a -> send(json(a)));
            socket.on("showmsg", a -> showMessages(json(a), socket));
            socket.on("delivered", a -> relayState(json(a), "delivered"));
            socket.on("readMsg", a -> relayState(json(a), "readMsg"));
            socket.on("typing", a -> relayTyping(json(a)));
            socket.on("updateuserstatus", a -> {
            });
            socket.on("disconnect", a -> {
                if (!member[0].isEmpty()) {
                    online.remove(member[0], socket);
                }
            });
        });
    }

    private static JsonObject json(Object[] args) {
        return JsonParser.parseString(String.valueOf(args[0])).getAsJsonObject();
    }

    private void push(String matriId, JsonObject payload) {
        SocketIoSocket socket = online.get(matriId.toUpperCase());
        if (socket != null) {
            socket.send("chatrecive", payload.toString());
        }
    }

    /** Keeps the message, echoes it to the sender and hands it to the receiver when online. */
    private void send(JsonObject message) {
        String from = text(message, "id");
        String to = text(message, "rid");
        String text = text(message, "message").trim();
        if (from.isEmpty() || to.isEmpty() || text.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        JsonObject chat = new JsonObject();
        synchronized (store) {
            chat.addProperty("ID", "C" + store.nextId());
            chat.addProperty("FROM", from);
            chat.addProperty("TO", to);
            chat.addProperty("TEXT", text);
            chat.addProperty("SENT", String.valueOf(now / 1000));
            chat.addProperty("MSGTIME", String.valueOf(now));
            chat.addProperty("SENTTIME", text(message, "senttime"));
            chat.addProperty("DELIVERED", "0");
            chat.addProperty("READ", "0");
            store.list("chats").add(chat);
        }
        CommunicationHandlers.recordChatRequest(store, from, to);
        JsonObject out = relayed(chat, message);
        push(from, out);
        if (isOnline(to)) {
            push(to, out);
        }
    }

    /** The "send" payload both members' chats read. */
    private static JsonObject relayed(JsonObject chat, JsonObject message) {
        JsonObject out = new JsonObject();
        out.addProperty("header", "send");
        out.addProperty("id", text(chat, "FROM"));
        out.addProperty("rid", text(chat, "TO"));
        out.addProperty("message", text(chat, "TEXT"));
        out.addProperty("senttime", text(chat, "SENTTIME"));
        out.addProperty("msgtime", text(chat, "MSGTIME"));
        out.addProperty("idat", message == null ? "" : text(message, "idat"));
        out.addProperty("ridat", message == null ? "" : text(message, "ridat"));
        return out;
    }

    /** On login: the messages sent to the member while offline and not yet delivered. */
    private void deliverWaiting(String matriId, SocketIoSocket socket) {
        List<JsonObject> waiting = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("chats")) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "TO").equalsIgnoreCase(matriId) && "0".equals(text(c, "DELIVERED"))) {
                    waiting.add(relayed(c, null));
                }
            }
        }
        for (JsonObject w : waiting) {
            socket.send("chatrecive", w.toString());
        }
    }

    /** The conversation of the member (id) with rid, oldest first, and rid's online status. */
    private void showMessages(JsonObject request, SocketIoSocket socket) {
        String me = text(request, "id");
        String other = text(request, "rid");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", me);
        answer.addProperty("chatboxid", other);
        answer.addProperty("OnlineStatus", isOnline(other) ? "1" : "0");
        com.google.gson.JsonArray messages = new com.google.gson.JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("chats")) {
                JsonObject c = e.getAsJsonObject();
                boolean mine = text(c, "FROM").equalsIgnoreCase(me) && text(c, "TO").equalsIgnoreCase(other);
                boolean theirs = text(c, "FROM").equalsIgnoreCase(other) && text(c, "TO").equalsIgnoreCase(me);
                if (mine || theirs) {
                    JsonObject m = new JsonObject();
                    m.addProperty("id", text(c, "FROM") + "_" + text(c, "MSGTIME"));
                    m.addProperty("self", mine ? "1" : "0");
                    m.addProperty("message", text(c, "TEXT"));
                    m.addProperty("sent", text(c, "SENT"));
                    m.addProperty("DateDelivered", text(c, "DELIVERED"));
                    m.addProperty("DateRead", text(c, "READ"));
                    messages.add(m);
                    if (theirs) {
                        c.addProperty("DELIVERED", text(c, "SENT"));
                    }
                }
            }
        }
        if (messages.size() == 0) {
            answer.addProperty("noprevmsg", "1");
        } else {
            JsonObject receive = new JsonObject();
            receive.add("messages", messages);
            answer.add("receivemsg", receive);
        }
        socket.send("chatrecive", answer.toString());
    }

    /** The receiver (id) got or read the messages of rid: kept, and told to rid. */
    private void relayState(JsonObject ack, String header) {
        String reader = text(ack, "id");
        String sender = text(ack, "rid");
        synchronized (store) {
            for (JsonElement e : store.list("chats")) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "FROM").equalsIgnoreCase(sender) && text(c, "TO").equalsIgnoreCase(reader)) {
                    c.addProperty("DELIVERED", text(c, "SENT"));
                    if ("readMsg".equals(header) && "readMsg".equals(text(ack, "header"))) {
                        c.addProperty("READ", text(c, "SENT"));
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("header", "readMsg".equals(text(ack, "header")) ? "readMsg" : "delivered");
        out.addProperty("id", reader);
        out.addProperty("rid", sender);
        push(sender, out);
    }

    /** Typing ("typing" 1) or stopped (hideshow 2, sent on as typing 0) goes to the other member. */
    private void relayTyping(JsonObject typing) {
        JsonObject out = new JsonObject();
        out.addProperty("header", "typing");
        out.addProperty("id", text(typing, "id"));
        out.addProperty("rid", text(typing, "rid"));
        out.addProperty("typing", "1".equals(text(typing, "typing")) ? "1" : "0");
        push(text(typing, "rid"), out);
    }
}
