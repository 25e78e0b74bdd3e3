/*
 * Drives replay of a recorded class: it polls for a replay video URL, hands it to an
 * ExoPlayerWrapper, and keeps a play/pause button, seek bar and time labels in step with playback.
 * init must run first, since it wires the views, creates the player and installs the seek
 * listener. startPrepareForReplay then schedules keepCheckReplayState on the video view, which
 * calls requestReplayAddress every 20 seconds until a URL is built, either locally when the user
 * has no token or from a POST response. replayReadyOnServer then prepares the player and installs
 * the button handler. The shared playerState field gates startPlay, the one-second progress loop
 * and end-of-playback handling, and uninit releases the player, clears views and stops polling.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.GetReplayDetailResult;
import com.cytato.liveclass.entity.PublicEnum;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.notify.ExoPlayerWrapperNotify;
import com.cytato.liveclass.interfaces.notify.ReplayWrapperNotify;
import com.cytato.liveclass.manager.CloudConfigManager;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.RequestManager;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.widget.CustomExoPlayerView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 回放控制包装类，所有回放相关操作集中在此类
 */

public class ReplayWrapper {

    private Context mContext;
    private CustomExoPlayerView pptAreavedioView;               //ppt区域播放视频的view，也用于推迟执行回放相关逻辑
    private ExoPlayerWrapper player;
    LinearLayout replayBarLayout;
    private ImageView replayStartIV;
    private TextView replayTimeTV, replayTimeTotalTV;
    /**
     * Checked by every public entry point and by each asynchronous callback, so replies or posted
     * runnables that arrive after uninit return without touching released views.
     */
    private boolean isInit = false;
    private boolean isPlayerSeeking;                    //是否正在拖动控制条
    private SeekBar replayProcessSeekBar;     //拖动控制条

    /**
     * Milliseconds from player.getDuration(), also used as the seek bar maximum, so seek bar
     * progress is a position in milliseconds; 0 means not yet known and updatePlayProcessDisplay
     * keeps retrying it.
     */
    private long vedioDuration = 0;
    /**
     * Checked before it is incremented, so polling gives up on the fourth failed reply: counts 0,
     * 1 and 2 pass, and at 3 the stop branch runs.
     */
    private int failedTryCount = 0; //尝试获取回放地址的次数
    /**
     * Moves through INIT, PREPARING, READY, START, PAUSE and LOADERROR; startPlay refuses to act
     * in INIT, NOTINIT and RELEASE.
     */
    PublicEnum.PlayerState playerState;

    private boolean keepGetUrl;                             //是否一直尝试获取url
    private String replayServerHost;   //回放服务器地址
    /**
     * Empty means no URL yet; requestReplayAddress only runs while it is empty, so once a URL is
     * built no further requests are sent.
     */
    private String replayUrl;          //回放的地址

    private ReplayWrapperNotify notifyBackToMain;

    private int prepareErrorCount = 0;
    private boolean isNew = false; //为true时按固定格式拼接回放地址

    private boolean isSurfaceViewReady; //surfaceview是否已经ready
    private int index;

    /**
     * Kept after a successful reply so switchReplayLine can rebuild the URL against a new host
     * without asking the server again.
     */
    private GetReplayDetailResult mGetReplayDetailResult; //url请求结果

    /**
     * Only affects URLs built after the call, because spliceAddress reads the flag at build time.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void init(final Context con, final CustomExoPlayerView vedioView,
                     LinearLayout replaybar, ImageView replayStart, TextView replayTime,
                     SeekBar replaySeekBar, TextView replayTimeTotal) {
        mContext = con;
        pptAreavedioView = vedioView;

        replayBarLayout = replaybar;
        replayStartIV = replayStart;
        replayTimeTV = replayTime;
        replayProcessSeekBar = replaySeekBar;
        replayTimeTotalTV = replayTimeTotal;
        // Views were just assigned, so this disables the button and seek bar until the player
        // reports it has finished loading.
        enablePlayButton(false);
        replayUrl = "";
        keepGetUrl = false;
        player = new ExoPlayerWrapper();
        player.init(con, pptAreavedioView);
        playerState = PublicEnum.PlayerState.INIT;
        //调节播放控制条
        replayProcessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both user drags and programmatic setProgress calls, so the
                // elapsed-time label follows either source.
                updateTimeLabel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While set, updatePlayProcessDisplay stops moving the thumb, so the one-second
                // refresh does not fight the user's drag.
                isPlayerSeeking = true;
                Log.d("LCSDKLOG", "ReplayWrapper onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("LCSDKLOG", "ReplayWrapper onStopTrackingTouch");
                isPlayerSeeking = false;
                int pos = seekBar.getProgress();
                // Progress is in milliseconds because the seek bar maximum is the duration in
                // milliseconds, so it can be passed to seekTo directly.
                if (player != null && pos >= 0) {
                    player.seekTo(pos);
                }
            }
        });

        replayProcessSeekBar.setEnabled(false);
        replayStartIV.setEnabled(false);

        isInit = true;
    }

    /**
     * 准备播放回放，此时只去请求准备是否完成，等待完成后才去拉取回放文件
     */
    public void startPrepareForReplay(ReplayWrapperNotify notify, final boolean acceptDelay) {
        // Ignored before init; posting on the video view runs the first poll on the UI thread,
        // after 1 ms or after 10 s when acceptDelay is true.
        if (isInit && pptAreavedioView != null) {
            notifyBackToMain = notify;
            keepGetUrl = true;
            int delaytime = 1;
            if (acceptDelay) {
                delaytime = 10000;
            }
            pptAreavedioView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    keepCheckReplayState();
                }
            }, delaytime);
        }
    }


    //收到外部的通知后，直接去 开始 回放
    public void startPlayFromOut() {
        if (isInit) {
            Log.d("LCSDKLOG", "ReplayWrapper startPlayFromOut");
            // No state check here; startPlay itself returns while the player is in INIT, NOTINIT
            // or RELEASE.
            startPlay(true);
        }
    }

    //收到外部的通知后，直接去 暂停 回放
    public void pausePlay() {
        if (isInit) {
            if (playerState == PublicEnum.PlayerState.START) {
                Log.d("LCSDKLOG", "ReplayWrapper pausePlay");
                startPlay(false);
            }
        }
    }

    //恢复播放，仅在暂停状态下生效
    public void recoverPlay() {
        if (isInit) {
            if (playerState == PublicEnum.PlayerState.PAUSE) {
                Log.d("LCSDKLOG", "ReplayWrapper recoverPlay");
                startPlay(true);
            }
        }
    }


    /**
     * 通知网络状态
     */
    public void netStateChanged(boolean connected) {
        // Has no isInit check and relies on player being null after uninit.
        if (player != null) {
            player.netStateChanged(connected);
        }
    }

    /**
     * 反初始化replay相关操作
     */
    public void uninit() {
        if (isInit) {
            Log.d("LCSDKLOG", "ReplayWrapper uninit");
            if (player != null) {
                // The player is released before the references are cleared. Cancelling requests
                // tagged "apireplayurl" and clearing keepGetUrl stops the polling chain, and
                // setting isInit false makes any late callback return.
                player.releasePlayer();
            }
            player = null;
            mContext = null;
            replayStartIV = null;
            replayTimeTV = null;
            replayProcessSeekBar = null;
            replayTimeTotalTV = null;
            notifyBackToMain = null;
            replayUrl = "";
            keepGetUrl = false;
            RequestManager.cancelPendingRequests("apireplayurl");
            playerState = PublicEnum.PlayerState.NOTINIT;
            pptAreavedioView = null;

            isInit = false;
        }
    }

    /**
     * 每隔20秒尝试获取一次回放地址，直到获取成功或停止
     */
    private void keepCheckReplayState() {
        // Sends one request and then reschedules itself 20000 ms later; the keepGetUrl check
        // inside the runnable ends the chain once a URL is found, polling gives up, or uninit
        // runs.
        if (keepGetUrl && isInit) {
            requestReplayAddress();
            pptAreavedioView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (keepGetUrl) {
                        keepCheckReplayState();
                    }
                }
            }, 1000 * 20);
        }
    }

    //拼接回放地址：isCommandModel为true时按课堂信息拼接（需无token），否则使用接口返回的地址
    private boolean spliceAddress(boolean isCommandModel, GetReplayDetailResult streamState) {
        // Returns false only when local building is refused because a token exists, or when no
        // server result is given. Example for the local case with an empty token, institution
        // "12", room "34" and teacher "56": HOST/vod/zby/12_34_56.mp4, and institution "0" gives
        // HOST/vod/zby/_34_56.mp4. replayServerHost must already be set.
        boolean success = true;
        if (isCommandModel) {
            String token = LiveClassManager.getInstance().getClassInfo().getUser().getUserToken();
            String instid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getInstitutionID();
            String roomid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID();
            String teacherid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getTeacherID();

            if (TextUtils.isEmpty(token)) {
                String url = "vod/zby/";
                if (!"0".equals(instid)) {
                    url += instid;
                }
                url += "_" + roomid;
                url += "_" + teacherid;
                replayUrl = replayServerHost + "/";
                replayUrl += url;
                replayUrl += ".mp4";
            } else {
                success = false;
            }
        } else {
            if (streamState == null) {
                Log.e("spliceAddress", "streamState is null");
                success = false;
            } else {
                String url = streamState.getData().getPlay_url();
                // With isNew the play_url from the server is ignored and the path is rebuilt from
                // class info with a "_7" suffix, again leaving out the institution when it is "0".
                if (isNew) {
                    String roomid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID();
                    String teacherid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getTeacherID();
                    String institutionID = LiveClassManager.getInstance().getClassInfo().getClassInfo().getInstitutionID();
                    if ("0".equals(institutionID)) {
                        url = "vod/zby/_" + roomid + "_" + teacherid + "_7";
                    } else {
                        url = "vod/zby/" + institutionID + "_" + roomid + "_" + teacherid + "_7";
                    }
                }
                replayUrl = replayServerHost + "/";
                replayUrl += url;
                replayUrl += ".mp4";
            }
        }

        return success;
    }

    /**
     * 请求回放地址
     */
    private void requestReplayAddress() {
        // The host is read fresh from cloud config on each poll. When it is empty the listener is
        // told the video does not exist, but keepGetUrl stays true, so later polls try again and
        // may notify again.
        if (keepGetUrl && TextUtils.isEmpty(replayUrl) && isInit) {
            replayServerHost = CloudConfigManager.getInstance().getReplayServerAddress();
            Log.d("replay", "requestReplayAddress--->" + replayServerHost);

            if (TextUtils.isEmpty(replayServerHost)) {
                if (notifyBackToMain != null) {
                    notifyBackToMain.replayVedioNotExist();
                }
            } else {
                // A local URL is built only when the user token is empty; in that case no network
                // request is made and polling ends at once.
                if (spliceAddress(true, null)) {
                    keepGetUrl = false;
                    replayReadyOnServer();
                } else {
                    // The course ID is sent as lesson_id and later matched with startsWith against
                    // the reply's lesson_id, so a reply for another lesson is treated as not
                    // ready.
                    String roomid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getCourseId();
                    String apiUrl = CloudConfigManager.getInstance().getRelayStateAddress();

                    Map<String, String> map = new HashMap<>();
                    WCRClassJoinInfo classInfo = LiveClassManager.getInstance().getClassInfo();
                    String iid = classInfo.getClassInfo().getInstitutionID();
                    map.put("lesson_id", roomid);
                    map.put("institution_id", iid);
                    map.put("user_id", classInfo.getUser().getUserId());
                    map.put("third_token", classInfo.getUser().getUserToken());
                    // The "apireplayurl" tag lets uninit cancel this request while it is still
                    // pending.
                    RequestManager.executeRequest(Request.Method.POST, apiUrl, GetReplayDetailResult.class,
                            map, new Response.Listener<GetReplayDetailResult>() {
                                @Override
                                public void onResponse(final GetReplayDetailResult streamState) {
                                    if (!isInit) {
                                        return;
                                    }

                                    // An outer status of "1" means the call succeeded; an inner
                                    // status other than "1" means the file is not ready yet, which
                                    // keeps polling without counting as a failure.
                                    if ("1".equals(streamState.getStatus())) {
                                        if ("1".equals(streamState.getData().getStatus()) && roomid.startsWith(streamState.getData().getLesson_id())) {
                                            mGetReplayDetailResult = streamState;
                                            spliceAddress(false, streamState);
                                            keepGetUrl = false;
                                            Log.d("LCSDKLOG", "ReplayWrapper get url success:" + replayUrl);
                                            replayReadyOnServer();
                                        } else {
                                            FileLoger.Log("info", "replay is not prepare ready");
                                            Log.d("LCSDKLOG", "ReplayWrapper replay is not prepare ready");
                                        }
                                    } else {
                                        FileLoger.Log("error", "requestReplayAddress api error");
                                        Log.d("LCSDKLOG", "ReplayWrapper requestReplayAddress api error");
                                        // Only API-level failures are counted here, and they share
                                        // the counter with network errors in onErrorResponse.
                                        if (failedTryCount >= 3) {
                                            keepGetUrl = false;
                                            if (notifyBackToMain != null) {
                                                notifyBackToMain.replayVedioNotExist();
                                            }
                                        }
                                        ++failedTryCount;
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (!isInit) {
                                        return;
                                    }

                                    // On the fourth network failure polling stops, the listener is
                                    // told, and a toast shows the error message.
                                    if (failedTryCount >= 3) {
                                        keepGetUrl = false;
                                        if (notifyBackToMain != null) {
                                            notifyBackToMain.replayVedioNotExist();
                                        }
                                        Toast.makeText(mContext, "requestReplayAddress error:" + error.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                    ++failedTryCount;
                                    FileLoger.Log("error", "requestReplayAddress error:" + error.getMessage());
                                    Log.d("LCSDKLOG", "requestReplayAddress error:" + error.getMessage());
                                }
                            }, "apireplayurl");
                }

            }
        }
    }

    // 回放文件 （h5 回放链接）在服务器上可用
    // 此时可以拉取本地准备回放的相关文件，准备播放
    private void replayReadyOnServer() {
        // Tells the listener first, then starts loading the file into the player, then makes the
        // button toggle playback.
        if (isInit) {
            if (notifyBackToMain != null) {
                notifyBackToMain.replayVedioReadyOnServer();
            }

            prepareResource();

            //设置用户点击 暂停/开始的事件处理
            replayStartIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the player's own playing state rather than playerState to decide
                    // between pause and start.
                    if (isPlayerPlaying()) {
                        startPlay(false);
                    } else {
                        if (notifyBackToMain != null) {
                            notifyBackToMain.replayStart();
                        }
                        startPlay(true);
                    }
                }
            });
        }
    }

    private void prepareResource() {
        if (isInit && player != null) {
            // PREPARING is set before initializing so the first onLoadingChanged(false) moves to
            // READY once; later loading changes are ignored because the state has left PREPARING.
            playerState = PublicEnum.PlayerState.PREPARING;
            player.initializePlayer(replayUrl, false, new ExoPlayerWrapperNotify() {

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    if (playerState == PublicEnum.PlayerState.PREPARING && !isLoading) {
                        playerState = PublicEnum.PlayerState.READY;
                        vedioReadyForReplay();
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    if (playerState == PublicEnum.PlayerState.START || playerState == PublicEnum.PlayerState.PAUSE) {
                        // 4: 播放结束
                        if (playbackState == 4) {
                            // Pausing also stops the progress loop, since that loop only continues
                            // in START.
                            pausePlay();

                            replayStartIV.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 视频播放完成 回到最开始状态
                                    if (player != null) {
                                        // Going back to PREPARING means that when loading settles
                                        // after seeking to 0, vedioReadyForReplay runs again and
                                        // reports replayPrepareReady once more.
                                        playerState = PublicEnum.PlayerState.PREPARING;
                                        player.seekTo(0);
                                        resetViewsToStopPlay();
                                    }
                                }
                            }, 1000);
                        }

                    } else if (playerState == PublicEnum.PlayerState.LOADERROR) {
                        // onLoadError only sets LOADERROR, and the listener is told the video does
                        // not exist on the next player state change.
                        notifyBackToMain.replayVedioNotExist();
                    }

                    FileLoger.Log("onPlayerStateChanged", "playbackState:" + playbackState);
                }

                @Override
                public void onLoadError() {
                    playerState = PublicEnum.PlayerState.LOADERROR;
                }
            });
        }
    }

    private void vedioReadyForReplay() {
        if (isInit) {
            playerState = PublicEnum.PlayerState.READY;
            // If the duration is not yet known, resetTimeDisplay skips the labels and
            // updatePlayProcessDisplay fetches the duration again on its next tick.
            vedioDuration = player.getDuration();
            resetTimeDisplay(vedioDuration);

            if(notifyBackToMain != null){
                notifyBackToMain.replayPrepareReady();
            }
        }
    }

    // 更新时间总长 重置回放控制器为准备播放时的状态
    private void resetTimeDisplay(long maxduration) {
        // Example: 125500 ms gives 125 s, so minutes 2, seconds 5, and the label "02:05".
        enablePlayButton(true);

        if (replayTimeTotalTV != null && maxduration > 0) {
            int seconds = (int) (maxduration / 1000);
            int minutes = seconds / 60;
            int secondsleft = seconds % 60;

            String totalTime = String.format(Locale.ENGLISH, "%02d:%02d", minutes, secondsleft);
            replayTimeTotalTV.setText(totalTime);
        }

        if (replayProcessSeekBar != null && maxduration > 0) {
            //更新时间总长
            replayProcessSeekBar.setMax((int) maxduration);
            replayProcessSeekBar.setEnabled(true);
            replayStartIV.setEnabled(true);

            //重置控制条位置
            replayProcessSeekBar.setProgress(0);
            //重置控制条下面文本框中已播放时间显示
            updateTimeLabel(0);
        }
    }

    private void resetViewsToStopPlay() {
        // resetTimeDisplay re-enables the controls as its first step, so the net result is enabled
        // controls with the thumb and elapsed label back at zero.
        enablePlayButton(false);
        resetTimeDisplay(vedioDuration);
    }

    //播放控制
    private void startPlay(boolean start) {
        // Returns after uninit because the button is null by then.
        if (replayStartIV == null || !isInit) {
            return;
        }

        if (playerState == PublicEnum.PlayerState.INIT || playerState == PublicEnum.PlayerState.NOTINIT
                || playerState == PublicEnum.PlayerState.RELEASE) {
            //播放器还没ready,不可以播放
            return;
        }

        if (start) {
            if (player != null) {
                Log.d("LCSDKLOG", "ReplayWrapper player start");
                // Starting also begins the one-second refresh loop, which keeps running only while
                // the state stays START.
                ReportManager.reportReplayStartEvent();

                player.start();
                playerState = PublicEnum.PlayerState.START;
                replayStartIV.setImageResource(R.drawable.fc_seletor_replay_stop);
                startUpdateProcessDisplay();
            }
        } else {
            // Pausing only happens when the player is actually playing, so a pause request in any
            // other state changes nothing.
            if (isPlayerPlaying()) {
                Log.d("LCSDKLOG", "ReplayWrapper player pause");
                ReportManager.reportReplayPauseEvent();

                player.pause();
                playerState = PublicEnum.PlayerState.PAUSE;
                replayStartIV.setImageResource(R.drawable.fc_selector_replay_start);
            }
        }
    }

    private boolean isPlayerPlaying() {
        return player != null && player.isPlaying();
    }


    //更新播放时间
    private void updatePlayProcessDisplay() {
        if (!isInit) {
            return;
        }

        // Assumes player is non-null whenever isInit is true, which holds between init and uninit.
        long positon = player.getCurrentPosition();

        if (vedioDuration <= 0) {
            vedioDuration = player.getDuration();
            resetTimeDisplay(vedioDuration);
        }

        //更新控制条位置和显示
        if (positon >= 0 && !isPlayerSeeking) {
            replayProcessSeekBar.setProgress((int) positon);
            updateTimeLabel((int) positon);
        }
    }

    private void updateTimeLabel(int positon) {
        if (replayTimeTV == null) {
            return;
        }

        // Example: duration 60000 and position 61200 give 60000, shown as "01:00".
        if (vedioDuration > 0 && positon > vedioDuration) {
            positon = (int) vedioDuration;
        }

        // Integer division drops milliseconds: 75400 gives 75 s, shown as "01:15".
        int pos = positon / 1000;
        int minutes = pos / 60;
        int secodsleft = pos % 60;

        String curTimeStr = String.format(Locale.ENGLISH, "%02d:%02d", minutes, secodsleft);
        replayTimeTV.setText(curTimeStr);
    }

    //定时更新播放时间
    private void startUpdateProcessDisplay() {
        // The loop ends when the state leaves START (pause or end of video) or when uninit clears
        // the view.
        if (pptAreavedioView != null && playerState == PublicEnum.PlayerState.START) {
            updatePlayProcessDisplay();
            pptAreavedioView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startUpdateProcessDisplay();
                }
            }, 1000);
        }
    }

    //暂停/开始 旁边的播放控制条按钮是否可用，没加载好前不可用
    private void enablePlayButton(boolean enable) {
        // Null checks let this run after uninit has cleared the views.
        if (replayStartIV != null) {
            replayStartIV.setEnabled(enable);
        }

        if (replayProcessSeekBar != null) {
            replayProcessSeekBar.setEnabled(enable);
        }
    }

    public void switchReplayLine(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.e("switchLine", "url is null");
        } else {
            String[] parts = url.split("/");
            if(parts.length < 3){
                Log.e("switchLine", Arrays.toString(parts) + " size:" + parts.length);
            }
            else{
                String result = parts[2];
                replayServerHost = "http://" + result;
                // Rebuilds the URL in the same order as requestReplayAddress, trying the local
                // pattern first and then the stored server result; if neither works the player
                // keeps its current URL.
                if (spliceAddress(true, null)) {
                    player.switchPlayerUrl(replayUrl);
                } else {
                    if (spliceAddress(false, mGetReplayDetailResult)) {
                        player.switchPlayerUrl(replayUrl);
                    }
                }
            }
        }
    }

    /**
     * Has no effect before init or after uninit, since player is null then.
     */
    public void setOnPrepareListener(OnPrepareErrorListener listener){
        if( player != null){
            player.setOnPrepareListener(listener);
        }
    }

    /**
     * Callback type that setOnPrepareListener hands to the player wrapper; this class never calls
     * it itself.
     */
    public interface OnPrepareErrorListener{
        void onPrepareError(boolean prepareError);
    }

}
