/* Stand-in servers: the HTTP services of the live-class SDK (com.cytato.liveclass), which can't be had.
   - On the config host, which is the app's API host (https://api.lessons.example): the user config,
     POST /service/ini/user, naming the business and report servers, and the log-upload policy,
     POST /tool/clientcontroldebug (sign "1", upload asked, once askForLogUpload(true)), the log upload,
     POST /tool/clientdebugfile (multipart: the fields and the zip in "dump", kept: logUploads()), and the chat address service (UrlConfig.CHAT_CHANNEL, as the business host's).
     Every other request there goes on to the backend.
   - On the business host that the user config names (https://live.lessons.example): the class config,
     POST /service/large/lines (pull lines with a {sid} for the teacher's stream, the second through the CDN's
     dispatch, the chat page, the class-over behaviour), the chat address service, GET /service/chat, answering the
     class channel's address (ClassChannelServer), the chat page that the class config names (PageHandler), and the
     live lines, /live/{sid}.flv, that LiveStreamHandler serves.
   - On both: the replay state, replay right and lesson feedback, which ReplayHandler answers.
   - On the report host (dp.lessons.example): the SDK's beacons and the player's reports, kept (reports()) and answered
     with an empty image.
   - For livecore (the SDK's other version, com.cytato.livecore), which posts its signed parameters as JSON and asks
     for the chat address with t=0: the class config on the business host, POST /service/ini/class (the RTC settings its
     players read), and on the config host a lesson's awards, GET /nova/lesson/{lesson}/award?target_id=USER (the
     number the teacher granted the student, POST with teacher_id and the teacher's channel code adds one).
   Config requests are signed as the SDK signs them (md5(md5("k1=v1&k2=v2" sorted by key) + the shared secret)) and
   carry the user's token (Authorization: Bearer); a wrong sign or a token that is not the user's is refused. livecore
   sends no token: its signed JSON must name a known user.
   Answers are {"status": 1, "data": ...}, or {"status": 0, "msg": why}. */
package com.sollalix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.sollalix.stubserver.BackendHandler.obj;

public final class LiveClassHandler implements StubHandler {
    static final String BUSINESS_HOST = "live.lessons.example";
    static final String REPORT_HOST = "dp.lessons.example";
    /** The secret the SDK signs with (com.cytato.liveclass.utils.UrlConfig.FC_API_SECRET). */
    private static final String SECRET = "fc-api-secret";
    private static final byte[] EMPTY_GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, 0, 0, 0, 33, -7, 4, 1, 0, 0, 0, 0, 44,
            0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 1, 0, 0, 59};

    private static final List<StubRequest> REPORTS = Collections.synchronizedList(new ArrayList<>());
    private static final List<LogUpload> LOG_UPLOADS = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean logUploadAsked;

    private final StubHandler backend;
    private final ReplayHandler replay;
    private static final Pattern AWARD = Pattern.compile("/nova/lesson/([^/]+)/award");
    /** Awards by lesson and student ("lesson/student"). */
    private final Map<String, Integer> awards = new HashMap<>();
    private final LiveStreamHandler streams = new LiveStreamHandler();

    /** A log upload as received: the form fields, and the file of its "dump" part. */
    public static final class LogUpload {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String fileName;
        public byte[] file;
    }

    /** Makes the log-upload policy ask clients for their logs (sign "1") or not ("0", the default). */
    public static void askForLogUpload(boolean ask) {
        logUploadAsked = ask;
    }

    public static List<LogUpload> logUploads() {
        synchronized (LOG_UPLOADS) {
            return new ArrayList<>(LOG_UPLOADS);
        }
    }

    /** The requests that reached the report host, oldest first. */
    public static List<StubRequest> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    LiveClassHandler(StubHandler backend, ReplayHandler replay) {
        this.backend = backend;
        this.replay = replay;
    }

    @Override
    public StubResponse handle(StubRequest request) throws Exception {
        String path = request.path.replaceAll("/+$", "");
        if (request.host.endsWith(REPORT_HOST)) {
            REPORTS.add(request);
            return StubResponse.bytes(200, "image/gif", EMPTY_GIF);
        }
        if (replay.serves(path)) {
            return replay.handle(request);
        }
        if (request.host.equals(BUSINESS_HOST)) {
            switch (path) {
                case "/service/large/lines": return signed(request, this::classConfig);
                case "/service/chat": return chatAddress(request.params());
                case "/service/ini/class": return signed(request, this::lessonConfig);
                case "/chat/index.html": return PageHandler.chatPage();
                default: return path.startsWith("/live/") ? streams.handle(request)
                        : StubResponse.text(404, "text/plain", "no such service: " + path);
            }
        }
        switch (path) {
            case "/service/ini/user": return signed(request, this::userConfig);
            case "/tool/clientcontroldebug": return logPolicy(request.params());
            case "/tool/clientdebugfile": return logUpload(request);
            case "/service/chat": return chatAddress(request.params());
            default:
                Matcher award = AWARD.matcher(path);
                return award.matches() ? award(request, award.group(1)) : backend.handle(request);
        }
    }

    private interface Service {
        StubResponse answer(Map<String, String> params);
    }

    /** Checks the sign and the user's token (livecore's JSON: the sign and a known user), then answers. */
    private StubResponse signed(StubRequest request, Service service) {
        Map<String, String> params = new TreeMap<>(request.params());
        String type = request.header("Content-Type");
        boolean json = type != null && type.startsWith("application/json");
        if (json) {
            JSON.parseObject(request.bodyText()).forEach((key, value) -> params.put(key, String.valueOf(value)));
        }
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(sign(params))) {
            return fail("sign error");
        }
        String userId = params.get("user_id");
        String token = request.header("Authorization");
        String userToken = BackendHandler.userToken(userId);
        boolean tokenless = json && token == null;
        if (userToken == null || !tokenless && (token == null || !token.equals("Bearer " + userToken))) {
            return fail("invalid user or token");
        }
        return service.answer(params);
    }

    private StubResponse userConfig(Map<String, String> p) {
        if (isEmpty(p.get("app_id"))) {
            return fail("app_id is required");
        }
        return ok(obj("businessServerUrl", "https://" + BUSINESS_HOST, "reportServerUrl", "https://" + REPORT_HOST + "/report",
                "uploadVideoServerUrl", "https://" + BUSINESS_HOST + "/upload"));
    }

    private StubResponse classConfig(Map<String, String> p) {
        String roomId = p.get("room_id");
        if (isEmpty(roomId) || isEmpty(p.get("app_id"))) {
            return fail("room_id and app_id are required");
        }
        JSONArray lines = new JSONArray();
        lines.add(obj("url", "http://" + BUSINESS_HOST + "/live/{sid}.flv", "name", "线路1", "type", "FLV", "weight", 0, "supplier", 3, "lineid", 0));
        lines.add(obj("url", "http://" + BUSINESS_HOST + "/live/{sid}.flv?backup=1", "name", "线路2", "type", "FLV", "weight", 1, "supplier", 1, "lineid", 1));
        JSONObject config = replay.replayConfig();
        config.putAll(obj("new_pull_list", lines,
                "imPageUrl", "https://" + BUSINESS_HOST + "/chat/index.html?room=" + roomId,
                // "false": when the class is over the room closes and asks for the student's feedback.
                "lightLevel", "false",
                "streamCDNs", "tpush", "scenario", "2", "lianMaiStreamService", "zego",
                "lianMaiConnectingTime", 3, "lianMaiHandupKeepTime", 60, "lianMaiPromptTime", 10, "innerInstId", p.get("app_id"),
                // the room's whiteboard; documents are shown in the web view, not in the teacher's video
                "scribbleServerUrl", ScribbleServer.HOST, "publishDocumentByVideo", "false"));
        return ok(config);
    }

    /** livecore's class config: the whiteboard, the chat page and the settings of its players (RTC app id, sizes, rate). */
    private StubResponse lessonConfig(Map<String, String> p) {
        if (isEmpty(p.get("room_id")) || isEmpty(p.get("app_id")) || isEmpty(p.get("teacher_id"))) {
            return fail("room_id, app_id and teacher_id are required");
        }
        JSONObject config = replay.replayConfig();
        config.putAll(obj("streamSdkAppId", "4", "streamService", "rtc", "previewResolution", "640*480",
                "encodedResolution", "320*240", "captureBitrate", "400", "captureFps", "15", "innerInstId", p.get("app_id"),
                "imPageUrl", "https://" + BUSINESS_HOST + "/chat/index.html?room=" + p.get("room_id"),
                "scribbleServerUrl", ScribbleServer.HOST, "publishDocumentByVideo", "false"));
        return ok(config);
    }

    /** A lesson's awards for a student (GET), or one more granted by the lesson's teacher (POST, with the channel's teacher code). */
    private synchronized StubResponse award(StubRequest request, String lesson) throws Exception {
        Map<String, String> p = request.params();
        String student = p.get("target_id");
        if (isEmpty(student)) {
            return fail("target_id is required");
        }
        String key = lesson + "/" + student;
        if (request.method.equals("POST")) {
            String teacher = p.get("teacher_id");
            if (isEmpty(teacher) || !ClassChannelServer.get().teacherCode(teacher).equals(p.get("code"))) {
                return fail("teacher_id and its channel code are required");
            }
            awards.merge(key, 1, Integer::sum);
        }
        return ok(obj("count", awards.getOrDefault(key, 0)));
    }

    /** The class channel's address for a class (i institution, l class id, t 2 = the socket.io channel; livecore asks with 0). */
    private StubResponse chatAddress(Map<String, String> p) {
        if (isEmpty(p.get("i")) || isEmpty(p.get("l"))) {
            return json(obj("status", 0, "message", "institution and class are required"));
        }
        if (!"2".equals(p.get("t")) && !"0".equals(p.get("t"))) {
            return json(obj("status", 0, "message", "unknown channel type " + p.get("t")));
        }
        return json(obj("status", 1, "message", "", "data", ClassChannelServer.ADDRESS));
    }

    /** The log-upload policy: whether the client is asked for its logs (sign "1") and where they go. */
    private StubResponse logPolicy(Map<String, String> p) {
        if (isEmpty(p.get("uid")) || isEmpty(p.get("lesson_id"))) {
            return fail("uid and lesson_id are required");
        }
        return json(obj("status", 1, "sign", logUploadAsked ? "1" : "0", "upload", "https://" + BackendHandler.HOST + "/tool/clientdebugfile"));
    }

    /** Keeps a multipart log upload: its text fields, and the zip of its "dump" part. */
    private StubResponse logUpload(StubRequest request) {
        String type = String.valueOf(request.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!request.method.equals("POST") || !type.startsWith("multipart/form-data") || at < 0) {
            return StubResponse.text(400, "text/plain", "a multipart POST is expected");
        }
        String delimiter = "--" + type.substring(at + 9).replaceAll("^\"|\"?(;.*)?$", "");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        LogUpload upload = new LogUpload();
        for (int start = body.indexOf(delimiter); start >= 0; ) {
            int head = start + delimiter.length() + 2;
            int next = body.indexOf("\r\n" + delimiter, head);
            int split = body.indexOf("\r\n\r\n", head);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = body.substring(head, split);
            String name = headers.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            byte[] content = body.substring(split + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                if (name.equals("dump")) {
                    upload.fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    upload.file = content;
                }
            } else {
                upload.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
        if (upload.file == null) {
            return StubResponse.text(400, "text/plain", "no \"dump\" file part");
        }
        LOG_UPLOADS.add(upload);
        return json(obj("status", 1, "msg", "Upload success"));
    }

    private static String sign(Map<String, String> sortedParams) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(md5(text.toString()) + SECRET);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static StubResponse ok(JSONObject data) {
        return json(obj("status", 1, "time", String.valueOf(System.currentTimeMillis()), "data", data));
    }

    private static StubResponse fail(String message) {
        return json(obj("status", 0, "msg", message));
    }

    private static StubResponse json(JSONObject body) {
        return StubResponse.json(body);
    }
}
