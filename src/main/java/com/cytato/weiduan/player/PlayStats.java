package com.cytato.weiduan.player;

/**
 * Running play-time and stall figures of TalLivePlayer's reports, and the current and previous
 * line of a line change. Times are epoch milliseconds.
 */
public class PlayStats {
    public long lastTime;
    public long playTime;
    public long bufferStartTime;
    public long bufferDelay;
    /**
     * Set by setLine: the first buffering of a new line is its start-up, not a stall, so it is
     * not reported and restarts the play-time clock.
     */
    public boolean resetPending;
    public String oldLineUrl = "";
    public String lineUrl = "";
    public String oldLineId = "";
    public String lineId = "";

    public void setLine(LineInfo line) {
        oldLineUrl = lineUrl;
        oldLineId = lineId;
        lineUrl = line.getUrl();
        lineId = line.getLineId();
        resetPending = true;
    }
}
