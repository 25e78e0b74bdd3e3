/*
 * Sends fire-and-forget event reports about a live class session: joins and leaves, signalling,
 * audio/video events, errors, network quality and user actions. Almost every report method starts
 * from insertPrimaryKey, which fills a fresh map with a shared header of sequence id, server time,
 * device, user and class fields. The method then adds its own event keys and passes the map, with
 * an endpoint path under UrlConfig.REPORT_URL, to execRequest. Static state ties the calls
 * together. setJoinInfo stores the join info that many methods read user and class IDs from, so
 * those methods send nothing until it has been called. setSdkType records the media SDK name that
 * several media reports include, and execRequest runs each request on RxJava's IO scheduler and
 * ignores the outcome.
 */
package com.cytato.livecore.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cytato.livecore.api.APIService;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.livecore.utils.ApiUtils;
import com.cytato.liveclass.utils.DevicesUtils;
import com.cytato.liveclass.utils.PreferenceUtils;
import com.cytato.liveclass.utils.TimeUtils;
import com.cytato.liveclass.utils.UrlConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A static-only helper whose methods share three pieces of static state: the sequence counter, the
 * stored join info and the current SDK name. Each report method builds its own HashMap per call,
 * so no map is shared between reports; only the static fields carry over from one call to the
 * next.
 */
public class ReportManager {

    /**
     * Endpoint path for critical events; the methods below append the same literal "/critical.gif"
     * to UrlConfig.REPORT_URL directly.
     */
    public static final String url_critical = "/critical.gif";
    /**
     * Running sequence number written into each header under "id". insertPrimaryKey increments it
     * before use, so the value sent is one more than the value held before the call. It is public
     * and static, so one counter serves all reports that go through insertPrimaryKey.
     */
    public static long mIndexId;

    /**
     * Master switch tested at the top of most report methods; when false they return before
     * building any map. Nothing in this class assigns it after initialization, so within this
     * class it stays true.
     */
    private static boolean isReportOpen = true;

    /**
     * Join info of the current session, supplied through setJoinInfo. Methods that take no user or
     * class IDs read them from here and send nothing while it is null. insertPrimaryKey also pulls
     * phone, email, name and class fields from it, even when the caller passes explicit IDs.
     */
    private static WCRClassJoinInfo joinInfoStatic = null;
    /**
     * Name of the media SDK currently in use, sent as "sdk_type" by the media device, publish,
     * play, reward and join-result reports. It starts empty, and setSdkType uses that emptiness to
     * tell a first assignment from a switch.
     */
    private static String sdkType = "";

    /**
     * Stores the join info by reference. Passing null silences every report that depends on it,
     * while reports that take explicit IDs still go out with the default header values.
     */
    public static void setJoinInfo(WCRClassJoinInfo joinInfo) {
        joinInfoStatic = joinInfo;
    }

    /**
     * 生成主码
     */
    public static Map<String, String> insertPrimaryKey(Context context ,Map<String,String> map, String uid, String instid) {
        // Fills the shared header keys into the given map and returns the same map. These defaults
        // apply when no join info is stored: class type falls back to "5" and the user and class
        // fields fall back to empty strings, so every header key is present either way.
        String phonenumber = "";
        String classtype = "5";
        String username = "";
        String courseId = "";
        String classid = "";
        String innerInstId = "";
        String email = "";
        if (joinInfoStatic != null) {
            phonenumber = joinInfoStatic.getUser().getPhoneNumber();
            // TextUtils.isEmpty treats null and "" alike, so a null phone number is sent as an
            // empty string. Email gets the same treatment, but name, course, class and inner
            // institution IDs are copied exactly as returned.
            if (TextUtils.isEmpty(phonenumber)) {
                phonenumber = "";
            }
            email = joinInfoStatic.getUser().getUserEmail();
            if (TextUtils.isEmpty(email)) {
                email = "";
            }
            username = joinInfoStatic.getUser().getUserName();
            // Formatted with Locale.ENGLISH so the class type is written with ASCII digits
            // whatever the device locale; a class type of 3 becomes "3". The same string is sent
            // under both class_type and category.
            classtype = String.format(Locale.ENGLISH,"%d",joinInfoStatic.getClassInfo().getClasstype());
            courseId = joinInfoStatic.getClassInfo().getCourseId();
            classid = joinInfoStatic.getClassInfo().getClassID();
            innerInstId = joinInfoStatic.getClassInfo().getInnerInstId();
        }
        // The timestamp comes from TimeUtils.getServerTime, not from new Date() directly, and is
        // formatted below to millisecond precision.
        long time = TimeUtils.getServerTime();
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between reports fired from different threads. The pattern puts a colon, not a dot,
        // before the milliseconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
        // The counter is incremented before it is written, so with a held value of 41 this report
        // carries id "42".
        mIndexId++;
        map.put("id", mIndexId+"");
        map.put("time", df.format(new Date(time)));
        // guid is the MAC address from DevicesUtils; reportDevices sends the same value again
        // under "mac".
        map.put("guid", DevicesUtils.getMacAddress());
        map.put("uid", uid);
        map.put("uphone", phonenumber);
        map.put("utype", "student");
        map.put("uname", username);
        map.put("os", "android");
        // mv joins platform, brand and model with spaces, so brand B and model M give "android B
        // M". osv is prefixed "android:" here, but reportDevices replaces it with the bare SDK
        // version.
        map.put("mv", "android "+ DevicesUtils.getBrand() +" "+ DevicesUtils.getModel());
        map.put("osv", "android:" + DevicesUtils.getSystemVersion());
        map.put("instid", instid);
        map.put("class_type", classtype); //等于category
        map.put("category", classtype);
        map.put("lid", classid);
        map.put("course_id", courseId);
        map.put("platform", "5");
        map.put("innerInstid", innerInstId);
        map.put("cv", DevicesUtils.getVersion(context));
        map.put("uemail", email);
        map.put("instid_type", "0");
        map.put("brand", DevicesUtils.getBrand());
        // The map is changed in place and also returned, and callers assign the result back. Any
        // key a caller puts afterwards overrides a header key of the same name, as reportDevices
        // does with osv and brand and as the explicit-ID reports do with lid.
        return map;
    }

    /**
     * Sends the device report and then the join report for the given session, using its user,
     * class and institution IDs. A null join info sends nothing; the switch is tested before that
     * null check.
     */
    public static void reportWhenJoinRoom(Context context ,WCRClassJoinInfo joinRoomInfo){
        if(isReportOpen) {
            if (joinRoomInfo == null) {
                return;
            }
            // Called first, so the device report takes the lower sequence id. Each report is
            // dispatched separately through execRequest rather than as one combined request.
            reportDevices(context,joinRoomInfo.getUser().getUserId(),
                    joinRoomInfo.getClassInfo().getInstitutionID());
            reportJoinRoom(context,joinRoomInfo.getUser().getUserId(),
                    joinRoomInfo.getClassInfo().getClassID(),
                    joinRoomInfo.getClassInfo().getInstitutionID());
        }
    }

    /*设备信息*/
    public static void reportDevices(Context context,String userid,String instid) {
        // Device snapshot posted to device.gif: the header plus MAC, network state and
        // description, CPU ABI, display info and brand. mem is always sent as an empty string.
        if(isReportOpen) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, userid, instid);
            map.put("mac", DevicesUtils.getMacAddress());
            map.put("type", "5");
            // Overwrites the header's "android:"-prefixed osv with the bare SDK version from
            // DevicesUtils, so device reports carry a different osv format from every other
            // report.
            map.put("osv", DevicesUtils.getSdkVersion());
            map.put("net", DevicesUtils.getNetworkState(context) + "");
            map.put("netdesc", DevicesUtils.getNetStateDesc(context));
            map.put("cpu", DevicesUtils.getCpuAbi());
            map.put("mem", "");
            map.put("res", DevicesUtils.getDeviceDisplay(context));
            map.put("brand", DevicesUtils.getBrand());
            String url = UrlConfig.REPORT_URL + "/device.gif";
            execRequest(url, map);
        }
    }

    /*上报媒体设备信息*/
    public static void reportMediaDevice(){
        // Media device report built entirely from the stored join info and the LiveCoreManager
        // context; it sends nothing when either one is missing. It includes the static sdkType,
        // which stays empty until setSdkType has run.
        if(isReportOpen && joinInfoStatic != null) {
            Context context = LiveCoreManager.getInstance().getContext();
            if (context != null) {
                int nettype = DevicesUtils.getNetworkState(context);
                // The network state from DevicesUtils is an int; it is formatted with
                // Locale.ENGLISH, so 2 becomes "2".
                String nettypestr = String.format(Locale.ENGLISH,"%d",nettype);
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context,map, joinInfoStatic.getUser().getUserId(),
                        joinInfoStatic.getClassInfo().getInstitutionID());
                // Rewrites lid with the class ID from the stored join info, the same value
                // insertPrimaryKey has already put there.
                map.put("lid", joinInfoStatic.getClassInfo().getClassID());
                map.put("type", "1");
                map.put("net", nettypestr);
                map.put("sdk_type", sdkType);
                map.put("netdesc", DevicesUtils.getNetStateDesc(context));
                String url = UrlConfig.REPORT_URL + "/mediaDevice.gif";
                execRequest(url, map);
            }
        }
    }

    /*进入教室 */
    public static void reportJoinRoom(Context context,String uid,String classid,String instid){
        // Join event posted to critical.gif with opt "join". The caller supplies the IDs, so it
        // works without stored join info, though the remaining header fields then take their
        // defaults.
        if(isReportOpen) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, uid, instid);
            map.put("lid", classid);
            map.put("opt", "join");
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }


    /*进入教室结果回调*/
    public static void reportJoinRoomRet(Context context,int ret,String extra){
        // Result of a join attempt: ret goes out as a decimal string under status, so ret -1
        // becomes "-1". The IDs come from the stored join info, so nothing is sent before
        // setJoinInfo.
        if(isReportOpen && joinInfoStatic != null) {
            String extraT;
            // Null and empty extra are both sent as an empty string, so the key never carries
            // null.
            if(TextUtils.isEmpty(extra))
            {
                extraT = "";
            }else{
                extraT = extra;
            }
            String uidT = joinInfoStatic.getUser().getUserId();
            String instidT = joinInfoStatic.getClassInfo().getInstitutionID();
            String classid = joinInfoStatic.getClassInfo().getClassID();
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, uidT, instidT);
            map.put("lid", classid);
            map.put("opt", "join_ret");
            map.put("status", ""+ret);
            map.put("extra",extraT);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }


    /*离开教室*/
    public static void reportLeaveRoom(Context context,String uid,String classid,String instid) {
        // Leave event that mirrors reportJoinRoom: the same caller-supplied IDs and endpoint, with
        // opt "leave".
        if(isReportOpen) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, uid, instid);
            map.put("lid", classid);


            map.put("opt","leave");
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
   }


    /**信令登录
     * mode 直播 1  回放 2  预览 3
     */
    public static void reportChannelJoinRoom(WCRClassJoinInfo joinRoomInfo,int mode){
        // Convenience form taking the whole join info. It returns quietly on null info or when
        // LiveCoreManager has no context; otherwise it forwards the user, class and institution
        // IDs with the mode to the overload below.
        if(isReportOpen) {
            if (joinRoomInfo == null) {
                return;
            }
            Context context = LiveCoreManager.getInstance().getContext();
            if (context != null) {
                reportChannelJoinRoom(context, joinRoomInfo.getUser().getUserId(),
                        joinRoomInfo.getClassInfo().getClassID(),
                        joinRoomInfo.getClassInfo().getInstitutionID(), mode);
            }
        }
    }



    /**信令登录
     * mode 直播 1  回放 2  预览 3
     */
    public static void reportChannelJoinRoom(Context context,String uid,String classid,String instid,int mode){
        // Signalling login event; mode is written as its decimal string, so mode 2 becomes "2".
        if(isReportOpen) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, uid, instid);
            map.put("lid", classid);
            map.put("opt", "channel_join");
            map.put("mode",""+mode);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /**信令登录回调结果
     * classid
     * instid
     * mode 直播 1  回放 2  预览 3
     */
    public static void reportChannelJoinRoomRet(WCRClassJoinInfo joinRoomInfo,int mode,int ret){
        // Does not test the switch itself; the inner method it delegates to does, so the outcome
        // is the same. Null join info or a missing LiveCoreManager context sends nothing.
        if(joinRoomInfo != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                reportChannelJoinRoomRetInner(context, joinRoomInfo.getUser().getUserId(),
                        joinRoomInfo.getClassInfo().getClassID(),
                        joinRoomInfo.getClassInfo().getInstitutionID(),
                        mode,
                        ret);
            }
        }
    }


    /**信令登录回调结果
     * classid
     * instid
     * mode 直播 1  回放 2  预览 3
     */
    public static void reportChannelJoinRoomRetInner(Context context,String uid,String classid,
                                                      String instid,int mode,int ret){
        // Signalling login result with both mode and ret sent as decimal strings; mode 1 and ret 0
        // give mode "1" and status "0".
        if(isReportOpen) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, uid, instid);
            map.put("lid", classid);
            map.put("opt", "channel_join_ret");
            map.put("mode",""+mode);
            map.put("status",""+ret);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }


    /**上报channel断开事件
     * classid
     * instid
     */
    public static void reportChannelDisconnect(String uid, String classid, String instid){
        // Disconnect event with caller-supplied IDs. The context comes from LiveCoreManager, and
        // the report is skipped when it is null.
        if(isReportOpen) {
            Context context = LiveCoreManager.getInstance().getContext();
            if (context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context,map, uid, instid);
                map.put("lid", classid);
                map.put("opt", "channel_disconnect");
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }


    /**
     * Resend report: count is sent exactly as passed, as a decimal string, so 5 becomes "5". Like
     * the disconnect report, it needs a LiveCoreManager context.
     */
    public static void reportResendCacheMessage(String uid, String classid, String instid,int count) {
        if(isReportOpen) {
            Context context = LiveCoreManager.getInstance().getContext();
            if (context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context,map, uid, instid);
                map.put("lid", classid);
                map.put("opt", "channel_resend");
                map.put("count", "" + count);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }


    /*收到主要信令
     msgtype邀请连麦
     data:具体信令
     */
    public static void reportPrimaryMessageInner(Context context,String uid, String classid, String instid,
                                                 String msgtype,String data,String extra) {
        // Received-message report: msgtype goes under subopt, and data and extra are sent
        // verbatim, without the empty-string replacement that reportJoinRoomRet applies.
        if(isReportOpen) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, uid, instid);
            map.put("lid", classid);
            map.put("opt", "msg_recv");
            map.put("subopt", msgtype);
            map.put("data",data);
            map.put("extra",extra);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*收到主要信令
    msgtype邀请连麦
    data:具体信令
    */
    public static void reportRecvPrimaryMessage(Context context,String msgtype,String data,String extra){
        // Wrapper that takes user, class and institution IDs from the stored join info before
        // delegating; nothing is sent while that info is null.
        if(isReportOpen && joinInfoStatic != null){
            reportPrimaryMessageInner(context,joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getClassID(),
                    joinInfoStatic.getClassInfo().getInstitutionID(),msgtype,data,extra);
        }
    }


    /**
     * 跳页信令收到后上报信令
     */
    public static void reportGotToPageMessage(Context context,String uid, String classid, String instid,
                                              String docid,String doctype,String page,String step){
        // Page-jump report: document id, type, page and step pass through as strings under docid,
        // doctype, pageindex and stepindex.
        if(isReportOpen) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, uid, instid);
            map.put("lid", classid);
            map.put("opt", "goto_page_recv");
            map.put("docid",docid);
            map.put("doctype",doctype);
            map.put("pageindex",page);
            map.put("stepindex",step);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }




    /**
     * Forwards with an empty subopt. The sdkType parameter shadows the static field, so the
     * caller's value is what gets sent, not the one stored by setSdkType.
     */
    public static void reportAVMessage(Context context, String sdkType, String uid, String classid, String instid,
                                       String eventtype, String data) {
        if(isReportOpen) {
            reportAVMessageInner(context, sdkType,  uid, classid, instid, eventtype, "",  data);
        }
    }

    /*上报音视频相关事件*/
    public static void reportAVMessageInner(Context context, String sdkType, String uid,String classid,String instid,
                                            String eventtype,String subeventtype, String data) {
        // Shared builder for the audio/video event reports: eventtype becomes opt, subeventtype
        // becomes subopt and data becomes extra. It does not test the switch itself; the callers
        // in this class test it before calling.
        Map<String, String> map = new HashMap<>();
        map = insertPrimaryKey(context,map, uid, instid);
        map.put("lid", classid);
        map.put("opt", eventtype);
        map.put("subopt", subeventtype);
        map.put("sdk_type", sdkType);
        map.put("extra", data);
        String url = UrlConfig.REPORT_URL + "/critical.gif";
        execRequest(url, map);
    }


    /**上报音视频相关事件回执
     *  eventtype
     * 获取结果
     */
    public static void reportAVMessageRetInner(Context context, String sdkType, String uid,String classid,String instid,
                                               String eventtype,String subeventtype,int status,String data) {
        // Same shape as reportAVMessageInner plus a status key.
        if(isReportOpen) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, uid, instid);
            // Locale.ENGLISH keeps the digits ASCII, so a status of 7 becomes "7".
            String strStatus = String.format(Locale.ENGLISH,"%d",status);
            map.put("lid", classid);
            map.put("opt", eventtype);
            map.put("subopt", subeventtype);
            map.put("sdk_type", sdkType);
            map.put("status", strStatus);
            map.put("extra", data);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }


    /*上报音视频子事件 (opt 为 av_event)
    */
    public static void reportAVSubEvent(Context context,String sdkType,String subeventtype,String data){
        // Fixes opt to "av_event" and takes the IDs from the stored join info; nothing is sent
        // while that info is null.
        if(isReportOpen && joinInfoStatic != null){
            reportAVMessageInner(context,sdkType,joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getClassID(),
                    joinInfoStatic.getClassInfo().getInstitutionID(),"av_event",subeventtype,data);
        }
    }


    /*上报音视频相关事件
    eventtype
    */
    public static void reportAVEvent(Context context, String sdkType, String eventtype, String subeventtype, String data){
        // Like reportAVSubEvent, but the caller chooses opt.
        if(isReportOpen && joinInfoStatic != null){
            reportAVMessageInner(context,sdkType,joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getClassID(),
                    joinInfoStatic.getClassInfo().getInstitutionID(),eventtype,subeventtype,data);
        }
    }

    /**上报音视频相关事件回执
    eventtype
    获取结果回执
    */
    public static void reportAVEventRet(Context context,String sdkType,String eventtype,String subeventtype,int status,String data){
        // Result counterpart of reportAVEvent; it forwards status as an int for the inner method
        // to format.
        if(isReportOpen && joinInfoStatic != null){
            reportAVMessageRetInner(context,sdkType,joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getClassID(),
                    joinInfoStatic.getClassInfo().getInstitutionID(),eventtype,subeventtype,status,data);
        }
    }




    /**
     *  上报关键事件
     *  data 为收到的完整信令
     */
    public static void reportKeyEvent(String eventtype, String subevent,String data) {
        // Key signalling event that needs both the stored join info and a LiveCoreManager context.
        // The whole received message is sent under data.
        if(isReportOpen && joinInfoStatic != null) {
            Context context = LiveCoreManager.getInstance().getContext();
            if (context != null) {

                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(),
                        joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("lid", joinInfoStatic.getClassInfo().getClassID());

                String subopt = subevent;
                // Overrides the caller's subevent when the message text contains openDoc anywhere:
                // subevent "x" with data containing "openDoc" is sent as subopt "open_doc". The
                // contains test is case-sensitive, and null or empty data skips it.
                if(!TextUtils.isEmpty(data) && data.contains("openDoc"))
                {
                    subopt = "open_doc";
                }

                map.put("opt", eventtype);

                map.put("subopt", subopt);

                map.put("data", data);
                // extra holds a fixed note rather than caller data.
                map.put("extra","data is the whole msg we recv");
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }


    /**
     上报关键事件回执
     */
    public static void reportKeyEventRet(Context context,String eventtype, String subevent,int status, String data){
        // Key event result: status is formatted as a decimal string, and data goes under extra
        // rather than under data as in reportKeyEvent.
        if(isReportOpen && joinInfoStatic != null) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            String statusstr= String.format(Locale.ENGLISH,"%d",status);
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("opt", eventtype);
            map.put("subopt", subevent);

            map.put("extra", data);
            map.put("status", statusstr);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }



    /*上报错误
        code -> 错误码
        extra -> 错误信息
        module -> 哪个模块发错的
        app  -> 由哪个应用发生上报
        origCode  -> 和错误码相关的错误导致
        */
    public static void reportError(Context context,String module,String type,String extra,String sdktype,String origcode) {
        // Error report with app fixed to "android_client". The type parameter is sent under the
        // key code, and every string parameter passes through unchanged.
        if(isReportOpen && joinInfoStatic != null) {

            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());


            map.put("opt", "error");
            map.put("app", "android_client");
            map.put("module", module);
            map.put("code", type);
            map.put("extra", extra);
            map.put("sdk_type", sdktype);
            map.put("origcode", origcode);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }


    /*上报提示信息
 */
    public static void reportTipInfo(Context context,String type,String extra) {
        // Tip report posted to common.gif rather than critical.gif, with no opt key; type and
        // extra pass through unchanged.
        if(isReportOpen && joinInfoStatic != null) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("type", type);
            map.put("extra", extra);
            String url = UrlConfig.REPORT_URL + "/common.gif";
            execRequest(url, map);
        }
    }

    /**
     * Network quality wrapper that takes the IDs from the stored join info; nothing is sent while
     * that info is null.
     */
    public static void reportNetstateMessage(Context context,String channel_avg, String channel_max, String sdkType,
                                             int streamQuality,Double vediofps,Double vedioBitrate){
        if(isReportOpen && joinInfoStatic != null) {
            reportNetstatesMessageInner(context,joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getClassID(),
                    joinInfoStatic.getClassInfo().getInstitutionID(), channel_avg, channel_max, sdkType,streamQuality,vediofps,vedioBitrate);
        }
    }

    /**
     * Network quality report posted to netQuality.gif. The channel delays arrive as strings and
     * pass through, while the scribble delays are always sent as "0".
     */
    public static void reportNetstatesMessageInner(Context context,String uid, String classid, String instid,
                                                   String channel_avg, String channel_max, String sdkType,
                                                   int streamQuality,Double vediofps,Double vedioBitrate) {
        if(isReportOpen) {
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, uid, instid);
            map.put("lid", classid);

            map.put("channel_delay_avg", channel_avg);
            map.put("channel_delay_max", channel_max);
            map.put("scribble_delay_avg", "0");
            map.put("scribble_delay_max", "0");

            String qualitystr= String.format(Locale.ENGLISH,"%d",streamQuality);
            // %.1f keeps one decimal, so an fps of 24.56 becomes "24.6" and a bitrate of 800.04
            // becomes "800.0"; the int stream quality uses %d.
            String fpsstr= String.format(Locale.ENGLISH,"%.1f",vediofps);
            String vedioBitrateStr= String.format(Locale.ENGLISH,"%.1f",vedioBitrate);

            map.put("sdk_type", sdkType);
            map.put("stream_quality", qualitystr);
            map.put("vediofps", fpsstr);
            map.put("vediobitrate", vedioBitrateStr);
            String url = UrlConfig.REPORT_URL + "/netQuality.gif";
            execRequest(url, map);
        }
    }



     /*临摹上报进教室回执
  status 进教室成功或者失败 0 成功
  mode   直播1，回放2，预览3
  opt   进教室临摹成功exc_channel_join_ret  进教室临摹失败 exc_channel_join
            进教室ppt     exc_ppt_channel_join_ret       进教室ppt
            进教室ppt回执  exc_ppt_channel_join
 */

    public static void reportScribbleEnterRoomRet(int status,String mode,String opt){
        // Scribble join result. opt, status and mode come from the caller, and status is formatted
        // as a decimal string. It needs both the stored join info and a LiveCoreManager context.
        if(isReportOpen && joinInfoStatic != null) {
            Context context = LiveCoreManager.getInstance().getContext();
            if (context != null) {
                String statusStr =  String.format(Locale.ENGLISH,"%d",status);
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("lid", joinInfoStatic.getClassInfo().getClassID());
                map.put("opt", opt);
                map.put("status", statusStr);
                // mode is a String here, so it is sent exactly as passed, unlike the int mode of
                // the signalling reports.
                map.put("mode", mode);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

    /*上报拉流播放质量
      */
    public static void reportMediaQuality(Context context, String type, String streamid, String quality, String bitrate, String fps,
                                          String delay, String lostrate,String sdkType){
        // Stream quality report posted to common.gif; all metric values are strings that pass
        // through unchanged.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("type", type);
            map.put("streamid", streamid);
            // streamuid depends on type: for "mediadownqos" it is the teacher ID from the class
            // info, and for any other type it is the user's own ID.
            if ("mediadownqos".equals(type)) {
                String teacherStreamID = joinInfoStatic.getClassInfo().getTeacherID();
                map.put("streamuid", teacherStreamID);
            } else {
                String studentStreamID = joinInfoStatic.getUser().getUserId();
                map.put("streamuid",studentStreamID);
            }
            map.put("delay", delay);
            map.put("lostrate", lostrate);
            map.put("quality", quality);
            map.put("bitrate", bitrate);
            map.put("fps", fps);
            map.put("sdk_type", sdkType);
            String url = UrlConfig.REPORT_URL + "/common.gif";
            execRequest(url, map);
        }
    }

    /*点击通知栏打开应用
      */
    public static void reportNoticeBarOpen(Context context){
        // Notification-tap report with fixed app, module, opt, subopt and code values; only the
        // header and the class ID vary.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "common");
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("opt", "useropt");
            map.put("subopt", "open_notice_tap");
            map.put("code", "7");
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }



    /*应用返回后台操作
      */
    public static void reportAppBackground(Context context){
        // Background report. It puts no lid of its own, but the header still carries the class ID
        // as lid from the stored join info.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "common");
            map.put("opt", "useropt");
            map.put("subopt", "app_background");
            map.put("code", "45");
            // Maps class state to in_classroom: prepare gives "1", ongoing gives "2" and over
            // gives "3". Any other state, including null, leaves the key out entirely.
            ClassStatus status = joinInfoStatic.getClassInfo().getClassState();
            if(status == ClassStatus.CLASS_PREPARE){
                map.put("in_classroom", "1");
            }else if(status == ClassStatus.CLASS_ONGOING){
                map.put("in_classroom", "2");
            }else if(status == ClassStatus.CLASS_OVER) {
                map.put("in_classroom", "3");
            }
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*应用存在后台然后被杀死
      */
    public static void reportAppTerminate(Context context){
        // Termination report that does not need stored join info: the user ID comes from
        // preferences and the institution ID is empty. If join info is still stored, the other
        // header fields are taken from it anyway.
        if(isReportOpen){
            Map<String, String> map = new HashMap<>();
            // Reads the "userid" preference with an empty-string default, so a missing entry sends
            // uid as "".
            String useridsave =  PreferenceUtils.getInstance(context).getStringValue("userid", "");
            map = insertPrimaryKey(context ,map, useridsave, "");
            map.put("app", "android_client");
            map.put("module", "common");
            map.put("opt", "useropt");
            map.put("subopt", "app_terminate");
            map.put("code", "46");
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*点播播放事件
     */
    public static void reportReplayStartEvent(Context context){
        // Replay play-tap report with module "replay" and otherwise fixed keys.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "replay");
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("opt", "useropt");
            map.put("subopt", "play_tap");
            map.put("code", "2001");
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*暂停点播
     */
    public static void reportReplayPauseEvent(Context context){
        // Pause counterpart of reportReplayStartEvent; it differs only in subopt and code.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "replay");
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("opt", "useropt");
            map.put("subopt", "pause_tap");
            map.put("code", "2002");
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*进入教室
     */
    public static void reportJoinRoomEvent(Context context){
        // Join report in the common module. It adds the same in_classroom state mapping as
        // reportAppBackground.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "common");
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("opt", "join");
            map.put("subopt", "join");
            map.put("code", "3");
            ClassStatus status = joinInfoStatic.getClassInfo().getClassState();
            if(status == ClassStatus.CLASS_PREPARE){
                map.put("in_classroom", "1");
            }else if(status == ClassStatus.CLASS_ONGOING){
                map.put("in_classroom", "2");
            }else if(status == ClassStatus.CLASS_OVER) {
                map.put("in_classroom", "3");
            }
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*离开教室
     */
    public static void reportLeaveRoomEvent(Context context){
        // Leave counterpart of reportJoinRoomEvent, with the same in_classroom mapping.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "common");
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("opt", "leave");
            map.put("subopt", "leave");
            map.put("code", "4");
            ClassStatus status = joinInfoStatic.getClassInfo().getClassState();
            if(status == ClassStatus.CLASS_PREPARE){
                map.put("in_classroom", "1");
            }else if(status == ClassStatus.CLASS_ONGOING){
                map.put("in_classroom", "2");
            }else if(status == ClassStatus.CLASS_OVER) {
                map.put("in_classroom", "3");
            }
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*回放切换线路
     */
    public static void reportReplayChangeLine(Context context,int from,int to,String fromLine,String toLine){
        // Replay line switch: the line indexes are sent one-based and the line URLs as given.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "replay");
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("opt", "useropt");
            map.put("subopt", "replay_change_line");
            map.put("code", "2007");
            // The indexes arrive zero-based; adding 1 turns from 0 and to 1 into fromline "1" and
            // toline "2".
            map.put("fromline",""+ (from+1));
            map.put("toline",""+ (to+1));
            map.put("fromurl", fromLine);
            map.put("tourl", toLine);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*直播切换线路
     */
    public static void reportLiveAutoChangeLine(Context context,int fromline,int toline,int cause){
        // Live line switch. Unlike reportReplayChangeLine, the line numbers and the cause are sent
        // exactly as passed, without adding 1.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "media");
            map.put("lid", joinInfoStatic.getClassInfo().getClassID());
            map.put("opt", "av_event");
            map.put("subopt", "autochangeline");
            map.put("code", "1025");
            map.put("fromline", "" + fromline);
            map.put("toline", "" + toline);
            map.put("cause", "" + cause);
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*连麦结束
     */
    public static void reportLianMaiRet(Context context){
        // End-of-lianmai report with fixed values. It has no lid or sdk_type beyond what the
        // header carries.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "media");
            map.put("opt", "useropt");
            map.put("subopt", "end_lianmaiStu");
            map.put("code", "1012");
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }

    /*学生响应连麦（同意、拒绝或10000毫秒时自动拒绝）
     */
    public static void reportResponseLianMain(Context context,boolean isRefuse,long time){
        // Student's answer to a lianmai invitation. btn_name is derived from isRefuse and time,
        // and time is always sent as answer_time.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "media");
            map.put("opt", "useropt");
            map.put("subopt", "stu_answer");
            map.put("code", "1013");
            // A refusal with time exactly 10000 counts as automatic, and any other refusal time as
            // manual: 10000 gives "auto_refuse" and 9999 gives "refuse". When isRefuse is false,
            // time plays no part in btn_name.
            if(isRefuse){
               if (10000 == time) {
                  map.put("btn_name", "auto_refuse");
                } else {
                  map.put("btn_name", "refuse");
                }
            }else{
                map.put("btn_name", "agree");
            }
            map.put("answer_time", time+"");
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }


    /*tm缓冲不足
       */
    public static void reportTMBufferBull(Context context){
        // Buffer-shortage report; sdk_type is fixed to "tm" rather than read from the static
        // field.
        if(isReportOpen && joinInfoStatic != null){
            Map<String, String> map = new HashMap<>();
            map = insertPrimaryKey(context,map, joinInfoStatic.getUser().getUserId(),
                    joinInfoStatic.getClassInfo().getInstitutionID());
            map.put("app", "android_client");
            map.put("module", "media");
            map.put("opt", "av_event");
            map.put("subopt", "bufferbull");
            map.put("code", "1022");
            map.put("sdk_type", "tm");
            String url = UrlConfig.REPORT_URL + "/critical.gif";
            execRequest(url, map);
        }
    }


    /*tm缓冲足够播放
          */
    public static void reportTMBufferPlay(long bufferTime){
        // Buffer-ready report that sends bufferTime as a decimal string, so 1500 becomes "1500";
        // sdk_type is again fixed to "tm".
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context ,map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "media");
                map.put("opt", "av_event");
                map.put("subopt", "bufferplay");
                map.put("buffertime", "" + bufferTime);
                map.put("sdk_type", "tm");
                map.put("code", "1023");
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }


    /*sdk开始推流
     */
    public static void reportStartPublish(String streamId){
        // Publish-start report with the caller's stream ID and the static sdkType, which stays
        // empty until setSdkType has run.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "media");
                map.put("opt", "av_event");
                map.put("subopt", "start_publish");
                map.put("code", "1018");
                map.put("streamid", streamId);
                map.put("sdk_type", sdkType);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }


    /*sdk结束推流
     */
    public static void reportStopPublish(){
        // Publish-stop report; unlike reportStartPublish it carries no stream ID.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "media");
                map.put("opt", "av_event");
                map.put("subopt", "stop_publish");
                map.put("code", "1020");
                map.put("sdk_type", sdkType);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

    /*开始共享屏幕
     */
    public static void reportStartShareScreen(){
        // Screen-share start report with fixed values only.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "common");
                map.put("opt", "useropt");
                map.put("subopt", "screen_share");
                map.put("code", "52");
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

    /*开始播放
     */
    public static void reportStartPlay(){
        // Play-start report tagged with the static sdkType.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "media");
                map.put("opt", "av_event");
                map.put("subopt", "start_play");
                map.put("code", "1014");
                map.put("sdk_type", sdkType);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

    /*接收到钻石奖励
     */
    public static void reportRewardReceive(){
        // Reward report: diamonds_num is always "1", and student_id repeats the user ID already
        // sent as uid.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                String uid = joinInfoStatic.getUser().getUserId();
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "common");
                map.put("opt", "useropt");
                map.put("subopt", "reward_receive");
                map.put("code", "49");
                map.put("diamonds_num", "1");
                map.put("student_id", uid);
                map.put("sdk_type", sdkType);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

    /*切换流的SDK
     */
    private static void reportChangeStreamSDK(String sdkTypeFrom, String sdkTypeTo){
        // Private; only setSdkType calls it. It reports the previous and new SDK names as fromline
        // and toline.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "media");
                map.put("opt", "useropt");
                map.put("subopt", "live_change_line");
                map.put("code", "1005");
                map.put("fromline", sdkTypeFrom);
                map.put("toline", sdkTypeTo);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

    /*打开课件
     */
    public static void reportDocOpen(String docId, String docType, String docUrl){
        // Document-open report. Each of the three values is replaced by "" when null or empty
        // before it goes into the map.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                String docID = docId;
                if(TextUtils.isEmpty(docID)){
                    docID = "";
                }

                String docTYPE = docType;
                if(TextUtils.isEmpty(docTYPE)){
                    docTYPE = "";
                }

                String docURL = docUrl;
                if(TextUtils.isEmpty(docUrl)){
                    docURL = "";
                }

                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "common");
                map.put("opt", "useropt");
                map.put("subopt", "open_doc");
                map.put("docid", docID);
                map.put("doctype", docTYPE);
                map.put("docurl", docURL);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

    /*打开课件回执
     */
    public static void reportDocOpenRet(String docId, String docType, String docUrl, String duration){
        // Open result for a document. It applies the same replacement as reportDocOpen, sends
        // status as "0" every time and passes duration through unchanged.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                String docID = docId;
                if(TextUtils.isEmpty(docID)){
                    docID = "";
                }

                String docTYPE = docType;
                if(TextUtils.isEmpty(docTYPE)){
                    docTYPE = "";
                }

                String docURL = docUrl;
                if(TextUtils.isEmpty(docUrl)){
                    docURL = "";
                }

                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "common");
                map.put("opt", "useropt");
                map.put("subopt", "open_doc_ret");
                map.put("docid", docID);
                map.put("doctype", docTYPE);
                map.put("docurl", docURL);
                map.put("status", "0");
                map.put("duration", duration);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

    /*上报进教室结果
     */
    public static void reportAvJoinRet(String opt){
        // Join result report whose opt is chosen by the caller. status "0" and mode "1" are fixed,
        // so every call reports the same status and mode.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "common");
                map.put("opt", opt);
                map.put("status", "0");
                map.put("mode", "1");
                map.put("sdk_type", sdkType);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }


    /**
     * Single exit point for the reports: it passes the path and map to the API service and
     * subscribes. All four observer callbacks are empty, so responses and errors are dropped and
     * nothing is retried. The Disposable is not kept, so a request cannot be cancelled from here.
     */
    private static void execRequest(String url, Map<String,String> map){
        APIService apiService = ApiUtils.getAPIService();
        // subscribeOn moves the subscription, and with it the request work, onto RxJava's IO
        // scheduler, so the calling thread does not wait for the network.
        apiService.reportDataToKibana(url,map).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Records the SDK name used by later media reports. When an SDK is already set, a change
     * report from the old name to type is sent first. The test looks only at whether the old value
     * is empty, so setting the same name again also sends a change report.
     */
    public static void setSdkType(String type) {
        if(!TextUtils.isEmpty(sdkType)) {
            reportChangeStreamSDK(sdkType, type);
        }

        // Assigned after the report, so reportChangeStreamSDK receives the old value as its first
        // argument. A call made while the stored value is empty, including after setting "", only
        // stores.
        sdkType = type;
    }


    /*主页面切换
       */
    public static void reportInLinePageChange(String fromUrl, String toUrl){
        // Page change report built from the stored join info; both URLs are posted as given.
        if(isReportOpen && joinInfoStatic != null){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                Map<String, String> map = new HashMap<>();
                map = insertPrimaryKey(context, map, joinInfoStatic.getUser().getUserId(), joinInfoStatic.getClassInfo().getInstitutionID());
                map.put("app", "android_client");
                map.put("module", "common");
                map.put("opt", "av_event");
                map.put("subopt", "inline_page_change");
                map.put("code", "1035");
                map.put("from_url", fromUrl);
                map.put("to_url", toUrl);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

    /**
     * Variant for when no user is known. It skips insertPrimaryKey, so it sends no sequence id,
     * timestamp, user or class field, only os, mv and osv plus the event keys. It still needs a
     * LiveCoreManager context.
     */
    public static void reportInLinePageChangeNoUserId(String fromUrl, String toUrl){
        if(isReportOpen){
            Context context = LiveCoreManager.getInstance().getContext();
            if(context != null) {
                Map<String, String> map = new HashMap<>();
                // These three keys repeat insertPrimaryKey's formats, so brand B and model M again
                // give mv "android B M".
                map.put("os", "android");
                map.put("mv", "android "+ DevicesUtils.getBrand() +" "+ DevicesUtils.getModel());
                map.put("osv", "android:" + DevicesUtils.getSystemVersion());
                map.put("app", "android_client");
                map.put("module", "common");
                map.put("opt", "av_event");
                map.put("subopt", "inline_page_change");
                map.put("code", "1035");
                map.put("from_url", fromUrl);
                map.put("to_url", toUrl);
                String url = UrlConfig.REPORT_URL + "/critical.gif";
                execRequest(url, map);
            }
        }
    }

}
