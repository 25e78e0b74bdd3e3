/*
 * Plays a list of audio tracks through one MediaPlayer and keeps the supplied play button,
 * spinner, round progress bar, title and favourite icon in step with it. The constructor picks the
 * starting track, wires the button clicks and subscribes to RxBus events of type 12111 so other
 * code can pause, play or report position. start resets the player and disables the controls, and
 * initPlayer then loads the current URL asynchronously. onPrepared starts playback, re-enables the
 * controls, applies any pending seek and starts a one-second timer that feeds the progress bar
 * through handler. When a track completes, playback moves to the next one, wrapping to the first.
 */
package com.sollalix.fangtichinese.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.component.MsgEvent;
import com.sollalix.fangtichinese.component.RxBus;
import com.sollalix.fangtichinese.component.RxSubscriptions;
import com.sollalix.fangtichinese.config.SollaLixApplication;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.weight.RoundProgressBar;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 音频播放器
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * Track list indexed by nextNum; it must be non-empty, since the constructor reads element
     * nextNum straight away.
     */
    private List<BeanHomeDiscover.ContentBean.ItemsBean> mp3Infos = new ArrayList<>();
    /**
     * Track the screen was opened for; an id of "0" means none, so playback begins at index 0 with
     * no seek.
     */
    private BeanHomeDiscover.ContentBean.NowBean nowMp3;
    private MediaPlayer player;
    /**
     * True once the current source is prepared; playVoice uses it to choose between resuming with
     * player.start() and a full reload through start(), which sets it back to false.
     */
    private boolean isPlayering = false;
    private RoundProgressBar seekBar;
    private int maxTime = 0;
    private ImageView button;
    private ImageView imageMusicCollectiom;
    private ProgressBar video_loading;
    /**
     * Index of the current track in mp3Infos, not of the following one; nextVoice and onCompletion
     * advance it with wrap-around.
     */
    private int nextNum = 0;
    private TextView textView;
    private LinearLayout layoutMusicNext, layoutMusicCollection;
    /**
     * Pending offset in milliseconds, applied by onPrepared when not null; skipping sets it to 0
     * so the new track starts from the beginning.
     */
    private Integer seek;
    private Timer timer;
    private Timer timer2;
    private TimerTask timerTask;
    private TimerTask timerTask2;
    /**
     * Last position in milliseconds, written by the timer task or by onSeekComplete; the handler
     * only pushes values above 0, so a position of 0 leaves the bar as it was.
     */
    private int currentPosition;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (currentPosition > 0) {//这里是点击播放按钮时用的
                seekBar.setProgress(currentPosition);
            }
        }
    };

    /**
     * 构造器
     *
     * @param button             播放按钮
     * @param video_loading      等待
     * @param seekBar            进度条
     * @param textView           标题音频标题
     * @param layoutMusicNext    下一首
     * @param layoutMusicCollection    收藏
     * @param mp3Infos           音频列表
     * @param nowMp3             当期音频信息
     * @param imageMusicCollectiom
     */
    public AudioPlayer(RoundProgressBar seekBar, ImageView button, ImageView imageMusicCollectiom, ProgressBar video_loading, TextView textView, LinearLayout layoutMusicNext, LinearLayout layoutMusicCollection, List<BeanHomeDiscover.ContentBean.ItemsBean> mp3Infos, BeanHomeDiscover.ContentBean.NowBean nowMp3) {
        this.mp3Infos = mp3Infos;
        this.nowMp3 = nowMp3;
        this.seekBar = seekBar;
        this.button = button;
        this.imageMusicCollectiom = imageMusicCollectiom;
        this.textView = textView;
        this.layoutMusicNext = layoutMusicNext;
        this.layoutMusicCollection = layoutMusicCollection;
        this.video_loading = video_loading;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        if (nowMp3.getId().equals("0")){
            if (!TextUtils.isEmpty(mp3Infos.get(nextNum).getTitle())) {
                textView.setText(mp3Infos.get(nextNum).getTitle());
            }
            if(mp3Infos.get(nextNum).getIsLike().equals("0")){//未收藏
                imageMusicCollectiom.setImageResource(R.mipmap.icon_music_uncollection);
            }else {
                imageMusicCollectiom.setImageResource(R.mipmap.icon_music_collection);
            }
            button.setOnClickListener(c -> {
                playVoice(null, nextNum);//直接播放
            });
        }else {
            // The loop keeps the last matching index; if no id matches, nextNum stays 0 and the
            // first track is shown.
            for (int i = 0; i < mp3Infos.size(); i++) {
                if (nowMp3.getId().equals(mp3Infos.get(i).getId())) {
                    nextNum = i;//点击进页面播放音频的列表位置
                }
            }
            if (!TextUtils.isEmpty(mp3Infos.get(nextNum).getTitle())) {
                textView.setText(mp3Infos.get(nextNum).getTitle());
            }
            // Only the string "0" counts as not collected; any other isLike value shows the
            // collected icon.
            if(mp3Infos.get(nextNum).getIsLike().equals("0")){//未收藏
                imageMusicCollectiom.setImageResource(R.mipmap.icon_music_uncollection);
            }else {
                imageMusicCollectiom.setImageResource(R.mipmap.icon_music_collection);
            }
            button.setOnClickListener(c -> {
                // The time value is in seconds, so "75" becomes a 75000 ms seek, applied once the
                // track is prepared; a non-numeric time throws NumberFormatException here.
                playVoice(Integer.valueOf(nowMp3.getTime()) * 1000, nextNum);//点进音频播放页针对后台返回来的time时间做播放趋势
            });
        }

        // seek is cleared after nextVoice returns, but onPrepared runs only after the delayed
        // load, so the new track still sees the 0; the title and icon refresh read the already
        // advanced index.
        layoutMusicNext.setOnClickListener(c -> {
            nextVoice();
           seek=0;
            if (!TextUtils.isEmpty(mp3Infos.get(nextNum).getTitle())) {
                textView.setText(mp3Infos.get(nextNum).getTitle());
            }
            if(mp3Infos.get(nextNum).getIsLike().equals("0")){//未收藏
                imageMusicCollectiom.setImageResource(R.mipmap.icon_music_uncollection);
            }else {
                imageMusicCollectiom.setImageResource(R.mipmap.icon_music_collection);
            }
        });
        // Copies the current track's like flag into "musicLike" and reads it back to choose the
        // request: "0" asks to like ("1"), anything else asks to unlike ("0"). A user who is not
        // logged in gets LoginActivity, which needs FLAG_ACTIVITY_NEW_TASK because it is started
        // from the application context.
        layoutMusicCollection.setOnClickListener(c -> {
            if(LoginManagers.getInstance().isLogin(SollaLixApplication.context)){
                LoginManagers.getInstance().setString(SollaLixApplication.context,"musicLike",mp3Infos.get(nextNum).getIsLike());
                if (LoginManagers.getInstance().getString(SollaLixApplication.context,"musicLike").equals("0")){//收藏
                    collection(mp3Infos.get(nextNum).getId(),"1",imageMusicCollectiom);
                }else {
                    collection(mp3Infos.get(nextNum).getId(),"0",imageMusicCollectiom);
                }
            }else {
                Intent intent=new Intent(SollaLixApplication.context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SollaLixApplication.context.startActivity(intent);
            }
        });
        // Registered in RxSubscriptions, which destroyPlayer clears.
        RxSubscriptions.add(RxBus.getDefault().toObservable(MsgEvent.class).subscribe(msgEvent -> {
                    if (msgEvent.getType() == 12111) {
                        switch (msgEvent.getMsg().toString()) {
                            case "audio_pause":
                                pause();
                                break;
                            case "audio_player":
                                playVoice(null,nextNum);
                                break;
                            case "audio_position":
                                // Reports whole seconds; a position of 83500 ms is sent as 83.
                                lastFM(mp3Infos.get(nextNum).getId(),(player.getCurrentPosition()/1000));
                                break;
                            default:
                                break;
                        }
                    }
                }
        ));
    }

    /**
     * Only a response with a true status updates every item with this id, the "musicLike"
     * preference and the icon; a failure or false status leaves them unchanged, so the next tap
     * sends the same request again.
     */
    private void collection(String id,String isLike,ImageView image) {
        Api.scheduleLikestate(id,isLike, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    for (BeanHomeDiscover.ContentBean.ItemsBean item : mp3Infos) {
                        if (item.getId().equals(id)) item.setIsLike(isLike);
                    }
                    if (isLike.equals("1")) {//已经收藏
                        LoginManagers.getInstance().setString(SollaLixApplication.context,"musicLike",isLike);
                        image.setImageResource(R.mipmap.icon_music_collection);
                    } else {
                        LoginManagers.getInstance().setString(SollaLixApplication.context,"musicLike",isLike);
                        image.setImageResource(R.mipmap.icon_music_uncollection);
                    }
                }
            }
        }, SollaLixApplication.context);
    }
    /**
     * 播放
     *
     * @param seek seek毫秒数
     */
    public void playVoice(Integer seek, int nextnum) {
        this.seek = seek;
        this.nextNum = nextnum;
        if (player != null) {
            if (player.isPlaying()) {
                pause();
            } else {
                if (isPlayering) {
                    button.setImageResource(R.mipmap.voice_radio_pause);
                    player.start();
                    startTimer();
                } else {
                    start();
                }
            }
        }
    }

    /**
     * 下一首
     */
    public void nextVoice() {
        if (player != null) {
            if (nextNum >= mp3Infos.size() - 1) {
                nextNum = 0;//第一首音频
            } else {
                nextNum++;
            }
            start();
        }
    }

    /**
     * The bar's maximum is the duration in milliseconds, matching the millisecond positions the
     * timer sends to setProgress.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        isPlayering = true;
        player.start();
        startTimer();

        button.setVisibility(View.VISIBLE);
        video_loading.setVisibility(View.GONE);
        seekBar.setMax(player.getDuration());
        maxTime = player.getDuration();
        button.setEnabled(true);
        layoutMusicNext.setEnabled(true);
        if (seek!=null) {
            player.seekTo(seek);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        // Updates the bar straight after a seek instead of waiting up to a second for the next
        // timer tick.
        currentPosition = player.getCurrentPosition();
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        stopTimer();
        if (nextNum >= mp3Infos.size() - 1) {
            nextNum = 0;//第一首音频
        } else {
            nextNum++;
        }
        textView.setText(mp3Infos.get(nextNum).getTitle());
        if (player.isPlaying()) {
            player.stop();
        }
        player.reset();
        seek=0;
        start();

        if (!TextUtils.isEmpty(mp3Infos.get(nextNum).getTitle())) {
            textView.setText(mp3Infos.get(nextNum).getTitle());
        }
        if(mp3Infos.get(nextNum).getIsLike().equals("0")){//未收藏
            imageMusicCollectiom.setImageResource(R.mipmap.icon_music_uncollection);
        }else {
            imageMusicCollectiom.setImageResource(R.mipmap.icon_music_collection);
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        stopTimer();
        showControls();
        return true;
    }

    /**
     * Returns the controls to idle: spinner hidden, play icon shown, play and next buttons
     * enabled.
     */
    private void showControls() {
        video_loading.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        button.setImageResource(R.mipmap.voice_radio_player2);
        button.setEnabled(true);
        layoutMusicNext.setEnabled(true);
    }

    /**
     * Runs on the io scheduler about 500 ms after start(). If setDataSource throws, the spinner
     * is hidden and the controls are re-enabled on the main thread.
     */
    private void initPlayer() {
        // setDataSource needs the idle state that start()'s reset() puts the player in;
        // prepareAsync reports back through onPrepared or onError.
        try {
            player.setDataSource(mp3Infos.get(nextNum).getUrl());
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // This runs off the UI thread, so the view changes are posted to handler's thread.
            handler.post(this::showControls);
        }
    }

    /**
     * 回收资源
     */
    public void destroyPlayer() {
        stopTimer();
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        RxSubscriptions.clear();
        player = null;
        button.setEnabled(false);
        handler.removeCallbacks(null);
    }

    /**
     * Builds a new player with the same listeners if destroyPlayer nulled it. It then resets to
     * idle, marks the track unprepared and shows the spinner. Play and next stay disabled until
     * onPrepared or showControls re-enables them.
     */
    private void start() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        player.reset();
        isPlayering = false;
        video_loading.setVisibility(View.VISIBLE);//显示等待
        layoutMusicNext.setEnabled(false);
        button.setEnabled(false);
        button.setImageResource(R.mipmap.voice_radio_pause);
        RxSubscriptions.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .doOnComplete(this::initPlayer).subscribe());
    }

    /**
     * 暂停
     */
    public void pause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                LoginManagers.getInstance().setString(SollaLixApplication.context,"currentTime", String.valueOf(player.getCurrentPosition()));
                LoginManagers.getInstance().setString(SollaLixApplication.context,"currentPosition", String.valueOf(nextNum));
                lastFM(mp3Infos.get(nextNum).getId(),(player.getCurrentPosition()/1000));
            }
            stopTimer();
            button.setImageResource(R.mipmap.voice_radio_player2);
        }
    }

    /**
     * stopTimer runs first so at most one timer ticks; the task fires at once and then every 1000
     * ms.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() // 任务。把具体的工作写在 TimerTask 的子类中。
        {
            public void run() {
                if (player != null) {
                    currentPosition = player.getCurrentPosition();
                }
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, 0, 1000); // 开始一个定时任务
    }
    /**
     * The currentPosition parameter shadows the field and holds seconds, which are sent as a
     * string.
     */
    private void lastFM(String musicId,int currentPosition) {
        Api.lastFM(musicId, String.valueOf(currentPosition), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                // A successful report cancels the progress timer unless a track is playing. Ticks
                // resume only when startTimer runs again.
                if (timer != null && (player == null || !player.isPlaying())) {
                    timer.cancel();
                    timer = null;
                }
            }

        }, SollaLixApplication.context);
    }
    /**
     * Cancels and nulls both timer and task, so calling it when nothing is scheduled is harmless.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();// 退出计时器
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();// 退出任务
            timerTask = null;
        }
    }

    /**
     * 音频进度
     *
     * @param timeMs
     * @return
     */
    private String stringForTime(int timeMs) {
        String mFormatStr3 = "00:00";
        if (timeMs > 0 && timeMs < 24 * 60 * 60 * 1000) {
            int totalSeconds = timeMs / 1000;
            int seconds = totalSeconds % 60;
            int minutes = totalSeconds / 60 % 60;
            int hours = totalSeconds / 3600;
            StringBuilder mFormatBuilder = new StringBuilder();
            Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
            if (hours > 0) {
                return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                return mFormatStr3 = mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        } else {
            return mFormatStr3;
        }
    }
}
