/* Stand-in servers: the live-class SDK's (com.cytato.liveclass) replay and feedback services, which ReplayHandler
   hands these paths (on the backend's and the business host): the replay state (POST stream/info), the replay right
   (POST lesson/replay/allow: a lesson's replay may be watched for replayDays after it ended) and the lesson feedback
   (POST lesson/feedback/{lesson}, stored once per user and lesson); and the replay lines (http://vod.lessons.example,
   ...): GET vod/zby/{institution}_{room}_{teacher}[_N].mp4, the lesson's recording, ready replayReadyTime minutes
   after the lesson ended. A lesson is named by its id or by the SDK's room id, {lesson}_{institution}. Answers are the
   SDK's envelope {"status": 1|0, "data": ..., "msg": "..."}. Lessons, teachers, users and the institution are the
   backend's (data/backend.json); the rest comes from data/liveclass.json, the recordings from data/vod. The SDK's calls
   carry the user's token (users[].token) as "Authorization: Bearer" or third_token. */
package com.sollalix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ReplayHandler implements StubHandler {
    private static volatile ReplayHandler current;

    private final BackendHandler backend;
    private final JSONObject settings;
    private final File vodFolder;
    private final Map<String, JSONObject> feedback = new LinkedHashMap<>();

    ReplayHandler(File dataFile, File vodFolder, BackendHandler backend) throws Exception {
        this.backend = backend;
        this.vodFolder = vodFolder;
        settings = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        current = this;
    }

    /** The hosts of the replay lines (vodUrls), which this handler serves as a whole. */
    List<String> mediaHosts() {
        List<String> hosts = new ArrayList<>();
        for (String line : settings.getString("vodUrls").split(";")) {
            hosts.add(URI.create(line).getHost());
        }
        return hosts;
    }

    /** True for the paths that are this handler's on the backend's and the business host. */
    boolean serves(String path) {
        return path.equals("/stream/info") || path.equals("/lesson/replay/allow") || path.startsWith("/lesson/feedback/");
    }

    /** The class config's replay settings (replayServerUrl, vodUrls, replayReadyTime). */
    JSONObject replayConfig() {
        return BackendHandler.obj("replayServerUrl", settings.getString("replayServerUrl"), "vodUrls", settings.getString("vodUrls"),
                "replayReadyTime", settings.getString("replayReadyTime"));
    }

    /** The feedback stored for a lesson (copies), in the order it came. */
    public static List<JSONObject> feedbackOf(String lessonId) {
        List<JSONObject> found = new ArrayList<>();
        ReplayHandler handler = current;
        if (handler != null) {
            synchronized (handler) {
                for (JSONObject row : handler.feedback.values()) {
                    if (row.getString("lessonId").equals(lessonId)) {
                        found.add(row.clone());
                    }
                }
            }
        }
        return found;
    }

    @Override
    public synchronized StubResponse handle(StubRequest request) throws Exception {
        if (mediaHosts().contains(request.host)) {
            return recording(request);
        }
        if (!request.method.equals("POST")) {
            return StubResponse.text(405, "application/json", JSON.toJSONString(envelope(0, null, "POST only")));
        }
        Map<String, String> p = request.params();
        switch (request.path) {
            case "/stream/info": return replayState(p, user(request));
            case "/lesson/replay/allow": return replayAllowed(p.get("lesson_id"));
            default: return saveFeedback(request.path.substring("/lesson/feedback/".length()), p, user(request));
        }
    }

    private StubResponse replayState(Map<String, String> p, JSONObject user) {
        if (user == null || !user.getString("id").equals(p.get("user_id"))) {
            return fail("token invalid");
        }
        JSONObject lesson = lesson(p.get("lesson_id"));
        if (lesson == null) {
            return fail("no such lesson");
        }
        if (!backend.organization().equals(p.get("institution_id"))) {
            return fail("no such institution");
        }
        boolean ready = recordingFile(lesson) != null;
        return ok(BackendHandler.obj("status", ready ? "1" : "0", "lesson_id", lesson.getString("id"),
                "play_url", ready ? recordingPath(lesson) + "_7" : ""));
    }

    private StubResponse replayAllowed(String lessonId) {
        JSONObject lesson = lesson(lessonId);
        if (lesson == null) {
            return fail("no such lesson");
        }
        long until = lesson.getLongValue("endTime") + settings.getLongValue("replayDays") * 86400;
        return until < now() ? fail("回放观看权限已过期") : ok(BackendHandler.obj("record_mode", "video"));
    }

    private StubResponse saveFeedback(String lessonId, Map<String, String> p, JSONObject user) {
        if (user == null) {
            return fail("token invalid");
        }
        JSONObject lesson = lesson(lessonId);
        if (lesson == null || lesson.getLongValue("startTime") > now()) {
            return fail("这节课还没有上");
        }
        String key = user.getString("id") + "|" + lesson.getString("id");
        if (feedback.containsKey(key)) {
            return fail("这节课已经评价过了");
        }
        JSONObject row = BackendHandler.obj("userId", user.getString("id"), "lessonId", lesson.getString("id"));
        for (String name : new String[]{"score", "lesson_quality", "media_quality"}) {
            float stars;
            try {
                stars = Float.parseFloat(p.getOrDefault(name, ""));
            } catch (NumberFormatException e) {
                stars = 0;
            }
            if (stars < 1 || stars > 5) {
                return fail("评分应为1到5星");
            }
            row.put(name, stars);
        }
        String suggestion = p.getOrDefault("suggestion", "");
        if (suggestion.length() > 200) {
            return fail("建议最多200字");
        }
        row.put("suggestion", suggestion);
        row.put("time", now());
        feedback.put(key, row);
        return ok(row);
    }

    private StubResponse recording(StubRequest request) throws Exception {
        for (String lessonId : settings.getJSONObject("recordings").keySet()) {
            JSONObject lesson = backend.lesson(lessonId);
            File file = lesson == null ? null : recordingFile(lesson);
            if (file != null && request.path.matches("/" + Pattern.quote(recordingPath(lesson)) + "(_\\d+)?\\.mp4")) {
                return StubResponse.bytes(200, "video/mp4", Files.readAllBytes(file.toPath()));
            }
        }
        return StubResponse.text(404, "text/plain", "no recording at " + request.path);
    }

    /** vod/zby/{institution, "" for "0"}_{room id}_{teacher}: the recording's path, without the variant and ".mp4". */
    private String recordingPath(JSONObject lesson) {
        String institution = backend.organization();
        return "vod/zby/" + ("0".equals(institution) ? "" : institution) + "_" + roomId(lesson) + "_" + lesson.getString("teacherId");
    }

    /** The SDK's room id of a lesson (WCRClassJoinInfo.getClassID): {lesson}_{institution}, or {lesson} for "0" or "". */
    private String roomId(JSONObject lesson) {
        String institution = backend.organization();
        return institution.isEmpty() || "0".equals(institution) ? lesson.getString("id") : lesson.getString("id") + "_" + institution;
    }

    /** A lesson by its id or its room id. */
    private JSONObject lesson(String id) {
        String suffix = "_" + backend.organization();
        return backend.lesson(id != null && id.endsWith(suffix) ? id.substring(0, id.length() - suffix.length()) : id);
    }

    /** The lesson's recording once it is ready on the server, else null. */
    private File recordingFile(JSONObject lesson) {
        String name = settings.getJSONObject("recordings").getString(lesson.getString("id"));
        long readyAt = lesson.getLongValue("endTime") + settings.getLongValue("replayReadyTime") * 60;
        File file = name == null ? null : new File(vodFolder, name);
        return file != null && file.isFile() && readyAt <= now() ? file : null;
    }

    /** The user of the call's token: "Authorization: Bearer" (Volley requests) or the third_token parameter. */
    private JSONObject user(StubRequest request) {
        String authorization = request.header("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7)
                : request.param("third_token");
        return backend.userByToken(token);
    }

    private static StubResponse ok(Object data) {
        return StubResponse.json(envelope(1, data, "success"));
    }

    private static StubResponse fail(String msg) {
        return StubResponse.json(envelope(0, null, msg));
    }

    private static JSONObject envelope(int status, Object data, String msg) {
        return BackendHandler.obj("status", status, "data", data, "msg", msg, "time", String.valueOf(now()));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
