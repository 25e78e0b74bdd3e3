/*
 * Polls an ILivePlayer for media statistics on a single background thread once per second. It
 * turns the cumulative counters into per-sample rates and hands one shared model to a callback.
 * startSampling schedules the poll, stopSampling cancels it while keeping the executor for a later
 * start, and after shutdown startSampling does nothing. collectStatistics can also be called
 * directly with fromTimer false.
 */
package com.cytato.weiduan.player;

import com.garrora.mediasdk.ILivePlayer;
import com.garrora.mediasdk.PlayMediaStatistics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StatisticsSampler {
    private final ILivePlayer player;
    private  StatisticsCallback listener;
    private ScheduledExecutorService executor;
    /**
     * The same instance is mutated and passed to the callback every round until resetStatistics
     * replaces it, so a callback that keeps it sees later changes unless it copies it.
     */
    private TALPlayerStaticsModel statistics;
    private  ScheduledFuture<?> sampleTask;


    public  StatisticsSampler(ILivePlayer player, StatisticsCallback listener) {
        this.player = player;
        this.listener = listener;
        resetStatistics();
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    public void collectStatistics(boolean fromTimer) {
        // collect player statistics.
        PlayMediaStatistics[] playMediaStatisticses = player.getStatistics();
        if (playMediaStatisticses != null) {
            // When there are several entries, each overwrites the same fields, so only the last
            // entry's values remain.
            for (PlayMediaStatistics p : playMediaStatisticses) {

                // The rate is the change since the previous sample, times 0.0078125 (1/128),
                // divided by 1. Example: 128000 then 256000 gives 1000. On the first sample the
                // previous value is 0, so the whole counter is scaled.
                statistics.audioRate = computeRate(p.a.transBitRate, statistics.audioRecvBytes, 1.0F, 0.0078125F);
                // Stored only after the rate is computed. Storing it first would make every
                // difference zero.
                statistics.audioRecvBytes = p.a.transBitRate;
                statistics.audioRecvFrames = p.a.renderFrameRate;
                statistics.audioDecFrames = p.a.codecFrameRate;

                // Frames decoded since the last sample: 100 then 125 gives 25.
                statistics.videoFps =  computeRate(p.v.codecFrameRate, statistics.videoDecFrames, 1.0f, 1f);
                statistics.videoRate = computeRate(p.v.transBitRate, statistics.videoRecvBytes, 1.0F, 0.0078125F);
                statistics.videoRecvBytes = p.v.transBitRate;
                statistics.videoRecvFrames = p.v.renderFrameRate;
                statistics.videoDecFrames = p.v.codecFrameRate;

            }
            listener.onStatistics(statistics, fromTimer);
        }
    }

    public void resetStatistics() {
        statistics = new TALPlayerStaticsModel();
    }

    public void startSampling() {
        if (!executor.isShutdown()) {
            // Fixed delay means the first run comes after 1 s, and each later run 1 s after the
            // previous one finishes. Catching here matters because a task that throws stops all
            // its later runs.
            sampleTask = executor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    try {
                        collectStatistics(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 1, 1, TimeUnit.SECONDS);
        }
    }

    public void stopSampling() {
        if (sampleTask != null) {
            // cancel(true) may interrupt a collection that is already running.
            sampleTask.cancel(true);
        }
    }

    public void shutdown() {
        executor.shutdownNow();
    }

    float computeRate(float num1, float num2, float num3, float num4) {
        return num4 * (num1 - num2) / num3;
    }

    interface StatisticsCallback {
        void onStatistics(TALPlayerStaticsModel talPlayerStaticsModel, boolean fromTimer);
    }

}
