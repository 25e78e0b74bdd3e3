/*
 * Detects serious stalling. Each beginBuffer/endBuffer pair measures one stall, and stalls of
 * moderate length are kept in a sliding time window along with their running total. When the total
 * passes a threshold, the listener fires and the window is cleared. Calls must alternate begin
 * then end, and an end without a begin only logs. Old records are pruned at the start of a stall,
 * not at its end.
 */
package com.cytato.weiduan.player;

import com.orhanobut.logger.Logger;
import com.cytato.weiduan.utils.Constants;

import java.util.LinkedList;
import java.util.List;

public class SeriousBufferCounter {
    class BufferRecord{
        BufferRecord() {
        }

        long startTime;
        long duration;
    }

    /**
     * Window and threshold are passed in seconds and stored in milliseconds, so 60 becomes 60000.
     */
    private final float windowMillis;

    private final float thresholdMillis;


    private final SeriousBufferListener listener;

    /**
     * Sum of the durations in buffers. It is kept in step by adding in endBuffer, subtracting when
     * pruning and zeroing in reset.
     */
    private long totalBufferTime;

    private  BufferRecord currentBuffer;

    private   List<BufferRecord> buffers;

    public SeriousBufferCounter(float windowMillis, float thresholdMillis, SeriousBufferListener listener) {
        this.windowMillis = windowMillis * 1000;
        this.thresholdMillis = thresholdMillis * 1000;
        this.listener = listener;
        buffers = new LinkedList<>();
    }

    public void beginBuffer() {
        long currentTime = System.currentTimeMillis();
        // A second beginBuffer without an endBuffer replaces the unfinished record, which is then
        // never counted.
        currentBuffer = new BufferRecord();
        currentBuffer.startTime = currentTime;
        // Records are in start-time order, so the scan drops the leading run that started at least
        // windowMillis ago and stops at the first newer one. Example: window 60000, now 100000,
        // starts 30000, 35000, 70000 give ages 70000, 65000, 30000. cleanPos becomes 1, and only
        // the third record stays.
        int cleanPos = -1;
        for (int i = 0; i < buffers.size(); i++) {
            BufferRecord bufferRecord = buffers.get(i);
            if (currentTime - bufferRecord.startTime >= windowMillis) {
                cleanPos = i;
                totalBufferTime -= bufferRecord.duration;
            } else {
                break;
            }
        }
        if (cleanPos >= 0) {
            buffers = buffers.subList(cleanPos + 1, buffers.size());
        }
    }

    public void endBuffer() {
        if (currentBuffer != null) {
            long currentTime = System.currentTimeMillis();
            currentBuffer.duration = currentTime - currentBuffer.startTime;
            // 过短或过长的buffer不计入严重卡顿
            if (currentBuffer.duration > Constants.SERIOUSBUFFER_MIN_BUFFER * 1000 && currentBuffer.duration < Constants.SERIOUS_BUFFERT_IMEOUT * 1000 ) {
                buffers.add(currentBuffer);
                totalBufferTime += currentBuffer.duration;
                Logger.e("TALPlayerSeriousBufferCounter addBuffer currentTime=%s totalTime = %s",currentBuffer.duration,  totalBufferTime);
            }
            currentBuffer = null;
            // Checked even when this stall was not added. The total must exceed the threshold, not
            // merely equal it.
            if (totalBufferTime > thresholdMillis) {
                listener.onSeriousBuffer();
                Logger.e("TALPlayerSeriousBufferCounter seriousBuffer totalTime=%s",totalBufferTime);

                // Clearing after firing stops the same stalls from triggering the listener again.
                reset();
            }
        } else {
            Logger.e("endBuffer 数据错乱 currentBufferModel=null");
        }
    }

    void reset() {
        buffers.clear();
        totalBufferTime = 0;
    }
    
    
     interface SeriousBufferListener {
        void onSeriousBuffer();
    }
}
