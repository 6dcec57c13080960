package syncserver;

import backend.Catalog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the group-sync server that com.norvofen.sdk.SyncSdk talks to (wss://host/ws, host
 * taken from the access token). A WebSocket server on a free loopback port, under the build's
 * stand-in certificate (which names 127.0.0.1): a token whose host is 127.0.0.1:port() reaches it.
 * Clients join the group named by the groupId query parameter when the token's rid names that
 * group; each gets an id and the report frequency (catalog.json "islands.sync"), the group's client
 * list (the first client leads), the server time on request, the leader's position as
 * "synchronize" for the others, and the group play/pause/seek commands of the others.
 */
public final class SyncServerStandIn extends WebSocketServer {

    /** One joined client. */
    private static final class Member {
        final String id = UUID.randomUUID().toString();
        final String name;
        final String groupId;

        Member(String name, String groupId) {
            this.name = name;
            this.groupId = groupId;
        }
    }

    private final Map<WebSocket, Member> mMembers = new LinkedHashMap<>();
    private final CountDownLatch mStarted = new CountDownLatch(1);

    private SyncServerStandIn() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts a server under the stand-in certificate and waits until it listens. */
    public static SyncServerStandIn launch() throws Exception {
        SyncServerStandIn server = new SyncServerStandIn();
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(sslContext()));
        server.start();
        if (!server.mStarted.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("sync stand-in did not start");
        }
        return server;
    }

    public int port() {
        return getPort();
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = query(URI.create(handshake.getResourceDescriptor()).getRawQuery());
        String groupId = query.get("groupId");
        if (groupId == null || groupId.isEmpty() || !groupId.equals(tokenRid(query.get("jwt")))) {
            conn.send(message("error", field("message", "token does not admit group " + groupId)).toString());
            conn.close(4001, "unauthorized");
            return;
        }
        Member member = new Member(query.getOrDefault("name", ""), groupId);
        synchronized (mMembers) {
            mMembers.put(conn, member);
        }
        JsonObject frequency = field("id", member.id);
        frequency.addProperty("name", member.name);
        frequency.addProperty("seconds", String.valueOf(
                Catalog.get().getAsJsonObject("islands").getAsJsonObject("sync").get("frequencySeconds").getAsInt()));
        conn.send(message("frequency", frequency).toString());
        sendClientList(groupId);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Member member;
        synchronized (mMembers) {
            member = mMembers.remove(conn);
        }
        if (member != null) {
            sendClientList(member.groupId);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Member member;
        synchronized (mMembers) {
            member = mMembers.get(conn);
        }
        if (member == null) {
            return;
        }
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        JsonObject data = json.has("data") ? json.getAsJsonObject("data") : new JsonObject();
        String type = json.get("type").getAsString();
        switch (type) {
            case "timestamp":
                conn.send(message("timestamp", field("timestamp", String.valueOf(System.currentTimeMillis()))).toString());
                break;
            case "position":
                // the leader's position is what the others follow
                if (member == leader(member.groupId)) {
                    JsonObject sync = field("timestamp", data.get("timestamp").getAsString());
                    sync.addProperty("position", data.get("position").getAsString());
                    sendToOthers(member, message("synchronize", sync));
                }
                break;
            case "sync_group_play":
            case "sync_group_pause":
            case "set_group_position":
                JsonObject command = field("senderID", member.id);
                if (data.has("position")) {
                    command.add("position", data.get("position"));
                }
                sendToOthers(member, message(type, command));
                break;
            case "set_group_position_success":
                break;
            default:
                conn.send(message("error", field("message", "unknown type " + type)).toString());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // the client went away; its close follows
    }

    private Member leader(String groupId) {
        synchronized (mMembers) {
            for (Member m : mMembers.values()) {
                if (m.groupId.equals(groupId)) return m;
            }
        }
        return null;
    }

    private void sendClientList(String groupId) {
        JsonArray list = new JsonArray();
        Member leader = leader(groupId);
        List<WebSocket> sockets = new ArrayList<>();
        synchronized (mMembers) {
            for (Map.Entry<WebSocket, Member> e : mMembers.entrySet()) {
                Member m = e.getValue();
                if (!m.groupId.equals(groupId)) continue;
                JsonObject client = field("id", m.id);
                client.addProperty("name", m.name);
                client.addProperty("leader", m == leader);
                list.add(client);
                sockets.add(e.getKey());
            }
        }
        JsonObject data = new JsonObject();
        data.add("clientList", list);
        String text = message("client_list", data).toString();
        for (WebSocket socket : sockets) {
            socket.send(text);
        }
    }

    private void sendToOthers(Member sender, JsonObject json) {
        List<WebSocket> sockets = new ArrayList<>();
        synchronized (mMembers) {
            for (Map.Entry<WebSocket, Member> e : mMembers.entrySet()) {
                if (e.getValue() != sender && e.getValue().groupId.equals(sender.groupId)) sockets.add(e.getKey());
            }
        }
        for (WebSocket socket : sockets) {
            socket.send(json.toString());
        }
    }

    private static JsonObject message(String type, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.add("data", data);
        return json;
    }

    private static JsonObject field(String name, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(name, value);
        return json;
    }

    /** The rid claim of a JWT's payload, or null. */
    private static String tokenRid(String jwt) {
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length < 2) return null;
        JsonObject payload = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return payload.has("rid") ? payload.get("rid").getAsString() : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/backend.p12"))) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
