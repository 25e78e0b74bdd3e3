/*
 * Builds analytics reports and sends them as GET requests to report endpoints under
 * UrlConfig.REPORT_URL. Each report method creates a new map and fills the shared fields through
 * insertPrimaryKey. It then adds its own keys, such as opt, subopt, code and status, and hands the
 * map to execRequest. Many convenience methods read user, class and institution IDs from
 * LiveClassManager's current class info, and they send nothing when that info is null. Two pieces
 * of static state are shared by all methods: a running sequence counter, and a list of failed
 * requests that postErrorRequest puts back on the queue.
 */
package com.cytato.liveclass.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.request.HttpRequestManager;
import com.cytato.liveclass.request.StringRequest;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.DevicesUtils;
import com.cytato.liveclass.utils.PreferenceUtils;
import com.cytato.liveclass.utils.TimeUtils;
import com.cytato.liveclass.utils.UrlConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 上报工具
 */
public class ReportManager {


    /**
     * Path of the general event endpoint. Most methods append it to UrlConfig.REPORT_URL, while
     * reportNoticeBarOpen passes it on its own to the report client.
     */
    public static final String url_critical = "/critical.gif";//上报重要链接
    /**
     * Sequence number for every report built through insertPrimaryKey. It is incremented before it
     * is used, so the first report carries id "1" and the next carries "2". Nothing in this class
     * resets it.
     */
    public static long mIndexId = 0;//日志序号
    /**
     * Requests whose delivery failed, added by the error listener in execRequest. They stay here
     * until postErrorRequest sends them again. No success path adds anything to this list.
     */
    public static ArrayList<Request<String>> mCacheContRequestSucess = new ArrayList<>();
    /**
     * Tag sent as sdk_type by reportMediaDevice. The reportAV* methods take a parameter with the
     * same name that hides this field, so they send whatever value the caller passes.
     */
    public static String sdkType = "TM";

    /**
     * Sends each cached failed request back to the request queue in the order it failed, then
     * empties the cache.
     */
    public static void postErrorRequest() {

        for (Request<String> request : mCacheContRequestSucess) {
            RequestManager.addToRequestQueue(request);
        }

        // The list is cleared after the loop rather than inside it, because removing items during
        // a for-each loop would throw. Clearing also stops a later call from queueing the same
        // Request objects a second time.
        mCacheContRequestSucess.clear();
    }
    
    //添加必要默认参数
    public static Map<String,String> insertPrimaryKey(Map<String,String> params,String uid,String instid){
        // Values used when no class has been joined: class type "5" and every other field empty.
        // The class info overwrites them only when getClassInfo returns non-null.
        String phonenumber="";
        String classtype = "5";
        String username = "";
        String courseId = "";
        String classid = "";
        String email = "";

        if (LiveClassManager.getInstance().getClassInfo() != null) {
            phonenumber =  LiveClassManager.getInstance().getClassInfo().getUser().getPhoneNumber();
            username = LiveClassManager.getInstance().getClassInfo().getUser().getUserName();
            classtype = String.format(Locale.ENGLISH, "%d", LiveClassManager.getInstance().getClassInfo().getClassInfo().getClasstype());
            courseId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getCourseId();
            classid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID();
            email = LiveClassManager.getInstance().getClassInfo().getUser().getUserEmail();

            // TextUtils.isEmpty is true for null, so a null phone number or email becomes "".
            // Username, class type, course id and class id are copied exactly as the getters
            // return them.
            if(TextUtils.isEmpty(phonenumber)){
                phonenumber = "";
            }

            if(TextUtils.isEmpty(email)){
                email = "";
            }
        }

        // A new SimpleDateFormat is created on each call because the class is not thread-safe.
        // Locale.CHINA fixes the digits and layout, while the time zone stays the device default.
        // There is a colon before the milliseconds: a time of 09:05 and 7.042 seconds is written
        // as 09:05:07:042.
        long time = TimeUtils.getServerTime();//毫秒
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);

        // Pre-increment writes the new value, so two reports built one after another always get
        // consecutive ids, such as 4 and 5.
        ++mIndexId;
        params.put("id", ""+ mIndexId);
        params.put("time", df.format(new Date(time)));
        // The device identifier sent as guid is the same MAC value that reportDevices also sends
        // under mac.
        params.put("guid", DevicesUtils.getMacAddress());
        params.put("uid",uid);
        params.put("uphone", phonenumber);
        params.put("utype","student");
        params.put("uname", username);
        params.put("os", "android");
        params.put("osv", "android:"+DevicesUtils.getSystemVersion());
        params.put("instid",instid);
        // class_type and category always carry the same string. A class type of 2 gives "2" in
        // both.
        params.put("class_type", classtype);
        params.put("category", classtype);
        params.put("lid", classid);
        params.put("course_id", courseId);
        params.put("platform", "5");

        // The innerInstId key is added only when the cloud room-level config is loaded. Without
        // that config the key is absent, not empty.
        if(CloudConfigManager.getInstance().getRoomLevelConfig()!=null){
            String innerinstid = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getInnerInstId();
            params.put("innerInstId", innerinstid);

        }

        params.put("uemail", email);
        params.put("instid_type", "0");
        params.put("brand", DevicesUtils.getBrand());
        params.put("cv", DevicesUtils.getVersion(LiveClassManager.getInstance().getContext()));

        // Returns the same map it was given, after adding to it. When a caller later puts a key
        // with the same name, such as lid, osv or brand, the caller's value replaces the one set
        // here.
        return params;
    }

    /**
     * Sends the request with a null success listener, so only the error path does anything: it
     * caches the failed Request for postErrorRequest. Every report in this class except
     * reportNoticeBarOpen goes through this method.
     */
    public static void execRequest(int method, String url, Map<String,String> params) {
        RequestManager.executeRequest(method ,url, params,
                null,
                new StringRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(Request request, VolleyError e) {
                        // The Request object itself is cached and later re-queued as it is. It is
                        // not rebuilt from fresh parameters, so a resend does not call
                        // insertPrimaryKey again.
                        mCacheContRequestSucess.add(request);
                    }
                }, "");
    }

    /**
     * A null join info sends nothing. Otherwise the device report goes first and the join report
     * second, so the join report's id is one higher than the device report's.
     */
    public static void reportWhenJoinRoom(WCRClassJoinInfo joinRoomInfo) {
        if (joinRoomInfo != null) {
            ReportManager.reportDevices(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getInstitutionID());
            ReportManager.reportJoinRoom(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID());
        }
    }

    //上报设备信息
    public static void reportDevices(String userid,String instid){
        // This context is used below for the network type, the network description and the display
        // size.
        Context context = LiveClassManager.getInstance().getContext();

        Map<String,String> params = new HashMap<String, String>();
        // The shared keys are written first. The puts below then overwrite osv, replacing
        // "android:" plus the system version with the SDK version string, and write brand again
        // with the same value.
        params = insertPrimaryKey(params,userid,instid);

        params.put("mac", DevicesUtils.getMacAddress());
        params.put("type", "1");
        params.put("osv", DevicesUtils.getSdkVersion());
        params.put("net",""+ DevicesUtils.getNetworkState(context));
        params.put("netdesc", DevicesUtils.getNetStateDesc(context));
        params.put("cpu", DevicesUtils.getCpuAbi());
        // The mem field is always sent empty.
        params.put("mem","");
        params.put("res", DevicesUtils.getDeviceDisplay(context));
        params.put("mv", DevicesUtils.getModel());
        params.put("brand", DevicesUtils.getBrand());


        // Device details go to a separate endpoint, /device.gif, rather than the critical
        // endpoint.
        String url = UrlConfig.REPORT_URL+"/device.gif";

        execRequest(Request.Method.GET, url, params);
    }

    /**
     * Takes its IDs from the stored class info and sends nothing when there is none. The network
     * type is formatted with Locale.ENGLISH, so 1 becomes "1" in ASCII digits whatever the device
     * locale is.
     */
    public static void reportMediaDevice(){
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            Context context = LiveClassManager.getInstance().getContext();
            int nettype = DevicesUtils.getNetworkState(context);
            String nettypestr = String.format(Locale.ENGLISH, "%d", nettype);

            Map<String,String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params,info.getUser().getUserId(),info.getClassInfo().getInstitutionID());
            // Writes lid again with the same class id that insertPrimaryKey already took from this
            // class info.
            params.put("lid", info.getClassInfo().getClassID());
            params.put("type", "1");
            params.put("net", nettypestr);
            // sdk_type comes from the static field, which starts as "TM".
            params.put("sdk_type", sdkType);
            params.put("netdesc", DevicesUtils.getNetStateDesc(context));

            String url = UrlConfig.REPORT_URL+"/mediaDevice.gif";

            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * The explicit classid replaces any lid taken from the stored class info, so the caller's
     * class wins.
     */
    public static void reportJoinRoom(String uid, String classid, String instid){
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid, instid);

        params.put("lid", classid);
        params.put("opt", "join");

        String url = UrlConfig.REPORT_URL + url_critical;
        execRequest(Request.Method.GET, url, params);
    }

    /**
     * ret and extra describe the result of the join. ret is turned into a string by concatenation,
     * so -1 is sent as "-1".
     */
    public static void reportJoinRoomRet(String uid, String classid, String instid, int ret, String extra) {
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid, instid);

        params.put("lid", classid);
        params.put("opt", "join_ret");
        params.put("status", ret+"");
        params.put("extra", extra);

        String url = UrlConfig.REPORT_URL+url_critical;
        execRequest(Request.Method.GET, url, params);
    }

    /**
     * Leave event for an explicit user, class and institution, sent with opt "leave" to the
     * critical endpoint.
     */
    public static void reportLeaveRoom(String uid, String classid, String instid){
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid,instid);

        params.put("lid", classid);
        params.put("opt", "leave");

        String url = UrlConfig.REPORT_URL + url_critical;
        execRequest(Request.Method.GET, url, params);

    }

    /**
     * Null-safe overload that takes the user id, class id and institution id from the join info
     * passed in, not from the stored class info.
     */
    public static void reportChannelJoinRoom(WCRClassJoinInfo joinRoomInfo, int mode) {

        if (joinRoomInfo != null) {
            reportChannelJoinRoom(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), mode);
        }
    }

    /**
     * Reports a channel join attempt. mode is sent as a decimal string, so 2 becomes "2".
     */
    public static void reportChannelJoinRoom(String uid, String classid, String instid, int mode){
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid,instid);

        params.put("lid", classid);
        params.put("opt", "channel_join");
        params.put("mode", mode+"");

        String url = UrlConfig.REPORT_URL+url_critical;
        execRequest(Request.Method.GET, url, params);
    }
    /**
     * Null-safe overload that unpacks the given join info and forwards mode and ret unchanged.
     */
    public static void reportChannelJoinRoomRet(WCRClassJoinInfo joinRoomInfo, int mode, int ret) {

        if (joinRoomInfo != null) {
            reportChannelJoinRoomRet(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), mode, ret);
        }
    }
    /**
     * Reports the result of a channel join, with mode and ret as decimal strings under the keys
     * mode and status.
     */
    public static void reportChannelJoinRoomRet(String uid, String classid, String instid, int mode, int ret){
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid,instid);

        params.put("lid", classid);
        params.put("opt", "channel_join_ret");
        params.put("mode", mode+"");
        params.put("status", ret+"");

        String url = UrlConfig.REPORT_URL+url_critical;
        execRequest(Request.Method.GET, url, params);
    }

    /**
     * Channel disconnect notice. It carries only the shared keys plus lid and opt.
     */
    public static void reportChannelDisconnect(String uid, String classid, String instid){
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid,instid);

        params.put("lid", classid);
        params.put("opt", "channel_disconnect");

        String url = UrlConfig.REPORT_URL+url_critical;
        execRequest(Request.Method.GET, url, params);
    }

    /**
     * count is the number of cached messages resent on the channel, sent as a decimal string.
     */
    public static void reportResendCacheMessage(String uid, String classid, String instid, int count){
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid,instid);

        params.put("lid", classid);
        params.put("opt", "channel_resend");
        params.put("count", count+"");

        String url = UrlConfig.REPORT_URL+url_critical;
        execRequest(Request.Method.GET, url, params);
    }

    /**
     * Generic received-message report: opt is always msg_recv and msgtype goes under subopt. Both
     * reportOpenDocMessage overloads also end up here.
     */
    public static void reportPrimaryMessage(String uid, String classid, String instid, String msgtype, String data, String extra){
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid,instid);

        params.put("lid", classid);
        params.put("opt", "msg_recv");
        params.put("subopt", msgtype);
        params.put("data", data);
        params.put("extra", extra);

        String url = UrlConfig.REPORT_URL+url_critical;
        execRequest(Request.Method.GET, url, params);
    }

    /**
     * Forwards to reportPrimaryMessage using the stored class info, and sends nothing when none is
     * set.
     */
    public static void reportRecvPrimaryMessage(String msgtype, String data, String extra) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            reportPrimaryMessage(info.getUser().getUserId(), info.getClassInfo().getClassID(), info.getClassInfo().getInstitutionID(), msgtype, data, extra);
        }
    }

    public static void reportOpenDocMessage(String uid, String classid, String instid, String docid, String doctype, String docname) {
        // For docid "d7", doctype "pdf" and docname "notes", extra is "docid-d7,pdf,notes". The
        // data field also receives the docid.
        String extra = String.format(Locale.ENGLISH, "docid-%s,%s,%s", docid, doctype, docname);
        reportPrimaryMessage(uid, classid, instid, "opendoc", docid, extra);
    }

    public static void reportOpenDocMessage(String docid, int doctype) {
        WCRClassJoinInfo classJoinInfo = LiveClassManager.getInstance().getClassInfo();
        if (classJoinInfo != null) {
            // This overload has no document name. For docid "d7" and doctype 3, extra is
            // "docid-d7,3".
            String extra = String.format(Locale.ENGLISH, "docid-%s,%d", docid, doctype);
            reportPrimaryMessage(classJoinInfo.getUser().getUserId(), classJoinInfo.getClassInfo().getClassID(), classJoinInfo.getClassInfo().getInstitutionID(), "opendoc", docid, extra);
        }
    }

    /**
     * Page and step are passed through as strings without checks, under pageindex and stepindex,
     * with opt goto_page_recv.
     */
    public static void reportGotToPageMessage(String uid, String classid, String instid, String docid, String doctype, String page, String step) {
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid,instid);

        params.put("lid", classid);
        params.put("opt", "goto_page_recv");
        params.put("docid", docid);
        params.put("doctype", doctype);
        params.put("pageindex", page);
        params.put("stepindex", step);

        String url = UrlConfig.REPORT_URL + url_critical;

        execRequest(Request.Method.GET, url, params);
    }

    public static void reportAVMessage(String sdkType, String uid, String classid, String instid, String eventtype, String data) {
        // Short form that sends an empty subopt.
        reportAVMessage(sdkType, uid, classid, instid, eventtype, "", data);
    }
    
    /**
     * Generic audio/video report in which the caller's event type becomes opt and the caller's
     * data goes under extra.
     */
    public static void reportAVMessage(String sdkType, String uid, String classid, String instid, String eventtype, String subeventtype, String data){
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid,instid);

        params.put("lid", classid);
        params.put("opt", eventtype);
        params.put("subopt", subeventtype);
        params.put("sdk_type", sdkType);
        params.put("extra", data);

        String url = UrlConfig.REPORT_URL+url_critical;
        execRequest(Request.Method.GET, url, params);

    }

    public static void reportAVMessageRet(String sdkType, String uid, String classid, String instid, String eventtype, String subeventtype, int status, String data) {
        Map<String, String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params, uid, instid);

        // status is formatted with Locale.ENGLISH, so -3 becomes "-3" in ASCII digits.
        String strStatus = String.format(Locale.ENGLISH, "%d", status);

        params.put("lid", classid);
        params.put("opt", eventtype);
        params.put("subopt", subeventtype);
        params.put("sdk_type", sdkType);
        params.put("status", strStatus);
        params.put("extra", data);

        String url = UrlConfig.REPORT_URL+url_critical;
        execRequest(Request.Method.GET, url, params);
    }

    /**
     * Uses the stored class info and fixes opt to av_event, so the caller chooses only the
     * sub-event.
     */
    public static void reportAVSubEvent(String sdkType, String subeventtype, String data) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            reportAVMessage(sdkType, info.getUser().getUserId(), info.getClassInfo().getClassID(), info.getClassInfo().getInstitutionID(), "av_event", subeventtype, data);
        }
    }

    /**
     * Like reportAVSubEvent, but the caller also chooses opt.
     */
    public static void reportAVEvent(String sdkType, String eventtype, String subeventtype, String data) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            reportAVMessage(sdkType, info.getUser().getUserId(), info.getClassInfo().getClassID(), info.getClassInfo().getInstitutionID(), eventtype, subeventtype, data);
        }
    }

    /**
     * Result variant that forwards status unchanged to reportAVMessageRet, and sends nothing
     * without class info.
     */
    public static void reportAVEventRet(String sdkType, String eventtype, String subeventtype, int status, String data) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            reportAVMessageRet(sdkType, info.getUser().getUserId(), info.getClassInfo().getClassID(), info.getClassInfo().getInstitutionID(), eventtype, subeventtype, status, data);
        }
    }

    /**
     * Short form with an empty subopt.
     */
    public static void reportKeyEvent(String eventtype, String data) {
        reportKeyEvent(eventtype, "", data);
    }

    /**
     * Builds the report directly from the stored class info instead of going through an
     * explicit-id overload. It sends nothing when no class is joined.
     */
    public static void reportKeyEvent(String eventtype, String subevent, String data) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", eventtype);
            params.put("subopt", subevent);
            params.put("extra", data);

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Short form with an empty subopt.
     */
    public static void reportKeyEventRet(String eventtype, int status, String data) {
        reportKeyEventRet(eventtype, "", status, data);
    }

    public static void reportKeyEventRet(String eventtype, String subevent, int status, String data) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            // status is formatted as a decimal string, so 200 becomes "200".
            String statusstr = String.format(Locale.ENGLISH, "%d", status);

            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", eventtype);
            params.put("subopt", subevent);
            params.put("extra", data);
            params.put("status", statusstr);

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }


    /**
     * Document-open attempt. doctype is turned into a decimal string, and docurl and extra pass
     * through unchanged.
     */
    public static void reportOpenDoc(String docid, int doctype, String docurl, String extra) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            String doctypeStr = String.format(Locale.ENGLISH, "%d", doctype);

            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "open_doc");
            params.put("docid", docid);
            params.put("doctype", doctypeStr);
            params.put("docurl", docurl);
            params.put("extra", extra);

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Result of opening a document. The three integers become decimal strings: duration 350 and
     * status 0 are sent as "350" and "0".
     */
    public static void reportOpenDocRet(String docid, int doctype, String docurl, int duration, int status, String extra) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            String doctypeStr = String.format(Locale.ENGLISH, "%d", doctype);
            String durationStr = String.format(Locale.ENGLISH, "%d", duration);
            String statusStr = String.format(Locale.ENGLISH, "%d", status);

            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "open_doc_ret");
            params.put("docid", docid);
            params.put("doctype", doctypeStr);
            params.put("docurl", docurl);
            params.put("duration", durationStr);
            params.put("status", statusStr);
            params.put("extra", extra);

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }


    /**
     * The type argument is sent under the key code, not type. app is fixed to android_client.
     */
    public static void reportError(String module, String type, String extra, String sdktype, String origcode) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "error");
            params.put("app", "android_client");
            params.put("module", module);
            params.put("code", type);
            params.put("extra", extra);
            params.put("sdk_type", sdktype);
            params.put("origcode", origcode);

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Goes to /common.gif with the caller's type under the key type, and sets no opt.
     */
    public static void reportTipInfo(String type, String extra) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {
            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("lid", info.getClassInfo().getClassID());
            params.put("type", type);
            params.put("extra", extra);

            String url = UrlConfig.REPORT_URL + "/common.gif";
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Overload that adds the stored user, class and institution IDs, and sends nothing without
     * class info.
     */
    public static void reportNetstateMessage(String channel_avg, String channel_max,  String sdkType, int streamQuality, Double vediofps, Double vedioBitrate) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {
            reportNetstateMessage(info.getUser().getUserId(), info.getClassInfo().getClassID(), info.getClassInfo().getInstitutionID(), channel_avg, channel_max, sdkType, streamQuality, vediofps, vedioBitrate);
        }
    }

    public static void reportNetstateMessage(String uid, String classid, String instid, String channel_avg, String channel_max, String sdkType, int streamQuality, Double vediofps, Double vedioBitrate){
        Map<String,String> params = new HashMap<String, String>();
        params = insertPrimaryKey(params,uid,instid);

        params.put("lid", classid);
        params.put("channel_delay_avg", channel_avg);
        params.put("channel_delay_max", channel_max);
        // The scribble delay fields are always reported as "0".
        params.put("scribble_delay_avg", "0");
        params.put("scribble_delay_max", "0");

        String qualitystr = String.format(Locale.ENGLISH, "%d", streamQuality);
        // The Double values are rounded to one decimal place with Locale.ENGLISH, so 24.56 fps
        // becomes "24.6" with a dot separator.
        String fpsstr = String.format(Locale.ENGLISH, "%.1f", vediofps);
        String vedioBitrateStr = String.format(Locale.ENGLISH, "%.1f", vedioBitrate);

        params.put("sdk_type", sdkType);
        params.put("stream_quality", qualitystr);
        params.put("vediofps", fpsstr);
        params.put("vediobitrate", vedioBitrateStr);

        String url = UrlConfig.REPORT_URL + "/netQuality.gif";
        execRequest(Request.Method.GET, url, params);

    }


    /**
     * status is turned into a decimal string, while mode is passed as a string unchanged. opt is
     * tuya_join_ret.
     */
    public static void reportScribbleEnterRoomRet(int status, String mode, String extra) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            String statusStr = String.format(Locale.ENGLISH, "%d", status);

            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "tuya_join_ret");
            params.put("status", statusStr);
            params.put("mode", mode);
            params.put("extra", extra);


            // This literal path is the same value as url_critical.
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(Request.Method.GET, url, params);
        }
    }


    /**
     * All metrics arrive as strings and are forwarded unchanged to /common.gif. type also decides
     * whether streamuid is added below.
     */
    public static void reportMediaQuality(String type, String streamid,
                                          String quality,
                                          String bitrate, String fps,
                                          String delay, String lostrate, String sdkType) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("lid", info.getClassInfo().getClassID());
            params.put("type", type);
            params.put("streamid", streamid);

            if("mediadownqos".equals(type)) {
                // Only for type "mediadownqos": with class "c1" and teacher "t9", streamuid
                // becomes "_c1_t9_1". Every other type leaves the key out.
                String teacherStreamID = "_" + info.getClassInfo().getClassID() + "_" + info.getClassInfo().getTeacherID() + "_1";
                params.put("streamuid", teacherStreamID);
            }

            params.put("delay", delay);
            params.put("lostrate", lostrate);
            params.put("quality", quality);
            params.put("bitrate", bitrate);
            params.put("fps", fps);
            params.put("sdk_type", sdkType);

            String url = UrlConfig.REPORT_URL + "/common.gif";
            execRequest(Request.Method.GET, url, params);

        }
    }

    /**
     * 打开通知栏
     */
    public static void reportNoticeBarOpen() {

        // Sends through HttpRequestManager's report client using only the path, not execRequest. A
        // failure here is therefore not added to mCacheContRequestSucess.
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "common");
            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "useropt");
            params.put("subopt", "open_notice_tap");
            params.put("code", "7");

            HttpRequestManager.requestManager.getReportClient().getRequest(url_critical, params);
        }
    }

    /**
     * 应用进入后台
     */
    public static void reportAppBackground() {

        // Requires class info. lid still comes from insertPrimaryKey because this method sets none
        // of its own.
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {
            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "common");
            params.put("opt", "useropt");
            params.put("subopt", "app_background");
            params.put("code", "45");

            ClassStatus status = info.getClassInfo().getClassState();
            // PREPARE maps to "1", ONGOING to "2" and OVER to "3". Any other state leaves
            // in_classroom out of the map entirely.
            if (status == ClassStatus.CLASS_PREPARE) {
                params.put("in_classroom", "1");
            } else if (status == ClassStatus.CLASS_ONGOING) {
                params.put("in_classroom", "2");
            } else if (status == ClassStatus.CLASS_OVER) {
                params.put("in_classroom", "3");
            }

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }


    /**
     * Still sends nothing without class info, but the uid comes from the saved preference
     * "userid", defaulting to "", and instid is passed as "".
     */
    public static void reportAppTerminate() {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if(info != null){
            Map<String,String> params = new HashMap<String, String>();
            String useridsave = PreferenceUtils.getInstance().getStringValue("userid", "");
            params = insertPrimaryKey(params,useridsave,"");

            params.put("app", "android_client");
            params.put("module", "common");
            params.put("opt", "useropt");
            params.put("subopt", "app_terminate");
            params.put("code", "46");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Replay play tap with code 2001 and module replay.
     */
    public static void reportReplayStartEvent() {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {
            Map<String, String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "replay");
            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "useropt");
            params.put("subopt", "play_tap");
            params.put("code", "2001");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Replay pause tap with code 2002. Apart from code and subopt it matches
     * reportReplayStartEvent.
     */
    public static void reportReplayPauseEvent() {

        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {
            Map<String,String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "replay");
            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "useropt");
            params.put("subopt", "pause_tap");
            params.put("code", "2002");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * 进入教室
     */
    public static void reportJoinRoomEvent() {
        // Room entry event with code 3. It adds in_classroom from the current class state using
        // the same mapping as reportAppBackground.
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            Map<String,String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "common");
            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "join");
            params.put("subopt", "join");
            params.put("code", "3");

            ClassStatus status = info.getClassInfo().getClassState();
            if (status == ClassStatus.CLASS_PREPARE) {
                params.put("in_classroom", "1");
            } else if (status == ClassStatus.CLASS_ONGOING) {
                params.put("in_classroom", "2");
            } else if (status == ClassStatus.CLASS_OVER) {
                params.put("in_classroom", "3");
            }

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Room exit event with code 4. It uses the same in_classroom mapping; a state outside the
     * three listed sends no in_classroom.
     */
    public static void reportLeaveRoomEvent(){
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {
            Map<String,String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "common");
            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "leave");
            params.put("subopt", "leave");
            params.put("code", "4");

            ClassStatus status = info.getClassInfo().getClassState();
            if (status == ClassStatus.CLASS_PREPARE) {
                params.put("in_classroom", "1");
            } else if (status == ClassStatus.CLASS_ONGOING) {
                params.put("in_classroom","2");
            } else if (status == ClassStatus.CLASS_OVER) {
                params.put("in_classroom","3");
            }

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }


    /**
     * 切换线路上报
     * @param from 从线路索引
     * @param to 切换到线路索引
     * @param fromLine 从线路地址
     * @param toLine 切换到线路地址
     */
    public static void reportReplayChangeLine(int from, int to, String fromLine, String toLine) {

        // Sends nothing without class info. The line indexes arrive zero-based and are sent
        // one-based below.
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            Map<String,String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "replay");
            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "useropt");
            params.put("subopt", "replay_change_line");
            params.put("code", "2007");
            // Adding one turns indexes from 0 and to 2 into fromline "1" and toline "3". The URLs
            // pass through unchanged.
            params.put("fromline", (from + 1) + "");
            params.put("toline", (to + 1) + "");
            params.put("fromurl", fromLine);
            params.put("tourl", toLine);

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);

        }
    }

    /**
     * 直播切换线路上报
     * @param fromline 原线路
     * @param toline   目标线路
     * @param cause    切换原因
     */
    public static void reportLiveAutoChangeLine(int fromline, int toline, int cause) {
        // Unlike the replay line change, the line numbers are sent exactly as given, with no
        // offset. cause becomes a decimal string.
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {
            Map<String,String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "media");
            params.put("lid", info.getClassInfo().getClassID());
            params.put("opt", "av_event");
            params.put("subopt", "autochangeline");
            params.put("code", "1025");
            params.put("fromline", fromline + "");
            params.put("toline", toline + "");
            params.put("cause", cause + "");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * 退出连麦的上报
     */
    public static void reportLianMaiRet() {
        // End of a co-host (lianmai) session for the student, with code 1012. It carries only the
        // shared keys and the fixed fields.
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {
            Map<String,String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "media");
            params.put("opt", "useropt");
            params.put("subopt", "end_lianmaiStu");
            params.put("code", "1012");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * The student's answer to a co-host (lianmai) request. btn_name depends on isRefuse and time,
     * and answer_time always carries time as a decimal string.
     */
    public static void reportResponseLianMain(boolean isRefuse, long time) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {
            Map<String,String> params = new HashMap<String, String>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "media");
            params.put("opt", "useropt");
            params.put("subopt", "stu_answer");
            params.put("code", "1013");
            if (isRefuse) {
                // Only a refusal with time exactly 10000 counts as auto_refuse. With isRefuse
                // true, 9999 gives "refuse", and with isRefuse false the answer is "agree"
                // whatever the time is.
                if (10000L == time) {
                    //说明是自动拒绝
                    params.put("btn_name", "auto_refuse");
                } else {
                    params.put("btn_name", "refuse");
                }

            } else {
                params.put("btn_name", "agree");
            }
            params.put("answer_time", time + "");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }


    /**
     * Tagged with lowercase "tm" as sdk_type, which differs from the static field's "TM". The play
     * URL goes under buffer_url.
     */
    public static void reportTMBufferBull(String playUrl) {

        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            Map<String, String> params = new HashMap<>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "media");
            params.put("opt","av_event");
            params.put("subopt", "bufferbull");
            params.put("code","1022");
            params.put("sdk_type", "tm");
            params.put("buffer_url", playUrl);

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }


    /**
     * bufferTime is sent as a decimal string under buffertime, with code 1023.
     */
    public static void reportTMBufferPlay(long bufferTime) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            Map<String, String> params = new HashMap<>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "media");
            params.put("opt","av_event");
            params.put("subopt", "bufferplay");
            params.put("buffertime", bufferTime + "");
            params.put("sdk_type", "tm");
            params.put("code","1023");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }


    /**
     * The publish reports are tagged sdk_type "zego", while the play reports are tagged "tm".
     */
    public static void reportStartPublish(String streamId) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        
        if (info != null) {
            Map<String, String> params = new HashMap<>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "media");
            params.put("opt", "av_event");
            params.put("subopt", "start_publish");
            params.put("code", "1018");
            params.put("streamid", streamId);
            params.put("sdk_type", "zego");


            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Start of playback for a stream, with code 1014.
     */
    public static void reportStartPlay(String streamId) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();
        if (info != null) {
            Map<String, String> params = new HashMap<>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "media");
            params.put("opt", "av_event");
            params.put("subopt", "start_play");
            params.put("code", "1014");
            params.put("streamid", streamId);
            params.put("sdk_type", "tm");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Sends the same code, 1014, as reportStartPlay. The subopt value stop_play is what tells the
     * two apart.
     */
    public static void reportStopPlay(String streamId) {

        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            Map<String, String> params = new HashMap<>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "media");
            params.put("opt", "av_event");
            params.put("subopt", "stop_play");
            params.put("code", "1014");
            params.put("streamid", streamId);
            params.put("sdk_type", "tm");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }


    /**
     * End of publishing a stream, with code 1020 and sdk_type "zego".
     */
    public static void reportStopPublish(String streamId){

        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            Map<String, String> params = new HashMap<>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "media");
            params.put("opt", "av_event");
            params.put("subopt", "stop_publish");
            params.put("code", "1020");

            params.put("streamid", streamId);
            params.put("sdk_type", "zego");

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }

    /**
     * Records a change of inline page between two URLs. module is common, but opt is av_event and
     * code is 1035.
     */
    public static void reportInLinePageChange(String fromUrl, String toUrl) {
        WCRClassJoinInfo info = LiveClassManager.getInstance().getClassInfo();

        if (info != null) {

            Map<String, String> params = new HashMap<>();
            params = insertPrimaryKey(params, info.getUser().getUserId(), info.getClassInfo().getInstitutionID());

            params.put("app", "android_client");
            params.put("module", "common");
            params.put("opt", "av_event");

            params.put("subopt", "inline_page_change");
            params.put("code", "1035");
            params.put("from_url", fromUrl);
            params.put("to_url", toUrl);

            String url = UrlConfig.REPORT_URL + url_critical;
            execRequest(Request.Method.GET, url, params);
        }
    }
}
