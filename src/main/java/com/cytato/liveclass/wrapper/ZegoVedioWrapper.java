/*
 * Wraps the video SDK for a live class: it sets up the SDK, logs into a channel, plays remote
 * streams announced by signalling messages and publishes an audio-only stream. `playingStream`,
 * keyed by stream URL, holds a `StreamInfo` per remote stream. `processMessage` adds, removes and
 * changes entries, `startPlayInner`/`stopPlayInner` make the SDK calls, and the SDK callbacks set
 * `isPlay`, show or hide the video view and notify the listener. Streams added before channel
 * login are marked waiting and started from `onLoginChannel`. `init` must run first; most public
 * entry points return early until it has, and `uninit` logs out, releases the SDK and drops the
 * views and listener.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.StreamAdd;
import com.cytato.liveclass.entity.StreamChangeCmdMsg;
import com.cytato.liveclass.entity.StreamRemove;
import com.cytato.liveclass.entity.UpdateStreamStatusCmdMsg;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.notify.ZegoWrapperNotify;
import com.cytato.liveclass.manager.CloudConfigManager;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.QualityStateManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.ZegoApiManager;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.ReportFrequencyFilter;
import com.cytato.liveclass.utils.ToastUtils;
import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.entity.ZegoUser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ZegoVedioWrapper {
    private final String TAG = "ZegoVedioWrapper";

    Context mContext;

    /**
     * Keyed by stream URL; created in `init`, filled by `dealAddStreamMsg`, emptied one entry at a
     * time by `removeStream` messages and wholly by `uninit`.
     */
    Map<String, StreamInfo> playingStream;

    /**
     * Target of play modes "1" and "2" (remote view Second). Its visibility follows play callbacks
     * and device-status messages. It also schedules the one-second volume poll through
     * `postDelayed`, so nulling it in `uninit` ends that loop.
     */
    SurfaceView mVedioView;
    /**
     * Target of play mode "3" (remote view First).
     */
    View mHideView;


    /**
     * Becomes true in `onLoginChannel`. It decides whether a newly added stream starts at once or
     * waits for login.
     */
    boolean zegoLogIn;

    ZegoWrapperNotify notifyBack;


    /**
     * Last value passed to `onTeacherOnPlatform`, returned by `isTeacherOnPlatForm`.
     */
    boolean isTeacherOnPlatform  = false;
    /**
     * Gates the volume poll. `updateTeacherVolume()` stops rescheduling itself once this is false.
     */
    boolean isUpdateTeacherVolume = false;


    private WCRClassJoinInfo joinRoomInfo;
    /**
     * Set true only at the end of `init` and false in `uninit`. Callbacks and public methods test
     * it, so SDK events after `uninit` are ignored.
     */
    private boolean mZegoInit;
    private ZegoAVKit mZegoAVKit;

    // 流收发状态
    boolean mIsTeacherCloseCamera;

    // publish 缓存
    boolean mZegoStreamCached;
    /**
     * URL currently being published, or empty. `stopPublishUrl` acts only when its argument equals
     * this value.
     */
    String publishUrl;

    /**
     * Set by `pausePlay` when it stops a playing stream. While true, `onPlayStop` returns before
     * hiding the view, changing the platform state, logging or reporting. `startPlay` clears it.
     */
    boolean isPause = false;
    /**
     * Throttles the log and report lines in the callbacks. It is initialised in `init` and
     * uninitialised in `uninit`.
     */
    ReportFrequencyFilter reportFilter;

    public ZegoVedioWrapper() {
        // Created once here, so the same wrapper can go through `init`/`uninit` more than once.
        reportFilter = new ReportFrequencyFilter();
    }

    public void init(Context context, String roomid, SurfaceView vedioview, View hideView, ZegoWrapperNotify notify) {
        // Class info must already hold a user, because it supplies the login identity further
        // down.
        joinRoomInfo = LiveClassManager.getInstance().getClassInfo();
        playingStream = new HashMap<>();
        mContext = context;
        mVedioView = vedioview;
        mHideView = hideView;
        notifyBack = notify;

        // 质量数据
        QualityStateManager.getInstance().setSdkType("zego");
        reportFilter.init();

        // Stays false, so the default `initSDK(context)` runs, in these cases: no room config, an
        // app id that does not parse or parses to 0 (for example "abc" leaves 0), an empty sign
        // key, or a key that decodes to zero bytes.
        boolean zegohasinit = false;
        if(CloudConfigManager.getInstance().getRoomLevelConfig() != null){
            String appid = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getStreamSdkAppId();
            int bussinessType = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getStreamSdkBusinessType();
            String signKeyStr = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getStreamSdkSignKey();
            long appidInt = 0;
            try{
                // `Long.valueOf` throws on non-numeric or null input. The catch leaves `appidInt`
                // at 0, which turns off the configured path.
                appidInt = Long.valueOf(appid);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // 异常检查
            if(appidInt != 0 && !TextUtils.isEmpty(signKeyStr)){
                // Starts empty so a failed decode shows up as length 0 in the check below.
                byte[] bytessign = new byte[0];
                try{
                    bytessign = Base64.decode(signKeyStr.getBytes(), Base64.DEFAULT);
                }catch (Exception ex){
                    // The decode error message is shown to the user as a toast and the code falls
                    // back to the default init.
                    ToastUtils.show(context,ex.getMessage());
                    ex.printStackTrace();
                }
                if(bytessign.length > 0){
                    ZegoApiManager.getInstance().initSDK(context,appidInt, bussinessType, bytessign);
                    zegohasinit = true;
                }
            }
        }
        if(!zegohasinit ){
            ZegoApiManager.getInstance().initSDK(context);
        }

        // Fetched after whichever `initSDK` path ran.
        mZegoAVKit = ZegoApiManager.getInstance().getZegoAVKit();
        String version = mZegoAVKit.version();
        FileLoger.Log(TAG,"zego init version:" + version);

        // Registered before `loginChannel`, so the login result reaches this callback.
        mZegoAVKit.setZegoLiveCallback(new ZegoLiveCallback() {
            @Override
            public void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex) {

            }

            @Override
            public void onTakeLocalViewSnapshot(Bitmap bitmap) {

            }

            @Override
            public void onCaptureVideoSize(int i, int i1) {

            }

            @Override
            public AuxData onAuxCallback(int i) {
                return null;
            }

            @Override
            public void onVideoSizeChanged(String s, int i, int i1) {

            }

            @Override
            public void onLoginChannel(String channel, int errorcode) {
                if(!mZegoInit)return;
                // The flag is set before the error code is read, so waiting streams are started
                // whatever `errorcode` holds.
                zegoLogIn = true;
                // 设置延迟播放
                Set<String> streams = playingStream.keySet();
                for(String key:streams){
                    StreamInfo info = playingStream.get(key);
                    if(info.isWaitForPlay()){
                        startPlayInner(info);
                    }
                }
                FileLoger.Log(TAG,"zego:onLoginChannel  " + channel + "  " + errorcode);
                // For example, channel "r1" with code 0 gives "s-r1,0". Success is reported with
                // result 0 and any nonzero code with result 1.
                String extra = String.format(Locale.ENGLISH,"s-%s,%d", channel,errorcode);
                if(errorcode != 0)
                    ReportManager.reportAVEventRet("zego","av_join_ret","", 1,extra);
                else {
                    ReportManager.reportAVEventRet("zego","av_join_ret","",0,extra);
                }

            }

            @Override
            public void onPublishSucc(String streamUrl, String mUserID, HashMap<String, Object> extraInfo) {
                if(!mZegoInit)return;
                // The listener hears every publish success; only the log and report below pass
                // through the frequency filter.
                if(notifyBack != null) notifyBack.onPublishSuccess(streamUrl);
                if(reportFilter.isPassCheck()){
                    FileLoger.Log(TAG,"zego:onPublishSucc  " + streamUrl + "  " + mUserID);
                    String extra = String.format(Locale.ENGLISH,"s-%s,%s", streamUrl,mUserID);
                    ReportManager.reportAVSubEvent("zego","on_publish_start",extra);
                }
            }

            @Override
            public void onPublishStop(int code, String streamUrl, String mUserID) { // 推流停止
                if(!mZegoInit)return;
                if(notifyBack != null) notifyBack.onPublishStop(streamUrl);
                if(reportFilter.isPassCheck()){
                    String extra = String.format(Locale.ENGLISH,"s-%s,%s,%d", streamUrl,mUserID,code);
                    // Code 1 is reported as a normal stop. Any other code is reported as media
                    // error "1007" with the code as text, for example 5 gives "5".
                    if(code == 1)
                        ReportManager.reportAVSubEvent("zego","on_publish_stop",extra);
                    else {
                        String errorcodestr = String.format(Locale.ENGLISH,"%d",code);
                        ReportManager.reportError("media","1007",extra,"zego",errorcodestr);
                    }
                }
                FileLoger.Log(TAG,"zego:onPublishStop  " + streamUrl + "  " + mUserID);
            }

            @Override
            public void onPlaySucc(String stream, String mUserID) {
                if(!mZegoInit)return;
                // "0" stays the mode for untracked streams, so they change neither the view nor
                // the platform state.
                String playMode = "0";
                if(playingStream.containsKey(stream)){
                    StreamInfo info = playingStream.get(stream);
                    playMode = info.getPlayMode();
                    // `isPlay` is set only here, on the SDK's confirmation, not when play is
                    // requested.
                    info.setPlay(true);
                }
                // Modes "1" and "2" show the video view unless the teacher camera is marked
                // closed. Mode "1" reports on-platform true and mode "2" false. The `notifyBack`
                // check is needed because `teacherOnPlatForm` calls the listener unguarded.
                if("1".equals(playMode) || "2".equals(playMode)){
                    if(!mIsTeacherCloseCamera){
                        mVedioView.setVisibility(View.VISIBLE);
                        if("1".equals(playMode) && notifyBack != null){
                            teacherOnPlatForm(true);
                        }else if("2".equals(playMode) && notifyBack != null){
                            teacherOnPlatForm(false);
                        }
                    }
                }
                if(reportFilter.isPassCheck()){
                    String extra = String.format(Locale.ENGLISH,"s-%s,%s",stream,mUserID);
                    ReportManager.reportAVSubEvent("zego","on_play_start",extra);
                }
                FileLoger.Log(TAG,"zego:onPlaySucc  " + stream + "  " + mUserID);
            }

            @Override
            public void onPlayStop(int code, String streamUrl, String mUserID) { // 拉流停止
                if(!mZegoInit)return;
                String playMode = "0";
                if(playingStream.containsKey(streamUrl)){
                    StreamInfo info = playingStream.get(streamUrl);
                    playMode = info.getPlayMode();
                    info.setPlay(false);
                }
                if("1".equals(playMode) || "2".equals(playMode)){
                    // While paused this returns before the log and report lines as well, so
                    // pause-driven stops are not reported.
                    if(isPause)return;
                    mVedioView.setVisibility(View.GONE);
                    if("1".equals(playMode) && notifyBack != null){
                        teacherOnPlatForm(false);
                    }
                    // Ends the volume poll and pushes level 0 to the listener.
                    stopUpdateTeacherVomume();
                }
                FileLoger.Log(TAG,"zego:onPlayStop  " + streamUrl + "  " + mUserID);
                if(reportFilter.isPassCheck()){
                    String extra = String.format(Locale.ENGLISH,"s-%s,%s",streamUrl,mUserID);
                    if(code == 1)
                        ReportManager.reportAVSubEvent("zego","on_play_stop",extra);
                    else {
                        String errorcodestr = String.format(Locale.ENGLISH,"%d",code);
                        ReportManager.reportError("media","1003",extra,"zego",errorcodestr);
                    }
                }
            }

            @Override
            public void onPublishQualityUpdate(String stream, ZegoAVKitCommon.StreamQuality streamQuality) { // 上行帧率、码率、网络质量
                // 存储质量数据
                QualityStateManager.getInstance().addUpStreamQualityValue(stream, streamQuality.quality);
                // Upstream FPS and bitrate are recorded per stream alongside the quality value.
                QualityStateManager.getInstance().addUpPlayVedioFPSValue(stream, streamQuality.videoFPS);
                QualityStateManager.getInstance().addUpPlayVedioBitrateValue(stream, streamQuality.videoBitrate);
                // The quality is logged as an integer and FPS and bitrate with one decimal place.
                String logmsg = String.format(Locale.ENGLISH,"onPublishQulityUpdate:%s,%d,%.1f,%.1f",stream,streamQuality.quality,streamQuality.videoFPS,streamQuality.videoBitrate);
                Logger.d("netquality: %s", logmsg);
            }

            @Override
            public void onPlayQualityUpdate(String stream, ZegoAVKitCommon.StreamQuality streamQuality) { // 下行帧率，码率，网络质量
                // 存储质量数据
                QualityStateManager.getInstance().addDownStreamQualityValue(stream, streamQuality.quality);
                QualityStateManager.getInstance().addDownPlayVedioFPSValue(stream, streamQuality.videoFPS);
                QualityStateManager.getInstance().addDownPlayVedioBitrateValue(stream, streamQuality.videoBitrate);
                String logmsg = String.format(Locale.ENGLISH,"onPlayQualityUpdate:%s,%d,%.1f,%.1f",stream,streamQuality.quality,streamQuality.videoFPS,streamQuality.videoBitrate);
            }

            @Override
            public void onMixStreamConfigUpdate(int error, String streamUrl, HashMap<String, Object> streamInfo) {

            }
        });

        WCRClassJoinInfo.User userinfo = joinRoomInfo.getUser();
        // The class user's id and name become the SDK user; `roomid` is the channel name.
        ZegoUser zegoUser = new ZegoUser(userinfo.getUserId(), userinfo.getUserName());
        mZegoAVKit.loginChannel(zegoUser, roomid);
        // Callbacks return early until this line has run.
        mZegoInit = true;

        ReportManager.reportAVEvent("zego","av_join","",roomid);
    }

    public void uninit(){
        if(!mZegoInit)return;
        // Must run before `notifyBack` is nulled, because it pushes level 0 to the listener.
        stopUpdateTeacherVomume();
        mZegoInit = false;
        zegoLogIn = false;
        isTeacherOnPlatform = false;
        notifyBack = null;
        mContext = null;
        // With the view null, any volume poll already posted exits on its next run.
        mVedioView = null;
        if(mZegoAVKit != null) mZegoAVKit.logoutChannel();
        playingStream.clear();
        // Logout is requested before the SDK is released.
        ZegoApiManager.getInstance().releaseSDK();
        reportFilter.uninit();
        FileLoger.Log(TAG,"zego:uninit");
    }

    public void startPlay(){
        // Restarts every stream that is still wanted (`isNeedPlay`) but not confirmed playing. It
        // also runs on network reconnect through `netStateChanged`.
        if(!mZegoInit)return;
        // 遍历 playingStream
        FileLoger.Log(TAG,"zego:startPlay");
        isPause = false;
        Set<String> streams = playingStream.keySet();
        for(String key:streams){
            StreamInfo info = playingStream.get(key);

            if(!info.isPlay() && info.isNeedPlay()){
                startPlayInner(info);
            }
        }
    }

    public void pausePlay(){
        // Stops confirmed-playing streams but leaves `isNeedPlay` set, so `startPlay` resumes
        // them. `isPause` becomes true only if at least one stream was playing.
        if(!mZegoInit)return;
        // 遍历 playingStream.
        FileLoger.Log(TAG,"zego:pausePlay");
        Set<String> streams = playingStream.keySet();
        for(String key:streams){
            StreamInfo info = playingStream.get(key);

            if(info.isPlay()){
                isPause = true;
                stopPlayInner(info);
            }
        }
    }

    public void netStateChanged(boolean connected){
        // A disconnect does nothing here; the stops arrive through `onPlayStop`.
        if(connected) startPlay();
    }

    // 推流
    public void publishUrl(String url){
        if(!mZegoInit)return;
        // The camera is turned off before publishing, which matches the "audio" tag in the report.
        mZegoAVKit.enableCamera(false);
        mZegoAVKit.startPublish("", url);
        publishUrl = url;
        String extra = String.format(Locale.ENGLISH,"streamid-%s,audio", url);
        ReportManager.reportAVSubEvent("zego","start_publish",extra);
        FileLoger.Log(TAG,"zego:publishUrl:" + url);
    }

    // 停止推流
    public void stopPublishUrl(String url){
        if(!mZegoInit)return;
        FileLoger.Log(TAG,"zego:stopPublishUrl");
        // No-op when nothing is published or the URL differs. For example, publishing "a" and
        // stopping "b" leaves "a" running.
        if(TextUtils.isEmpty(publishUrl) || !publishUrl.equals(url))return;
        mZegoAVKit.stopPublish();
        publishUrl = "";
        String extra = String.format(Locale.ENGLISH,"streamid-%s,audio", url);
        ReportManager.reportAVSubEvent("zego","stop_publish",extra);
        FileLoger.Log(TAG,"zego:stopPublishUrl excute:" + url);
    }

    // 流信令处理并拉流处理
    public void processMessage(String type, String param) {
        // Dispatches on `type`: "addStream", "removeStream", "updateStreamDeviceStatus" or
        // "changeStream". Other types are ignored.
        if(!mZegoInit)return;
        Logger.json(param);
        if ("addStream".equals(type)) {
            StreamAdd addmsg = new StreamAdd();
            addmsg.parse(param);
            String reportmsg = "streamUrl-" +  addmsg.getStreamUrl();
            reportmsg = reportmsg + "," + addmsg.getStreamType();
            // The receipt is reported before validation, so malformed messages are still counted.
            ReportManager.reportRecvPrimaryMessage("addstream",addmsg.getStreamUrl(),reportmsg);
            // A message with an empty room id or stream URL is logged under "error" and dropped.
            if(addmsg.getRoomId().isEmpty() || addmsg.getStreamUrl().isEmpty()){
                String logmsg = "addstream msg wrong:" + param;
                FileLoger.Log("error", logmsg);
                return;
            }

            String userid = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
            // Streams whose actor is the local user are not played, and nothing is played when the
            // local user id is empty.
            if(TextUtils.isEmpty(userid) || userid.equals(addmsg.getActorId()))return;

            dealAddStreamMsg(addmsg);
        } else if ("removeStream".equals(type)) {
            StreamRemove msgRemove = Json.get().toObject(param, StreamRemove.class);
            String url = msgRemove.getStreamUrl();
            String reportmsg = "streamUrl-" + url;
            ReportManager.reportRecvPrimaryMessage("removestream",url,reportmsg);
            // Removal of an untracked URL is ignored.
            if(!playingStream.containsKey(url)) return;
            StreamInfo info = playingStream.get(url);
            // Cleared first so that a later `startPlay` cannot restart the stream.
            info.setNeedPlay(false);
            // 停止拉流
            if(info.isPlay()) stopPlayInner(info);
            // 停止后,从流列表中移除
            removeStreamInfoFromLocal(url);

        } else if ("updateStreamDeviceStatus".equals(type)) {
            UpdateStreamStatusCmdMsg msgUpdate = Json.get().toObject(param, UpdateStreamStatusCmdMsg.class);
            String urltmp = msgUpdate.getStreamUrl();
            String state = msgUpdate.getStatus();
            String streamtype = msgUpdate.getStreamType();
            // Status updates apply only to tracked streams.
            if(!playingStream.containsKey(urltmp)) return;
            StreamInfo infoupdate = playingStream.get(urltmp);
            // 禁止设备
            if("3".equals(state) || "2".equals(state)) {
                if("1".equals(streamtype)){
                    mVedioView.setVisibility(View.GONE);
                    mIsTeacherCloseCamera = true;
                    FileLoger.Log(TAG,"DeviceStatus:teacher close vedio");
                }else if("2".equals(streamtype)){
                    stopUpdateTeacherVomume();
                    FileLoger.Log(TAG,"DeviceStatus:teacher close audio");
                }else if("3".equals(streamtype)){
                    // `stopPlayInner` acts only if `isPlay` is true and leaves `isNeedPlay` set,
                    // so a later `startPlay` replays the stream.
                    stopPlayInner(infoupdate);
                    FileLoger.Log(TAG,"DeviceStatus:teacher close vedio and audio");
                }
            }
            // 开启设备
            if("1".equals(state)){
                if("1".equals(streamtype)){
                    mVedioView.setVisibility(View.VISIBLE);
                    mIsTeacherCloseCamera = false;
                    FileLoger.Log(TAG,"DeviceStatus:teacher open vedio");
                }else if("2".equals(streamtype)){
                    FileLoger.Log(TAG,"DeviceStatus:teacher open audio");
                    startUpdateTeacherVomume();
                }else if("3".equals(streamtype)){
                    // `startPlayInner` skips the call if the stream is still marked playing.
                    startPlayInner(infoupdate);
                    FileLoger.Log(TAG,"DeviceStatus:teacher open vedio and audio");
                }
            }
        }else if("changeStream".equals(type)){
            StreamChangeCmdMsg msgchange = Json.get().toObject(param, StreamChangeCmdMsg.class);
            String reportmsg = "streamUrl-" + msgchange.getStreamUrl();
            reportmsg = reportmsg + "," + msgchange.getPlayMode();
            ReportManager.reportRecvPrimaryMessage("changestream",msgchange.getStreamUrl(),reportmsg);
            String newPlayMode = msgchange.getPlayMode();
            // The mode is stored before the checks. Mode "1" reports on-platform only when the
            // video is actually showing; mode "2" always reports off-platform.
            updateStreamPlaymode(msgchange.getStreamUrl(), newPlayMode);
            if("1".equals(newPlayMode)){
                if(isTeacherVedioVisible(msgchange.getStreamUrl())){
                    if(notifyBack != null) teacherOnPlatForm(true);
                }
            }else if("2".equals(newPlayMode)){
                if(notifyBack != null) teacherOnPlatForm(false);
            }
        }
    }

    private boolean isTeacherVedioVisible(String streamUrl) {
        // Visible means the camera is not marked closed, the stream is tracked, its mode is "1" or
        // "2", and `onPlaySucc` has confirmed play.
        boolean visible = false;
        if(!mIsTeacherCloseCamera){
            if(playingStream.containsKey(streamUrl)){
                StreamInfo info = playingStream.get(streamUrl);
                if(("1".equals(info.getPlayMode()) || "2".equals(info.getPlayMode())) && info.isPlay()) visible = true;
            }
        }
        return visible;
    }

    public boolean isTeacherOnPlatForm() {
        return  isTeacherOnPlatform;
    }

    private void teacherOnPlatForm(boolean on) {
        isTeacherOnPlatform = on;
        // Called directly without a null check, so every caller tests `notifyBack` first.
        notifyBack.onTeacherOnPlatform(on);
        FileLoger.Log(TAG,"teacher on platform:" + on);
    }

    private void startPlayInner(StreamInfo info) {
        // Does nothing for an empty URL or a stream already confirmed playing. The view mode and
        // view are set before `startPlayStream` for the chosen remote slot. Modes other than "1",
        // "2" and "3" are only logged and reported, with no SDK call.
        if(!TextUtils.isEmpty(info.getStreamUrl())){
            if(!info.isPlay()){
                if("1".equals(info.getPlayMode()) || "2".equals(info.getPlayMode())) {
                    mZegoAVKit.setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
                    mZegoAVKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, mVedioView);
                    mZegoAVKit.startPlayStream(info.getStreamUrl(), ZegoAVKitCommon.ZegoRemoteViewIndex.Second);

                    // Modes "1" and "2" also start the volume poll, which reads the Second slot
                    // they play into.
                    startUpdateTeacherVomume();
                }
                if("3".equals(info.getPlayMode())) {
                    mZegoAVKit.setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex.First, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
                    mZegoAVKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First, mHideView);
                    mZegoAVKit.startPlayStream(info.getStreamUrl(), ZegoAVKitCommon.ZegoRemoteViewIndex.First);
                }
                String logmsg = String.format("zego:startPlay excute:%s,playmode:%s", info.getStreamUrl(),info.getPlayMode());
                FileLoger.Log(TAG,logmsg);
                String extra = String.format(Locale.ENGLISH,"url-%s,%s",info.getStreamUrl(),info.getPlayMode());
                ReportManager.reportAVSubEvent("zego","start_play",extra);
            }
        }
    }


    private void stopPlayInner(StreamInfo info) {
        // Only a stream confirmed playing is stopped. `isPlay` is cleared later by `onPlayStop`,
        // or by the caller on removal.
        if(!TextUtils.isEmpty(info.getStreamUrl()) && info.isPlay()){
            mZegoAVKit.stopPlayStream(info.getStreamUrl());
            String extra = String.format(Locale.ENGLISH,"url-%s,%s",info.getStreamUrl(),info.getPlayMode());
            ReportManager.reportAVSubEvent("zego","stop_play",extra);
            FileLoger.Log(TAG,"stopplay excute");
        }
    }

    private void dealAddStreamMsg(StreamAdd addmsg) {
        String streamUrl = addmsg.getStreamUrl();

        StreamInfo streamInfo;
        // An existing entry is reused and a new one is created otherwise. Either way all its
        // fields are reset below, so a repeated add of a playing stream clears `isPlay` and calls
        // `startPlayStream` again.
        if(playingStream.containsKey(addmsg.getStreamUrl())){
            streamInfo = playingStream.get(streamUrl);
            streamInfo.setPlayMode(addmsg.getPlayMode());
        }else {
            streamInfo = new StreamInfo();
            playingStream.put(streamUrl, streamInfo);
        }
        if(streamInfo != null){
            streamInfo.setPlayMode(addmsg.getPlayMode());
            streamInfo.setStreamUrl(streamUrl);
            streamInfo.setPlay(false);
            streamInfo.setNeedPlay(true);

            // Before login the entry is marked waiting and `onLoginChannel` starts it.
            if(zegoLogIn){
                streamInfo.setWaitForPlay(false);
                startPlayInner(streamInfo);
            }else streamInfo.setWaitForPlay(true);
        }
    }


    private void removeStreamInfoFromLocal(String url) {
        // Modes "1"/"2" hide the video view right away rather than waiting for a stop callback for
        // an entry that will no longer exist.
        if(playingStream.containsKey(url)){
            StreamInfo infotmp = playingStream.get(url);
            String playMode = infotmp.getPlayMode();
            infotmp.setPlay(false);
            infotmp.setNeedPlay(false);
            if("1".equals(playMode) || "2".equals(playMode)){
                mVedioView.setVisibility(View.GONE);
            }
            playingStream.remove(url);
        }
    }

    // 老师声量实时显示.
    private void startUpdateTeacherVomume() {
        // Set before the first call, because `updateTeacherVolume()` returns at once when it is
        // false.
        isUpdateTeacherVolume = true;
        updateTeacherVolume();
        FileLoger.Log(TAG,"startUpdateTeacherVomume");
    }

    private void stopUpdateTeacherVomume() {
        isUpdateTeacherVolume = false;
        // Level 0 is pushed at once so the listener does not keep showing the last level.
        updateTeacherVolume(0);
        FileLoger.Log(TAG,"stopUpdateTeacherVomume");
    }

    private void updateTeacherVolume() {
        // Each run reads the Second slot's sound level, converts it, notifies the listener and
        // reposts itself 1000 ms later. The chain ends when the flag is false or the view is null.
        if(mVedioView == null || !isUpdateTeacherVolume)return;
        float volumeLevel = mZegoAVKit.getRemoteSoundLevel(ZegoAVKitCommon.ZegoRemoteViewIndex.Second);
        int level = translateLevel(volumeLevel);
        updateTeacherVolume(level);
        mVedioView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTeacherVolume();
            }
        },1000);
    }

    private void updateTeacherVolume(int level) {
        if(notifyBack != null) notifyBack.onUpdateTeacherVolume(level);
    }

    private int translateLevel(float volumeLevel) {
        // The level is floor(v - 1) taken modulo 7. For example, 5.6 gives floor(4.6) = 4, which
        // stays 4. 9.2 gives 8 % 7 = 1. 0.5 gives floor(-0.5) = -1, and Java's remainder keeps the
        // sign, so the result is -1.
        int level = (int) Math.floor(volumeLevel - 1);
        level = level % 7;
        return level;
    }


    private void updateStreamPlaymode(String streamUrl, String playmode) {
        // Unknown URLs are ignored; only the mode string changes, with no replay into a different
        // view.
        if(playingStream != null && playingStream.containsKey(streamUrl)){
            StreamInfo info = playingStream.get(streamUrl);
            info.setPlayMode(playmode);
        }
    }


    // 拉流列表管理.
    public static class StreamInfo{
        /**
         * Copy of the map key; `startPlayInner` and `stopPlayInner` skip entries where it is
         * empty.
         */
        private String streamUrl;
        /**
         * Mode string taken from add and change messages; "1"/"2" use the video view and "3" uses
         * the hidden view.
         */
        private String playMode;
        /**
         * True only between the SDK's play-success and play-stop callbacks, apart from the resets
         * on add and removal.
         */
        private boolean isPlay;
        /**
         * Marks entries added before channel login so `onLoginChannel` starts them.
         */
        private boolean isWaitForPlay;
        /**
         * True from add until remove; `startPlay` replays only entries with this set.
         */
        private boolean isNeedPlay;

        public String getStreamUrl() {
            return streamUrl;
        }

        public void setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
        }

        public String getPlayMode() {
            return playMode;
        }

        public void setPlayMode(String playMode) {
            this.playMode = playMode;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public boolean isWaitForPlay() {
            return isWaitForPlay;
        }

        public void setWaitForPlay(boolean waitForPlay) {
            isWaitForPlay = waitForPlay;
        }

        public boolean isNeedPlay() {
            return isNeedPlay;
        }

        public void setNeedPlay(boolean needPlay) {
            isNeedPlay = needPlay;
        }
    }
}
