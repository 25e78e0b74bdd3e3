/* Stand-in servers: the app's backend behind https://api.lessons.example (every path Api.java calls), plus the small
   web pages its answers link to (/h5/...) and the company site https://www.company.example. Answers are the envelope
   {"status": true|false, "data": ..., "msg": "..."} with the data shapes the beans read (all values strings).
   State lives in memory, seeded from data/backend.json; times there are relative to today ("-2 19:00" = two days
   ago at 19:00, local time) or to now ("now-10" = ten minutes ago). What clients post changes later answers. user/sendCode makes a 6-digit code per phone
   (lastCode() shows it to tests), user/login takes it once and returns the checkCode that later calls send in the
   checkCode header; calls that act for the user answer status false without a valid one (per-user reads answer
   for nobody). */
package com.sollalix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

public final class BackendHandler implements StubHandler {
    static final String HOST = "api.lessons.example";
    static final String SITE_HOST = "www.company.example";
    private static final int PAGE = 10;
    private static final long CODE_SECONDS = 600;
    private static final Set<String> TIME_KEYS = new HashSet<>(Arrays.asList("at", "open", "start", "end", "deadline"));
    private static final Set<String> LIVE_TYPES = new HashSet<>(Arrays.asList("1", "3", "7", "12", "13"));
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("/user/sendCode", "/user/login",
            "/weixin/oauth", "/oauth/login", "/user/getOperator", "/discover/index", "/discover/getContent",
            "/discover/getTag", "/course/getInfo", "/course/schedule", "/course/getSchedule", "/question/questionList",
            "/question/answerScore", "/read/teacherRead", "/read/userRead", "/read/getMonth", "/gswPk/getRortRank",
            "/gswPk/getPk", "/gswPk/getRendomUser", "/share/sendShare", "/share/workSendShare", "/util/getOnlineVer",
            "/credit/goods", "/direct/getAll", "/direct/webplayer", "/read/my", "/clockin/getClockinInfo",
            "/clockin/getClockinDayRank", "/gswPk/getCoursePk"));
    private static volatile BackendHandler current;

    private final OssHandler oss;
    private final SecureRandom random = new SecureRandom();
    private final JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> people = new HashMap<>();
    private final Map<String, JSONObject> courses = new LinkedHashMap<>();
    private final Map<String, JSONObject> schedules = new LinkedHashMap<>();
    private final Map<String, JSONObject> subs = new HashMap<>();
    private final Map<String, JSONObject> pks = new LinkedHashMap<>();
    private final Map<String, JSONObject> goods = new LinkedHashMap<>();
    private final Map<String, JSONObject> zuoye = new LinkedHashMap<>();
    private final List<JSONObject> opened;
    private final List<JSONObject> clockins;
    private final List<JSONObject> readings;
    private final List<JSONObject> creditLog;
    private final List<JSONObject> exchanges;
    private final List<JSONObject> pkResults;
    private final List<JSONObject> orders = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, JSONObject> plays = new HashMap<>();
    private final Map<String, JSONObject> answers = new HashMap<>();
    private final Map<String, JSONObject> sheets = new HashMap<>();
    private final Map<String, JSONObject> fmNow = new HashMap<>();
    private final Set<String> likes = new HashSet<>();
    private final Set<String> marks = new HashSet<>();
    private int nextId = 90000;

    BackendHandler(File dataFile, OssHandler oss) throws Exception {
        this.oss = oss;
        seed = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        resolveTimes(seed);
        for (JSONObject user : rows("users")) {
            users.put(user.getString("id"), user);
            people.put(user.getString("id"), user);
        }
        rows("teachers").forEach(teacher -> people.put(teacher.getString("id"), teacher));
        for (JSONObject course : rows("courses")) {
            courses.put(course.getString("id"), course);
            for (JSONObject schedule : list(course, "schedules")) {
                schedule.put("courseId", course.getString("id"));
                schedule.putIfAbsent("type", course.getString("type"));
                long start = at(schedule.getString("start"));
                schedule.put("startTime", String.valueOf(start));
                schedule.put("endTime", String.valueOf(start + 60L * schedule.getIntValue("minutes")));
                schedules.put(schedule.getString("id"), schedule);
                for (JSONObject sub : list(schedule, "sub")) {
                    sub.put("parentId", schedule.getString("id"));
                    subs.put(sub.getString("id"), sub);
                }
            }
            for (JSONObject pk : list(course, "pks")) {
                pk.put("courseId", course.getString("id"));
                pks.put(pk.getString("id"), pk);
            }
        }
        rows("goods").forEach(item -> goods.put(item.getString("id"), item));
        rows("zuoye").forEach(row -> zuoye.put(row.getString("id"), row));
        opened = rows("opened");
        clockins = rows("clockins");
        readings = rows("readings");
        creditLog = rows("creditLog");
        exchanges = rows("exchanges");
        pkResults = rows("pkResults");
        for (JSONObject row : rows("likes")) {
            likes.add(row.getString("userId") + "|" + row.getString("scheduleId"));
        }
        for (JSONObject row : rows("plays")) {
            plays.put(row.getString("userId") + "|" + row.getString("scheduleId"), obj("isPlay", row.getString("isPlay"), "time", at(row.getString("at"))));
        }
        current = this;
    }

    /** The newest unused login code sent to a phone number, null when there is none. */
    public static String lastCode(String mobile) {
        BackendHandler backend = current;
        if (backend == null) {
            return null;
        }
        synchronized (backend) {
            String[] code = backend.codes.get(mobile);
            return code == null ? null : code[0];
        }
    }

    /** For LiveClassHandler: a lesson (schedule) as id, title, teacherId (its course's), startTime, endTime; null when unknown. */
    synchronized JSONObject lesson(String scheduleId) {
        JSONObject s = scheduleId == null ? null : schedules.get(scheduleId);
        return s == null ? null : obj("id", s.getString("id"), "title", s.getString("title"), "teacherId", str(course(s), "teacherId"),
                "startTime", s.getString("startTime"), "endTime", s.getString("endTime"));
    }

    synchronized JSONObject userById(String id) {
        return id == null ? null : users.get(id);
    }

    /** The user whose live-class token (users[].token) this is, null when none. */
    synchronized JSONObject userByToken(String token) {
        return token == null || token.isEmpty() ? null
                : users.values().stream().filter(u -> token.equals(u.getString("token"))).findFirst().orElse(null);
    }

    String organization() {
        return seed.getString("organization");
    }

    /**
     * An operator's release of a new app version: util/getOnlineVer answers it (forced: needUpdate "0") and its package
     * (the app's resource package target/resources.ap_, signed with the stand-ins' key) is put into the file storage.
     */
    public static void release(String version, boolean forced) throws Exception {
        BackendHandler backend = current;
        String key = "app/fangtichinese-" + version + ".apk";
        backend.oss.store(key, signedPackage(new File("target/resources.ap_")));
        synchronized (backend) {
            backend.seed.put("onlineVersion", obj("version", version, "needUpdate", forced ? "0" : "1", "url", OssHandler.url(key)));
        }
    }

    private static byte[] signedPackage(File unsigned) throws Exception {
        char[] password = System.getProperty("stubs.keystore.password", "stubspass").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/stubs.p12"))) {
            keys.load(in, password);
        }
        String alias = keys.aliases().nextElement();
        CertPath chain = CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(keys.getCertificateChain(alias)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipFile zip = new ZipFile(unsigned)) {
            new JarSigner.Builder((PrivateKey) keys.getKey(alias, password), chain).build().sign(zip, out);
        }
        return out.toByteArray();
    }

    /** A user's live-class token (what the app passes as the user token when it joins a class), null for an unknown user. */
    static String userToken(String userId) {
        BackendHandler backend = current;
        if (backend == null) {
            return null;
        }
        synchronized (backend) {
            JSONObject user = backend.users.get(userId);
            return user == null ? null : user.getString("token");
        }
    }

    @Override
    public synchronized StubResponse handle(StubRequest request) throws Exception {
        if (request.host.equals(SITE_HOST) || request.path.startsWith("/h5/")) {
            return page(request);
        }
        String path = request.path.replaceAll("/+$", "");
        Map<String, String> p = request.params();
        JSONObject user = users.get(tokens.get(request.header("checkCode")));
        if (user == null && !PUBLIC.contains(path)) {
            return fail("请先登录");
        }
        switch (path) {
            case "/user/sendCode": return sendCode(p.get("mobile"));
            case "/user/login": return login(p.get("mobile"), p.get("code"), null);
            case "/weixin/oauth": return oauth(p);
            case "/oauth/login": return login(p.get("mobile"), p.get("code"), p);
            case "/user/getInfo": return ok(userBean(user));
            case "/user/update": return update(user, p);
            case "/user/getOpened": return ok(openedList(user));
            case "/user/courseTop": return courseTop(user, p.get("courseId"), p.get("isTop"));
            case "/user/getLikeFM": return ok(likedFm(user));
            case "/user/getOperator": return ok(operator(user));
            case "/util/getSts":
                return ok(oss.issue("u" + id(user) + "/" + System.currentTimeMillis() + "-" + random.nextInt(100000) + ".<ext>",
                        "u" + id(user) + "/", "mrts/u" + id(user) + "/"));
            case "/zuoye/getSts": return ok(oss.issue("zuoye/<courseId>/<scheduleId>/<userId>-<time>-<objectNum><q>.<ext>", "zuoye/"));
            case "/util/getOnlineVer": return ok(seed.getJSONObject("onlineVersion"));
            case "/discover/index": return ok(rows("discover").stream().map(s -> section(s, user)).collect(Collectors.toList()));
            case "/discover/getContent": return discoverContent(user, p);
            case "/discover/getTag": return discoverTags(p.get("id"));
            case "/discover/lastFM": return lastFm(user, p.get("scheduleId"), p.get("time"));
            case "/course/getInfo": return courseInfo(user, p.get("courseId"));
            case "/course/schedule": return courseSchedules(user, p);
            case "/course/getSchedule": return withSchedule(p.get("scheduleId"), s -> ok(scheduleBean(s, user)));
            case "/course/getLastSchedule": return lastPlayed(user, p.get("courseId"));
            case "/course/scheduleAttendance": return mark(user, "attendance", p.get("scheduleId"));
            case "/course/scheduleReplaystate": return mark(user, "replay", p.get("scheduleId"));
            case "/course/schedulePlaystate": return playState(user, p.get("scheduleId"), p.get("playState"));
            case "/course/courseOpened": return courseOpened(user, p.get("courseId"));
            case "/course/scheduleLikestate": return likeState(user, p.get("scheduleId"), p.get("state"));
            case "/direct/getAll": return ok(obj("organization", seed.getString("organization")));
            case "/direct/webplayer": return withSchedule(p.get("scheduleId"), s -> ok(obj("url", h5("webplayer", s.getString("id")))));
            case "/pay/alipayOrder": return alipayOrder(user, p.get("courseId"));
            case "/share/sendShare": return withCourse(p.get("id"), c -> ok(share(p.get("type"), c.getString("id"), c.getString("title"), c.getString("shortIntro"), c.getString("image"))));
            case "/share/toDayShare": return withSchedule(p.get("scheduleId"), s -> ok(share(p.get("type"), s.getString("id"), s.getString("title"), course(s).getString("title"), course(s).getString("image"))));
            case "/share/workSendShare": return workShare(p.get("id"), p.get("type"));
            case "/share/shareOpen": return shareOpen(user, p.get("courseId"));
            case "/clockin/clockin": return clockin(user, p.get("courseId"), p.get("scheduleId"));
            case "/clockin/getClockinInfo": return ok(clockinInfo(user, p.get("courseId"), p.get("scheduleId")));
            case "/clockin/getClockinDayRank": return ok(obj("rank", dayRank(user, p.get("courseId"))));
            case "/clockin/getCourseType": return courseType(user, p.get("type"));
            case "/read/teacherRead": return withSchedule(p.get("scheduleId"), s -> ok(teacherRecord(s)));
            case "/read/userRead": return ok(userReadings(p.get("scheduleId"), page(p)));
            case "/read/my": return ok(myReading(user, p.get("scheduleId")));
            case "/read/userUpload": return upload(user, p.get("courseId"), p.get("scheduleId"), p.get("url"));
            case "/read/getMonth": return month(p);
            case "/question/questionList": return withSchedule(p.get("scheduleId"), s -> ok(list(s, "questions")));
            case "/question/answerRecord": return answerRecord(user, p.get("scheduleId"), p.get("answer"));
            case "/question/answerScore": return withSchedule(p.get("scheduleId"), s -> ok(examData(user, s)));
            case "/credit/goods": return ok(obj("myCredit", credit(user), "dataList", pageOf(new ArrayList<>(goods.values()), page(p))));
            case "/credit/detail": return ok(obj("myCredit", credit(user), "dayList", goldDays(user, p.get("lastDate"))));
            case "/credit/my": return ok(obj("dataList", pageOf(exchanges(user), page(p))));
            case "/credit/trade": return trade(user, p);
            case "/zuoye/getZuoye": return withSchedule(p.get("scheduleId"), s -> ok(homework(user, row -> s.getString("id").equals(row.getString("scheduleId")), page(p))));
            case "/zuoye/getCourseZuoye": return withCourse(p.get("courseId"), c -> ok(homework(user, row -> c.getString("id").equals(row.getString("courseId")), page(p))));
            case "/zuoye/getInfo": return homeworkInfo(user, p.get("zuoyeId"));
            case "/zuoye/getAllGoodZuoye": return ok(goodWorks(p.get("courseId"), p.get("scheduleId")));
            case "/zuoye/submitZuoye": return submitWork(user, p);
            case "/zuoye/submitComment": return submitComment(user, p);
            case "/zuoye/praise": return praise(user, p.get("zuoyeId"));
            case "/zuoye/del": return deleteWork(user, p.get("id"));
            case "/zuoye/noticeRead": return noticeRead(user, p.get("ids"));
            case "/gswPk/getCoursePk": return withCourse(p.get("courseId"), c -> ok(pkData(user, c)));
            case "/gswPk/getRortRank": return withPk(p.get("pkId"), pk -> ok(ranking(pk)));
            case "/gswPk/getPk": return withPk(p.get("pkId"), this::pkExam);
            case "/gswPk/getRendomUser": return ok(randomUsers(user));
            case "/gswPk/getUserData": return withPk(p.get("pkId"), pk -> ok(userPkData(user, pk)));
            case "/gswPk/updateAnswer": return withPk(p.get("pkId"), pk -> updateAnswer(user, pk, p.get("answerSheet")));
            default: return StubResponse.text(404, "application/json", JSON.toJSONString(envelope(false, "", "no such interface: " + path)));
        }
    }

    // ---- users and login

    private StubResponse sendCode(String mobile) {
        if (mobile == null || !mobile.matches("\\+?\\d{6,15}")) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(now())});
        return ok(obj(), "验证码已发送");
    }

    /** Phone login (user/login) or phone binding of a WeChat/QQ account (oauth/login, oauth != null). */
    private StubResponse login(String mobile, String code, Map<String, String> oauth) {
        String[] sent = mobile == null ? null : codes.get(mobile);
        if (sent == null || code == null || !sent[0].equals(code.trim()) || now() - Long.parseLong(sent[1]) > CODE_SECONDS) {
            return fail("验证码错误或已过期");
        }
        codes.remove(mobile);
        JSONObject user = users.values().stream().filter(u -> mobile.equals(u.getString("mobile"))).findFirst().orElse(null);
        if (user == null) {
            user = obj("id", String.valueOf(nextId++), "mobile", mobile, "nickname", "", "name", "", "headimgurl", "",
                    "childSex", "0", "childGrade", "", "childBorn", "0", "school", "", "credit", 0, "token", token());
            users.put(user.getString("id"), user);
            people.put(user.getString("id"), user);
        }
        if (oauth != null) {
            list(user, "oauth").add(obj("type", oauth.get("type"), "openId", oauth.get("openId"), "unionId", oauth.get("unionId")));
            if (str(user, "nickname").isEmpty()) {
                user.put("nickname", str(oauth, "name"));
            }
            if (str(user, "headimgurl").isEmpty()) {
                user.put("headimgurl", str(oauth, "headimgurl"));
            }
        }
        return ok(session(user), "登录成功");
    }

    private StubResponse oauth(Map<String, String> p) {
        for (JSONObject user : users.values()) {
            for (JSONObject link : list(user, "oauth")) {
                boolean union = !str(p, "unionId").isEmpty() && str(p, "unionId").equals(link.getString("unionId"));
                if (str(p, "type").equals(link.getString("type")) && (union || str(p, "openId").equals(link.getString("openId")))) {
                    return ok(session(user), "登录成功");
                }
            }
        }
        return ok(obj("user", userBean(obj()), "checkCode", ""), "请绑定手机号");
    }

    private JSONObject session(JSONObject user) {
        String checkCode = token();
        tokens.put(checkCode, user.getString("id"));
        return obj("user", userBean(user), "checkCode", checkCode);
    }

    private JSONObject userBean(JSONObject u) {
        return obj("id", str(u, "id"), "nickname", str(u, "nickname"), "name", str(u, "name"), "headimgurl", str(u, "headimgurl"),
                "mobile", str(u, "mobile"), "token", str(u, "token"), "childSex", str(u, "childSex"),
                "childGrade", str(u, "childGrade"), "childBorn", str(u, "childBorn"), "school", str(u, "school"));
    }

    private StubResponse update(JSONObject user, Map<String, String> p) {
        if (p.containsKey("sex") && !p.get("sex").matches("[012]")) {
            return fail("性别不正确");
        }
        if (p.containsKey("grade") && !p.get("grade").matches("\\d{1,2}")) {
            return fail("年级不正确");
        }
        String born = p.get("born");
        if (born != null && !born.matches("\\d+")) {
            try {
                String[] ymd = born.split("\\D+");
                born = String.valueOf(LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]))
                        .atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
            } catch (RuntimeException e) {
                return fail("生日格式不正确");
            }
        }
        String head = p.get("headimg");
        if (head != null && !oss.exists(head)) {
            return fail("头像文件不存在");
        }
        copy(p, "nickname", user, "nickname");
        copy(p, "name", user, "name");
        copy(p, "sex", user, "childSex");
        copy(p, "grade", user, "childGrade");
        if (born != null) {
            user.put("childBorn", born);
        }
        if (head != null) {
            user.put("headimgurl", OssHandler.url(head));
        }
        if (!str(p, "school").isEmpty()) {
            user.put("school", p.get("school"));
        }
        return ok(userBean(user), "修改成功");
    }

    private JSONObject operator(JSONObject user) {
        List<JSONObject> operators = rows("operators");
        String wanted = user == null ? null : user.getString("operator");
        return operators.stream().filter(o -> o.getString("id").equals(wanted)).findFirst().orElse(operators.get(0));
    }

    // ---- courses and schedules

    private boolean bought(JSONObject user, JSONObject course) {
        JSONObject row = openRow(user, course.getString("id"));
        return row != null && (row.getLongValue("days") == 0 || at(row.getString("open")) + row.getLongValue("days") * 86400 > now());
    }

    private JSONObject openRow(JSONObject user, String courseId) {
        return user == null ? null : opened.stream().filter(o -> id(user).equals(o.getString("userId"))
                && o.getString("courseId").equals(courseId)).findFirst().orElse(null);
    }

    private List<JSONObject> schedulesOf(JSONObject course) {
        List<JSONObject> list = new ArrayList<>(list(course, "schedules"));
        list.sort(Comparator.comparingLong(s -> s.getLongValue("startTime")));
        return list;
    }

    private JSONObject course(JSONObject schedule) {
        return courses.get(schedule.getString("courseId"));
    }

    /** The newest schedule that has started (the first one when none has), null for a course without any. */
    private JSONObject latest(JSONObject course) {
        List<JSONObject> list = schedulesOf(course);
        JSONObject latest = list.isEmpty() ? null : list.get(0);
        for (JSONObject schedule : list) {
            if (schedule.getLongValue("startTime") <= now()) {
                latest = schedule;
            }
        }
        return latest;
    }

    /** Everything the several course beans read (CourseBean of discover, schedule and detail pages). */
    private JSONObject courseBean(JSONObject c, JSONObject user) {
        JSONObject latest = latest(c);
        JSONObject teacher = people.getOrDefault(str(c, "teacherId"), obj());
        JSONObject pk = currentPk(c);
        JSONArray today = new JSONArray();
        for (JSONObject s : schedulesOf(c)) {
            if (day(s.getLongValue("startTime")).equals(day(now()))) {
                today.add(obj("id", s.getString("id"), "title", s.getString("title"), "type", s.getString("type"), "startTime", s.getString("startTime")));
            }
        }
        JSONObject bean = obj("id", c.getString("id"), "isBuy", bought(user, c) ? "1" : "0", "teacherName", str(teacher, "name"),
                "teacherHead", str(teacher, "headimgurl"), "lastSchedule", latest == null ? obj("id", "0", "title", "")
                        : obj("id", latest.getString("id"), "title", latest.getString("title")),
                "pk", pk == null ? obj() : obj("id", pk.getString("id")),
                "read", latest == null || !latest.containsKey("read") ? obj() : obj("read", readBean(latest)), "today", today);
        for (String key : new String[]{"title", "type", "image", "logo", "media", "buyUrl", "shortIntro", "price", "allPrice",
                "isActive", "grade", "gradeTagId", "timeTitle", "numberShow", "readmeUrl", "haveZuoye", "haveShequ"}) {
            bean.put(key, str(c, key));
        }
        return bean;
    }

    private StubResponse courseInfo(JSONObject user, String courseId) {
        return withCourse(courseId, c -> ok(obj("course", courseBean(c, user), "info", list(c, "info"))));
    }

    private StubResponse courseSchedules(JSONObject user, Map<String, String> p) {
        return withCourse(p.get("courseId"), c -> {
            List<JSONObject> list = schedulesOf(c);
            if ("DESC".equalsIgnoreCase(p.get("sort"))) {
                Collections.reverse(list);
            }
            if (p.containsKey("page")) {
                list = pageOf(list, page(p));
            }
            return ok(obj("course", courseBean(c, user), "schedules", list.stream().map(s -> scheduleBean(s, user)).collect(Collectors.toList())));
        });
    }

    private JSONObject userState(JSONObject user, String id) {
        JSONObject play = plays.get(id(user) + "|" + id);
        boolean clocked = clockins.stream().anyMatch(r -> id(user).equals(r.getString("userId")) && id.equals(r.getString("scheduleId")));
        return obj("isPlay", play == null ? "0" : play.getString("isPlay"), "isClockin", clocked ? "1" : "0");
    }

    private JSONObject scheduleBean(JSONObject s, JSONObject user) {
        JSONObject c = course(s);
        long start = s.getLongValue("startTime");
        long end = s.getLongValue("endTime");
        String id = s.getString("id");
        JSONArray subList = new JSONArray();
        for (JSONObject sub : list(s, "sub")) {
            subList.add(obj("id", sub.getString("id"), "courseId", c.getString("id"), "title", sub.getString("title"),
                    "url", str(sub, "url"), "startTime", String.valueOf(start), "endTime", String.valueOf(end), "userState", userState(user, sub.getString("id"))));
        }
        List<JSONObject> questions = list(s, "questions");
        List<JSONObject> material = list(s, "material");
        JSONObject work = homeworkState(user, s);
        List<JSONObject> ex = Arrays.asList(
                obj("type", "1", "data", exData("count", count(subList.size()), "sub", subList)),
                obj("type", "2", "data", exData("count", count(questions.size()), "isAnswer", answers.containsKey(id(user) + "|" + id) ? "1" : "0", "question", questions)),
                obj("type", "3", "data", exData("count", work.getString("count"), "msg", work.getString("msg"), "code", work.getString("code"), "zuoyeTime", work.getString("zuoyeTime"))),
                obj("type", "4", "data", exData("count", count(material.size()), "material", material.isEmpty() ? new JSONArray()
                        : Collections.singletonList(obj("content", JSON.toJSONString(material))))));
        JSONArray noticeList = new JSONArray();
        List<String> unread = new ArrayList<>();
        for (JSONObject notice : list(s, "notices")) {
            JSONObject sender = people.getOrDefault(notice.getString("sender"), obj());
            noticeList.add(obj("senderName", str(sender, "name"), "senderHeadimg", str(sender, "headimgurl"),
                    "createTime", String.valueOf(at(notice.getString("at"))), "notice", str(notice, "notice"), "mp3", str(notice, "mp3")));
            if (!marks.contains("notice|" + id(user) + "|" + notice.getString("id"))) {
                unread.add(notice.getString("id"));
            }
        }
        List<JSONObject> classmates = opened.stream().filter(o -> o.getString("courseId").equals(c.getString("id"))
                && !o.getString("userId").equals(id(user)) && users.containsKey(o.getString("userId")))
                .map(o -> users.get(o.getString("userId"))).map(u -> obj("name", displayName(u), "headimgurl", str(u, "headimgurl")))
                .collect(Collectors.toList());
        return obj("id", id, "courseId", c.getString("id"), "title", s.getString("title"), "url", str(s, "url"),
                "type", s.getString("type"), "startTime", String.valueOf(start), "endTime", String.valueOf(end),
                "teacherId", str(c, "teacherId"), "liveState", now() < start ? "1" : now() <= end ? "2" : "3",
                "userState", userState(user, id), "ex", ex, "userList", classmates, "course", courseBean(c, user),
                "zuoyeState", obj("code", work.getString("code"), "msg", work.getString("msg")),
                "notice", obj("totalCount", String.valueOf(noticeList.size()), "noRead", String.valueOf(unread.size()),
                        "noReadIds", String.join(",", unread), "noticeList", noticeList));
    }

    private static JSONObject exData(Object... values) {
        JSONObject data = obj("count", "", "msg", "", "code", "", "isAnswer", "0", "zuoyeTime", "0",
                "sub", new JSONArray(), "question", new JSONArray(), "material", new JSONArray());
        data.putAll(obj(values));
        return data;
    }

    private StubResponse lastPlayed(JSONObject user, String courseId) {
        return withCourse(courseId, c -> {
            String last = "0";
            long time = -1;
            for (JSONObject s : list(c, "schedules")) {
                JSONObject play = plays.get(id(user) + "|" + s.getString("id"));
                if (play != null && play.getLongValue("time") > time) {
                    time = play.getLongValue("time");
                    last = s.getString("id");
                }
            }
            return ok(obj("id", last));
        });
    }

    private StubResponse playState(JSONObject user, String id, String state) {
        JSONObject schedule = schedules.containsKey(id) ? schedules.get(id) : subs.containsKey(id) ? schedules.get(subs.get(id).getString("parentId")) : null;
        if (schedule == null) {
            return fail("课节不存在");
        }
        if (!"1".equals(state) && !"2".equals(state)) {
            return fail("播放状态不正确");
        }
        if (!bought(user, course(schedule))) {
            return fail("请先购买课程");
        }
        JSONObject play = plays.get(id(user) + "|" + id);
        String kept = play != null && "1".equals(play.getString("isPlay")) ? "1" : state;
        plays.put(id(user) + "|" + id, obj("isPlay", kept, "time", now()));
        return ok(obj("isPlay", kept));
    }

    private StubResponse mark(JSONObject user, String kind, String scheduleId) {
        return withSchedule(scheduleId, s -> {
            if (!bought(user, course(s))) {
                return fail("请先购买课程");
            }
            marks.add(kind + "|" + id(user) + "|" + s.getString("id"));
            return ok(obj());
        });
    }

    private StubResponse courseOpened(JSONObject user, String courseId) {
        return withCourse(courseId, c -> {
            JSONObject row = openRow(user, courseId);
            long open = row == null ? 0 : at(row.getString("open"));
            long end = row == null || row.getLongValue("days") == 0 ? 0 : open + row.getLongValue("days") * 86400;
            return ok(obj("isOpen", row == null ? "0" : "1", "openTime", String.valueOf(open), "useEndTime", String.valueOf(end)));
        });
    }

    private List<JSONObject> openedList(JSONObject user) {
        List<JSONObject> rows = mine(opened, user);
        rows.sort(Comparator.comparing((JSONObject o) -> str(o, "isTop")).reversed().thenComparing(o -> -at(o.getString("open"))));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject c = courses.get(row.getString("courseId"));
            JSONObject bean = courseBean(c, user);
            boolean expired = !bought(user, c);
            boolean todayLive = false;
            boolean todayNew = false;
            for (Object today : bean.getJSONArray("today")) {
                boolean live = LIVE_TYPES.contains(((JSONObject) today).getString("type"));
                todayLive |= live;
                todayNew |= !live;
            }
            bean.put("teacherHeadimg", bean.getString("teacherHead"));
            bean.put("gradeTagId", str(c, "gradeTagId").isEmpty() ? "999" : c.getString("gradeTagId"));
            bean.put("smallTag", expired ? "3" : todayLive ? "2" : todayNew ? "1" : "0");
            bean.put("isTop", str(row, "isTop").isEmpty() ? "0" : row.getString("isTop"));
            list.add(bean);
        }
        return list;
    }

    private StubResponse courseTop(JSONObject user, String courseId, String isTop) {
        JSONObject row = openRow(user, courseId);
        if (row == null) {
            return fail("未开通该课程");
        }
        row.put("isTop", "1".equals(isTop) ? "1" : "0");
        return ok(obj());
    }

    private StubResponse alipayOrder(JSONObject user, String courseId) {
        return withCourse(courseId, c -> {
            if (bought(user, c)) {
                return fail("已购买该课程");
            }
            if (c.getIntValue("price") <= 0) {
                return fail("该课程无需购买");
            }
            String orderNo = "SL" + System.currentTimeMillis() + random.nextInt(1000);
            orders.add(obj("orderNo", orderNo, "userId", id(user), "courseId", courseId, "amount", c.getString("price"), "state", "WAIT_BUYER_PAY"));
            String biz = JSON.toJSONString(obj("out_trade_no", orderNo, "total_amount", String.format("%.2f", c.getIntValue("price") / 100.0),
                    "subject", c.getString("title"), "product_code", "QUICK_MSECURITY_PAY"));
            // An order string for Alipay's alipay.trade.app.pay also carries app_id, sign_type and
            // sign, and its timestamp is formatted as yyyy-MM-dd HH:mm:ss. This one has no app_id
            // and no signature, and its timestamp is the ISO-8601 text of Instant.
            return ok("biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay&notify_url="
                    + enc("https://" + HOST + "/pay/alipayNotify") + "&timestamp=" + enc(Instant.now().toString()) + "&version=1.0");
        });
    }

    private StubResponse shareOpen(JSONObject user, String courseId) {
        return withCourse(courseId, c -> {
            if (!"6".equals(c.getString("type"))) {
                return fail("该课程不能分享解锁");
            }
            if (openRow(user, courseId) == null) {
                opened.add(obj("userId", id(user), "courseId", courseId, "isTop", "0", "open", String.valueOf(now()), "days", 0));
            }
            return ok(obj(), "解锁成功");
        });
    }

    // ---- discover and FM

    private JSONObject section(JSONObject s, JSONObject user) {
        JSONObject bean = obj("id", s.getString("id"), "title", str(s, "title"), "templateId", str(s, "templateId"), "type", str(s, "type"),
                "headTitle", str(s, "headTitle"), "headImg", str(s, "headImg"), "headIntro", str(s, "headIntro"));
        bean.put("content", list(s, "content").stream().map(e -> entry(e, user)).collect(Collectors.toList()));
        return bean;
    }

    private JSONObject entry(JSONObject e, JSONObject user) {
        JSONObject c = courses.get(str(e, "courseId"));
        JSONObject entry = obj("title", str(e, "title").isEmpty() && c != null ? c.getString("title") : str(e, "title"), "image", str(e, "image"), "listImage", str(e, "listImage"),
                "type", str(e, "type"), "url", str(e, "url"), "courseId", str(e, "courseId"),
                "course", c == null ? obj() : courseBean(c, user), "object", e.getJSONObject("object") == null ? obj() : e.getJSONObject("object"),
                "items", new JSONArray(), "now", obj("id", "0", "time", "0"));
        if (c != null && "4".equals(c.getString("type"))) {
            entry.put("items", schedulesOf(c).stream().filter(s -> s.getLongValue("startTime") <= now()).map(s -> fmItem(s, user)).collect(Collectors.toList()));
            entry.put("now", fmNow.getOrDefault(id(user), obj("id", "0", "time", "0")));
        }
        return entry;
    }

    private JSONObject fmItem(JSONObject s, JSONObject user) {
        return obj("id", s.getString("id"), "title", s.getString("title"), "url", str(s, "url"),
                "isLike", likes.contains(id(user) + "|" + s.getString("id")) ? "1" : "0");
    }

    private StubResponse discoverContent(JSONObject user, Map<String, String> p) {
        JSONObject section = rows("discover").stream().filter(s -> s.getString("id").equals(p.get("id"))).findFirst().orElse(null);
        if (section == null) {
            return fail("栏目不存在");
        }
        List<JSONObject> entries = new ArrayList<>();
        for (JSONObject e : list(section, "content")) {
            JSONObject c = courses.getOrDefault(str(e, "courseId"), obj());
            if (matches(p.get("grade"), c, "gradeTagId") && matches(p.get("time"), c, "timeTagId") && matches(p.get("teacher"), c, "teacherId")) {
                entries.add(entry(e, user));
            }
        }
        return ok(pageOf(entries, page(p)));
    }

    private static boolean matches(String wanted, JSONObject course, String key) {
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(course.getString(key));
    }

    private StubResponse discoverTags(String id) {
        JSONObject section = rows("discover").stream().filter(s -> s.getString("id").equals(id)).findFirst().orElse(null);
        return section == null ? fail("栏目不存在") : ok(list(section, "tags"));
    }

    private StubResponse lastFm(JSONObject user, String scheduleId, String time) {
        if (!schedules.containsKey(scheduleId) || time == null || !time.matches("\\d+")) {
            return fail("参数不正确");
        }
        fmNow.put(id(user), obj("id", scheduleId, "time", time));
        return ok(obj());
    }

    private StubResponse likeState(JSONObject user, String scheduleId, String state) {
        return withSchedule(scheduleId, s -> {
            if ("1".equals(state)) {
                likes.add(id(user) + "|" + scheduleId);
            } else {
                likes.remove(id(user) + "|" + scheduleId);
            }
            return ok(obj("isLike", "1".equals(state) ? "1" : "0"));
        });
    }

    private List<JSONObject> likedFm(JSONObject user) {
        return schedules.values().stream().filter(s -> likes.contains(id(user) + "|" + s.getString("id")))
                .map(s -> fmItem(s, user)).collect(Collectors.toList());
    }

    // ---- clock-in and readings

    private StubResponse clockin(JSONObject user, String courseId, String scheduleId) {
        return withSchedule(scheduleId, s -> {
            JSONObject c = course(s);
            if (!c.getString("id").equals(courseId)) {
                return fail("课节不属于该课程");
            }
            if (!bought(user, c)) {
                return fail("请先购买课程");
            }
            boolean today = clockins.stream().anyMatch(r -> id(user).equals(r.getString("userId")) && courseId.equals(r.getString("courseId"))
                    && day(at(r.getString("at"))).equals(day(now())));
            int credit = 0;
            if (!today) {
                clockins.add(obj("userId", id(user), "courseId", courseId, "scheduleId", scheduleId, "at", String.valueOf(now())));
                credit = c.containsKey("clockinCredit") ? c.getIntValue("clockinCredit") : 5;
                award(user, credit, "打卡奖励", false);
            }
            JSONObject info = clockinInfo(user, courseId, scheduleId);
            return ok(obj("credit", String.valueOf(credit), "continuous", info.getString("continuous"), "clockin", clockinDays(user)), today ? "今日已打卡" : "打卡成功");
        });
    }

    private JSONObject clockinInfo(JSONObject user, String courseId, String scheduleId) {
        Set<LocalDate> days = new HashSet<>();
        boolean clocked = false;
        for (JSONObject r : clockins) {
            if (id(user).equals(r.getString("userId")) && r.getString("courseId").equals(courseId)) {
                days.add(LocalDate.parse(day(at(r.getString("at")))));
                clocked |= scheduleId == null || scheduleId.isEmpty() ? day(at(r.getString("at"))).equals(day(now())) : r.getString("scheduleId").equals(scheduleId);
            }
        }
        LocalDate day = LocalDate.now();
        if (!days.contains(day)) {
            day = day.minusDays(1);
        }
        int continuous = 0;
        for (; days.contains(day); day = day.minusDays(1)) {
            continuous++;
        }
        int max = 0;
        for (LocalDate first : days) {
            int run = 0;
            while (days.contains(first.plusDays(run))) {
                run++;
            }
            max = Math.max(max, run);
        }
        return obj("continuous", String.valueOf(continuous), "max", String.valueOf(max), "isClockin", clocked ? "1" : "0");
    }

    private String clockinDays(JSONObject user) {
        return String.valueOf(clockins.stream().filter(r -> id(user).equals(r.getString("userId"))).map(r -> day(at(r.getString("at")))).distinct().count());
    }

    /** The share of today's clock-ins on the course that came after the user's (100 when the user was alone or first). */
    private String dayRank(JSONObject user, String courseId) {
        List<JSONObject> today = clockins.stream().filter(r -> r.getString("courseId").equals(courseId) && day(at(r.getString("at"))).equals(day(now())))
                .sorted(Comparator.comparingLong(r -> at(r.getString("at")))).collect(Collectors.toList());
        int mine = -1;
        for (int i = 0; i < today.size() && mine < 0; i++) {
            mine = id(user).equals(today.get(i).getString("userId")) ? i : -1;
        }
        return mine < 0 ? "0" : today.size() == 1 ? "100" : String.valueOf((today.size() - 1 - mine) * 100 / (today.size() - 1));
    }

    private StubResponse courseType(JSONObject user, String type) {
        List<JSONObject> list = openedList(user).stream().filter(c -> c.getString("type").equals(type)).collect(Collectors.toList());
        return ok(obj("clockin", clockinDays(user), "courses", list));
    }

    private JSONObject readBean(JSONObject s) {
        JSONObject read = s.getJSONObject("read") == null ? obj() : s.getJSONObject("read");
        return obj("content", str(read, "content"), "contentTitle", str(read, "contentTitle"), "courseId", s.getString("courseId"),
                "scheduleId", s.getString("id"), "url", str(read, "url"));
    }

    private JSONObject teacherRecord(JSONObject s) {
        JSONObject c = course(s);
        List<JSONObject> list = schedulesOf(c);
        JSONObject latest = latest(c);
        return obj("url", str(s, "url"), "title", s.getString("title"), "intro", str(c, "shortIntro"),
                "first", list.get(0).getString("startTime"), "last", latest.getString("startTime"), "info", list(s, "info"), "read", readBean(s));
    }

    private List<JSONObject> userReadings(String scheduleId, int page) {
        List<JSONObject> list = readings.stream().filter(r -> r.getString("scheduleId").equals(scheduleId))
                .sorted(Comparator.comparingLong((JSONObject r) -> at(r.getString("at"))).reversed())
                .map(r -> obj("url", r.getString("url"), "createTime", String.valueOf(at(r.getString("at"))),
                        "user", obj("name", displayName(people.getOrDefault(r.getString("userId"), obj())), "headimgurl", str(people.getOrDefault(r.getString("userId"), obj()), "headimgurl"))))
                .collect(Collectors.toList());
        return pageOf(list, page);
    }

    private JSONObject myReading(JSONObject user, String scheduleId) {
        return readings.stream().filter(r -> r.getString("scheduleId").equals(scheduleId) && id(user).equals(r.getString("userId")))
                .max(Comparator.comparingLong(r -> at(r.getString("at"))))
                .map(r -> obj("url", r.getString("url"), "createTime", String.valueOf(at(r.getString("at")))))
                .orElse(obj("url", "", "createTime", ""));
    }

    private StubResponse upload(JSONObject user, String courseId, String scheduleId, String url) {
        return withSchedule(scheduleId, s -> {
            if (url == null || url.isEmpty() || !oss.exists(url)) {
                return fail("录音文件不存在");
            }
            if (!bought(user, course(s)) || !course(s).getString("id").equals(courseId)) {
                return fail("请先购买课程");
            }
            readings.add(obj("userId", id(user), "courseId", courseId, "scheduleId", scheduleId, "url", OssHandler.url(url),
                    "at", String.valueOf(now())));
            return ok(myReading(user, scheduleId), "上传成功");
        });
    }

    private StubResponse month(Map<String, String> p) {
        if (!str(p, "year").matches("\\d{4}") || !str(p, "month").matches("\\d{1,2}")) {
            return fail("年月不正确");
        }
        return withCourse(p.get("courseId"), c -> {
            String prefix = String.format("%s-%02d", p.get("year"), Integer.parseInt(p.get("month")));
            List<JSONObject> list = schedulesOf(c).stream().filter(s -> s.getLongValue("startTime") <= now() && day(s.getLongValue("startTime")).startsWith(prefix))
                    .map(this::teacherRecord).collect(Collectors.toList());
            Collections.reverse(list);
            return ok(list);
        });
    }

    // ---- questions

    private StubResponse answerRecord(JSONObject user, String scheduleId, String answer) {
        return withSchedule(scheduleId, s -> {
            JSONArray given;
            try {
                given = JSON.parseArray(answer);
            } catch (RuntimeException e) {
                return fail("答案格式不正确");
            }
            int right = 0;
            for (JSONObject question : list(s, "questions")) {
                String chosen = given.stream().filter(o -> o instanceof JSONObject).map(o -> (JSONObject) o).filter(a -> question.getString("id").equals(a.getString("questionId")))
                        .map(a -> str(a, "content")).findFirst().orElse(null);
                right += list(question, "answer").stream().anyMatch(o -> "1".equals(o.getString("isTrue")) && o.getString("content").equals(chosen)) ? 1 : 0;
            }
            String key = id(user) + "|" + scheduleId;
            int credit = answers.containsKey(key) ? 0 : right;
            JSONObject first = answers.get(key);
            answers.put(key, obj("right", right, "credit", first == null ? credit : first.getIntValue("credit"), "answer", given));
            award(user, credit, "答题奖励", false);
            return ok(obj("isTrue", String.valueOf(right), "credit", String.valueOf(credit)));
        });
    }

    private JSONObject examData(JSONObject user, JSONObject s) {
        JSONObject done = answers.get(id(user) + "|" + s.getString("id"));
        return done == null ? obj("msg", "1", "isTrue", "0", "credit", String.valueOf(list(s, "questions").size()))
                : obj("msg", "2", "isTrue", done.getString("right"), "credit", done.getString("credit"));
    }

    // ---- gold

    private String credit(JSONObject user) {
        return user == null ? "0" : String.valueOf(user.getIntValue("credit"));
    }

    private void award(JSONObject user, int credit, String typeMsg, boolean spent) {
        if (credit == 0) {
            return;
        }
        user.put("credit", user.getIntValue("credit") + (spent ? -credit : credit));
        creditLog.add(obj("userId", id(user), "at", String.valueOf(now()), "typeMsg", typeMsg, "credit", String.valueOf(credit), "isLess", spent ? "1" : "0"));
    }

    private List<JSONObject> goldDays(JSONObject user, String lastDate) {
        Map<String, List<JSONObject>> days = new LinkedHashMap<>();
        mine(creditLog, user).stream().sorted(Comparator.comparingLong((JSONObject r) -> at(r.getString("at"))).reversed())
                .filter(r -> lastDate == null || lastDate.isEmpty() || lastDate.equals("0") || day(at(r.getString("at"))).compareTo(lastDate) < 0)
                .forEach(r -> days.computeIfAbsent(day(at(r.getString("at"))), d -> new ArrayList<>())
                        .add(obj("typeMsg", r.getString("typeMsg"), "credit", r.getString("credit"), "isLess", r.getString("isLess"))));
        return days.entrySet().stream().limit(7).map(d -> obj("date", d.getKey(), "datas", d.getValue())).collect(Collectors.toList());
    }

    private List<JSONObject> exchanges(JSONObject user) {
        return mine(exchanges, user).stream().sorted(Comparator.comparingLong((JSONObject r) -> at(r.getString("at"))).reversed())
                .map(r -> obj("goodsTitle", r.getString("goodsTitle"), "goodsImage", r.getString("goodsImage"), "typeMsg", r.getString("typeMsg"),
                        "createTime", String.valueOf(at(r.getString("at"))))).collect(Collectors.toList());
    }

    private StubResponse trade(JSONObject user, Map<String, String> p) {
        JSONObject item = goods.get(p.get("id"));
        if (item == null) {
            return fail("商品不存在");
        }
        if (item.getIntValue("haveNumber") <= 0) {
            return fail("库存不足");
        }
        if (user.getIntValue("credit") < item.getIntValue("credit")) {
            return fail("金币不足");
        }
        boolean virtual = "1".equals(item.getString("type"));
        if (!virtual && (str(p, "consignee").isEmpty() || str(p, "mobile").isEmpty() || str(p, "address").isEmpty())) {
            return fail("请填写收货信息");
        }
        item.put("haveNumber", String.valueOf(item.getIntValue("haveNumber") - 1));
        award(user, item.getIntValue("credit"), "兑换" + item.getString("title"), true);
        exchanges.add(obj("userId", id(user), "goodsId", item.getString("id"), "goodsTitle", item.getString("title"),
                "goodsImage", item.getString("image"), "typeMsg", virtual ? "已兑换" : "待发货", "consignee", str(p, "consignee"),
                "provinceCode", str(p, "provinceCode"), "address", str(p, "address"), "mobile", str(p, "mobile"),
                "at", String.valueOf(now())));
        return ok(obj("myCredit", credit(user)), "兑换成功");
    }

    // ---- homework (zuoye)

    private JSONObject homeworkState(JSONObject user, JSONObject s) {
        if (!"1".equals(course(s).getString("haveZuoye"))) {
            return obj("count", "", "msg", "", "code", "", "zuoyeTime", "0");
        }
        List<JSONObject> questions = works(r -> "question".equals(r.getString("kind")) && s.getString("id").equals(r.getString("scheduleId")));
        if (questions.isEmpty()) {
            return obj("count", "", "msg", "未布置", "code", "99999", "zuoyeTime", "0");
        }
        List<JSONObject> mineList = works(r -> "work".equals(r.getString("kind")) && s.getString("id").equals(r.getString("scheduleId")) && id(user).equals(r.getString("userId")));
        boolean reviewed = mineList.stream().anyMatch(w -> comments(w).stream().anyMatch(c -> "1".equals(c.getString("isDianping"))));
        long deadline = questions.stream().mapToLong(q -> q.containsKey("deadline") ? at(q.getString("deadline")) : 0).max().orElse(0);
        return obj("count", String.valueOf(questions.size()), "msg", mineList.isEmpty() ? "未提交" : reviewed ? "已点评" : "已提交",
                "code", mineList.isEmpty() ? "0" : reviewed ? "2" : "1",
                "zuoyeTime", mineList.isEmpty() && deadline > now() ? String.valueOf(deadline - now()) : "0");
    }

    private List<JSONObject> works(Predicate<JSONObject> filter) {
        return zuoye.values().stream().filter(r -> !r.getBooleanValue("deleted")).filter(filter)
                .sorted(Comparator.comparingLong((JSONObject r) -> at(r.getString("at"))).reversed()).collect(Collectors.toList());
    }

    private List<JSONObject> comments(JSONObject work) {
        List<JSONObject> list = works(r -> "comment".equals(r.getString("kind")) && work.getString("id").equals(r.getString("parentId")));
        Collections.reverse(list);
        return list;
    }

    private JSONObject workBean(JSONObject w, JSONObject user) {
        JSONObject author = people.getOrDefault(w.getString("userId"), obj());
        List<JSONObject> comments = comments(w);
        boolean needsCorrection = false;
        for (JSONObject c : comments) {
            needsCorrection = "1".equals(c.getString("isDianping")) ? "1".equals(c.getString("dingzheng")) : needsCorrection && !"1".equals(c.getString("dingzheng"));
        }
        List<String> praises = array(w, "praises").stream().map(String::valueOf).collect(Collectors.toList());
        return obj("id", w.getString("id"), "courseId", str(w, "courseId"), "scheduleId", str(w, "scheduleId"), "content", str(w, "content"),
                "createTime", String.valueOf(at(w.getString("at"))), "praiseCount", String.valueOf(praises.size()),
                "isPraise", praises.contains(id(user)) ? "1" : "0", "isGood", str(w, "isGood").isEmpty() ? "0" : w.getString("isGood"),
                "top", str(w, "top").isEmpty() ? "0" : w.getString("top"), "needDingzheng", needsCorrection ? "1" : "0",
                "isDianping", str(w, "isDianping").isEmpty() ? "0" : w.getString("isDianping"),
                "userInfo", obj("nickname", displayName(author), "name", displayName(author), "headimgurl", str(author, "headimgurl")),
                "cdn", urls(w, "cdn"), "mp3", urls(w, "mp3"), "mp4", urls(w, "mp4"));
    }

    private static List<JSONObject> urls(JSONObject row, String key) {
        return array(row, key).stream().map(String::valueOf).map(u -> obj("url", OssHandler.url(u))).collect(Collectors.toList());
    }

    private JSONObject homework(JSONObject user, Predicate<JSONObject> scope, int page) {
        List<JSONObject> others = works(r -> "work".equals(r.getString("kind")) && scope.test(r) && !id(user).equals(r.getString("userId")));
        others.sort(Comparator.comparing((JSONObject r) -> str(r, "top")).reversed());
        return obj("question", works(r -> "question".equals(r.getString("kind")) && scope.test(r)).stream().map(w -> workBean(w, user)).collect(Collectors.toList()),
                "my", works(r -> "work".equals(r.getString("kind")) && scope.test(r) && id(user).equals(r.getString("userId"))).stream().map(w -> workBean(w, user)).collect(Collectors.toList()),
                "zuoye", pageOf(others, page).stream().map(w -> workBean(w, user)).collect(Collectors.toList()));
    }

    private StubResponse homeworkInfo(JSONObject user, String zuoyeId) {
        JSONObject w = zuoye.get(zuoyeId);
        if (w == null || w.getBooleanValue("deleted")) {
            return fail("作业不存在");
        }
        return ok(obj("zuoye", workBean(w, user), "dianping", comments(w).stream().map(c -> workBean(c, user)).collect(Collectors.toList())));
    }

    private List<JSONObject> goodWorks(String courseId, String after) {
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> ordered = schedulesOf(courses.getOrDefault(courseId, obj()));
        Collections.reverse(ordered);
        boolean open = after == null || after.isEmpty() || after.equals("0");
        for (JSONObject s : ordered) {
            List<JSONObject> good = works(r -> "work".equals(r.getString("kind")) && "1".equals(r.getString("isGood")) && s.getString("id").equals(r.getString("scheduleId")));
            if (open && !good.isEmpty() && list.size() < 5) {
                list.add(obj("id", s.getString("id"), "title", s.getString("title"), "zuoye", good.stream().map(w -> workBean(w, null)).collect(Collectors.toList())));
            }
            open |= s.getString("id").equals(after);
        }
        return list;
    }

    private StubResponse submitWork(JSONObject user, Map<String, String> p) {
        return withSchedule(p.get("scheduleId"), s -> {
            if (!bought(user, course(s)) || !course(s).getString("id").equals(p.get("courseId"))) {
                return fail("请先购买课程");
            }
            List<String> cdn = split(p.get("cdn"));
            List<String> mp4 = split(p.get("mp4"));
            if (str(p, "content").trim().isEmpty() && cdn.isEmpty() && mp4.isEmpty()) {
                return fail("作业内容不能为空");
            }
            for (String file : concat(cdn, mp4)) {
                if (!oss.exists(file)) {
                    return fail("文件不存在: " + file);
                }
            }
            boolean first = works(r -> "work".equals(r.getString("kind")) && s.getString("id").equals(r.getString("scheduleId")) && id(user).equals(r.getString("userId"))).isEmpty();
            String id = String.valueOf(nextId++);
            zuoye.put(id, obj("id", id, "kind", "work", "courseId", p.get("courseId"), "scheduleId", s.getString("id"), "userId", id(user),
                    "title", str(p, "title"), "content", str(p, "content"), "cdn", new JSONArray(new ArrayList<>(cdn)), "mp4", new JSONArray(new ArrayList<>(mp4)), "at", String.valueOf(now())));
            int credit = first ? 5 : 0;
            award(user, credit, "提交作业", false);
            return ok(obj("id", id, "credit", String.valueOf(credit)), "提交成功");
        });
    }

    private StubResponse submitComment(JSONObject user, Map<String, String> p) {
        JSONObject w = zuoye.get(p.get("zuoyeId"));
        if (w == null || w.getBooleanValue("deleted") || !"work".equals(w.getString("kind"))) {
            return fail("作业不存在");
        }
        if (!id(user).equals(w.getString("userId"))) {
            return fail("只能订正自己的作业");
        }
        List<String> cdn = split(p.get("cdn"));
        List<String> mp4 = split(p.get("mp4"));
        for (String file : concat(cdn, mp4)) {
            if (!oss.exists(file)) {
                return fail("文件不存在: " + file);
            }
        }
        String id = String.valueOf(nextId++);
        zuoye.put(id, obj("id", id, "kind", "comment", "parentId", w.getString("id"), "userId", id(user), "isDianping", "1".equals(p.get("dianping")) ? "1" : "0",
                "dingzheng", "1".equals(p.get("dingzheng")) ? "1" : "0", "content", str(p, "content"), "cdn", new JSONArray(new ArrayList<>(cdn)), "mp4", new JSONArray(new ArrayList<>(mp4)), "at", String.valueOf(now())));
        return ok(obj("id", id), "提交成功");
    }

    private StubResponse praise(JSONObject user, String zuoyeId) {
        JSONObject w = zuoye.get(zuoyeId);
        if (w == null || w.getBooleanValue("deleted")) {
            return fail("作业不存在");
        }
        if (!array(w, "praises").contains(id(user))) {
            array(w, "praises").add(id(user));
        }
        return ok(obj("praiseCount", String.valueOf(array(w, "praises").size())));
    }

    private StubResponse deleteWork(JSONObject user, String id) {
        JSONObject w = zuoye.get(id);
        if (w == null || w.getBooleanValue("deleted")) {
            return fail("作业不存在");
        }
        if (!id(user).equals(w.getString("userId"))) {
            return fail("只能删除自己的作业");
        }
        w.put("deleted", true);
        return ok(obj(), "删除成功");
    }

    private StubResponse noticeRead(JSONObject user, String ids) {
        for (String id : split(ids)) {
            marks.add("notice|" + id(user) + "|" + id);
        }
        return ok(obj());
    }

    // ---- weekly PK

    private JSONObject currentPk(JSONObject course) {
        return list(course, "pks").stream().filter(pk -> at(pk.getString("start")) <= now() && now() < at(pk.getString("end"))).findFirst().orElse(null);
    }

    private int lives(JSONObject user, JSONObject pk) {
        JSONObject sheet = sheets.get(id(user) + "|" + pk.getString("id"));
        return Math.max(0, maxLives(user, pk) - (sheet == null ? 0 : sheet.getIntValue("wrong")));
    }

    private int maxLives(JSONObject user, JSONObject pk) {
        return pk.getIntValue("life") + Math.min(5, pkCount(readings, user, pk)) + Math.min(5, pkCount(clockins, user, pk));
    }

    private int pkCount(List<JSONObject> rows, JSONObject user, JSONObject pk) {
        return (int) rows.stream().filter(r -> id(user).equals(r.getString("userId")) && pk.getString("courseId").equals(r.getString("courseId"))
                && at(r.getString("at")) >= at(pk.getString("start")) && at(r.getString("at")) < at(pk.getString("end"))).count();
    }

    private JSONObject pkData(JSONObject user, JSONObject course) {
        JSONObject next = currentPk(course);
        JSONObject last = list(course, "pks").stream().filter(pk -> at(pk.getString("end")) <= now())
                .max(Comparator.comparingLong(pk -> at(pk.getString("end")))).orElse(null);
        JSONObject counted = next != null ? next : last;
        return obj("nextPkId", next == null ? "0" : next.getString("id"), "lastPkId", last == null ? "0" : last.getString("id"),
                "lifeCount", next == null ? "0" : String.valueOf(lives(user, next)),
                "readCount", counted == null ? "0" : String.valueOf(pkCount(readings, user, counted)),
                "clockinCount", counted == null ? "0" : String.valueOf(pkCount(clockins, user, counted)),
                "url", h5("pkRank", counted == null ? "0" : counted.getString("id")));
    }

    private StubResponse pkExam(JSONObject pk) {
        JSONArray timeLine = new JSONArray();
        for (JSONObject point : list(pk, "timeLine")) {
            List<JSONObject> questions = list(point, "question").stream().map(q -> obj("questionId", q.getString("questionId"),
                    "question", q.getString("question"), "content", JSON.toJSONString(list(q, "options")), "credit", str(q, "credit"),
                    "waitTime", str(q, "waitTime"))).collect(Collectors.toList());
            timeLine.add(obj("id", point.getString("id"), "pkId", pk.getString("id"), "time", str(point, "time"), "question", questions));
        }
        return ok(obj("url", str(pk, "url"), "answerSheet", JSON.toJSONString(emptySheet(pk)), "timeLine", timeLine));
    }

    private static List<JSONObject> emptySheet(JSONObject pk) {
        return list(pk, "timeLine").stream().map(point -> obj("timeLineId", point.getString("id"), "question",
                list(point, "question").stream().map(q -> obj("questionId", q.getString("questionId"), "isTrue", "0", "credit", "0",
                        "answer", "", "isAnswer", "0", "useTime", "0")).collect(Collectors.toList()))).collect(Collectors.toList());
    }

    private JSONObject userPkData(JSONObject user, JSONObject pk) {
        JSONObject sheet = sheets.get(id(user) + "|" + pk.getString("id"));
        return obj("answerSheet", sheet == null ? "" : sheet.getString("answerSheet"), "credit", sheet == null ? "0" : sheet.getString("credit"),
                "lifeCount", String.valueOf(lives(user, pk)));
    }

    /** Stores the user's answer sheet, marking each answer right or wrong by the PK's own options. */
    private StubResponse updateAnswer(JSONObject user, JSONObject pk, String answerSheet) {
        if (now() < at(pk.getString("start")) || now() >= at(pk.getString("end"))) {
            return fail("比赛不在进行中");
        }
        if (lives(user, pk) <= 0) {
            return fail("答错机会已用完");
        }
        JSONArray given;
        try {
            given = JSON.parseArray(answerSheet);
        } catch (RuntimeException e) {
            return fail("答题卡格式不正确");
        }
        Map<String, JSONObject> byId = new HashMap<>();
        for (JSONObject point : list(pk, "timeLine")) {
            list(point, "question").forEach(q -> byId.put(q.getString("questionId"), q));
        }
        int right = 0;
        int wrong = 0;
        int credit = 0;
        int useTime = 0;
        for (Object point : given) {
            for (Object entry : point instanceof JSONObject ? array((JSONObject) point, "question") : new JSONArray()) {
                if (!(entry instanceof JSONObject)) {
                    continue;
                }
                JSONObject answer = (JSONObject) entry;
                JSONObject question = byId.get(answer.getString("questionId"));
                if (question == null || !"1".equals(answer.getString("isAnswer"))) {
                    continue;
                }
                boolean correct = list(question, "options").stream().anyMatch(o -> "1".equals(o.getString("isTrue")) && o.getString("content").equals(answer.getString("answer")));
                answer.put("isTrue", correct ? "1" : "0");
                answer.put("credit", correct ? str(question, "credit") : "0");
                right += correct ? 1 : 0;
                wrong += correct ? 0 : 1;
                credit += correct ? question.getIntValue("credit") : 0;
                useTime += str(answer, "useTime").matches("\\d+") ? Integer.parseInt(answer.getString("useTime")) : 0;
            }
        }
        String key = id(user) + "|" + pk.getString("id");
        JSONObject before = sheets.get(key);
        award(user, credit - (before == null ? 0 : before.getIntValue("credit")), "每周PK", false);
        JSONObject sheet = obj("answerSheet", given.toJSONString(), "right", String.valueOf(right), "wrong", String.valueOf(wrong),
                "credit", String.valueOf(credit), "useTime", String.valueOf(useTime), "at", String.valueOf(now()));
        sheets.put(key, sheet);
        return ok(obj("id", key, "pkId", pk.getString("id"), "userId", id(user), "lifeNumber", String.valueOf(maxLives(user, pk)),
                "errNumber", String.valueOf(wrong), "okNumber", String.valueOf(right), "useTime", String.valueOf(useTime),
                "credit", String.valueOf(credit), "answerSheet", sheet.getString("answerSheet"), "lifeCount", String.valueOf(lives(user, pk)),
                "state", lives(user, pk) > 0 ? "1" : "2", "createTime", String.valueOf(now()), "updateTime", String.valueOf(now())));
    }

    private List<JSONObject> ranking(JSONObject pk) {
        Map<String, JSONObject> results = new LinkedHashMap<>();
        pkResults.stream().filter(r -> r.getString("pkId").equals(pk.getString("id"))).forEach(r -> results.put(r.getString("userId"), r));
        sheets.forEach((key, sheet) -> {
            if (key.endsWith("|" + pk.getString("id"))) {
                results.put(key.substring(0, key.indexOf('|')), obj("right", sheet.getString("right"), "time", sheet.getString("useTime")));
            }
        });
        return results.entrySet().stream().sorted(Comparator.comparingInt((Map.Entry<String, JSONObject> e) -> -e.getValue().getIntValue("right"))
                .thenComparingInt(e -> e.getValue().getIntValue("time")))
                .map(e -> {
                    JSONObject who = people.getOrDefault(e.getKey(), obj());
                    return obj("user", obj("nickname", displayName(who), "headimgurl", str(who, "headimgurl")),
                            "time", e.getValue().getString("time"), "right", e.getValue().getString("right"));
                }).collect(Collectors.toList());
    }

    private List<JSONObject> randomUsers(JSONObject user) {
        List<JSONObject> others = users.values().stream().filter(u -> !u.getString("id").equals(id(user))).collect(Collectors.toList());
        Collections.shuffle(others, random);
        return others.stream().limit(10).map(this::userBean).collect(Collectors.toList());
    }

    // ---- shares and pages

    private JSONObject share(String type, String id, String title, String intro, String image) {
        return obj("url", "https://" + HOST + "/h5/share?type=" + enc(str(type)) + "&id=" + enc(id), "title", str(title), "intro", str(intro), "img", str(image));
    }

    private StubResponse workShare(String id, String type) {
        if ("6".equals(type)) {
            return withPk(id, pk -> ok(share(type, id, courses.get(pk.getString("courseId")).getString("title") + " 每周PK成绩", str(pk, "title"),
                    courses.get(pk.getString("courseId")).getString("image"))));
        }
        JSONObject w = zuoye.get(id);
        if (w == null || w.getBooleanValue("deleted")) {
            return fail("作业不存在");
        }
        JSONObject s = schedules.getOrDefault(str(w, "scheduleId"), obj("title", ""));
        List<JSONObject> images = urls(w, "cdn");
        return ok(share(type, id, displayName(people.getOrDefault(w.getString("userId"), obj())) + "的作业：" + s.getString("title"),
                str(w, "content"), images.isEmpty() ? "" : images.get(0).getString("url")));
    }

    private static String h5(String page, String id) {
        return "https://" + HOST + "/h5/" + page + "?id=" + enc(id);
    }

    private StubResponse page(StubRequest request) {
        String id = str(request.params(), "id");
        StringBuilder body = new StringBuilder();
        String title;
        if (request.host.equals(SITE_HOST)) {
            title = "方体语文";
            body.append("<p>").append(html(request.path)).append("</p>");
        } else if (request.path.equals("/h5/pkRank") && pks.containsKey(id)) {
            title = "每周PK排行";
            body.append("<ol>");
            ranking(pks.get(id)).forEach(r -> body.append("<li>").append(html(r.getJSONObject("user").getString("nickname")))
                    .append(" 答对").append(r.getString("right")).append("题</li>"));
            body.append("</ol>");
        } else if (request.path.equals("/h5/webplayer") && schedules.containsKey(id)) {
            title = schedules.get(id).getString("title");
            body.append("<video controls src=\"").append(html(str(schedules.get(id), "url"))).append("\"></video>");
        } else if (request.path.equals("/h5/share")) {
            title = "方体语文 · 分享";
            body.append("<p>").append(html(str(request.params(), "type"))).append(" / ").append(html(id)).append("</p>");
        } else {
            return StubResponse.text(404, "text/html", "<html><body>not found</body></html>");
        }
        return StubResponse.text(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title)
                + "</title></head><body><h1>" + html(title) + "</h1>" + body + "</body></html>");
    }

    // ---- helpers

    private StubResponse withCourse(String id, Answer<JSONObject> answer) {
        JSONObject course = id == null ? null : courses.get(id);
        return course == null ? fail("课程不存在") : answer.apply(course);
    }

    private StubResponse withSchedule(String id, Answer<JSONObject> answer) {
        JSONObject schedule = id == null ? null : schedules.get(id);
        return schedule == null ? fail("课节不存在") : answer.apply(schedule);
    }

    private StubResponse withPk(String id, Answer<JSONObject> answer) {
        JSONObject pk = id == null ? null : pks.get(id);
        return pk == null ? fail("比赛不存在") : answer.apply(pk);
    }

    private interface Answer<T> {
        StubResponse apply(T value);
    }

    private static StubResponse ok(Object data) {
        return ok(data, "success");
    }

    private static StubResponse ok(Object data, String msg) {
        return StubResponse.json(envelope(true, data, msg));
    }

    private static StubResponse fail(String msg) {
        return StubResponse.json(envelope(false, "", msg));
    }

    private static JSONObject envelope(boolean status, Object data, String msg) {
        return obj("status", status, "data", data, "msg", msg);
    }

    static JSONObject obj(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private List<JSONObject> rows(String name) {
        return list(seed, name);
    }

    /** An array member, created empty when missing. */
    private static JSONArray array(JSONObject object, String key) {
        JSONArray array = object.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            object.put(key, array);
        }
        return array;
    }

    /** The objects of an array member, as a live view of the stored rows. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> list(JSONObject object, String key) {
        return (List<JSONObject>) (List<?>) array(object, key);
    }

    private static List<JSONObject> mine(List<JSONObject> rows, JSONObject user) {
        return rows.stream().filter(r -> id(user).equals(r.getString("userId"))).collect(Collectors.toList());
    }

    private static <T> List<T> pageOf(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    private static int page(Map<String, String> p) {
        String page = p.get("page");
        return page != null && page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
    }

    private static String id(JSONObject user) {
        return user == null ? "" : user.getString("id");
    }

    private static String displayName(JSONObject person) {
        return str(person, "nickname").isEmpty() ? str(person, "name") : person.getString("nickname");
    }

    private static String str(Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static String str(String value) {
        return value == null ? "" : value;
    }

    private static void copy(Map<String, String> from, String key, JSONObject to, String toKey) {
        if (from.containsKey(key)) {
            to.put(toKey, from.get(key));
        }
    }

    private static String count(int n) {
        return n == 0 ? "" : String.valueOf(n);
    }

    private static List<String> split(String text) {
        return text == null ? new ArrayList<>() : Arrays.stream(text.split(",")).map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.toList());
    }

    private static List<String> concat(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    private String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Turns the seed's relative times (members at, open, start, end, deadline) into unix seconds, once. */
    private static void resolveTimes(Object node) {
        if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> member : ((JSONObject) node).entrySet()) {
                if (TIME_KEYS.contains(member.getKey()) && member.getValue() instanceof String) {
                    member.setValue(String.valueOf(at((String) member.getValue())));
                } else {
                    resolveTimes(member.getValue());
                }
            }
        } else if (node instanceof JSONArray) {
            ((JSONArray) node).forEach(BackendHandler::resolveTimes);
        }
    }

    /** Unix seconds as they are, "-2 19:00" (days from today, local time) or "now-10" (minutes from now) to unix seconds. */
    static long at(String relative) {
        if (relative.matches("\\d+")) {
            return Long.parseLong(relative);
        }
        if (relative.startsWith("now")) {
            String minutes = relative.substring(3).trim().replace("+", "");
            return now() + 60L * (minutes.isEmpty() ? 0 : Long.parseLong(minutes));
        }
        String[] parts = relative.trim().split("\\s+");
        return LocalDate.now().plusDays(Long.parseLong(parts[0].replace("+", ""))).atTime(LocalTime.parse(parts[1]))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
