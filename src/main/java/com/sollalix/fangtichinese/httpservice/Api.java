/*
 * Wraps each backend endpoint of the lessons service in one static method that builds the request
 * URL or form parameters and hands them, with the caller's JsonResponseHandler and Context, to
 * ApiHttpClient.get or ApiHttpClient.post. Every request gets its headers from getHeadrd, which
 * rebuilds the map on each call from the current login state, so logging in or out changes the
 * checkCode header from the next request onward. GET methods put their arguments straight into the
 * query string, while POST methods put them in a String map. cacleHttp is the one method that
 * sends no request; it asks the application-wide MyOkHttp client to cancel by Context.
 */
package com.sollalix.fangtichinese.httpservice;

import android.content.Context;
import android.text.TextUtils;

import com.sollalix.fangtichinese.config.SollaLixApplication;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * All request methods are static and take the Context as their last argument, so callers use them
 * without creating an Api instance.
 */
public class Api {

    private Context context;

    /**
     * Reaches the shared client through SollaLixApplication.getInstance(), the same singleton that
     * the request path relies on, and passes the given Context to its cancel call.
     */
    public static void cacleHttp(Context context){
        SollaLixApplication.getInstance().getMyOkHttp().cancel(context);
    }

    //登录获取header
    private static Map<String, String> getHeadrd(Context context) {

        // checkCode starts as null so that the logged-in case with no stored value can be told
        // apart here; the null is turned into an empty string only when the header is written.
        String client;
        String checkCode = null;

        // The client header is the fixed string "2" on every request; no branch changes it.
        client = "2";
        // Three cases: logged in with a stored checkCode sends that value; logged in with an empty
        // or missing one leaves checkCode null, which becomes ""; logged out sets "" directly, so
        // the header is never null.
        if (LoginManagers.getInstance().isLogin(context)) {
            // The stored value is read once for the emptiness test and again for the assignment,
            // so both reads go through LoginManagers with the same key "checkCode".
            if (!TextUtils.isEmpty(LoginManagers.getInstance().getString(context, "checkCode"))) {
                checkCode = LoginManagers.getInstance().getString(context, "checkCode");
            }
        } else {
            // A logged-out user sends an empty checkCode rather than any value that might still be
            // stored.
            checkCode = "";
        }

        // A new map is built for every call, so no header state is shared between requests or kept
        // between login changes.
        Map<String, String> headers = new HashMap<>();

        headers.put("client", client);
        // The app version from AppUtils is sent as "v" with every request, including the version
        // check in getOnlineVer.
        headers.put("v", AppUtils.getAppVersion(context));
        // deviceId is whatever DateUtils.data1 returns for the current time at the moment this map
        // is built, so it can differ between two requests made one after the other.
        headers.put("deviceId", DateUtils.data1(DateUtils.getCurrentTime()));
        // Guarantees a non-null header value: the logged-in, no-stored-code case arrives here with
        // null and is sent as "".
        headers.put("checkCode", checkCode == null ? "" : checkCode);
        return headers;
    }

    /**
     * 注册获取验证码接口
     */
    public static void mobile(String mobile, JsonResponseHandler jsonResponseHandler, Context context) {
        // GET request whose only input is the phone number, concatenated into the query as given,
        // so the caller must pass a value that is already valid inside a URL.
        ApiHttpClient.get("https://api.lessons.example/user/sendCode?mobile=" + mobile, getHeadrd(context), jsonResponseHandler, context);
    }

    /***
     *登录接口
     */
    public static void login(String mobile, String code, JsonResponseHandler jsonResponseHandler, Context context) {
        // Both mobile and code go into the query string unchanged; the verification code is the
        // one the mobile method asked the server to send.
        ApiHttpClient.get("https://api.lessons.example/user/login?mobile=" + mobile + "&code=" + code, getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取用户信息接口
     */
    public static void getInfo(JsonResponseHandler jsonResponseHandler, Context context) {
        // Overloaded by arguments: this form takes no ID and issues a GET for the user's own
        // profile, while the courseId form posts to a course endpoint.
        ApiHttpClient.get("https://api.lessons.example/user/getInfo", getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取图片临时上传URL
     */
    public static void getSts(JsonResponseHandler jsonResponseHandler, Context context) {
        // Takes no arguments beyond the handler; which account the upload credentials are for can
        // only come from the headers, in particular checkCode.
        ApiHttpClient.get("https://api.lessons.example/util/getSts", getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取图片临时上传URL  作业临时上传
     */
    public static void getZuoyeSts(JsonResponseHandler jsonResponseHandler, Context context) {
        // Same shape as getSts but targets the zuoye path, so homework uploads and general image
        // uploads get their temporary credentials from separate endpoints.
        ApiHttpClient.get("https://api.lessons.example/zuoye/getSts", getHeadrd(context), jsonResponseHandler, context);
    }

    /***
     * 发现首页
     */
    public static void getDiscover(JsonResponseHandler jsonResponseHandler, Context context) {
        // Plain GET with headers only; the discover index carries no paging argument here.
        ApiHttpClient.get("https://api.lessons.example/discover/index", getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取分享的地址
     */
    public static void sendShare(String id, String type, JsonResponseHandler jsonResponseHandler, Context context) {
        // Posts id and type as form fields; unlike workSendShare and examSendShare, the type is
        // chosen by the caller rather than fixed.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        ApiHttpClient.post("https://api.lessons.example/share/sendShare", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /***
     *发现首页分类查询
     */
    public static void getContent(String id, String page, JsonResponseHandler jsonResponseHandler, Context context) {
        // Paged query: page is a String, so the caller formats the page number, for example "1"
        // for the first page.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);
        ApiHttpClient.post("https://api.lessons.example/discover/getContent", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /***
     *发现首页分类查询带筛选条件
     */
    public static void getContent(String id, String page, String grade, String time, String teacher, JsonResponseHandler jsonResponseHandler, Context context) {
        // Same endpoint as the two-field getContent, with grade, time and teacher added as extra
        // form fields; both overloads send id and page the same way.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);
        params.put("grade", grade);
        params.put("time", time);
        params.put("teacher", teacher);
        ApiHttpClient.post("https://api.lessons.example/discover/getContent", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 发现首页--套餐标签
     */
    public static void getDiscoverTag(String id, JsonResponseHandler jsonResponseHandler, Context context) {
        // Single-field POST keyed by the discover category id.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiHttpClient.post("https://api.lessons.example/discover/getTag", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取套餐课程信息
     */
    public static void getInfo(String courseId, JsonResponseHandler jsonResponseHandler, Context context) {
        // POST form of getInfo: the courseId goes in the form body, not the query string.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        ApiHttpClient.post("https://api.lessons.example/course/getInfo", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 生成订单
     */
    public static void getAlipayOrder(String courseId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Only courseId is sent; the amount and order details are not built on the client side
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        ApiHttpClient.post("https://api.lessons.example/pay/alipayOrder", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 修改用户信息中昵称、姓名、学校
     */
    public static void updateUserInfo(String nickname, String name, String school, JsonResponseHandler jsonResponseHandler, Context context) {
        // Sends nickname, name and school together to the shared user update endpoint; the
        // single-field methods below post to the same path with one key each.
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("name", name);
        params.put("school", school);
        ApiHttpClient.post("https://api.lessons.example/user/update", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 修改用户信息中性别
     */
    public static void updateUserSex(String sex, JsonResponseHandler jsonResponseHandler, Context context) {
        // Posts only the sex key to the user update endpoint, so only that field is included in
        // the request.
        Map<String, String> params = new HashMap<>();
        params.put("sex", sex);
        ApiHttpClient.post("https://api.lessons.example/user/update", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 修改用户信息中年级
     */
    public static void updateUserGrade(String grade, JsonResponseHandler jsonResponseHandler, Context context) {
        // Same update endpoint as updateUserInfo, carrying only grade.
        Map<String, String> params = new HashMap<>();
        params.put("grade", grade);
        ApiHttpClient.post("https://api.lessons.example/user/update", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 修改用户信息中生日
     */
    public static void updateUserBorn(String born, JsonResponseHandler jsonResponseHandler, Context context) {
        // Only born is sent; its format is whatever the caller passes, because no conversion
        // happens here.
        Map<String, String> params = new HashMap<>();
        params.put("born", born);
        ApiHttpClient.post("https://api.lessons.example/user/update", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 修改用户信息中学校
     */
    public static void updateUserSchool(String school, JsonResponseHandler jsonResponseHandler, Context context) {
        // Sends school alone, while updateUserInfo sends it together with nickname and name; both
        // post to the same endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("school", school);
        ApiHttpClient.post("https://api.lessons.example/user/update", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 修改头像
     */
    public static void updateHeadimg(String headimg, JsonResponseHandler jsonResponseHandler, Context context) {
        // headimg is passed through as given; the image itself is not uploaded here, so for this
        // call only the headimg string is sent.
        Map<String, String> params = new HashMap<>();
        params.put("headimg", headimg);
        ApiHttpClient.post("https://api.lessons.example/user/update", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 我的课程
     */
    public static void getOpened(JsonResponseHandler jsonResponseHandler, Context context) {
        // GET with headers only; whose courses are listed can only come from the checkCode header.
        ApiHttpClient.get("https://api.lessons.example/user/getOpened", getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 课程置顶
     */
    public static void courseTop(String courseId, String isTop, JsonResponseHandler jsonResponseHandler, Context context) {
        // isTop is a String form field, so the caller supplies its textual value directly.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("isTop", isTop);
        ApiHttpClient.post("https://api.lessons.example/user/courseTop", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取优质作业
     */
    public static void getAllGoodZuoye(String courseId, String scheduleId, JsonResponseHandler jsonResponseHandler, Context context) {
        // courseId and scheduleId together pick the lesson whose homework is fetched.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        ApiHttpClient.post("https://api.lessons.example/zuoye/getAllGoodZuoye", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取最新的一节课完成状态
     */
    public static void getInteractSchedule(String scheduleId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Despite the method name, this posts to the course getSchedule path with scheduleId as
        // the only field.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        ApiHttpClient.post("https://api.lessons.example/course/getSchedule", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取最新的一节课
     */
    public static void getLastSchedule(String courseId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Keyed by courseId only; the lesson that comes back is chosen on the server.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        ApiHttpClient.post("https://api.lessons.example/course/getLastSchedule", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 点击完成按钮
     */
    public static void scheduleAttendance(String courseId, String scheduleId, JsonResponseHandler jsonResponseHandler, Context context) {
        // state is always "1" here; the caller cannot send any other attendance value through this
        // method.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        params.put("state", "1");
        ApiHttpClient.post("https://api.lessons.example/course/scheduleAttendance", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     *  设置回放状态
     */
    public static void scheduleReplaystate(String courseId, String scheduleId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Mirrors scheduleAttendance with the same fixed state "1", but posts to the replay-state
        // endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        params.put("state", "1");
        ApiHttpClient.post("https://api.lessons.example/course/scheduleReplaystate", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取上课计划
     */
    public static void getSchedule(String courseId, JsonResponseHandler jsonResponseHandler, Context context) {
        // GET with courseId in the query; getSchedule1 hits the same path with page and sort
        // added.
        ApiHttpClient.get("https://api.lessons.example/course/schedule?courseId=" + courseId, getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取上课计划
     */
    public static void getSchedule1(String courseId, String page, String sort, JsonResponseHandler jsonResponseHandler, Context context) {
        // Builds the query in the order courseId, page, sort; for courseId 12, page 2 and sort 1
        // the query becomes courseId=12&page=2&sort=1.
        ApiHttpClient.get("https://api.lessons.example/course/schedule?courseId=" + courseId + "&page=" + page
                + "&sort=" + sort, getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取是否订阅过课程
     */
    public static void courseOpened(String courseId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Query-string GET with one courseId, concatenated without encoding like the other GET
        // methods.
        ApiHttpClient.get("https://api.lessons.example/course/courseOpened?courseId=" + courseId, getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取直播课程列表
     */
    public static void getDirectAll(JsonResponseHandler jsonResponseHandler, Context context) {
        // Headers-only GET; no filter or paging argument is sent.
        ApiHttpClient.get("https://api.lessons.example/direct/getAll", getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 微信授权登陆
     */
    public static void oauthLogin(String openId, String unionId, String type, JsonResponseHandler jsonResponseHandler, Context context) {
        // openId, unionId and type come from the caller's authorization result and are posted as
        // form fields without checks.
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("type", type);
        ApiHttpClient.post("https://api.lessons.example/weixin/oauth", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 微信授权登陆2
     */
    public static void oauthLoginCode(String mobile, String code, String openId, String unionId, String name, String headimgurl, String type, JsonResponseHandler jsonResponseHandler, Context context) {
        // Posts seven fields, combining the phone login fields (mobile, code) with the authorized
        // identity fields, to a different path from oauthLogin.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("name", name);
        params.put("headimgurl", headimgurl);
        params.put("type", type);
        ApiHttpClient.post("https://api.lessons.example/oauth/login", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 得到商品目录
     */
    public static void getGoods(String page, JsonResponseHandler jsonResponseHandler, Context context) {
        // page is appended to the query as given.
        ApiHttpClient.get("https://api.lessons.example/credit/goods?page=" + page, getHeadrd(context),
                jsonResponseHandler, context);
    }

    /**
     * 开课分享
     */
    public static void shareOpen(String courseId, JsonResponseHandler jsonResponseHandler, Context context) {
        // GET keyed by courseId in the query, unlike sendShare, which posts id and type.
        ApiHttpClient.get("https://api.lessons.example/share/shareOpen?courseId=" + courseId, getHeadrd(context),
                jsonResponseHandler, context);
    }


    /**
     * 已兑换
     */
    public static void getExChange(String page, JsonResponseHandler jsonResponseHandler, Context context) {
        // Paged GET like getGoods, but against the credit my path.
        ApiHttpClient.get("https://api.lessons.example/credit/my?page=" + page,
                getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取金币记录
     */
    public static void getGoldDetail(String lastDate, JsonResponseHandler jsonResponseHandler, Context context) {
        // lastDate is sent as a query value exactly as the caller formatted it.
        ApiHttpClient.get("https://api.lessons.example/credit/detail?lastDate=" + lastDate,
                getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 教师端阅读信息
     */
    public static void teacherRead(String courseId, String scheduleId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Posts courseId and scheduleId; the teacher-side reading data is selected on the server
        // from these two.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        ApiHttpClient.post("https://api.lessons.example/read/teacherRead", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 当前用户阅读信息
     */
    public static void userRead(String courseId, String scheduleId, String page, JsonResponseHandler jsonResponseHandler, Context context) {
        // Adds page to the courseId and scheduleId pair, so the same lesson can be requested page
        // by page.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        params.put("page", page);
        ApiHttpClient.post("https://api.lessons.example/read/userRead", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 阅读记录
     */
    public static void userReadMy(String courseId, String scheduleId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Same two fields as teacherRead but to the read my path.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        ApiHttpClient.post("https://api.lessons.example/read/my", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 打卡信息
     */
    public static void getClockinInfo(String courseId, String scheduleId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Pair of courseId and scheduleId, posted as form fields.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        ApiHttpClient.post("https://api.lessons.example/clockin/getClockinInfo", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取看课大神排名
     */
    public static void getClockinDayRank(String courseId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Only courseId is sent; the day used for the ranking is not passed from here.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        ApiHttpClient.post("https://api.lessons.example/clockin/getClockinDayRank", getHeadrd(context), params, jsonResponseHandler, context);
    }


    /**
     * 上传阅读记录
     */
    public static void userUpload(String courseId, String scheduleId, String url, JsonResponseHandler jsonResponseHandler, Context context) {
        // url is the address of content already uploaded elsewhere; this call only records it
        // against the course and lesson.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        params.put("url", url);
        ApiHttpClient.post("https://api.lessons.example/read/userUpload", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 题目反馈
     */
    public static void answerScore(String scheduleId, String status, JsonResponseHandler jsonResponseHandler, Context context) {
        // labelId is fixed to "1", while questionList lets the caller choose it.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        params.put("labelId", "1");
        params.put("status", status);
        ApiHttpClient.post("https://api.lessons.example/question/answerScore", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 题目列表
     */
    public static void questionList(String scheduleId, String labelId, String status, JsonResponseHandler jsonResponseHandler, Context context) {
        // All three fields come from the caller, including labelId and status.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        params.put("labelId", labelId);
        params.put("status", status);
        ApiHttpClient.post("https://api.lessons.example/question/questionList", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 学生提交答案
     */
    public static void answerRecord(String scheduleId, String answer, JsonResponseHandler jsonResponseHandler, Context context) {
        // answer is posted as one String, so several answers must already be combined by the
        // caller.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        params.put("answer", answer);
        ApiHttpClient.post("https://api.lessons.example/question/answerRecord", getHeadrd(context), params, jsonResponseHandler, context);
    }


    /**
     * 更新课程播放状态
     */
    public static void schedulePlaystate(String courseId, String scheduleId, String playState, JsonResponseHandler jsonResponseHandler, Context context) {
        // playState is caller-supplied, unlike scheduleAttendance and scheduleReplaystate, which
        // always send "1".
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        params.put("playState", playState);
        ApiHttpClient.post("https://api.lessons.example/course/schedulePlaystate", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 课程分享
     */
    public static void toDaySharer(String courseId, String scheduleId, String type, JsonResponseHandler jsonResponseHandler, Context context) {
        // Posts courseId, scheduleId and a caller-chosen type to the toDayShare path.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        params.put("type", type);
        ApiHttpClient.post("https://api.lessons.example/share/toDayShare", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 打卡
     */
    public static void clockin(String courseId, String scheduleId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Same two fields as getClockinInfo, posted to the clock-in action path.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        ApiHttpClient.post("https://api.lessons.example/clockin/clockin", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取套餐，在看课提醒中使用
     */
    public static void getCourseType(String type, JsonResponseHandler jsonResponseHandler, Context context) {
        // One type field posted to the clockin path.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        ApiHttpClient.post("https://api.lessons.example/clockin/getCourseType", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 获取阅读记录（月）
     */
    public static void getMonth(String year, String month, String courseId, JsonResponseHandler jsonResponseHandler, Context context) {
        // year and month are separate String fields alongside courseId, for example "2" for
        // February if the caller formats months that way.
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);
        params.put("courseId", courseId);
        ApiHttpClient.post("https://api.lessons.example/read/getMonth", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 创建商品订单
     */
    public static void creditTrade(String id, String consignee, String provinceCode, String address, String mobile, JsonResponseHandler jsonResponseHandler, Context context) {
        // Every delivery field is taken as given; none is checked or trimmed before posting.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("consignee", consignee);
        params.put("provinceCode", provinceCode);
        params.put("address", address);
        params.put("mobile", mobile);
        ApiHttpClient.post("https://api.lessons.example/credit/trade", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 获取作业
     */
    public static void getZuoye(String scheduleId, String page, JsonResponseHandler jsonResponseHandler, Context context) {
        // scheduleId with page, so homework for one lesson is fetched page by page.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        params.put("page", page);
        ApiHttpClient.post("https://api.lessons.example/zuoye/getZuoye", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 作业点赞
     */
    public static void praizeLike(String zuoyeId, String commentId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Carries both zuoyeId and commentId; which of them the server uses is decided there.
        Map<String, String> params = new HashMap<>();
        params.put("zuoyeId", zuoyeId);
        params.put("commentId", commentId);
        ApiHttpClient.post("https://api.lessons.example/zuoye/praise", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 标记已阅
     */
    public static void noticeRead(String ids, JsonResponseHandler jsonResponseHandler, Context context) {
        // ids is a single String, so several notices must be joined by the caller before the call.
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        ApiHttpClient.post("https://api.lessons.example/zuoye/noticeRead", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 得到作业详情
     */
    public static void getZuoYeInfo(String zuoyeId, String page, JsonResponseHandler jsonResponseHandler, Context context) {
        // zuoyeId with page, for paging through one homework item's details.
        Map<String, String> params = new HashMap<>();
        params.put("zuoyeId", zuoyeId);
        params.put("page", page);
        ApiHttpClient.post("https://api.lessons.example/zuoye/getInfo", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 发布作业接口
     */
    public static void submitZuoye(String courseId, String scheduleId, String title, String content, String cdn, String mp4, String isQuest, JsonResponseHandler jsonResponseHandler, Context context) {
        // Seven form fields; cdn and mp4 carry references to media uploaded beforehand, for
        // example with credentials from getZuoyeSts.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("scheduleId", scheduleId);
        params.put("title", title);
        params.put("content", content);
        params.put("cdn", cdn);
        params.put("mp4", mp4);
        params.put("isQuest", isQuest);
        ApiHttpClient.post("https://api.lessons.example/zuoye/submitZuoye", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 作业删除接口
     */
    public static void zuoyeDel(String object, String id, JsonResponseHandler jsonResponseHandler, Context context) {
        // object and id are posted together, so the same endpoint can delete different kinds of
        // item depending on object.
        Map<String, String> params = new HashMap<>();
        params.put("object", object);
        params.put("id", id);
        ApiHttpClient.post("https://api.lessons.example/zuoye/del", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 点评作业进行点评和订正
     */
    public static void submitComment(String zuoyeId, String commentId, String content, String dianping, String dingzheng, String cdn, String mp4, JsonResponseHandler jsonResponseHandler, Context context) {
        // Same media fields as submitZuoye, plus the dianping and dingzheng flags that choose
        // between review and correction.
        Map<String, String> params = new HashMap<>();
        params.put("zuoyeId", zuoyeId);
        params.put("commentId", commentId);
        params.put("content", content);
        params.put("dianping", dianping);
        params.put("dingzheng", dingzheng);
        params.put("cdn", cdn);
        params.put("mp4", mp4);
        ApiHttpClient.post("https://api.lessons.example/zuoye/submitComment", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 作业分享
     */
    public static void workSendShare(String id, JsonResponseHandler jsonResponseHandler, Context context) {
        // Shares its endpoint with examSendShare; only the fixed type value differs between the
        // two.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "5");//分享类型，作业分享为5
        ApiHttpClient.post("https://api.lessons.example/share/workSendShare", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 历史作业
     */
    public static void getCourseZuoye(String courseId, String page, JsonResponseHandler jsonResponseHandler, Context context) {
        // Paged by page over one course's past homework.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("page", page);
        ApiHttpClient.post("https://api.lessons.example/zuoye/getCourseZuoye", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 课程播放地址
     */
    public static void getWebplayer(String scheduleId, JsonResponseHandler jsonResponseHandler, Context context) {
        // scheduleId alone selects the playback; the address comes back in the response.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        ApiHttpClient.post("https://api.lessons.example/direct/webplayer", getHeadrd(context), params, jsonResponseHandler, context);

    }

    /**
     * 最小兼容版本
     */
    public static void getOnlineVer(JsonResponseHandler jsonResponseHandler, Context context) {
        // Posts an empty form; the only inputs are the headers, which include the app version as
        // v.
        Map<String, String> params = new HashMap<>();
        ApiHttpClient.post("https://api.lessons.example/util/getOnlineVer", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 课程播放显示收藏状态
     */
    public static void scheduleLikestate(String scheduleId, String state, JsonResponseHandler jsonResponseHandler, Context context) {

        // state is the caller's value, posted with scheduleId to set the favourite state.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        params.put("state", state);
        ApiHttpClient.post("https://api.lessons.example/course/scheduleLikestate", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取收藏列表
     */
    public static void getLikeFM(JsonResponseHandler jsonResponseHandler, Context context) {
        // Headers-only GET for the favourites list.
        ApiHttpClient.get("https://api.lessons.example/user/getLikeFM", getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取最新的一节精讲处点击一次
     */
    public static void lastFM(String scheduleId, String time, JsonResponseHandler jsonResponseHandler, Context context) {
        // time is a caller-formatted String sent next to scheduleId.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        params.put("time", time);
        ApiHttpClient.post("https://api.lessons.example/discover/lastFM", getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取pk场数
     */
    public static void gswPkTimes(String courseId, JsonResponseHandler jsonResponseHandler, Context context) {
        // GET with courseId in the query under the gswPk path.
        ApiHttpClient.get("https://api.lessons.example/gswPk/getCoursePk?courseId=" + courseId
                , getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取比赛排名
     */
    public static void getRortRank(String pkId, JsonResponseHandler jsonResponseHandler, Context context) {
        // pkId appended to the query as given.
        ApiHttpClient.get("https://api.lessons.example/gswPk/getRortRank?pkId=" + pkId
                , getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取比赛试题
     */
    public static void getRortPK(String pkId, JsonResponseHandler jsonResponseHandler, Context context) {
        // Same query shape as getRortRank, for the match questions.
        ApiHttpClient.get("https://api.lessons.example/gswPk/getPk?pkId=" + pkId
                , getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获得当前时间
     */
    public static void getOperator(JsonResponseHandler jsonResponseHandler, Context context) {
        // Headers-only GET; no time value is sent from the client.
        ApiHttpClient.get("https://api.lessons.example/user/getOperator"
                , getHeadrd(context), jsonResponseHandler, context);
    }

    /**
     * 获取随机四个学员前三的成绩
     */
    public static void getRendomUser(JsonResponseHandler jsonResponseHandler, Context context) {
        // Posts an empty form to the gswPk path, so the server's choice depends only on the
        // headers.
        Map<String, String> params = new HashMap<>();
        ApiHttpClient.post("https://api.lessons.example/gswPk/getRendomUser"
                , getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 检验答案
     */
    public static void updateAnswer(String pkId, String pkQeustionId, String answerSheet, JsonResponseHandler jsonResponseHandler, Context context) {
        // Field names are sent exactly as spelled here, including pkQeustionId, so any renaming
        // must match the server.
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        params.put("pkQeustionId", pkQeustionId);
        params.put("answerSheet", answerSheet);
        ApiHttpClient.post("https://api.lessons.example/gswPk/updateAnswer"
                , getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 获取用户pk比赛数据
     */
    public static void getUserPKData(String pkId, JsonResponseHandler jsonResponseHandler, Context context) {
        // A POST whose pkId travels in the query string while the form map stays empty.
        Map<String, String> params = new HashMap<>();
        ApiHttpClient.post("https://api.lessons.example/gswPk/getUserData?pkId=" + pkId
                , getHeadrd(context), params, jsonResponseHandler, context);
    }

    /**
     * 成绩分享
     */
    public static void examSendShare(String id, JsonResponseHandler jsonResponseHandler, Context context) {
        // Fixed type "6" to the same endpoint as workSendShare, which sends "5".
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "6");//分享类型，成绩分享为6
        ApiHttpClient.post("https://api.lessons.example/share/workSendShare", getHeadrd(context), params, jsonResponseHandler, context);

    }

}
