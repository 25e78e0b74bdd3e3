/*
 * Collects per-window samples of link delay and of upstream and downstream stream quality, FPS,
 * bitrate, packet loss and round-trip time, then reports summaries through ReportManager.
 * Downstream quality, FPS and bitrate are kept only for the stream id set by setTeacherStreamId,
 * while each upstream setter records its stream id as selfStreamId. reportQuality alternates a
 * channel summary with a per-sample media report and clears every list afterwards, so each report
 * covers only the samples gathered since the previous call. Changing the SDK type also clears the
 * lists.
 */
package com.cytato.liveclass.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QualityStateManager {
    private static QualityStateManager sInstance = null;
    private List<Long> mChanelDelayList = new ArrayList<>();
    private List<Integer> mPlayStreamQualityList = new ArrayList<>();
    private List<Double> mPlayVedioFPS = new ArrayList<>();
    private List<Double> mPlayVedioBitrate = new ArrayList<>();

    private List<Integer> mUpPlayStreamQualityList = new ArrayList<>();
    private List<Double> mUpPlayVedioFPS = new ArrayList<>();
    private List<Double> mUpPlayVedioBitrate = new ArrayList<>();
    private List<Integer> mUpPKtLostRate = new ArrayList<>();
    private List<Integer> mUpRtDelayTime = new ArrayList<>();
    private List<Integer> mDownPKtLostRate = new ArrayList<>();
    private List<Integer> mDownRtDelayTime = new ArrayList<>();

    private String sdkType = "";
    private String teacherStreamId = "";
    private String selfStreamId = "";

    /**
     * Counts reportQuality calls so far; reset() leaves it untouched, so the channel/media
     * alternation continues across init, uninit and SDK changes.
     */
    private int index = 0;


    public static QualityStateManager getInstance() {
        if (sInstance == null) {
            synchronized (QualityStateManager.class) {
                if (sInstance == null) {
                    sInstance = new QualityStateManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        reset();
    }

    public void uninit() {
        reset();
    }

    public void addChannelDelayValue(Long value) {
        mChanelDelayList.add(value);
    }

    public void addDownStreamQualityValue(String streamId, int value) {
        // Samples whose stream id differs from the teacher id are discarded.
        if (teacherStreamId.equals(streamId)) {
            mPlayStreamQualityList.add(value);
        }
    }

    public void addDownPlayVedioFPSValue(String streamId, Double value) {
        if (teacherStreamId.equals(streamId)) {
            mPlayVedioFPS.add(value);
        }
    }

    public void addDownPlayVedioBitrateValue(String streamId, Double value) {
        if (teacherStreamId.equals(streamId)) {
            mPlayVedioBitrate.add(value);
        }
    }

    public void addUpStreamQualityValue(String streamId, int value) {
        // Each call overwrites the upstream id, so reports name the id from the most recent
        // upstream sample.
        selfStreamId = streamId;
        mUpPlayStreamQualityList.add(value);
    }

    public void addUpPlayVedioFPSValue(String streamId, Double value) {
        selfStreamId = streamId;
        mUpPlayVedioFPS.add(value);
    }

    public void addUpPlayVedioBitrateValue(String streamId, Double value) {
        selfStreamId = streamId;
        mUpPlayVedioBitrate.add(value);
    }

    public void addUpPktLostRateValue(String streamId, Integer value) {
        selfStreamId = streamId;
        mUpPKtLostRate.add(value);
    }

    public void addUpRttDelayValue(String streamId, Integer value) {
        selfStreamId = streamId;
        mUpRtDelayTime.add(value);
    }

    public void addDownPktLostRateValue(String streamId, Integer value) {
        // Unlike quality, FPS and bitrate, downstream loss and delay samples are accepted for any
        // stream id.
        mDownPKtLostRate.add(value);
    }

    public void addDownRttDelayValue(String streamId, Integer value) {
        mDownRtDelayTime.add(value);
    }

    public void setSdkType(String type) {
        // This null-aware comparison clears the lists only when the type actually changes,
        // including to or from null, so a window never mixes samples from two SDK types.
        if (type == null ? sdkType != null : !type.equals(sdkType)) {
            sdkType = type;
            reset();
        }
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setTeacherStreamId(String id) {
        teacherStreamId = id;
    }

    // Alternates between channel and media reports, then starts a fresh sampling window
    public void reportQuality() {
        // Even counts send the channel report and odd counts the media report, so calls 0, 1 and 2
        // give channel, media, channel. The samples are cleared either way, even if the chosen
        // report returned early.
        if (index % 2 == 0) {
            reportChannelQuality();
        } else {
            reportMediaQuality();
        }
        ++index;
        reset();
    }


    public void reportChannelQuality() {
        // The report is skipped only when both the delay and downstream-quality lists are empty;
        // either one alone is enough to send.
        if (mChanelDelayList.size() == 0 && mPlayStreamQualityList.size() == 0) {
            return;
        }

        Long avarage = 0L;
        // max starts at 0, so it stays 0 when no delay is positive.
        Long max = 0L;
        Long delaySum = 0L;

        for (Long item : mChanelDelayList) {
            if (max < item) {
                max = item;
            }
            delaySum += item;
        }

        if (mChanelDelayList.size() > 0) {
            // Integer division truncates: delays of 30 and 45 sum to 75 and average 37.
            avarage = delaySum / (mChanelDelayList.size());
        }

        int playQuality = 0;
        for (Integer item : mPlayStreamQualityList) {
            playQuality += item;
        }

        double playFps = 0;
        for (Double item : mPlayVedioFPS) {
            playFps += item;
        }

        double playBitrate = 0;
        for (Double item : mPlayVedioBitrate) {
            playBitrate += item;
        }

        if (mPlayStreamQualityList.size() > 0) {
            // rint rounds halves to even, so qualities 3 and 4 average 3.5 and give 4, while 2 and
            // 3 give 2. The FPS and bitrate sums are divided by the quality-sample count, not by
            // their own list sizes.
            playQuality = (int) Math.rint((0.0 + playQuality) / (mPlayStreamQualityList.size()));
            playFps = playFps / mPlayStreamQualityList.size();
            playBitrate = playBitrate / mPlayStreamQualityList.size();
        }

        String avarageStr = String.format(Locale.ENGLISH, "%d", avarage);
        String maxStr = String.format(Locale.ENGLISH, "%d", max);
        ReportManager.reportNetstateMessage(avarageStr, maxStr, "tm", playQuality, playFps, playBitrate);

    }


    public void reportMediaQuality() {
        // Needs at least one downstream quality sample and one upstream loss sample; otherwise
        // neither the up nor the down report is sent.
        if (mPlayStreamQualityList.size() == 0 || mUpPKtLostRate.size() == 0) {
            return;
        }

        // Each list is sent whole as a hyphen-joined string rather than averaged.
        String strUpQuality = formatIntergerStr(mUpPlayStreamQualityList);
        String strUpBitrate = formatDoubleStr(mUpPlayVedioBitrate);
        String strUpFps = formatDoubleStr(mUpPlayVedioFPS);
        String strUpDelayTime = formatIntergerStr(mUpRtDelayTime);
        String strUpPktLostRate = formatIntergerStr(mUpPKtLostRate);
        ReportManager.reportMediaQuality("mediaupqos", selfStreamId, strUpQuality, strUpBitrate, strUpFps,
                strUpDelayTime, strUpPktLostRate, sdkType);

        String strDownQuality = formatIntergerStr(mPlayStreamQualityList);
        String strDownBiterate = formatDoubleStr(mPlayVedioBitrate);
        String strDownFps = formatDoubleStr(mPlayVedioFPS);
        String strDownDelayTime = formatIntergerStr(mDownRtDelayTime);
        String strDownPktLostRate = formatIntergerStr(mDownPKtLostRate);
        ReportManager.reportMediaQuality("mediadownqos", teacherStreamId, strDownQuality, strDownBiterate,
                strDownFps, strDownDelayTime, strDownPktLostRate, sdkType);

    }

    /**
     * Clears only the sample lists; index, sdkType and both stream ids survive.
     */
    private void reset() {
        mChanelDelayList.clear();
        mPlayStreamQualityList.clear();
        mPlayVedioFPS.clear();
        mPlayVedioBitrate.clear();

        mUpPlayStreamQualityList.clear();
        mUpPlayVedioFPS.clear();
        mUpPlayVedioBitrate.clear();
        mDownRtDelayTime.clear();
        mUpRtDelayTime.clear();
        mUpPKtLostRate.clear();
        mDownPKtLostRate.clear();
    }

    private String formatDoubleStr(List<Double> list) {
        String strResult = "";
        for (int i = 0; i < list.size(); ++i) {
            // Each value is rounded to the nearest whole number, so [24.6, 30.2] becomes "25-30",
            // and an empty list yields no text.
            String tmpstr = String.format(Locale.ENGLISH, "%d", (int) Math.round(list.get(i)));
            strResult += tmpstr;

            if (i < list.size() - 1) {
                strResult += "-";
            }
        }
        return strResult;
    }

    private String formatIntergerStr(List<Integer> list) {
        String strResult = "";
        for (int i = 0; i < list.size(); ++i) {
            // Joins the values with hyphens and no trailing separator, so [1, 2, 3] gives "1-2-3".
            String tmpstr = String.format(Locale.ENGLISH, "%d", list.get(i));
            strResult += tmpstr;

            if (i < list.size() - 1) {
                strResult += "-";
            }
        }
        return strResult;
    }
}
