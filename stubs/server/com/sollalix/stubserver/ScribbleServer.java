/* Stand-in servers: the whiteboard server of the live-class SDK (com.cytato.scribble), at the scribble host that
   the room's cloud config names (scribbleServerUrl). Its clients speak websocket (the Upgrade that StubProxy pipes
   here); each binary message is one whiteboard frame: four big-endian ints (the frame's length, the message id,
   version 1, the length after the first three ints) and the body. Messages: 21 join (room id as length + UTF-8,
   user id, role, client type), answered 21 with result 0 and then every stroke of the room so far; 22 exit (room
   id), answered 22 with no body; 31 a stroke (document id, page, ARGB colour, width in thousandths of the page
   width, point count, then x and y of each point in ten-thousandths of the page width), kept and sent to the
   others of the room. The teacher's whiteboard draws through draw(...). */
package com.sollalix.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScribbleServer implements StubHandler {
    public static final String HOST = "scribble.lessons.example";
    private static final int JOIN = 21;
    private static final int EXIT = 22;
    private static final int STROKE = 31;
    private static volatile ScribbleServer current;

    private final ServerSocket server;
    private final Map<String, Room> rooms = new HashMap<>();

    ScribbleServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "scribble-server");
        accept.setDaemon(true);
        accept.start();
        current = this;
    }

    @Override
    public StubResponse handle(StubRequest request) {
        if (!"websocket".equalsIgnoreCase(request.header("Upgrade"))) {
            return StubResponse.text(400, "text/plain", "the whiteboard speaks websocket only");
        }
        return StubResponse.forward(server.getInetAddress().getHostAddress(), server.getLocalPort());
    }

    /** The teacher draws a stroke on a page of a document in a room: kept, and sent to everyone in the room. */
    public static void draw(String roomId, String docId, int page, int color, int width, int... xy) {
        byte[] doc = docId.getBytes(StandardCharsets.UTF_8);
        ByteBuffer body = ByteBuffer.allocate(24 + doc.length + 4 * xy.length);
        body.putInt(doc.length).put(doc).putInt(page).putInt(color).putInt(width).putInt(xy.length / 2);
        for (int value : xy) {
            body.putInt(value);
        }
        ScribbleServer server = current;
        if (server != null) {
            server.send(roomId, null, frame(STROKE, body.array()));
        }
    }

    /** How many clients are in the room now. */
    public static int members(String roomId) {
        ScribbleServer server = current;
        if (server == null) {
            return 0;
        }
        synchronized (server.rooms) {
            Room room = server.rooms.get(roomId);
            return room == null ? 0 : room.members.size();
        }
    }

    private static final class Room {
        final List<Client> members = new CopyOnWriteArrayList<>();
        final List<byte[]> strokes = new ArrayList<>();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread serve = new Thread(() -> new Client(socket).run(), "scribble-client");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Keeps a stroke (from the teacher, or from a client when from != null) and sends it to the room's others. */
    private void send(String roomId, Client from, byte[] stroke) {
        List<Client> to;
        synchronized (rooms) {
            Room room = rooms.computeIfAbsent(roomId, id -> new Room());
            room.strokes.add(stroke);
            to = room.members;
        }
        for (Client client : to) {
            if (client != from) {
                client.send(stroke);
            }
        }
    }

    private static byte[] frame(int id, byte[] body) {
        return ByteBuffer.allocate(16 + body.length).putInt(16 + body.length).putInt(id).putInt(1)
                .putInt(4 + body.length).put(body).array();
    }

    private static String text(ByteBuffer in) {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** One websocket client (RFC 6455, server side: unmasked frames out, masked frames in). */
    private final class Client {
        private final Socket socket;
        private DataOutputStream out;
        private String roomId;

        Client(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                out = new DataOutputStream(s.getOutputStream());
                String key = null;
                for (String line = line(in); !line.isEmpty(); line = line(in)) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) {
                        key = line.substring(18).trim();
                    }
                }
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                synchronized (this) {
                    out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                            + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                while (true) {
                    int head = in.readUnsignedByte();
                    int second = in.readUnsignedByte();
                    long length = second & 0x7f;
                    length = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
                    byte[] mask = new byte[4];
                    if ((second & 0x80) != 0) {
                        in.readFully(mask);
                    }
                    byte[] payload = new byte[(int) length];
                    in.readFully(payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    int opcode = head & 0x0f;
                    if (opcode == 8) {
                        write(8, payload);
                        break;
                    } else if (opcode == 9) {
                        write(10, payload);
                    } else if (opcode == 2 && !message(ByteBuffer.wrap(payload))) {
                        break;
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                leave();
            }
        }

        /** Handles one whiteboard frame; false when the client left the room. */
        private boolean message(ByteBuffer in) {
            in.getInt();
            int id = in.getInt();
            in.getInt();
            in.getInt();
            if (id == JOIN) {
                leave();
                String room = text(in);
                List<byte[]> strokes;
                synchronized (rooms) {
                    Room joined = rooms.computeIfAbsent(room, r -> new Room());
                    joined.members.add(this);
                    strokes = new ArrayList<>(joined.strokes);
                    roomId = room;
                }
                send(frame(JOIN, ByteBuffer.allocate(4).putInt(0).array()));
                strokes.forEach(this::send);
            } else if (id == EXIT) {
                leave();
                send(frame(EXIT, new byte[0]));
                return false;
            } else if (id == STROKE && roomId != null) {
                byte[] stroke = new byte[in.limit()];
                in.rewind();
                in.get(stroke);
                ScribbleServer.this.send(roomId, this, stroke);
            }
            return true;
        }

        private void leave() {
            synchronized (rooms) {
                Room room = roomId == null ? null : rooms.get(roomId);
                if (room != null) {
                    room.members.remove(this);
                }
                roomId = null;
            }
        }

        void send(byte[] frame) {
            try {
                write(2, frame);
            } catch (IOException e) {
                // the reader notices the closed socket
            }
        }

        private synchronized void write(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.writeShort(payload.length);
            } else {
                out.write(127);
                out.writeLong(payload.length);
            }
            out.write(payload);
            out.flush();
        }

        private String line(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b != '\n'; b = in.read()) {
                if (b < 0) {
                    throw new IOException("closed in the handshake");
                }
                if (b != '\r') {
                    line.write(b);
                }
            }
            return line.toString("UTF-8");
        }
    }
}
