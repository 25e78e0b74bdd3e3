/*
 * Plays a live stream through the media SDK's player over one of several playback lines, and
 * restarts or rotates lines when watchdog timers, zero-traffic samples or player errors show that
 * the current line has failed. Each start goes through stopInternal and then resolveLineUrl, which
 * may first fetch a dispatch address for the line; playUrl then hands a URL to the player and arms
 * the heartbeat and the connect watchdog. Player status callbacks fan out to the app listener,
 * LineSwitcher (which arms and cancels timeouts and calls handleTimeout), the serious-buffer
 * counter and Reporter, which sends every event through TalDataReportRequest. Shared state such as
 * currentLine, lineIndex, the counters, playStats and staticsModel is touched from SDK callbacks,
 * two scheduled executors, HTTP callbacks and the broadcast receiver; list changes and timeout
 * handling both lock the LineSwitcher instance. destroy must come last: it stops the executors,
 * unregisters the receiver and releases the player.
 */
package com.cytato.weiduan.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.orhanobut.logger.Logger;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;
import com.garrora.mediasdk.ILivePlayer;
import com.garrora.mediasdk.TALMediaFactory;
import com.cytato.weiduan.listener.TALLivePlayerListener;
import com.cytato.weiduan.manager.LiveClassManager;
import com.cytato.weiduan.service.LogFileUpLoadService;
import com.cytato.weiduan.utils.ApiFactory;
import com.cytato.weiduan.utils.Constants;
import com.cytato.weiduan.utils.NetworkUtils;
import com.cytato.weiduan.utils.TalDataReportRequest;
import com.cytato.weiduan.utils.TimestampFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Line order in lineInfos is the rotation order for automatic switching: lineIndex walks it
 * forward and wraps to 0.
 */
public class TalLivePlayer implements ITALLivePlayer {
    private static final String TAG = TalLivePlayer.class.getName();
    /**
     * Latest sample from StatisticsSampler, replaced on every callback; heartbeat, play-error and
     * first-video-size reports read their byte and rate totals from it.
     */
    private TALPlayerStaticsModel staticsModel = new TALPlayerStaticsModel();
    /**
     * Holds private copies of the caller's lines (see copyLineList), so dispatch results written
     * with setNgbUrl stay inside this player.
     */
    private List<LineInfo> lineInfos = new ArrayList<>();
    /**
     * When false, every timeout or error reconnects the same line instead of rotating to the next
     * one.
     */
    private boolean autoChangeLineEnable;
    private ILivePlayer livePlayer;
    private final Context context;
    /**
     * Gates the buffering, seriousbuffer, data_update_overtime and playerror reports, and decides
     * whether handleBufferEnd updates play time itself or through reportBuffering.
     */
    private boolean bufferReportEnable;
    private TALLivePlayerListener playerListener;
    private LineInfo currentLine;
    /**
     * Volatile because timer tasks advance it through autoChangeLine while setters on the caller's
     * thread reset it.
     */
    private volatile int lineIndex; // 线路列表里的线路位置
    /**
     * Reset to 0 by play, by manual changes, by new line lists and by the first video size, so it
     * counts automatic switches made without a picture.
     */
    private int lineChangeCount;// 切换线路次数
    /**
     * Counts handleTimeout calls since the last video size; see handleTimeout for when the
     * replay-timeout event fires.
     */
    private int replayCount; // 重连的计数器
    private String resolution;
    /**
     * Last status pushed by the SDK; it stays null until the first status callback.
     */
    private ITALLivePlayer.TALLivePlayerStatus status;
    private final PlayStats playStats;
    private final SeriousBufferCounter bufferMonitor;
    private final StatisticsSampler staticsCollector;
    /**
     * Two-thread pool that runs the heartbeat and ping tasks; LineSwitcher's watchdogs use their
     * own single thread.
     */
    private final ScheduledExecutorService scheduler;
    private final Reporter reporter;
    private final LineSwitcher lineSwitcher;
    private BroadcastReceiver networkReceiver;
    private boolean firstConnectivityEvent = true;
    private ScheduledFuture<?> heartbeatTask;
    private ScheduledFuture<?> pingTask;
    /**
     * Set to Manual or Auto while a line change is pending, so the next video size can report
     * success, or the next timeout can report a manual timeout; both paths set it back to Default.
     */
    private CurrentConnectType connectType;

    /**
     * Requires a non-empty lineInfoList, because the first line becomes current and
     * lineInfos.get(0) throws on an empty list. The SDK is initialised and the log folder created
     * before the player exists, and the player must exist before its listeners and the statistics
     * sampler are attached. The network receiver stays registered until destroy.
     */
    TalLivePlayer(TALLivePlayerListener playerListener, List<LineInfo> lineInfoList, SurfaceView surfaceView){
        this.playerListener = playerListener;
        copyLineList(lineInfoList);
        context = LiveClassManager.getInstance().getContext();
        currentLine = lineInfos.get(0);
        lineIndex = 0;
        TALMediaFactory.initMedia(context);
        Logger.d("TM version: " + TALMediaFactory.getVersion() + "===>>" +
                LiveClassManager.getInstance().versionCode());
        // The SDK logs into a tm subfolder of the app log folder; mkdirs creates any missing
        // parents and is skipped when the folder already exists.
        String logFolder = Constants.LOG_FOLDER + File.separator + "tm";
        File file = new File(logFolder);
        if(!file.exists()){
            file.mkdirs();
        }
        Logger.i("path:" + logFolder);
        TALMediaFactory.setLogDirectory(logFolder);
        livePlayer = TALMediaFactory.createLivePlayer();
        livePlayer.setMaxBufferingTime(3000000);
        livePlayer.setSurfaceView(surfaceView);
        // Only when this constant is false is the player told not to clear its window on stop.
        if (!Constants.IS_CLEAR_WHEN_STOP)
            livePlayer.setClearWindowWhenStop(false);
        //管理播放器的状态改变
        registerStatusListeners();
        scheduler = Executors.newScheduledThreadPool(2);
        staticsCollector = new StatisticsSampler(livePlayer, createStaticsListener());
        lineSwitcher = new LineSwitcher();
        // The buffer monitor gets the serious-buffer period and timeout constants; its listener
        // sends the SeriousBuffer event and report.
        bufferMonitor = new SeriousBufferCounter(Constants.LIVE_SERIOUS_BUFFER_PERIOD, Constants.SERIOUS_BUFFERT_IMEOUT, createBufferListener());
        reporter = new Reporter();
        playStats = new PlayStats();
        registerNetworkReceiver();
    }

    public boolean getBufferReportEnable() {
        return bufferReportEnable;
    }

    @Override
    public void setBufferReportEnable(boolean enabled) {
        this.bufferReportEnable = enabled;
    }

    @Override
    public LineInfo getCurrentLineInfo() {
        return currentLine;
    }

    @Override
    public void setAutoChangeLineEnable(boolean enabled) {
        this.autoChangeLineEnable = enabled;
    }

    /**
     * Besides storing the id, this resets playStats.lastTime to now and sends a loadplayer report,
     * so play time is measured from this call.
     */
    @Override
    public void setUserId(String userId) {
        LiveClassManager.getInstance().setUserId(userId);
        resetPlayTimer();
    }

    @Override
    public void setProjectId(String projectId){
        LiveClassManager.getInstance().setProject_id(projectId);
    }

    @Override
    public void setVersion(String version) {
        LiveClassManager.getInstance().setVersion(version);
    }

    /**
     * Sent only with heartbeat reports, and only when not empty.
     */
    @Override
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Listens for CONNECTIVITY_ACTION, which Android delivers on the main thread. Losing the
     * network queues a networkerror report; regaining it sends the queue and then a networkresume
     * report.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // If the very first event reports no network, the flag stays set, so the first
                // connected event after it is still skipped and the queued errors wait for a later
                // event.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    int netType = NetworkUtils.getNetworkType(context);
                    if(netType == NetworkUtils.NETWORK_NONE) {
                        onNetworkLost();
                    } else {
                        if(firstConnectivityEvent) {
                            // 过滤掉第一个网络事件，如果开始播放的时候没连上网
                            // 也会收到这个事件
                            firstConnectivityEvent = false;
                        } else {
                            onNetworkRecovered();
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }

    /**
     * Only queues the event; nothing is sent until the network comes back.
     */
    private void onNetworkLost() {
        reporter.reportNetworkError();
    }
    /**
     * Queued errors are flushed before networkresume, so the disconnects are sent ahead of the
     * resume.
     */
    private void onNetworkRecovered() {
        reporter.flushNetworkErrors();
        reporter.reportNetworkResume();
    }
    /**
     * Called back by SeriousBufferCounter; it notifies the app and sends seriousbuffer, which
     * Reporter drops unless buffer reporting is enabled.
     */
    private SeriousBufferCounter.SeriousBufferListener createBufferListener() {
        return new SeriousBufferCounter.SeriousBufferListener() {
            @Override
            public void onSeriousBuffer() {
                playerListener.onPlayerEvent(TALLivePlayerEvent.TALLivePlayerEventSeriousBuffer);
                Logger.d("TM onPlayerEvent=>>>>%s", TALLivePlayerEvent.TALLivePlayerEventSeriousBuffer);
                reporter.reportSeriousBuffer();
            }
        };
    }
    /**
     * Every sample replaces staticsModel, but only samples taken while playing reach the
     * zero-traffic check in LineSwitcher and the app, so idle samples cannot trigger a line
     * switch.
     */
    private StatisticsSampler.StatisticsCallback createStaticsListener() {
        return new StatisticsSampler.StatisticsCallback() {
            @Override
            public void onStatistics(TALPlayerStaticsModel model, boolean playing) {
                staticsModel  = model;
                if(playing){
                    lineSwitcher.onStatics(staticsModel);
                    playerListener.onStaticsRate(staticsModel);
                }
            }

        };
    }
    /**
     * LineSwitcher sees each status before the app listener, so its watchdogs are armed or
     * cancelled first.
     */
    private void notifyStatusChanged() {
        Logger.d("TM addStatusChangedListener=>>>>%s", status);
        lineSwitcher.onStatusChanged(status);
        if(playerListener!=null) {
            playerListener.onStatusChanged(status);
        }
    }

    private void registerStatusListeners() {
        livePlayer.addStatusChangedListener(new ILivePlayer.OnStatusChangedListener() {
            @Override
            public void onStarted() {
                status = TALLivePlayerStatus.TALLivePlayerStatusStarted;
                notifyStatusChanged();
            }

            @Override
            public void onStartBuffering() {
                status = TALLivePlayerStatus.TALLivePlayerStatusStartBuffering;
                // The start time is recorded before notifying, so handleBufferEnd and
                // computePlayTime can measure this stall; stopInternal and non-buffer timeouts
                // clear it back to 0.
                playStats.bufferStartTime = System.currentTimeMillis();

                notifyStatusChanged();
                // beginBuffer starts counting toward a serious buffer; endBuffer in
                // onStopBuffering closes that episode.
                bufferMonitor.beginBuffer();
                reporter.reportBufferNull();
            }

            @Override
            public void onStopBuffering() {
                status = TALLivePlayerStatus.TALLivePlayerStatusStopBuffering;
                notifyStatusChanged();
                // handleBufferEnd runs before endBuffer and reads the bufferStartTime set in
                // onStartBuffering; a value of 0 means the start was cleared, and nothing is
                // measured.
                handleBufferEnd();
                bufferMonitor.endBuffer();
            }

            @Override
            public void onStopped() {
                // The monitor is reset first, so any open buffer episode is dropped and cannot
                // count after the stop.
                bufferMonitor.reset();
                status = TALLivePlayerStatus.TALLivePlayerStatusStopped;
                notifyStatusChanged();
            }

            @Override
            public void onNetworkConnected() {
                status = TALLivePlayerStatus.TALLivePlayerStatusNetworkConnected;
                notifyStatusChanged();
            }

            @Override
            public void onFirstPacket() {
                status = TALLivePlayerStatus.TALLivePlayerStatusFirstPacket;
                notifyStatusChanged();
            }

            @Override
            public void onVideoSize(int width, int height) {
                // The first picture on a line ends a run of automatic switches, so the switch
                // counter starts again from 0.
                lineChangeCount = 0;
                status = TALLivePlayerStatus.TALLivePlayerStatusVideoSize;
                notifyStatusChanged();
                reporter.reportFirstVideoSize();
            }
        });

        // SDK errors with no mapping stay Unknown and are not passed to the app, but every error,
        // mapped or not, is retried after 3 seconds through LineSwitcher.scheduleErrorRetry.
        livePlayer.addErrorListener(new ILivePlayer.OnErrorListener() {
            @Override
            public void onError(ILivePlayer.TALPlayerError error) {
                TALLivePlayerError liveError = TALLivePlayerError.TALLivePlayerErrorUnknown;
                switch (error) {
                    case TALMediaErrorNoError:
                        liveError = TALLivePlayerError.TALLivePlayerErrorNoError;
                        break;
                    case TALMediaErrorInternalError:
                        liveError = TALLivePlayerError.TALLivePlayerErrorInternalError;
                        break;
                    case TALMediaErrorConnectStreamFailed:
                        liveError = TALLivePlayerError.TALLivePlayerErrorConnectStreamFailed;
                        // Only a failed stream connection sends a playerror report, and only when
                        // buffer reporting is enabled.
                        reporter.reportPlayError();
                        break;
                    case TALMediaErrorBadStream:
                        liveError = TALLivePlayerError.TALLivePlayerErrorBadStream;
                        break;
                    case TALMediaErrorEndOfStream:
                        liveError = TALLivePlayerError.TALLivePlayerErrorEndOfStream;
                        break;
                }
                if(liveError!= TALLivePlayerError.TALLivePlayerErrorUnknown){
                    playerListener.onPlayError(liveError);
                    Logger.d("TM onPlayError=>>>>%s", liveError);
                }
                lineSwitcher.scheduleErrorRetry(error);
                Logger.e("PLAY ERROR %s", error);
            }
        });
    }

    // 心跳
    private void startHeartbeat() {
        // Skipped after destroy has shut the pool down. Any earlier heartbeat is cancelled, so
        // repeated playUrl calls keep a single task, and the first beat comes one full period
        // after start. The try/catch inside the task matters, because an uncaught exception would
        // stop scheduleWithFixedDelay from running it again.
        if(scheduler.isShutdown())
            return;
        if(heartbeatTask!=null)
            heartbeatTask.cancel(true);
        heartbeatTask = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    reporter.reportHeartbeat();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, Constants.PLAYER_LOGREPORT_HEARTBEATTIME,
                Constants.PLAYER_LOGREPORT_HEARTBEATTIME, TimeUnit.SECONDS);
    }
    /**
     * Unlike the heartbeat, the ping task is started only by play and cancelled only by stop, so
     * it keeps running across line switches and restarts made through stopInternal. It uses the
     * heartbeat period as both its delay and its interval.
     */
    private void startPing() {
        if(scheduler.isShutdown())
            return;
        if(pingTask!=null)
            pingTask.cancel(true);
        pingTask = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    doPing2();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, Constants.PLAYER_LOGREPORT_HEARTBEATTIME,
                Constants.PLAYER_LOGREPORT_HEARTBEATTIME, TimeUnit.SECONDS);
    }

    /**
     * Pings the current line's host three times with a one-second timeout each. The host is read
     * each time the task runs, so after a switch it pings the new line. Only the final stats are
     * reported; each single result is just logged.
     */
    private void doPing2(){
        Ping.onAddress(currentLine.getHost()).setTimeOutMillis(1000).setTimes(3).doPing(new Ping.PingListener() {
            public void onResult(PingResult pingResult) {
                Log.d(TAG, "PING RESULT =>> " + pingResult.toString());
            }

            public void onFinished(PingStats pingStats) {
                reporter.reportPingStats(pingStats);
                Log.d(TAG, "PING pingStats =>> " + pingStats.toString());
            }
        });
    }

    @Override
    public void play() {
        lineChangeCount = 0;
        startCurrentLine();
        startPing();
    }

    /**
     * Ping is cancelled here rather than in stopInternal, so internal restarts keep it running.
     */
    @Override
    public void stop() {
        stopInternal();
        if(pingTask!=null)
            pingTask.cancel(true);
    }

    private void startCurrentLine(){
        resolveLineUrl(currentLine);
    }

    /**
     * Shared teardown for stop, restarts and line changes. reportStopPlay runs before
     * bufferStartTime and bufferDelay are cleared, so a stop in the middle of a stall still
     * subtracts that stall from the reported play time. resetState cancels every watchdog and the
     * pending retry, so a stopped line cannot time out later.
     */
    private void stopInternal(){
        Logger.e("TalLivePlayer innerStop");
        if (livePlayer != null) {
            Logger.e("TalLivePlayer start stopPlay");
            livePlayer.stop();
            Logger.e("TalLivePlayer end stopPlay");
        }
        staticsCollector.stopSampling();
        lineSwitcher.resetState();
        bufferMonitor.reset();
        reporter.reportStopPlay();
        playStats.bufferStartTime = 0;
        playStats.bufferDelay = 0;

        if(heartbeatTask!=null)
            heartbeatTask.cancel(true);
    }

    /**
     * Final step of every line start, reached directly or from a dispatch callback. Sampling is
     * stopped and restarted for the new URL, and the startplay report, the heartbeat and the
     * connect watchdog are all set up before play, so the connect timeout covers the whole
     * connection attempt.
     */
    private void playUrl(){
        if (livePlayer != null) {
            String url = currentLine.getPlayUrl();
            livePlayer.setURL(url);
            Logger.e("TalLivePlayer setURl====>>" + url);
            staticsCollector.stopSampling();
            // 用于统计数据存储
            staticsCollector.startSampling();
            reporter.reportStartPlay();
            startHeartbeat();
            lineSwitcher.startConnectWatch();
            Logger.e("TalLivePlayer Play start");
            livePlayer.play();
            Logger.e("TalLivePlayer Play end");
        }
    }

    /**
     * Reconnects the same currentLine. It is used when automatic line change is off, for errors
     * with no specific reason, and after the line list changes.
     */
    private void restartPlayback(){
        if (livePlayer != null) {
            stopInternal();
            startCurrentLine();
        }
    }

    /**
     * Always ends in playUrl, either at once or from an HTTP callback, even when the lookup fails,
     * in which case the player gets whatever getPlayUrl returns. A line that already has an ngb
     * URL skips the lookup, so each line is resolved once and reuses the result on later restarts.
     * Suppliers other than "1" and "2" play directly.
     */
    private void resolveLineUrl(final LineInfo line) {
        if(line.getNgbUrl()!=null) {
            playUrl();
        } else {
            if("1".equals(line.getSupplier())) {
                // Supplier "1": requests the dispatch URL constant with the line's play URL; the
                // first line of the response body, if there is one, becomes the line's ngb URL.
                ApiFactory.getService().getDispatchInfo(Constants.URL.WS_DISPATCH_URL, line.getPlayUrl()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            // readUtf8Line returns null on an empty body, which leaves ngbUrl
                            // unset; a missing body throws, is logged, and the code still falls
                            // through to playUrl.
                            String ngbUrl = response.body().source().readUtf8Line();
                            if (ngbUrl != null) {
                                currentLine.setNgbUrl(ngbUrl);
                            }
                            Logger.d("NGB URL =>>%s",  ngbUrl);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Logger.d("NGB URL Exception =>>%s",  ex.getMessage());
                        } finally {
                            // The body is closed in finally, so the connection is released whether
                            // or not reading succeeded.
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                        playUrl();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.e(t.getMessage());
                        playUrl();
                    }
                });
            } else if("2".equals(line.getSupplier())) {
                // Supplier "2": asks the resolve endpoint about the stream by host and stream id;
                // the first returned item is spliced into the line URL as an extra path segment
                // right after the scheme.
                ApiFactory.getService().getStreamInfo(Constants.URL.AL_DISPATCH_URL + "dns_resolve_stream", line.getHost(),
                        line.getStreamid(), "YOUR_APP_NAME").enqueue(new Callback<PlayerStringList>() {
                    @Override
                    public void onResponse(Call<PlayerStringList> call, Response<PlayerStringList> response) {
                        try {
                            String dispacthUrl = response.body().getItems().get(0);
                            StringBuffer str = new StringBuffer(currentLine.getUrl());
                            str.insert(7, dispacthUrl+"/");
                            line.setNgbUrl(str.toString());
                            Logger.d("NGB URL =>>%s",  str.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Logger.d("NGB URL Exception =>>%s",  ex.getMessage());
                        }
                        playUrl();
                    }

                    @Override
                    public void onFailure(Call<PlayerStringList> call, Throwable t) {
                        Logger.e(t.getMessage());
                        playUrl();
                    }
                });
            } else {
                playUrl();
            }
        }
    }

    /**
     * Starts the given line even if it is not in lineInfos; lineIndex follows it only when a line
     * with the same id is found, so automatic rotation then continues from that position. Setting
     * Manual makes the next video size report ManualChangeLineSuccess, or the next timeout report
     * ManualChangeLineTimeout.
     */
    @Override
    public void manualChangeLine(LineInfo lineInfo) {
        lineChangeCount = 0;
        connectType = CurrentConnectType.ConnectTypeManual;
        if (livePlayer != null) {
            stopInternal();
        }
        this.currentLine = lineInfo;
        // setLine is called before reportChangeLine, which reads the old and new line fields from
        // playStats.
        playStats.setLine(lineInfo);
        if (livePlayer != null) {
            startCurrentLine();
        }
        // 不管切换线路是否成功 总是 上报
        reporter.reportChangeLine();
        int mark = indexOfLine(currentLine);
        if(mark!=-1) {
            this.lineIndex = mark;
        }
    }

    /**
     * Automatic counterpart of manualChangeLine, called only from autoChangeLine. It announces
     * AutoChangeLineStart with the reason before stopping the old line, and leaves lineIndex to
     * its caller.
     */
    private void switchToLine(LineInfo newLine, PlayerAutoChangeLineReason reason) {
        connectType = CurrentConnectType.ConnectTypeAuto;
        playerListener.onPlayerEvent(TALLivePlayerEvent.TALLivePlayerEventAutoChangeLineStart, reason);
        Logger.d("TM onPlayerEvent=>>>>%s", TALLivePlayerEvent.TALLivePlayerEventAutoChangeLineStart);
        if (livePlayer != null) {
            stopInternal();
        }
        this.currentLine = newLine;
        playStats.setLine(newLine);
        if (livePlayer != null) {
            startCurrentLine();
        }
    }

    /**
     * Takes the LineSwitcher lock, the same one handleTimeout and autoChangeLine hold, so a
     * timeout cannot rotate lineIndex while the list is being replaced. The first line becomes
     * current and playback restarts, so the new list must not be empty.
     */
    @Override
    public void setLineInfoList(List<LineInfo> lineInfoList) {
        synchronized (lineSwitcher) {
            copyLineList(lineInfoList);
            lineIndex = 0;
            lineChangeCount = 0;
            currentLine = lineInfos.get(0);
            restartPlayback();
        }
    }

    /**
     * A null list, or one whose length differs from the current list, is ignored. Otherwise the
     * line at the current index stays current, so index 2 in a three-line list stays on the third
     * entry of the new list.
     */
    @Override
    public void setResolutionList(List<LineInfo> resprationList) {
        synchronized (lineSwitcher) {
            if(resprationList!=null && lineInfos.size()== resprationList.size()) {
                copyLineList(resprationList);
                if(lineIndex>=0 && lineIndex < lineInfos.size()){
                    currentLine = lineInfos.get(lineIndex);
                } else {
                    currentLine = lineInfos.get(0);
                }
                restartPlayback();
            }
        }
    }

    /**
     * Compares lines by id. Because the loop never stops early, it returns the last match; it
     * returns -1 when no line has that id.
     */
    private int indexOfLine(LineInfo line) {
        int mark = -1;
        for(int i = 0; i < lineInfos.size(); i++) {
            if(lineInfos.get(i).getLineId().equals(line.getLineId())) {
                mark = i;
            }
        }
        return mark;
    }

    /**
     * Builds new LineInfo objects that carry the url, id, supplier, ngb URL and the original host
     * and play URL, so the caller's list and objects are not touched later. The list is cleared
     * first and then refilled in the same order.
     */
    private void copyLineList(List<LineInfo> lineInfoList) {
        this.lineInfos.clear();
        for (int i = 0; i < lineInfoList.size(); i++) {
            LineInfo lineInfoOrigin = lineInfoList.get(i);
            LineInfo lineInfo = new LineInfo(lineInfoOrigin.getUrl(), lineInfoOrigin.getLineId(), lineInfoOrigin.getSupplier());
            lineInfo.setNgbUrl(lineInfoOrigin.getNgbUrl());
            lineInfo.setHostOrigin(lineInfoOrigin.getHostOrigin());
            lineInfo.setPlayUrlOrigin(lineInfoOrigin.getPlayUrlOrigin());
            this.lineInfos.add(lineInfo);
        }
    }

    @Override
    public void mute(boolean flag) {
        livePlayer.mute(flag);
    }

    @Override
    public boolean isMuted() {
        return livePlayer.isMuted();
    }

    @Override
    public boolean isPlaying() {
        return livePlayer.isPlaying();
    }

    /**
     * The executors are shut down first, so no watchdog or heartbeat runs against the released
     * player; shutdownNow interrupts any task that is running. Listeners are removed before the
     * player is destroyed, and livePlayer is set to null so the null checks elsewhere skip it.
     * Logs are uploaded last, tagged with the current line's stream id.
     */
    @Override
    public void destroy() {
        try {
            lineSwitcher.shutdownScheduler();
            staticsCollector.shutdown();
            scheduler.shutdownNow();
        } catch (Exception  ex){
            ex.printStackTrace();
            Logger.e(ex.getMessage());
        }

        if(networkReceiver!=null){
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (livePlayer != null) {
            livePlayer.removeAllErrorListeners();
            livePlayer.removeAllStatusChangedListeners();
            TALMediaFactory.destroyLivePlayer(livePlayer);
            TALMediaFactory.releaseMedia();
            livePlayer = null;
        }
        Logger.d("TALLivePlayer destroy ");
        uploadLogs();
    }

    /**
     * Starts the play clock from now; computePlayTime measures each interval from lastTime.
     */
    private void resetPlayTimer(){
        playStats.lastTime = System.currentTimeMillis();
        reporter.reportLoadPlayer();
    }

    /**
     * Runs when buffering stops. With resetPending set, the stall is thrown away and the play
     * clock restarts from now. Otherwise the stall length goes into bufferDelay and play time is
     * updated exactly once: through reportBuffering when buffer reporting is on, or by calling
     * computePlayTime directly when it is off. Both buffer fields then return to 0.
     */
    private void handleBufferEnd(){
        reporter.reportBufferPlay();
        if(playStats.resetPending) {
            playStats.resetPending = false;
            playStats.bufferStartTime = 0;
            playStats.lastTime = System.currentTimeMillis();
        } else {
            if (playStats.bufferStartTime > 0) {
                playStats.bufferDelay = System.currentTimeMillis() - playStats.bufferStartTime;
                Logger.d("TM delayTime %s", playStats.bufferDelay);
                reporter.reportBuffering();
                if (!getBufferReportEnable()) {
                    computePlayTime();
                }
                playStats.bufferStartTime = 0;
                playStats.bufferDelay = 0;
            } else {
                Logger.d("TM stopBuffer 未上报 beginDalayTime = 0");
            }
        }
    }

    /**
     * Adds the wall time since lastTime, minus any buffering inside it, to the running total and
     * moves lastTime to now; while a stall is still open, bufferDelay is recomputed up to now.
     * Example: lastTime 10000, now 25000 and bufferDelay 4000 add 15000 − 4000 = 11000 ms. The min
     * caps the deduction, so a stall longer than the interval adds 0 rather than a negative
     * amount.
     */
    private long computePlayTime() {
        long nowTime = System.currentTimeMillis();
        if(playStats.bufferStartTime > 0) {
            playStats.bufferDelay = nowTime - playStats.bufferStartTime;
        }
        playStats.playTime = (nowTime - playStats.lastTime)
                + playStats.playTime - Math.min(nowTime - playStats.lastTime, playStats.bufferDelay);
        playStats.lastTime = nowTime;
        return playStats.playTime;
    }

    /**
     * Hands log upload to LogFileUpLoadService with the user id and the current line's stream id
     * as extras.
     */
    private void uploadLogs() {
        Context context = LiveClassManager.getInstance().getContext();
        Intent intent = new Intent(context, LogFileUpLoadService.class);
        intent.putExtra("userid", LiveClassManager.getInstance().getUserId());
        intent.putExtra("streamId", currentLine.getStreamid());
        context.startService(intent);
    }

    /**
     * Builds one map per event, with an action key plus the common line fields, and sends it under
     * PLAYER_STREAM_CMD_ID. Line fields are read at send time, so reports made after a switch
     * carry the new line.
     */
    class Reporter {

        /**
         * Network-loss reports held until connectivity returns; the broadcast receiver both fills
         * and flushes this list.
         */
        private List<Map> pendingNetworkErrors = new ArrayList<Map>();

        void reportLoadPlayer() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "loadplayer");
            addCommonParams(params);
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID,  params);
            Logger.d("REPORT ACTION==>> loadplayer %s", params);
        }

        /**
         * The time field is taken when the report is built; keys a caller puts afterwards override
         * these entries.
         */
        private void addCommonParams(Map<String, String> params) {
            params.put("videotype", "live");
            params.put("url", currentLine.getUrl());
            params.put("streamid", currentLine.getStreamid());
            params.put("lineid", currentLine.getLineId());
            params.put("time", TimestampFormatter.currentTime());
        }

        void reportNetworkError() {
            Map<String, String> paramsNetworkError = new HashMap<String, String>();
            paramsNetworkError.put("action", "networkerror");
            addCommonParams(paramsNetworkError);
            pendingNetworkErrors.add(paramsNetworkError);
        }

        // 网络恢复时，上报中间网络断开的次数
        void flushNetworkErrors() {
            for(Map map : pendingNetworkErrors) {
                TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, map);
            }
            pendingNetworkErrors.clear();
            Logger.d("REPORT ACTION==>> networkerror size %s", pendingNetworkErrors.size());
        }

        void reportNetworkResume() {
            Map<String, String> paramsNetworkResume = new HashMap<String, String>();
            addCommonParams(paramsNetworkResume);
            paramsNetworkResume.put("action", "networkresume");
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, paramsNetworkResume);
            Logger.d("REPORT ACTION==>> networkresume");
        }

        /**
         * Asks the sampler for a sample before reading staticsModel, then reports the audio plus
         * video bytes received by the time the first picture arrived.
         */
        void reportFirstVideoSize() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "firstvideosize");
            addCommonParams(params);
            staticsCollector.collectStatistics(false);
            params.put("firstvideobyte", String.valueOf(staticsModel.videoRecvBytes + staticsModel.audioRecvBytes));
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
            Logger.d("REPORT ACTION==>> firstvideosize %s", params);
        }

        void reportStartPlay() {
            Map<String, String> paramsStartplay = new HashMap<String, String>();
            paramsStartplay.put("action", "startplay");
            addCommonParams(paramsStartplay);
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, paramsStartplay);
            Logger.d("REPORT ACTION==>> startplay");
        }

        /**
         * playtime is computed first, so this interval is added to the total before the stop is
         * sent.
         */
        void reportStopPlay() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "stopplay");
            params.put("playtime", String.valueOf(computePlayTime()));
            addCommonParams(params);
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
            Logger.d("REPORT ACTION==>> stopplay");
        }

        void reportBuffering() {
            if(getBufferReportEnable()) {
                Map<String, String> params = new HashMap<String, String>();
                addCommonParams(params);
                params.put("action", "buffering");
                params.put("playtime", String.valueOf(computePlayTime()));
                params.put("buffertime", String.valueOf(playStats.bufferDelay));
                TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
                Logger.d("REPORT ACTION==>> buffering %s", params);
            }
        }

        void reportBufferPlay() {
            Map<String, String> paramsBufferPlay = new HashMap<String, String>();
            addCommonParams(paramsBufferPlay);
            paramsBufferPlay.put("action", "bufferplay");
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, paramsBufferPlay);
            Logger.d("REPORT ACTION==>> bufferplay");
        }

        void reportBufferNull() {
            Map<String, String> paramsBufferNull = new HashMap<String, String>();
            addCommonParams(paramsBufferNull);
            paramsBufferNull.put("action", "buffernull");
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, paramsBufferNull);
            Logger.d("REPORT ACTION==>> buffernull");
        }

        void reportChangeLine() {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(params);
            params.put("action", "changeline");
            params.put("old_line_url", playStats.oldLineUrl);
            params.put("line_url", playStats.lineUrl);
            params.put("old_line_id", playStats.oldLineId);
            params.put("line_id", playStats.lineId);
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
            Logger.d("REPORT ACTION==>> changeline");
        }

        /**
         * autochange_cause carries the reason's numeric value, and the line fields come from
         * playStats after switchToLine has updated it.
         */
        void reportAutoChangeLine(PlayerAutoChangeLineReason reason) {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(params);
            params.put("action", "autochangeline");
            params.put("autochange_cause", String.valueOf(reason.getValue()));
            params.put("old_line_url", playStats.oldLineUrl);
            params.put("line_url", playStats.lineUrl);
            params.put("old_line_id", playStats.oldLineId);
            params.put("line_id", playStats.lineId);
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
            Logger.d("REPORT ACTION==>> autochangeline %s", params.toString());
        }

        /**
         * Each heartbeat advances the play clock, so playtime is the running total up to this
         * beat; speed is the video plus audio rate from the latest sample.
         */
        void reportHeartbeat() {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(params);
            params.put("action", "heartbeat");
            params.put("playtime", String.valueOf(computePlayTime()));
            params.put("speed", String.valueOf(staticsModel.videoRate + staticsModel.audioRate));
            if(!TextUtils.isEmpty(resolution)) {
                params.put("resolution", resolution);
            }
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
            Logger.d("REPORT ACTION==>> heartbeat");
        }

        void reportSeriousBuffer() {
            if (getBufferReportEnable()) {
                Map<String, String> params = new HashMap<String, String>();
                addCommonParams(params);
                params.put("action", "seriousbuffer");
                TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
                Logger.d("REPORT ACTION==>> seriousbuffer");
            }
        }

        void reportDataUpdateTimeout() {
            if (getBufferReportEnable()) {
                Map<String, String> params = new HashMap<String, String>();
                addCommonParams(params);
                params.put("action", "data_update_overtime");
                TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
                Logger.d("REPORT ACTION==>> data_update_overtime");
            }
        }

        void reportPlayError() {
            if (getBufferReportEnable()) {
                Map<String, String> params = new HashMap<String, String>();
                addCommonParams(params);
                params.put("action", "playerror");
                params.put("playtime", String.valueOf(computePlayTime()));
                params.put("speed", String.valueOf(staticsModel.videoRate  +  staticsModel.audioRate));
                TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
                Logger.d("REPORT ACTION==>> playerror");
            }
        }

        /**
         * loss is lost pings over sent pings as a truncated whole percent, so 1 of 3 lost gives
         * 33%; max(1, …) keeps a zero ping count from dividing by zero. delay is the average ping
         * time divided by 100 and truncated, so 245.7 gives "2.0".
         */
        void reportPingStats(PingStats pingStats){
            Map params = new HashMap<>();
            addCommonParams(params);
            params.put("action", "lossdelay");
            params.put("loss", (int)(pingStats.getPacketsLost() / (float)Math.max(1, pingStats.getNoPings()) * 100f) + "%");
            params.put("delay", String.valueOf((float)(int)(pingStats.getAverageTimeTaken() / 100F)));
            TalDataReportRequest.doReport(Constants.PLAYER_STREAM_CMD_ID, params);
            Logger.d("REPORT ACTION==>> lossdelay");
        }
    }

    //线路切换
    class LineSwitcher{
        /**
         * Owns the failure watchdogs for the current connection attempt and turns any failure into
         * a restart or line rotation. This field counts consecutive playing samples with zero
         * received bytes; any sample with data, the start of buffering and every timeout reset it.
         */
        private volatile int zeroTrafficCount; // 0码率计数
        /**
         * Handles of the pending watchdogs, kept so they can be cancelled; scheduling the same
         * kind again replaces the handle.
         */
        private ScheduledFuture<?> connectTimeoutTask;
        private ScheduledFuture<?> firstVideoSizeTask;
        private ScheduledFuture<?> bufferTimeoutTask;
        private ScheduledFuture<?> errorRetryTask;

        /**
         * Single thread, so watchdog and retry tasks run one at a time in the order they come due.
         */
        private final ScheduledExecutorService switchScheduler = Executors.newSingleThreadScheduledExecutor();

        private void cancelAllTasks() {
            if (connectTimeoutTask != null) connectTimeoutTask.cancel(true);
            if (firstVideoSizeTask != null) firstVideoSizeTask.cancel(true);
            if (bufferTimeoutTask != null) bufferTimeoutTask.cancel(true);
            if (errorRetryTask != null) errorRetryTask.cancel(true);
        }

        /**
         * Connect watchdog: fires CONNECT_TIMEOUT seconds after playUrl unless the
         * NetworkConnected status cancels it first. The isShutdown check skips scheduling after
         * destroy, when schedule would throw RejectedExecutionException.
         */
        private void scheduleConnectTimeout() {
            if (!switchScheduler.isShutdown()) {
                connectTimeoutTask = switchScheduler.schedule(new Runnable() {
                    @Override public void run() {
                        try {
                            handleTimeout(PlayerAutoChangeLineReason.PlayerAutoChangeLineReasonConnectTimeout);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, Constants.CONNECT_TIMEOUT, TimeUnit.SECONDS);
            }
        }

        /**
         * Armed on NetworkConnected and cancelled by the first video size; fires after
         * FIRST_VIDEOSIZET_IMEOUT seconds.
         */
        private void scheduleFirstVideoSizeTimeout() {
            if (!switchScheduler.isShutdown()) {
                firstVideoSizeTask = switchScheduler.schedule(new Runnable() {
                    @Override public void run() {
                        try {
                            handleTimeout(PlayerAutoChangeLineReason.PlayerAutoChangeLineReasonFirstVideoSizeTimeout);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, Constants.FIRST_VIDEOSIZET_IMEOUT, TimeUnit.SECONDS);
            }
        }

        /**
         * Armed when buffering starts and cancelled when it stops, so a single stall longer than
         * SERIOUS_BUFFERT_IMEOUT seconds counts as a line failure.
         */
        private void scheduleBufferTimeout() {
            if (!switchScheduler.isShutdown()) {
                bufferTimeoutTask = switchScheduler.schedule(new Runnable() {
                    @Override public void run() {
                        try {
                            handleTimeout(PlayerAutoChangeLineReason.PlayerAutoChangeLineReasonBufferTimeout);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, Constants.SERIOUS_BUFFERT_IMEOUT, TimeUnit.SECONDS);
            }
        }

        /**
         * Called from onStatics when data has stopped arriving, so it runs on whichever thread
         * delivers statistics rather than on the switch scheduler.
         */
        private void onUpdateTimeout() {
            handleTimeout(PlayerAutoChangeLineReason.PlayerAutoChangeLineReasonUpdateTimeout);
        }

        /**
         * Common failure path for every watchdog, for zero-traffic detection and for delayed error
         * retries; synchronized, so triggers that arrive together are handled one after another.
         * All watchdogs are cancelled first, so one attempt cannot fail twice; the restart or
         * rotation then re-arms the connect watchdog through playUrl.
         */
        private synchronized void handleTimeout(PlayerAutoChangeLineReason reason) {
            cancelAllTasks();
            // A buffer timeout keeps bufferStartTime, so the stop report for this line still
            // subtracts the open stall; other reasons clear it, so nothing is deducted.
            if(reason!=PlayerAutoChangeLineReason.PlayerAutoChangeLineReasonBufferTimeout){
                playStats.bufferStartTime = 0;
            }
            if(connectType==CurrentConnectType.ConnectTypeManual){
                connectType = CurrentConnectType.ConnectTypeDefault;
                playerListener.onPlayerEvent(TALLivePlayerEvent.TALLivePlayerEventManualChangeLineTimeout);
                Logger.d("TM onPlayerEvent=>>>>%s", TALLivePlayerEvent.TALLivePlayerEventManualChangeLineTimeout);
            }
            zeroTrafficCount = 0;
            Logger.d("AutoChangeLine 重连/切换线路 reason=%s  autoChangeLineEnable=%s", reason, autoChangeLineEnable);
            if (autoChangeLineEnable) {
                autoChangeLine(reason);
            } else {
                restartPlayback();
                Logger.d("AutoChangeLine 重连 reason=%s", reason);
            }
            // replayCount rises by one per call and only a video size resets it. With no picture
            // in between, the first three calls leave it at 1, 2 and 3; the fourth sends
            // ReplayTimeout, resets it and leaves it at 1.
            if (replayCount == 3) {
                playerListener.onPlayerEvent(TALLivePlayerEvent.TALivePlayerEventReplayTimeout);
                Logger.d("TM onPlayerEvent=>>>>%s", TALLivePlayerEvent.TALivePlayerEventReplayTimeout);
                replayCount = 0;
            }
            replayCount++;
        }

        /**
         * Steps lineIndex forward with wraparound, so with three lines index 2 becomes 0; an empty
         * list does nothing. When lineChangeCount equals LIVE_CHANGELINE_NUMBER_LIMIT before the
         * increment, AutoChangeLineOverTimes is sent, and because the counter keeps growing this
         * happens once until something resets it. The switch happens either way, and the report is
         * sent after switchToLine.
         */
        private synchronized void autoChangeLine(PlayerAutoChangeLineReason changeReason) {
            if (lineInfos.size() > 0) {
                lineIndex = lineIndex + 1;
                if(lineIndex>=lineInfos.size()) {
                    lineIndex = 0;
                }
                if(lineChangeCount == Constants.LIVE_CHANGELINE_NUMBER_LIMIT){
                    playerListener.onPlayerEvent(TALLivePlayerEvent.TALLivePlayerEventAutoChangeLineOverTimes);
                    Logger.d("TM onPlayerEvent=>>>>%s", TALLivePlayerEvent.TALLivePlayerEventAutoChangeLineOverTimes);
                }
                lineChangeCount++;
                LineInfo lineInfo = lineInfos.get(lineIndex);
                switchToLine(lineInfo, changeReason);
                //上报数据
                reporter.reportAutoChangeLine(changeReason);
                Logger.d("TM AutoChangeLine 切换线路 reason=%s lineIndex=%d lineUrl=%s lineId=%s", changeReason, lineIndex, lineInfo.getUrl(), lineInfo.getLineId());
            }
        }

        public void startConnectWatch() {
            scheduleConnectTimeout();
        }

        /**
         * Watchdog chain for one connection attempt: the connect timeout runs until
         * NetworkConnected, then the first-video-size timeout runs until VideoSize. Buffering arms
         * and cancels its own timeout, and other statuses are ignored.
         */
        public void onStatusChanged(TALLivePlayerStatus status) {
            switch (status) {
                case TALLivePlayerStatusNetworkConnected:
                    if (connectTimeoutTask != null) connectTimeoutTask.cancel(true);
                    scheduleFirstVideoSizeTimeout();
                    break;
                case TALLivePlayerStatusVideoSize:
                    // A picture ends the failure run, so replayCount starts again. connectType
                    // says whether a manual or an automatic change just succeeded; Default or
                    // unset, as after play or a plain restart, sends no event.
                    replayCount = 0;
                    firstVideoSizeTask.cancel(true);
                    if(connectType==CurrentConnectType.ConnectTypeManual){
                        playerListener.onPlayerEvent(TALLivePlayerEvent.TALLivePlayerEventManualChangeLineSuccess);
                        Logger.d("TM onPlayerEvent=>>>>%s", TALLivePlayerEvent.TALLivePlayerEventManualChangeLineSuccess);
                    } else if(connectType==CurrentConnectType.ConnectTypeAuto) {
                        playerListener.onPlayerEvent(TALLivePlayerEvent.TALLivePlayerEventAutoChangeLineSuccess);
                        Logger.d("TM onPlayerEvent=>>>>%s", TALLivePlayerEvent.TALLivePlayerEventAutoChangeLineSuccess);
                    }
                    connectType = CurrentConnectType.ConnectTypeDefault;
                    break;
                case TALLivePlayerStatusStartBuffering:
                    zeroTrafficCount = 0;
                    scheduleBufferTimeout();
                    break;
                case TALLivePlayerStatusStopBuffering:
                    if (bufferTimeoutTask != null) bufferTimeoutTask.cancel(true);
                    break;
                case TALLivePlayerStatusStopped:
                    cancelAllTasks();
                    break;
            }
        }

        /**
         * Receives only samples taken while playing. After DATA_UPDATE_TIMEOUT consecutive samples
         * with no audio or video bytes the line is treated as stalled; with a value of 5, the
         * fifth empty sample triggers it. The counter is cleared before acting, so the next stall
         * is counted from zero.
         */
        public void onStatics(TALPlayerStaticsModel staticsModel) {
            if(staticsModel.audioRecvBytes + staticsModel.videoRecvBytes == 0){
                zeroTrafficCount++;
                if (zeroTrafficCount == Constants.DATA_UPDATE_TIMEOUT) {
                    zeroTrafficCount = 0;
                    if (bufferReportEnable) {
                        reporter.reportDataUpdateTimeout();
                    }
                    onUpdateTimeout();
                }
            } else {
                zeroTrafficCount = 0;
            }
        }

        /**
         * Runs three seconds after the error on the switch thread. The four failure errors go
         * through handleTimeout with a matching reason; any other value, NoError included, just
         * restarts the current line without rotating or touching replayCount.
         */
        void onPlayError(final ILivePlayer.TALPlayerError error) {
            switch (error) {
                case TALMediaErrorInternalError:
                    handleTimeout(PlayerAutoChangeLineReason.PlayerAutoChangeLineReasonInternalError);
                    break;
                case TALMediaErrorConnectStreamFailed:
                    handleTimeout(PlayerAutoChangeLineReason.PlayerAutoChangeLineReasonConnectStreamFailedError);
                    break;
                case TALMediaErrorBadStream:
                    handleTimeout(PlayerAutoChangeLineReason.PlayerAutoChangeLineReasonBadStreamError);
                    break;
                case TALMediaErrorEndOfStream:
                    handleTimeout(PlayerAutoChangeLineReason.PlayerAutoChangeLineReasonEndOfStreamError);
                    break;

                default:
                    restartPlayback();
            }
        }

        /**
         * Each error schedules its own retry, but the handle keeps only the latest one, and that
         * is the one handleTimeout or stopInternal cancel.
         */
        void scheduleErrorRetry(final ILivePlayer.TALPlayerError error) {
            errorRetryTask = switchScheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        onPlayError(error);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 3, TimeUnit.SECONDS);
        }

        /**
         * Called from stopInternal, so a stopped line leaves no pending watchdog or retry and
         * starts its zero-traffic count fresh.
         */
        public void resetState() {
            zeroTrafficCount = 0;
            cancelAllTasks();
        }

        /**
         * Used by destroy; shutdownNow also interrupts a task that is running at that moment.
         */
        public void shutdownScheduler() {
            switchScheduler.shutdownNow();
        }
    }

}
