/*
 * Fetches the classroom's remote configuration in two stages: first a user-level config from the
 * configuration host, then a room-level config from the business server URL that the first stage
 * returned. It also serves addresses derived from those configs, falling back to UrlConfig
 * defaults. getCloundConfig starts the chain, getUserConfigure moves on to getRoomConfigure on
 * success, and each stage retries on error after 100 ms until its try counter drops below zero.
 * Both requests carry the "APICONFIG" tag so release can cancel them, and both are signed by
 * generateSign using LiveClassManager's class info. Each outcome reaches the one registered
 * CloudConfigManagerNotify through notifyResult.
 */
package com.cytato.liveclass.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.RoomLevelConfigInfo;
import com.cytato.liveclass.entity.UserLevelConfigInfo;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.notify.CloudConfigManagerNotify;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.MD5Util;
import com.cytato.liveclass.utils.UrlConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CloudConfigManager {
    private final String TAG = "CloudConfigManager";

    /**
     * Process-wide instance, created lazily by getInstance and set back to null by release.
     */
    private static CloudConfigManager sInstance = null;
    /**
     * Both configs stay null until their request succeeds, and isAlreadyGetUserlevelConfig and
     * isAlreadyGetRoomlevelConfig decide whether a stored value counts as fetched.
     */
    private RoomLevelConfigInfo roomLevelConfig;
    private UserLevelConfigInfo userLevelConfig;
    //房间级别配置是否正在获取中
    private boolean isGettingRoomConfigInfo;
    /**
     * Set while a user-config request is in flight, so a second call returns at once instead of
     * sending a duplicate request.
     */
    private boolean isGettingUserConfigInfo;
    /**
     * Single receiver for every result; each getCloundConfig call with a non-empty room id
     * replaces it.
     */
    CloudConfigManagerNotify notifyback;
    private String lastRoomid;
    /**
     * Remaining tries, decremented before each request. The error branch retries while the value
     * is at least 0, so the tries leave it at 2, 1, 0 and -1: up to four requests go out before
     * failure is reported. Nothing in the class raises it again; only a new instance after release
     * starts at 3.
     */
    private int getRoomConfigMaxTryCount=3;
    private int getUserConfigMaxTryCount=3;
    /**
     * Set when the room config is wanted before the user config exists. getUserConfigure reads it
     * only in its early-return branch, where the user config is already present.
     */
    private boolean fetchRoomConfigLater;
    public static CloudConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (LiveClassManager.class) {
                if (sInstance == null) {
                    sInstance = new CloudConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Cancels pending config requests and detaches the callback. It then drops the singleton, so
     * the next getInstance builds a manager with empty configs and full try counters.
     */
    public void release() {
        RequestManager.cancelPendingRequests("APICONFIG");
        sInstance.setResultCallback(null);
        sInstance = null;
    }


    public RoomLevelConfigInfo getRoomLevelConfig() {
        return roomLevelConfig;
    }

    public UserLevelConfigInfo getUserLevelConfig() {
        return userLevelConfig;
    }

    public void setResultCallback(CloudConfigManagerNotify callback){
        notifyback=callback;
    }
    /*
    * 获取相关的地址
    * */
    public void getCloundConfig(String roomid, CloudConfigManagerNotify callback) {
        // An empty room id fails at once through the given callback, and that callback is not
        // stored as notifyback.
        if (TextUtils.isEmpty(roomid)) {
            if (callback != null) callback.onGetConfigResult(false, "roomid is null");
            return;
        } else {
            // The room config is cleared on every call, so isAlreadyGetRoomlevelConfig turns false
            // and getRoomConfigure sends a new request instead of reporting the previous room's
            // config.
            this.resetRoomlevelConfig();
            lastRoomid = roomid;
            notifyback = callback;
            // The room request needs the business server URL from the user config, so it is sent
            // directly only when that config is already held.
            if (this.isAlreadyGetUserlevelConfig()){
                getRoomConfigure();
            } else {
                fetchRoomConfigLater = true;//用户级别配置获取后再获取房间级别配置
                getUserConfigure();
            }
        }
    }

    /*
    * 获取用户级别的配置
    * */
    public void getUserConfigure(){
        // When the user config is already present, no request is sent, and the room config follows
        // only if a room fetch was deferred.
        if(isAlreadyGetUserlevelConfig()){
            if(fetchRoomConfigLater) getRoomConfigure();
            return;
        }
        String url = UrlConfig.CONFIGHOSTURL;
        url += "/service/ini/user";
        // LiveClassManager must already hold class info with a user and class details, or these
        // chained calls throw NullPointerException.
        String userid = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
        String instid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getInstitutionID();
        Logger.d("getUserConfigure "+LiveClassManager.getInstance().getClassInfo().getClassInfo());

        // An empty user id reports failure without using up a try.
        if (TextUtils.isEmpty(userid)) {
            notifyResult(false, "get user level info,but userid is empty");
            FileLoger.Log("error","getUserConfigure:userid is empty");
            return;
        }
        // Returns quietly while a request is pending; that request's own callbacks will report the
        // result.
        if(isGettingUserConfigInfo){
            return;
        }
        isGettingUserConfigInfo=true;
        // Decremented before sending, so the first request takes the counter from 3 to 2.
        getUserConfigMaxTryCount--;
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_type","android");
        params.put("app_id",instid);
        params.put("user_id",userid);
        params.put("user_type","student");
        params.put("lang","ch");
        // The signature covers the five fields above and is added only when non-empty;
        // generateSign returns "" when there is no class info or user.
        String sign = CloudConfigManager.generateSign(params);
        if (!TextUtils.isEmpty(sign)) {
            params.put("sign",sign);
        }
        RequestManager.executeRequest(Request.Method.POST, url, UserLevelConfigInfo.class, params,
                new Response.Listener<UserLevelConfigInfo>() {
                    @Override
                    public void onResponse(UserLevelConfigInfo config) {
                        // The config is stored before it is checked, so a response with an empty
                        // business URL is kept even though isAlreadyGetUserlevelConfig still
                        // treats it as missing.
                        userLevelConfig = config;
                        if(TextUtils.isEmpty(config.getData().getBusinessServerUrl())){
                            notifyResult(false, "get user config:response success,but result is empty,impossible");
                        }else{
                            // Publishes the report server URL through the static
                            // UrlConfig.REPORT_URL. The room stage is then started here whatever
                            // fetchRoomConfigLater holds.
                            UrlConfig.REPORT_URL = config.getData().getReportServerUrl();
                            String logmsg = "getUserConfigure:api:"+config.getData().getBusinessServerUrl();
                            logmsg += ",report:"+config.getData().getReportServerUrl();
                            FileLoger.Log("CloudConfigManager",logmsg);
                            getRoomConfigure();
                        }
                        isGettingUserConfigInfo=false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        String logmsg = "getUserConfigure:error:"+volleyError.getMessage();
                        FileLoger.Log("CloudConfigManager",logmsg);
                        isGettingUserConfigInfo=false;
                        // A failed request still moves on to the room stage when an earlier
                        // response already supplied a usable user config.
                        if (!isAlreadyGetUserlevelConfig()){
                            // After the first failure the counter is 2, so a retry is scheduled;
                            // once a try has left it at -1, failure is reported instead.
                            if(getUserConfigMaxTryCount >= 0){
                                retryFetchUserConfigLater();
                                ReportManager.reportTipInfo("1","start retry");
                            }else{
                                notifyResult(false, "get user config:failed to maxcount");
                                FileLoger.Log("error","get userlevel config failed");
                            }
                        }else{
                            getRoomConfigure();
                        }
                    }
                }, "APICONFIG");

    }

    /*
    * 获取房间级别的配置
    * */
    public void getRoomConfigure(){
        // Three guards end the call before a try is used: a pending room request, a missing user
        // config, or a room config already held. The last of these reports success immediately.
        if(isGettingRoomConfigInfo){
            return;
        }
        if(!isAlreadyGetUserlevelConfig()){
            notifyResult(false, "get room config info:must get user config info first");
            return;
        }
        if(isAlreadyGetRoomlevelConfig()){
            notifyResult(true, "");
            return;
        }
        isGettingRoomConfigInfo=true;
        // Decremented only after the guards pass, so calls rejected above cost no try.
        getRoomConfigMaxTryCount--;
        // The room endpoint lives on the business server named by the user config, and the guard
        // above ensured that URL is non-empty.
        String url = userLevelConfig.getData().getBusinessServerUrl();
        url += "/service/large/lines";
        String userid = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
        // The room id comes from getRealClassID here, not from the roomid passed to
        // getCloundConfig. The room type is sent as a decimal string.
        String roomid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getRealClassID();
        String instituid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getInstitutionID();

        int roomType = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClasstype();

        Map<String, String> params = new HashMap<String, String>();
        params.put("client_type", "android");
        params.put("app_id",instituid);
        params.put("room_id",roomid);
        params.put("user_id",userid);
        params.put("user_type","student");
        params.put("lang","ch");
        params.put("room_type",String.valueOf(roomType));
        String sign = CloudConfigManager.generateSign(params);
        if (!TextUtils.isEmpty(sign)) {
            params.put("sign",sign);
        }

        RequestManager.executeRequest(Request.Method.POST, url, RoomLevelConfigInfo.class, params,
                new Response.Listener<RoomLevelConfigInfo>() {
                    @Override
                    public void onResponse(RoomLevelConfigInfo config) {
                        // Any successful response counts as success, even one whose IM page URL is
                        // empty. Such a config leaves isAlreadyGetRoomlevelConfig false, so a
                        // later getRoomConfigure fetches again.
                        isGettingRoomConfigInfo=false;
                        roomLevelConfig = config;
                        notifyResult(true, "");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        isGettingRoomConfigInfo=false;
                        FileLoger.Log("CloudConfigManager","getRoomConfigure failed"+volleyError.getMessage());
                        // Retries follow the same counter rule as the user stage: while the
                        // counter is at least 0, a retry is posted.
                        if (!isAlreadyGetRoomlevelConfig()){
                            if(getRoomConfigMaxTryCount >= 0){
                                ReportManager.reportTipInfo("2","start retry");
                                retryFetchRoomConfigLater();
                            }else{
                                notifyResult(false, "get room info to maxcount");
                                FileLoger.Log("error","get room config info failed");
                            }
                        } else {
                            notifyResult(true, "get room info failed but room info is not empty,impossible");
                        }
                    }
                }, "APICONFIG");
    }

    /**
     * Returns the business server URL when the user config has a non-empty one, and
     * UrlConfig.APIHOSTURL otherwise.
     */
    public String getBussinessAPIUrl(){
        String url = "";
        if (userLevelConfig != null){
            url =userLevelConfig.getData().getBusinessServerUrl();
            if (TextUtils.isEmpty(url))
                url = UrlConfig.APIHOSTURL;
            return url;
        }else{
            return UrlConfig.APIHOSTURL;
        }
    }

    /**
     * Uses the same fallback pattern on the room config's IM page URL, defaulting to
     * UrlConfig.CHAT_PAGE_ADDRESS.
     */
    public String getChatPageUrl(){
        String url = "";
        if (roomLevelConfig != null){
            url = roomLevelConfig.getData().getImPageUrl();
            if (TextUtils.isEmpty(url))
                url = UrlConfig.CHAT_PAGE_ADDRESS;
            return url;
        }else{
            return UrlConfig.CHAT_PAGE_ADDRESS;
        }
    }

    /**
     * Appends "/service/chat" to the business server URL. The default UrlConfig.CHAT_CHANNEL is
     * returned as is, without that suffix.
     */
    public String getChannelAddres(){
        if (userLevelConfig != null){
            String url = userLevelConfig.getData().getBusinessServerUrl();
            if (TextUtils.isEmpty(url))
                return UrlConfig.CHAT_CHANNEL;
            else{
                return url + "/service/chat";
            }
        }else{
            return UrlConfig.CHAT_CHANNEL;
        }
    }

    /**
     * Works like getChannelAddres, appending "/stream/info" and falling back to
     * UrlConfig.API_REPLAY_STATE.
     */
    public String getRelayStateAddress(){
        if (userLevelConfig != null){
            String url = userLevelConfig.getData().getBusinessServerUrl();
            if (TextUtils.isEmpty(url))
                return UrlConfig.API_REPLAY_STATE;
            else{
                return url + "/stream/info";
            }
        }else{
            return UrlConfig.API_REPLAY_STATE;
        }
    }
    /**
     * There is no default here: the method returns "" when the room config or its scribble URL is
     * missing, so callers must handle an empty address.
     */
    public String getScribbleServerAddress(){
        if (roomLevelConfig!=null){
            String url=roomLevelConfig.getData().getScribbleServerUrl();
            if (TextUtils.isEmpty(url)){
                return "";
            }
            return url;

        }else{
            return "";
        }
    }


    /**
     * Like the scribble address, this returns "" whenever the room config or its replay URL is
     * absent.
     */
    public String getReplayServerAddress(){
        if (roomLevelConfig!=null){
            String url=roomLevelConfig.getData().getReplayServerUrl();
            if (TextUtils.isEmpty(url)){
                return "";
            }
            return url;

        }else{
            return "";
        }
    }

    /**
     * A user config counts as fetched only when its business server URL is non-empty, and a room
     * config only when its IM page URL is non-empty. Both checks require getData() to be non-null.
     */
    public boolean isAlreadyGetUserlevelConfig(){
        return userLevelConfig!=null && !TextUtils.isEmpty(userLevelConfig.getData().getBusinessServerUrl());
    }

    public boolean isAlreadyGetRoomlevelConfig(){

        return roomLevelConfig!=null && !TextUtils.isEmpty(roomLevelConfig.getData().getImPageUrl());
    }

    public void resetRoomlevelConfig() {roomLevelConfig = null;}
    /**
     * The Handler is bound to the looper of the calling thread, here the thread delivering Volley
     * errors. The in-flight flag was cleared before this runs, so the retried getUserConfigure
     * passes its guards again.
     */
    private void retryFetchUserConfigLater(){
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable(){
                    @Override
                    public void run() {
                        getUserConfigure();
                    }
                }, 100);
    }

    /**
     * Same delayed retry for the room stage; it relies on isGettingRoomConfigInfo having been
     * reset in the error listener.
     */
    private void retryFetchRoomConfigLater(){
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable(){
                    @Override
                    public void run() {
                        getRoomConfigure();
                    }
                }, 100);
    }

    /**
     * Results are dropped when no callback is set.
     */
    private void notifyResult(boolean success, String msg){
        if (notifyback != null) notifyback.onGetConfigResult(success, msg);
    }

    /**
     * 对用户信息进行签名
     */
    public static String generateSign(Map<String, String> params){
        // Builds the signature in four steps. Keys are sorted ascending by String.compareTo and
        // joined as key=value pairs separated by "&". The joined string is MD5-hashed,
        // UrlConfig.FC_API_SECRET is appended to that hash, and the result is hashed again. For
        // params {user_id=7, app_id=3} the joined string is "app_id=3&user_id=7". Returns "" when
        // LiveClassManager holds no class info or user.
        String sign = "";
        WCRClassJoinInfo roominfo = LiveClassManager.getInstance().getClassInfo();
        //合法判断
        if (roominfo != null && roominfo.getUser() != null){
            //排序
            Map<String, String> sortedParams = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    return obj1.compareTo(obj2);
                }
            });
            for (Map.Entry<String, String> entry: params.entrySet()) {
                sortedParams.put(entry.getKey(), entry.getValue());
            }

            //生成待签名字key-value数组
            String signStr = "";
            List<String> keys = new ArrayList<String>();
            for (Map.Entry<String, String> entry: sortedParams.entrySet()) {
                String key = entry.getKey();
                keys.add(entry.getKey());
            }

            // Adds "&" after every pair but the last. With two keys, i=0 satisfies 0 <= 0 and gets
            // one, while i=1 does not.
            for (int i = 0; i < keys.size(); i ++) {
                signStr += keys.get(i);
                signStr += "=";
                // Reading the value from params gives the same result as reading sortedParams,
                // which copied the same entries.
                signStr += params.get(keys.get(i));
                if(i <= keys.size() -2){
                    signStr += "&";
                }
            }
            signStr = MD5Util.MD5(signStr);
            signStr += UrlConfig.FC_API_SECRET;
            sign = MD5Util.MD5(signStr);
        }
        return sign;

    }
}
