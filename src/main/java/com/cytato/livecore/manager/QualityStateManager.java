/*
 * Collects network and media quality samples between reports and turns them into periodic
 * statistics sent through ReportManager. Callers push values into separate upstream and downstream
 * lists. Each reportQuality call sends either a channel report (delay, average quality, FPS,
 * bitrate) or a media report (dash-joined sample series for both directions), alternating by a
 * counter, and then clears every list. Stream IDs, the SDK type and the counter survive the
 * clearing. Changing the SDK type also discards pending samples.
 */
package com.cytato.livecore.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QualityStateManager {

    private static QualityStateManager sInstance = null;
    /**
     * Sample lists hold raw values gathered since the last reset; the mPlay and mDown lists are
     * downstream, the mUp lists are upstream.
     */
    private List<Long> mChanelDelayList;
    private List<Integer> mPlayStreamQualityList;
    private List<Double> mPlayVedioFPS;
    private List<Double> mPlayVedioBitrate;

    private List<Integer>  mUpPlayStreamQualityList;
    private List<Double> mUpPlayVedioFPS;
    private List<Double> mUpPlayVedioBitrate;
    private List<Integer> mUpPKtLostRate;
    private List<Integer> mUpRtDelayTime;
    private List<Integer> mDownPKtLostRate;
    private List<Integer> mDownRtDelayTime;
    private String sdkType;
    private String teacherStreamId;
    private String selfStreamId;
    /**
     * Counts reportQuality calls; its parity picks the report kind, and reset never clears it.
     */
    private int index;

    public QualityStateManager(){

        mChanelDelayList = new ArrayList<Long>();
        mPlayStreamQualityList = new ArrayList<Integer>();
        mPlayVedioFPS = new ArrayList<Double>();
        mPlayVedioBitrate = new ArrayList<Double>();

        mUpPlayStreamQualityList = new ArrayList<Integer>();
        mUpPlayVedioFPS = new ArrayList<Double>();
        mUpPlayVedioBitrate = new ArrayList<Double>();
        mUpPKtLostRate = new ArrayList<Integer>();
        mUpRtDelayTime = new ArrayList<Integer>();
        mDownPKtLostRate = new ArrayList<Integer>();
        mDownRtDelayTime = new ArrayList<Integer>();

        sdkType = "";
        teacherStreamId = "";
        selfStreamId = "";
        index = 0;
    }

    public static QualityStateManager getInstance() {
        if(sInstance == null) {
            synchronized(QualityStateManager.class) {
                if(sInstance == null) {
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

    public  void  addChannelDelayValue (Long value) {

        mChanelDelayList.add(value);
    }

    /**
     * The stream ID is ignored for downstream samples; the downstream media report uses
     * teacherStreamId instead.
     */
    public  void  addDownStreamQualityValue (String streamId,int value) {

        mPlayStreamQualityList.add(value);
    }

    public  void addDownPlayVedioFPSValue (String streamId,double value) {

        mPlayVedioFPS.add(value);
    }

    public  void addDownPlayVedioBitrateValue(String streamId,double value) {

        mPlayVedioBitrate.add(value);
    }

    /**
     * Each upstream add overwrites selfStreamId, so the media report carries the ID from the
     * latest upstream sample.
     */
    public  void addUpStreamQualityValue (String streamId,int value) {

        selfStreamId = streamId;
        mUpPlayStreamQualityList.add(value);
    }

    public  void addUpPlayVedioFPSValue (String streamId,double value) {

        selfStreamId = streamId;
        mUpPlayVedioFPS.add(value);
    }

    public  void addUpPlayVedioBitrateValue(String streamId,double value) {

        selfStreamId = streamId;
        mUpPlayVedioBitrate.add(value);
    }

    public  void addUpPktLostRateValue(String streamId,Integer value) {

        selfStreamId = streamId;
        mUpPKtLostRate.add(value);
    }

    public  void addUpRttDelayValue(String streamId,Integer value) {

        selfStreamId = streamId;
        mUpRtDelayTime.add(value);
    }

    public  void addDownPktLostRateValue(String streamId,Integer value) {

        mDownPKtLostRate.add(value);
    }

    public  void addDownRttDelayValue(String streamId,Integer value) {

        mDownRtDelayTime.add(value);
    }

    public void setSdkType(String type){

        // TextUtils.equals treats two nulls as equal, so only a real change clears the pending
        // samples.
        if(!TextUtils.equals(type, sdkType)){
            sdkType = type;
            reset();
        }
    }

    public String getSdkType(){

        return sdkType;
    }

    public void setTeacherStreamId(String id){
        teacherStreamId = id;
    }

    public void setStudentStreamId(String id){
        selfStreamId = id;
    }

    // 通道质量与媒体质量交替上报
    public void reportQuality(Context context){

        // Example: index 0 sends a channel report, 1 a media report, and 2 a channel report again.
        // Lists are cleared even when the chosen report returns early for lack of samples. Samples
        // meant for the other report kind in the same period are discarded as well.
        if(index % 2 == 0)
            reportChannelQuality(context);
        else
            reportMediaQuality(context);

        index++;
        reset();
    }

    public void reportChannelQuality(Context context){

        // Skipped only when both the delay and quality lists are empty; otherwise any empty list
        // just contributes zero.
        if(mChanelDelayList.size() == 0 && mPlayStreamQualityList.size() == 0)
            return;

        long delaySum = 0;
        long delayMax  = 0;
        long delayAvarage = 0;
        // Example: delays 30, 50 and 41 give sum 121, max 50 and an integer average of 40.
        for(Long delay : mChanelDelayList){
            if(delayMax < delay)
                delayMax = delay;
            delaySum += delay;
        }
        if (mChanelDelayList.size() > 0)
           delayAvarage = delaySum / mChanelDelayList.size();

        int quality = 0;
        for(Integer node : mPlayStreamQualityList){
            quality += node;
        }

        double vedioFps = 0;
        for(Double node : mPlayVedioFPS){
            vedioFps += node;
        }

        double vedioBirate = 0;
        for(Double node : mPlayVedioBitrate){
            vedioBirate += node;
        }

        // All three averages divide by the quality sample count. Math.rint rounds halves to even,
        // so qualities 2 and 3 average 2.5 and become 2, while 3 and 4 give 4.
        if(mPlayStreamQualityList.size()>0) {
            quality = (int)Math.rint((quality + 0.0)/mPlayStreamQualityList.size());
            vedioFps = vedioFps/mPlayStreamQualityList.size();
            vedioBirate = vedioBirate/mPlayStreamQualityList.size();
        }
        // Delays are passed as plain decimal strings; Locale.ENGLISH keeps the digits ASCII
        // whatever the device locale.
        String avarageStr = String.format(Locale.ENGLISH,"%d",delayAvarage);
        String maxStr = String.format(Locale.ENGLISH,"%d",delayMax);
        ReportManager.reportNetstateMessage(context,avarageStr,maxStr,sdkType,quality,vedioFps,vedioBirate);
    }

    public void reportMediaQuality(Context context){

        // Needs downstream quality samples and upstream packet-loss samples; the other lists may
        // be empty, and then they yield empty strings.
        if(mPlayStreamQualityList.size() == 0 || mUpPKtLostRate.size() == 0)
            return;

        //report "mediaupqos"
        String strUpQuality =formatIntergerStr(mUpPlayStreamQualityList);
        String strUpBitrate = formatDoubleStr(mUpPlayVedioBitrate);
        String strUpFps = formatDoubleStr(mUpPlayVedioFPS);
        String strUpDelayTime= formatIntergerStr(mUpRtDelayTime);
        String strUpPktLostRate = formatIntergerStr(mUpPKtLostRate);

        // The upstream report is tagged with selfStreamId, and the downstream one below with
        // teacherStreamId.
        ReportManager.reportMediaQuality(context,"mediaupqos",selfStreamId,strUpQuality,strUpBitrate,strUpFps,strUpDelayTime,strUpPktLostRate,sdkType);

        //report "mediadownqos"
        String strDownQuality = formatIntergerStr(mPlayStreamQualityList);
        String strDownBiterate = formatDoubleStr(mPlayVedioBitrate);
        String strDownFps = formatDoubleStr(mPlayVedioFPS);
        String strDownDelayTime = formatIntergerStr(mDownRtDelayTime);
        String strDownPktLostRate = formatIntergerStr(mDownPKtLostRate);

        ReportManager.reportMediaQuality(context,"mediadownqos",teacherStreamId,strDownQuality,strDownBiterate,strDownFps,strDownDelayTime,strDownPktLostRate,sdkType);
    }

    /**
     * Clears samples only; sdkType, both stream IDs and index are kept.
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

    // 取整后以 "-" 连接
    private String formatDoubleStr(List<Double> list) {

        String strResult = "";

        for(int i = 0; i < list.size(); i++){
            // Math.round rounds halves up before the int cast, so 24.6 and 15.5 give 25-16; an
            // empty list gives an empty string.
            String tmpstr =  String.format(Locale.ENGLISH,"%d",(int)Math.round(list.get(i)));
            strResult += tmpstr;
            if(i < list.size() - 1){
                strResult += "-";
            }
        }
        return strResult;
    }

    private String formatIntergerStr(List<Integer> list) {

        String strResult = "";

        // Example: 1, 2 and 3 give 1-2-3, a single value gives no dash, and an empty list gives an
        // empty string.
        for(int i = 0; i < list.size(); i++){
            String tmpstr =  String.format(Locale.ENGLISH,"%d",list.get(i));
            strResult += tmpstr;
            if(i < list.size() - 1){
                strResult += "-";
            }
        }
        return strResult;
    }

}
