/*
 * Rate-limits reports. isPassCheck counts calls that arrive within timeSpanLimit seconds of the
 * previous one. Once the count reaches maxCount, it blocks every call for delayTime seconds until
 * a Handler callback clears the pause. init must run first, on a thread with a Looper, because it
 * creates the Handler that startPause posts to. uninit clears the state and removes any pending
 * restart.
 */
package com.cytato.liveclass.utils;

import android.os.Handler;

import com.orhanobut.logger.Logger;

public class ReportFrequencyFilter {
    private Handler mHandler = null;
    Runnable delayRunable = null;
    boolean isPauseReport = false;
    int timeSpanLimit = 20;//两次上报的时间间隔
    int maxCount = 6;//累加的次数
    int curCount = 0;//累加
    /**
     * Time in milliseconds of the previous counted call; 0 after a reset.
     */
    private long mLasttime;
    int delayTime = 120;//停止上报的时间

    public void setTimeSpanLimit(int value) {
        timeSpanLimit = value;
    }

    public void setCountLimit(int value) {
        maxCount = value;
    }

    public void setDelayTime(int value) {
        delayTime = value;
    }

    public void init() {
        mHandler = new Handler();
        delayRunable = new Runnable() {
            @Override
            public void run() {
                isPauseReport = false;
                Logger.d("ReportFilter time to restart");
            }
        };

        reset();
    }

    public void uninit() {
        reset();
        if (mHandler != null) {
            mHandler.removeCallbacks(delayRunable);
        }

        delayRunable = null;
        mHandler = null;
    }

    /**
     * Trace with the defaults of 20 s and 6: the first call passes with count 1, and calls two to
     * five, each under 20 s apart, pass with counts 2 to 5. The sixth brings the count to 6,
     * starts the pause and returns false, so calls for the next 120 s fail. A gap of 20 s or more
     * resets the count to 0 and that call passes.
     */
    public boolean isPassCheck() {
        boolean pass = false;
        if (isPauseReport) {
            Logger.d("ReportFilter isPassCheck direct not");
        } else {
            if (curCount == 0) {
                curCount++;
                mLasttime = System.currentTimeMillis();
                Logger.d("ReportFilter isPassCheck first msg pass");
                pass = true;
            } else {
                long curtime = System.currentTimeMillis();
                long timespan = curtime - mLasttime;
                // Two calls in the same millisecond give a timespan of 0, which resets the count
                // instead of adding to it.
                if (timespan > 0 && timespan < timeSpanLimit * 1000) {
                    curCount++;
                    Logger.d("ReportFilter isPassCheck add count:" + curCount);
                } else {
                    curCount = 0;
                    Logger.d("ReportFilter isPassCheck reset count");
                }
                mLasttime = curtime;

                if (curCount >= maxCount) {
                    startPause();
                } else {
                    Logger.d("ReportFilter isPassCheck pass");
                    pass = true;
                }
            }
        }
        return pass;
    }

    private void startPause() {
        isPauseReport = true;
        curCount = 0;
        mLasttime = 0;
        // Seconds become milliseconds here, e.g. the default 120 posts the restart 120000 ms
        // later.
        mHandler.postDelayed(delayRunable, delayTime * 1000);
        Logger.d("ReportFilter startPause");
    }


    /**
     * Leaves any posted restart in place; only uninit removes it.
     */
    private void reset() {
        isPauseReport = false;
        curCount = 0;
        mLasttime = 0;
    }
}
