/* Stand-in servers: the live-class message channel (the socket.io server whose address the chat address service
   answers, https://chat.lessons.example, namespace /control), which can't be had. A netty-socketio server (Engine.IO 3,
   as socket.io-client 1.0.0 speaks it) on 127.0.0.1, reached through a small relay that stands for the network, so
   that one user's connection can be lost (drop) the way a dropped network loses it.
   The protocol, as com.cytato.liveclass.manager.MsgChannelManager speaks it:
   - "authenticate" {token | code, room, instid, userid}: a token must be the user's live-class token (the backend's), a
     code one that teacherCode issued; answered "authenticated", or "unauthenticated" and the connection is closed.
   - "join_room" {username, room, userid, role, ...} ack {code 0, data {unixtime (ms), onlinecounts}}; the others in the
     room get "join_room" {userid, username, role, onlinecounts}. A second connection of the same user takes over: the
     first gets "force_exit" and is closed. "leave_room" ack the same; the others get "leave_room", and "offline" when a
     member's connection ends without it. A room lasts while someone is in it.
   - "stream" {uuid, index, mtype, targetid, message, save} ack {code 0}: relayed as "stream" (plus fromid and unixtime)
     to the member targetid names, or to every other member when it is empty; kept in the room's log, and in its
     history when save is "1" and it goes to everyone. "netstate" is relayed the same way and not kept.
   - "history_message" ack {code 0, data {history_list}}; "cache_message" {uuid}: the logged messages for this user
     after that uuid (or since the user last went offline when the uuid is unknown) are sent again with cache 1, then
     acked.
   - The teacher's stream: a teacher's "addStream" names the stream id the room's teacher publishes (which the live
     lines serve, LiveStreamHandler) until "removeStream" (of that stream or none named), the class's end or the room's
     close.
   The class chat, namespace /chat (the chat page's and the teacher's): see joinChat and chat.
   Messages and history requests from a connection that is not (or not yet again) in its room are dropped unanswered:
   the app sends the messages that got no ack again once it is back in the room. */
package com.sollalix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClassChannelServer {
    static final String HOST = "chat.lessons.example";
    /** The channel's address as the chat address service answers it. */
    public static final String ADDRESS = "https://" + HOST;
    private static ClassChannelServer running;

    private final SocketIOServer server;
    private final Relay relay;
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, String> teacherCodes = new HashMap<>();
    /** The stream id each room's teacher publishes, by room. */
    private final Map<String, String> streams = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static final class Room {
        final Map<String, SocketIOClient> members = new LinkedHashMap<>();
        final List<Map<String, Object>> log = new ArrayList<>();
        final List<Map<String, Object>> history = new ArrayList<>();
        final Map<String, Long> offlineSince = new HashMap<>();
    }

    private ClassChannelServer() throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(freePort());
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        SocketIONamespace channel = server.addNamespace("/control");
        channel.addEventListener("authenticate", Map.class, (client, data, ack) -> authenticate(client, data));
        channel.addEventListener("join_room", Map.class, (client, data, ack) -> join(client, data, ack));
        channel.addEventListener("leave_room", Map.class, (client, data, ack) -> leave(client, ack));
        channel.addEventListener("stream", Map.class, (client, data, ack) -> relay(client, "stream", data, ack));
        channel.addEventListener("netstate", Map.class, (client, data, ack) -> relay(client, "netstate", data, ack));
        channel.addEventListener("history_message", Map.class, (client, data, ack) -> history(client, ack));
        channel.addEventListener("cache_message", Map.class, (client, data, ack) -> cache(client, data, ack));
        channel.addDisconnectListener(this::gone);
        SocketIONamespace chat = server.addNamespace("/chat");
        chat.addEventListener("authenticate", Map.class, (client, data, ack) -> authenticate(client, data));
        chat.addEventListener("join_room", Map.class, (client, data, ack) -> joinChat(client, data, ack));
        chat.addEventListener("chat", Map.class, (client, data, ack) -> chat(chat, client, data, ack));
        server.start();
        relay = new Relay(config.getPort());
    }

    /** The running channel, started on first use. */
    public static synchronized ClassChannelServer get() throws IOException {
        if (running == null) {
            running = new ClassChannelServer();
        }
        return running;
    }

    /** True while a room's teacher publishes the stream id (false before the channel has started). */
    static boolean publishing(String streamId) {
        ClassChannelServer channel = running;
        return channel != null && channel.streams.containsValue(streamId);
    }

    /** What StubProxy answers for the channel's host: every connection goes on through the relay. */
    StubResponse forward() {
        return StubResponse.forward("127.0.0.1", relay.port());
    }

    /** The code a teacher authenticates with (what the teaching platform gives its console), the same for each call. */
    public synchronized String teacherCode(String teacherId) {
        return teacherCodes.computeIfAbsent(teacherId, id -> Long.toHexString(random.nextLong()));
    }

    /** Loses the network connection of the user in the room, as a dropped network does (no goodbye on either side). */
    public void drop(String roomId, String userId) {
        SocketIOClient client;
        synchronized (this) {
            Room room = rooms.get(roomId);
            client = room == null ? null : room.members.get(userId);
        }
        if (client != null && client.getRemoteAddress() instanceof InetSocketAddress) {
            relay.close(((InetSocketAddress) client.getRemoteAddress()).getPort());
        }
    }

    private synchronized void authenticate(SocketIOClient client, Map<?, ?> data) {
        String userId = str(data, "userid");
        String room = str(data, "room");
        String token = str(data, "token").replaceFirst("^Bearer ", "");
        boolean known = !token.isEmpty() ? token.equals(BackendHandler.userToken(userId))
                : !str(data, "code").isEmpty() && str(data, "code").equals(teacherCodes.get(userId));
        if (userId.isEmpty() || room.isEmpty() || !known) {
            client.sendEvent("unauthenticated", map("message", "authentication failed"));
            client.disconnect();
            return;
        }
        client.set("userid", userId);
        client.set("room", room);
        client.sendEvent("authenticated", map("userid", userId, "room", room));
    }

    private synchronized void join(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        String userId = client.get("userid");
        String roomId = client.get("room");
        if (userId == null || !roomId.equals(str(data, "room"))) {
            ack.sendAckData(map("code", 401, "message", "not authenticated for this room"));
            return;
        }
        Room room = rooms.computeIfAbsent(roomId, id -> new Room());
        SocketIOClient before = room.members.put(userId, client);
        if (before != null && before != client) {
            before.del("room");
            before.sendEvent("force_exit", map("userid", userId));
            before.disconnect();
        }
        client.set("joined", Boolean.TRUE);
        ack.sendAckData(map("code", 0, "data", map("unixtime", String.valueOf(System.currentTimeMillis()), "onlinecounts", room.members.size())));
        tellOthers(room, userId, "join_room", map("userid", userId, "username", str(data, "username"),
                "role", str(data, "role"), "onlinecounts", room.members.size()));
    }

    private synchronized void leave(SocketIOClient client, AckRequest ack) {
        Room room = memberRoom(client);
        if (room != null) {
            String userId = client.get("userid");
            room.members.remove(userId);
            client.del("joined");
            tellOthers(room, userId, "leave_room", map("userid", userId, "onlinecounts", room.members.size()));
            closeIfEmpty(client.get("room"), room);
        }
        ack.sendAckData(map("code", 0, "data", map("unixtime", String.valueOf(System.currentTimeMillis()),
                "onlinecounts", room == null ? 0 : room.members.size())));
    }

    private synchronized void gone(SocketIOClient client) {
        Room room = memberRoom(client);
        if (room != null) {
            String userId = client.get("userid");
            room.members.remove(userId);
            room.offlineSince.put(userId, System.currentTimeMillis());
            tellOthers(room, userId, "offline", map("userid", userId, "onlinecounts", room.members.size()));
            closeIfEmpty(client.get("room"), room);
        }
    }

    /** A room lasts while someone is in it: with nobody left to send or miss a message, its history and log go too. */
    private void closeIfEmpty(String roomId, Room room) {
        if (room.members.isEmpty()) {
            rooms.remove(roomId);
            streams.remove(roomId);
        }
    }

    private synchronized void relay(SocketIOClient client, String event, Map<?, ?> data, AckRequest ack) {
        Room room = memberRoom(client);
        if (room == null) {
            return;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        for (String key : new String[]{"uuid", "index", "mtype", "targetid", "message", "trace_id"}) {
            if (data.containsKey(key)) {
                message.put(key, data.get(key));
            }
        }
        String from = client.get("userid");
        String target = str(data, "targetid");
        message.put("fromid", from);
        message.put("unixtime", String.valueOf(System.currentTimeMillis()));
        for (Map.Entry<String, SocketIOClient> member : room.members.entrySet()) {
            if (target.isEmpty() ? !member.getKey().equals(from) : member.getKey().equals(target)) {
                member.getValue().sendEvent(event, message);
            }
        }
        if (event.equals("stream")) {
            publish(client.get("room"), str(data, "mtype"), str(data, "message"));
            room.log.add(message);
            if (target.isEmpty() && "1".equals(str(data, "save"))) {
                room.history.add(message);
            }
        }
        ack.sendAckData(map("code", 0, "uuid", str(data, "uuid")));
    }

    /** Follows the teacher's stream: added, removed (a removeStream naming another stream, a student's, leaves it), or ended with the class. */
    private void publish(String roomId, String mtype, String text) {
        JSONObject message;
        try {
            message = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return;
        }
        String api = message == null ? "" : message.getString("api");
        if ("addStream".equals(api) && "teacher".equals(message.getString("actorType")) && !str(message, "streamUrl").isEmpty()) {
            streams.put(roomId, message.getString("streamUrl"));
        } else if ("removeStream".equals(api) && (str(message, "streamUrl").isEmpty() || str(message, "streamUrl").equals(streams.get(roomId)))
                || ("class".equals(mtype) && "end".equals(message.getString("cmdtype")))) {
            streams.remove(roomId);
        }
    }

    private synchronized void history(SocketIOClient client, AckRequest ack) {
        Room room = memberRoom(client);
        if (room != null) {
            ack.sendAckData(map("code", 0, "data", map("history_list", new ArrayList<>(room.history))));
        }
    }

    private synchronized void cache(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        Room room = memberRoom(client);
        int sent = 0;
        if (room != null) {
            String userId = client.get("userid");
            String uuid = str(data, "uuid");
            int start = room.log.size();
            for (int i = 0; i < room.log.size(); i++) {
                if (uuid.equals(room.log.get(i).get("uuid"))) {
                    start = i + 1;
                }
            }
            Long offline = room.offlineSince.get(userId);
            if (start == room.log.size() && offline != null) {
                start = 0;
                while (start < room.log.size() && Long.parseLong((String) room.log.get(start).get("unixtime")) < offline) {
                    start++;
                }
            }
            for (Map<String, Object> message : room.log.subList(start, room.log.size())) {
                String target = String.valueOf(message.get("targetid") == null ? "" : message.get("targetid"));
                if (!userId.equals(message.get("fromid")) && (target.isEmpty() || target.equals(userId))) {
                    Map<String, Object> again = new LinkedHashMap<>(message);
                    again.put("cache", 1);
                    client.sendEvent("stream", again);
                    sent++;
                }
            }
        }
        ack.sendAckData(map("code", 0, "data", map("count", sent)));
    }

    /** The class chat (namespace /chat: the chat page's and the teacher's): "authenticate" as on /control, then "join_room" {room} ack {code 0}. */
    private void joinChat(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        String roomId = client.get("room");
        if (roomId == null || !roomId.equals(str(data, "room"))) {
            ack.sendAckData(map("code", 401, "message", "not authenticated for this room"));
            return;
        }
        client.joinRoom(roomId);
        ack.sendAckData(map("code", 0));
    }

    /** "chat" {content | image, username}: to everyone in the chat room, the sender too, as "chat" {fromid, username, content, image, unixtime}. */
    private void chat(SocketIONamespace chat, SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        String roomId = client.get("room");
        if (roomId != null && client.getAllRooms().contains(roomId)) {
            chat.getRoomOperations(roomId).sendEvent("chat", map("fromid", client.get("userid"), "username", str(data, "username"),
                    "content", str(data, "content"), "image", str(data, "image"), "unixtime", String.valueOf(System.currentTimeMillis())));
            ack.sendAckData(map("code", 0));
        }
    }

    /** The room the client has joined, null when it is in none (or another connection of its user took over). */
    private Room memberRoom(SocketIOClient client) {
        String roomId = client.get("room");
        Room room = roomId == null ? null : rooms.get(roomId);
        return room != null && client.has("joined") && room.members.get(client.<String>get("userid")) == client ? room : null;
    }

    private static void tellOthers(Room room, String userId, String event, Map<String, Object> data) {
        room.members.forEach((id, member) -> {
            if (!id.equals(userId)) {
                member.sendEvent(event, data);
            }
        });
    }

    private static String str(Map<?, ?> data, String key) {
        Object value = data == null ? null : data.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return probe.getLocalPort();
        }
    }

    /** The network between the proxy and the channel: copies each connection both ways; close(port) cuts one. */
    private static final class Relay {
        private final ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /** Each connection by the local port of its channel side, which the channel sees as the client's port. */
        private final Map<Integer, Socket[]> connections = new ConcurrentHashMap<>();

        Relay(int target) throws IOException {
            Thread accept = new Thread(() -> {
                while (!listener.isClosed()) {
                    Socket[] pair = new Socket[2];
                    try {
                        pair[0] = listener.accept();
                        pair[1] = new Socket(InetAddress.getLoopbackAddress(), target);
                        connections.put(pair[1].getLocalPort(), pair);
                        pump(pair[0].getInputStream(), pair[1].getOutputStream(), pair);
                        pump(pair[1].getInputStream(), pair[0].getOutputStream(), pair);
                    } catch (IOException e) {
                        closeBoth(pair);
                    }
                }
            }, "channel-relay");
            accept.setDaemon(true);
            accept.start();
        }

        int port() {
            return listener.getLocalPort();
        }

        void close(int port) {
            Socket[] pair = connections.remove(port);
            if (pair != null) {
                closeBoth(pair);
            }
        }

        private void pump(InputStream from, OutputStream to, Socket[] pair) {
            Thread thread = new Thread(() -> {
                byte[] buffer = new byte[8192];
                try {
                    for (int n; (n = from.read(buffer)) > 0; ) {
                        to.write(buffer, 0, n);
                        to.flush();
                    }
                } catch (IOException ignored) {
                    // a closed side ends both
                } finally {
                    connections.remove(pair[1].getLocalPort());
                    closeBoth(pair);
                }
            }, "channel-relay");
            thread.setDaemon(true);
            thread.start();
        }

        private static void closeBoth(Socket[] pair) {
            for (Socket socket : pair) {
                try {
                    if (socket != null) socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }
    }
}
