/* Stand-in servers: the HTTP services of the live-class SDK (com.cytato.liveclass), which can't be had.
   - On the config host, which is the app's API host (https://api.lessons.example): the user config,
     POST /service/ini/user, naming the business and report servers, and the log-upload policy,
     POST /tool/clientcontroldebug, and the chat address service (UrlConfig.CHAT_CHANNEL, as the business host's).
     Every other request there goes on to the backend.
   - On the business host that the user config names (https://live.lessons.example): the class config,
     POST /service/large/lines (pull lines with a {sid} for the teacher's stream, the chat page, the class-over
     behaviour), the chat address service, GET /service/chat, answering the class channel's address
     (ClassChannelServer), and the chat page that the class config names (PageHandler).
   - On both: the replay state, replay right and lesson feedback, which ReplayHandler answers.
   - On the report host (dp.lessons.example): the SDK's beacons, answered with an empty image.
   Config requests are signed as the SDK signs them (md5(md5("k1=v1&k2=v2" sorted by key) + the shared secret)) and
   carry the user's token (Authorization: Bearer); a wrong sign or a token that is not the user's is refused.
   Answers are {"status": 1, "data": ...}, or {"status": 0, "msg": why}. */
package com.sollalix.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public final class LiveClassHandler implements StubHandler {
    static final String BUSINESS_HOST = "live.lessons.example";
    static final String REPORT_HOST = "dp.lessons.example";
    /** The secret the SDK signs with (com.cytato.liveclass.utils.UrlConfig.FC_API_SECRET). */
    private static final String SECRET = "fc-api-secret";
    private static final byte[] EMPTY_GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, 0, 0, 0, 33, -7, 4, 1, 0, 0, 0, 0, 44,
            0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 1, 0, 0, 59};

    private final StubHandler backend;
    private final ReplayHandler replay;

    LiveClassHandler(StubHandler backend, ReplayHandler replay) {
        this.backend = backend;
        this.replay = replay;
    }

    @Override
    public StubResponse handle(StubRequest request) throws Exception {
        String path = request.path.replaceAll("/+$", "");
        if (request.host.endsWith(REPORT_HOST)) {
            return StubResponse.bytes(200, "image/gif", EMPTY_GIF);
        }
        if (replay.serves(path)) {
            return replay.handle(request);
        }
        if (request.host.equals(BUSINESS_HOST)) {
            switch (path) {
                case "/service/large/lines": return signed(request, this::classConfig);
                case "/service/chat": return chatAddress(request.params());
                case "/chat/index.html": return PageHandler.chatPage();
                default: return StubResponse.text(404, "text/plain", "no such service: " + path);
            }
        }
        switch (path) {
            case "/service/ini/user": return signed(request, this::userConfig);
            case "/tool/clientcontroldebug": return logPolicy(request.params());
            case "/service/chat": return chatAddress(request.params());
            default: return backend.handle(request);
        }
    }

    private interface Service {
        StubResponse answer(Map<String, String> params);
    }

    /** Checks the sign and the user's token, then answers. */
    private StubResponse signed(StubRequest request, Service service) {
        Map<String, String> params = new TreeMap<>(request.params());
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(sign(params))) {
            return fail("sign error");
        }
        String userId = params.get("user_id");
        String token = request.header("Authorization");
        String userToken = BackendHandler.userToken(userId);
        if (userToken == null || token == null || !token.equals("Bearer " + userToken)) {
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
        lines.add(obj("url", "http://" + BUSINESS_HOST + "/live/{sid}.flv?backup=1", "name", "线路2", "type", "FLV", "weight", 1, "supplier", 3, "lineid", 1));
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

    /** The class channel's address for a class (i institution, l class id, t 2 = the socket.io channel). */
    private StubResponse chatAddress(Map<String, String> p) {
        if (isEmpty(p.get("i")) || isEmpty(p.get("l"))) {
            return json(obj("status", 0, "message", "institution and class are required"));
        }
        if (!"2".equals(p.get("t"))) {
            return json(obj("status", 0, "message", "unknown channel type " + p.get("t")));
        }
        return json(obj("status", 1, "message", "", "data", ClassChannelServer.ADDRESS));
    }

    /** The log-upload policy: no upload asked of the client (sign "0"); upload names where one would go. */
    private StubResponse logPolicy(Map<String, String> p) {
        if (isEmpty(p.get("uid")) || isEmpty(p.get("lesson_id"))) {
            return fail("uid and lesson_id are required");
        }
        return json(obj("status", 1, "sign", "0", "upload", "https://" + BackendHandler.HOST + "/"));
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

    private static JSONObject obj(Object... pairs) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            object.put((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }
}
