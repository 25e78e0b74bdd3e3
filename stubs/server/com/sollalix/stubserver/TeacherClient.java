/* Stand-in servers: the teacher's side of a live class, a client of the class channel (ClassChannelServer) that
   speaks its protocol with socket.io-client as the app does: it authenticates with the code the channel issues to
   teachers, joins the room (again after a lost connection), and starts the class, adds and removes its stream and
   ends the class, opens documents and turns their pages, gives a student the microphone and sends the console's other
   commands (praise counts, groups, ranks), as the teaching console does; it keeps the messages that come to it. For
   livecore's rooms it names its stream's service, lets a student draw on the whiteboard and grants awards. The
   tests and the start driver act as the teacher through it. It also lets students raise hands, invites a student to a
   video call, starts quizzes and says things in the class chat (namespace /chat). The stream it announces it also
   publishes, as the console does, through the RTC device that plays it in this process: the Zego stand-in, or for a
   livecore "rtc" stream the native stand-in's relay (TALMediaFactory's capture), until it removes the stream. */
package com.sollalix.stubserver;

import com.garrora.mediasdk.IRtcCapture;
import com.garrora.mediasdk.TALMediaFactory;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.entity.ZegoUser;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

public final class TeacherClient implements Closeable {
    private static final long WAIT_SECONDS = 15;

    private final String teacherId;
    private final String teacherName;
    private final String roomId;
    private final String code;
    private final Socket socket;
    private Socket chat;
    private final AtomicInteger index = new AtomicInteger();
    private volatile CountDownLatch joined = new CountDownLatch(1);
    private final Set<String> students = ConcurrentHashMap.newKeySet();
    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    /** The teacher's RTC device while it publishes: a Zego kit or a native capture. */
    private ZegoAVKit zego;
    private IRtcCapture rtc;

    private TeacherClient(String teacherId, String teacherName, String roomId, String code) throws Exception {
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.roomId = roomId;
        this.code = code;
        socket = connection("/control");
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("authenticate", json("code", code, "room", roomId, "userid", teacherId)));
        socket.on("authenticated", args -> socket.emit("join_room",
                json("username", teacherName, "room", roomId, "userid", teacherId, "role", "teacher"), (Ack) ack -> joined.countDown()));
        socket.on(Socket.EVENT_DISCONNECT, args -> joined = new CountDownLatch(1));
        socket.on("join_room", args -> students.add(userId(args)));
        socket.on("leave_room", args -> students.remove(userId(args)));
        socket.on("offline", args -> students.remove(userId(args)));
        socket.on("stream", args -> {
            if (args.length > 0 && args[0] instanceof JSONObject) {
                try {
                    received.add(new JSONObject(((JSONObject) args[0]).optString("message")));
                } catch (JSONException e) {
                    // not a message of the class (the channel relays what it is given)
                }
            }
        });
    }

    /** Connects teacherId to the room (the student's room id: the class id, "_" and the institution id) and waits until it is in. */
    public static TeacherClient join(String teacherId, String teacherName, String roomId) throws Exception {
        ClassChannelServer channel = ClassChannelServer.get();
        TeacherClient teacher = new TeacherClient(teacherId, teacherName, roomId, channel.teacherCode(teacherId));
        teacher.socket.connect();
        teacher.awaitJoined();
        teacher.send("stream", "", json("api", "join", "version", 1, "actorId", teacherId, "actorName", teacherName,
                "actorType", "teacher", "roomId", roomId), false);
        return teacher;
    }

    /** The users the teacher has seen come into the room since it joined, and not leave it. */
    public Set<String> students() {
        return Collections.unmodifiableSet(students);
    }

    public void startClass() throws Exception {
        send("class", "", json("roomId", roomId, "cmdtype", "start"), true);
    }

    public void endClass() throws Exception {
        send("class", "", json("roomId", roomId, "cmdtype", "end"), true);
        unpublish();
    }

    /** Publishes and announces the teacher's stream (Zego): streamId also fills the {sid} of the class config's pull lines. */
    public void addStream(String streamId) throws Exception {
        publish(streamId, "zego");
        send("stream", "", json("api", "addStream", "version", "1.0", "actorId", teacherId, "actorName", teacherName,
                "actorType", "teacher", "roomId", roomId, "streamUrl", streamId, "screenStreamUrl", "",
                "teacherStreamUrl", streamId, "streamType", "0", "playMode", "1"), true);
    }

    public void removeStream() throws Exception {
        send("stream", "", json("api", "removeStream", "version", "1.0", "actorId", teacherId, "roomId", roomId), true);
        unpublish();
    }

    /** Sends everyone in the room a command of the teaching console: {"api": api, "version": "1.0", "command": command}. */
    public void command(String api, JSONObject command) throws Exception {
        send("stream", "", json("api", api, "version", "1.0", "command", command), false);
    }

    /** Leaves the room (waiting for the channel to take it) and disconnects. */
    /** Opens a document for everyone: docType 5 a slide deck, 4 and 9 other web documents, 7 a video, 8 an audio. */
    public void openDoc(String docId, String docUrl, int docType) throws Exception {
        send("stream", "", json("api", "onlineDoc", "version", "1.0", "command", json("cmd", "openDoc", "docID", docId,
                "docUrl", docUrl, "docType", docType, "targetUser", "")), true);
    }

    /** Turns the document to a page (counted from 1) and an animation step. */
    public void gotoPage(String docId, int page, int step) throws Exception {
        send("stream", "", json("api", "onlineDoc", "version", "1.0", "command", json("cmd", "gotoDocPage", "docID", docId,
                "pageIndex", page, "stepIndex", step, "targetUser", "")), true);
    }

    /** Gives a student the microphone (streamType 2), or takes it back (0). */
    public void authorizeMic(String studentId, boolean authorize) throws Exception {
        send("stream", "", json("api", "authorizeStream", "version", "1.0", "actorId", studentId,
                "streamType", authorize ? 2 : 0), false);
    }

    /** Lets the students raise their hands (for a video call), or stops it. */
    public void enableTalk(boolean enabled) throws Exception {
        send("stream", "", json("api", "enableTalk", "version", "1.0", "enabled", enabled ? "1" : "0"), true);
    }

    /** Invites a student to a video call (streamType 3, the student is asked first), or ends it (0). */
    public void authorizeVideoCall(String studentId, boolean start) throws Exception {
        send("stream", studentId, json("api", "authorizeStream", "version", "1.0", "actorId", studentId,
                "streamType", start ? 3 : 0, "prompt", "1"), false);
    }

    /** Starts quiz id (question tid, of type) on everyone's question page (the app's own page: no url given). */
    public void quiz(int id, int tid, String type) throws Exception {
        send("stream", "", json("api", "onlineTest", "version", "1.0", "command", json("cmd", "start", "id", id, "url", "",
                "args", json("type", type, "tid", tid))), true);
    }

    /** Says text in the class chat (namespace /chat, where the students' chat pages are), joining it on first use. */
    public synchronized void chat(String text) throws Exception {
        if (chat == null) {
            Socket chatSocket = connection("/chat");
            CountDownLatch in = new CountDownLatch(1);
            chatSocket.on(Socket.EVENT_CONNECT, args -> chatSocket.emit("authenticate", json("code", code, "room", roomId, "userid", teacherId)));
            chatSocket.on("authenticated", args -> chatSocket.emit("join_room", json("room", roomId, "userid", teacherId,
                    "username", teacherName, "role", "teacher"), (Ack) ack -> in.countDown()));
            chatSocket.connect();
            if (!in.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the teacher could not join the chat of room " + roomId);
            }
            chat = chatSocket;
        }
        CountDownLatch acked = new CountDownLatch(1);
        chat.emit("chat", json("content", text, "username", teacherName), (Ack) args -> acked.countDown());
        if (!acked.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the chat did not take the teacher's message");
        }
    }

    /** The messages that came to the teacher (the "message" of each), oldest first. */
    public List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public void close() {
        unpublish();
        socket.off();
        CountDownLatch left = new CountDownLatch(1);
        socket.emit("leave_room", new JSONObject(), (Ack) args -> left.countDown());
        try {
            left.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        socket.close();
        if (chat != null) {
            chat.close();
        }
    }

    private void awaitJoined() throws InterruptedException {
        if (!joined.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the teacher could not join room " + roomId);
        }
    }

    /** Sends one message on the channel (waiting, after a lost connection, until the teacher is back in the room) and waits for its ack. */
    private void send(String mtype, String targetId, JSONObject message, boolean save) throws Exception {
        awaitJoined();
        int number = index.incrementAndGet();
        JSONObject packet = json("uuid", teacherId + "_teacher_" + number + "_" + System.currentTimeMillis(), "index", number,
                "mtype", mtype, "targetid", targetId, "message", message.toString(), "save", save ? "1" : "0");
        CountDownLatch acked = new CountDownLatch(1);
        socket.emit("stream", packet, (Ack) args -> acked.countDown());
        if (!acked.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the channel did not take the teacher's " + mtype + " message");
        }
    }

    /** Publishes ("rtc", "zego") and announces the teacher's stream as livecore's rooms read it: with the service that plays it ("rtc", "agora", "zego"). */
    public void addStream(String streamId, String streamService) throws Exception {
        publish(streamId, streamService);
        send("stream", "", json("api", "addStream", "version", "1.0", "actorId", teacherId, "actorName", teacherName,
                "actorType", "teacher", "roomId", roomId, "streamUrl", streamId, "streamService", streamService,
                "streamType", "0", "playMode", "1"), true);
    }

    /** Lets a student of a livecore room draw on the whiteboard, or stops it (a userState "authorize" sent to the student). */
    public void authorizeScribble(String studentId, boolean authorize) throws Exception {
        send("stream", studentId, json("api", "userState", "version", "1.0", "actorId", studentId,
                "states", json("cmd", "authorize", "result", authorize ? 1 : 0)), false);
    }

    /** Grants a student one award in the lesson (the live-class service's POST nova/lesson/{lesson}/award). */
    public void award(String studentId) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("https://" + BackendHandler.HOST + "/nova/lesson/"
                + URLEncoder.encode(roomId, "UTF-8") + "/award").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(("teacher_id=" + URLEncoder.encode(teacherId, "UTF-8") + "&code=" + code
                + "&target_id=" + URLEncoder.encode(studentId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        try (InputStream answer = post.getInputStream()) {
            if (new JSONObject(new String(answer.readAllBytes(), StandardCharsets.UTF_8)).optInt("status") != 1) {
                throw new IllegalStateException("the award was refused");
            }
        }
    }

    /** Publishes the stream through the device of that service (the teacher sends no sound: the host's microphone is the student's). */
    private void publish(String streamId, String service) {
        unpublish();
        if ("rtc".equals(service)) {
            rtc = TALMediaFactory.createRtcCapture();
            rtc.setPushStreamId(streamId);
            rtc.startPush();
        } else if ("zego".equals(service)) {
            zego = new ZegoAVKit();
            zego.init(0, new byte[32], RuntimeEnvironment.getApplication());
            zego.enableMic(false);
            zego.loginChannel(new ZegoUser(teacherId, teacherName), roomId);
            zego.startPublish(teacherName, streamId);
        }
    }

    private void unpublish() {
        if (rtc != null) {
            rtc.stopPush();
            TALMediaFactory.destroyRtcCapture(rtc);
            rtc = null;
        }
        if (zego != null) {
            zego.unInit();
            zego = null;
        }
    }

    private static String userId(Object[] args) {
        return args.length > 0 && args[0] instanceof JSONObject ? ((JSONObject) args[0]).optString("userid") : "";
    }

    /** A new websocket connection to a namespace of the class channel (not yet connected). */
    private static Socket connection(String namespace) throws Exception {
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        options.forceNew = true;
        return IO.socket(ClassChannelServer.ADDRESS + namespace, options);
    }

    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
