/*
 * Holds room-level configuration: a status, a time string and a nested Data carrying service urls,
 * stream SDK settings, capture and preview tuning values, record switches and replay settings.
 * Every Data value except streamSdkBusinessType is kept as a String, even the ones the sample
 * shows as numbers. The class does no parsing, apart from isNewScribbleServer, which turns the
 * newScribble text into a boolean. initData builds a ready instance whose Data holds only field
 * defaults, so code can read getData() before any real values are set.
 */
package com.cytato.livecore.entity;

public class RoomLevelConfigInfo {

    /**
     * status : 0
     * data : {"streamServerUrl":"0","recordServerUrl":"10000","replayServerUrl":"30000","scribbleServerUrl":"31000","onlinetestUrl":"60000","onlinetestAnswerUrl":"70000","userListPageUrl":"80000"}
     * time : 1446194766
     */
    public static RoomLevelConfigInfo initData() {
        // Creates the outer object and an empty Data and links them, so getData() on the result is
        // non-null. status reads 0 and time is null, and every Data String is null except
        // newScribble and innerInstId, which start as "".
        RoomLevelConfigInfo roomLevelConfigInfo = new RoomLevelConfigInfo();
        Data data = new Data();
        roomLevelConfigInfo.setData(data);
        return roomLevelConfigInfo;
    }
    /**
     * status and data are package-private while time is private, so same-package code can touch
     * the first two directly and bypass the setters.
     */
    int status;
    Data data;
    /**
     * A String although the sample shows a bare number; it is returned exactly as stored.
     */
    private String time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Nested settings block. Only isNewScribbleServer derives a value; every other member stores
     * or returns one field.
     */
    public static class Data {
        /**
         * streamServerUrl : 0
         * recordServerUrl : 10000
         * replayServerUrl : 30000
         * scribbleServerUrl : 31000
         * onlinetestUrl : 60000
         * onlinetestAnswerUrl : 70000
         * userListPageUrl : 80000
         */
        private String streamServerUrl;
        /**
         * These settings are free-form Strings with no validation; an unset one reads back as
         * null, so callers must handle null before parsing or comparing it.
         */
        private String publishDocumentByVideo;
        private String scenario;
        private String largeClassSubMode;
        private String encodedResolution;
        private String previewResolution;
        /**
         * recordServerUrl, replayServerUrl and scribbleServerUrl are independent Strings; in the
         * sample their values are numbers in text form.
         */
        private String recordServerUrl;
        private String replayServerUrl;
        private String scribbleServerUrl;

        /**
         * Defaults to "" rather than null, so isNewScribbleServer reads false until a value is
         * stored; no setter is declared for it.
         */
        private String newScribble = "";
        /**
         * Kept beside scribbleServerUrl. This class does not choose between the two; it only
         * reports the newScribble flag through isNewScribbleServer.
         */
        private String newScribbleServerUrl;

        /**
         * Starts as "" rather than null, so it can be compared or appended without a null check
         * until a setter stores null.
         */
        private String innerInstId = "";
        /**
         * The only int in Data, so it reads 0 when unset rather than null.
         */
        private int streamSdkBusinessType;
        /**
         * The stream SDK app id and sign key are held as plain Strings and returned unchanged.
         */
        private String streamSdkAppId;
        private String streamSdkSignKey;

        private String onlinetestUrl;
        private String onlinetestAnswerUrl;
        private String userListPageUrl;
        private String evaluateUrl;
        private String imPageUrl;
        private String cloudboxUrl;
        private String lightLevel;
        private String ossBucketName;
        /**
         * Capture bitrate and frame rate are kept as text, so any numeric use needs parsing by the
         * reader.
         */
        private String captureBitrate;
        private String captureFps;
        private String previewCaptureFps;
        private String previewCaptureBitrate;
        private String vodUrls;

        private String streamSessionEnabledAfterJoinClass;//0:不开启,1：6000,2：10000
        private String streamCDNs;
        private String replayReadyTime;//课程结束后风行视频可以播放时间（以秒位单位）
        // * enableServerRecord : 1 //允许serverRecord
        // * enableClientRecord : 1 //允许clientRecord
        private String enableClientRecord;
        /**
         * Like enableClientRecord, a String, so a value such as "1" has to be compared as text.
         */
        private String enableServerRecord;

        /**
         * Returned exactly as stored; no base url is joined to it here, unlike the derived
         * endpoints in UserLevelConfigInfo.Data.
         */
        private String normalLargeClassReplayUrl;

        private String streamService;

        /**
         * The preview bitrate and frame rate are separate from captureBitrate and captureFps, and
         * each pair has its own accessors, so setting one pair leaves the other unchanged.
         */
        public String getPreviewCaptureBitrate() {
            return previewCaptureBitrate;
        }

        public String getPreviewCaptureFps() {
            return previewCaptureFps;
        }

        public void setPreviewCaptureFps(String previewCaptureFps) {
            this.previewCaptureFps = previewCaptureFps;
        }

        public void setPreviewCaptureBitrate(String previewCaptureBitrate) {
            this.previewCaptureBitrate = previewCaptureBitrate;
        }

        public String getVodUrls() {
            return vodUrls;
        }

        public void setVodUrls(String vodUrls) {
            this.vodUrls = vodUrls;
        }

        public String getStreamServerUrl() {
            return streamServerUrl;
        }

        public String getPublishDocumentByVideo() {
            return publishDocumentByVideo;
        }

        public void setPublishDocumentByVideo(String publishDocumentByVideo) {
            this.publishDocumentByVideo = publishDocumentByVideo;
        }

        public void setStreamServerUrl(String streamServerUrl) {
            this.streamServerUrl = streamServerUrl;
        }

        public String getEncodedResolution() {
            return encodedResolution;
        }

        public void setEncodedResolution(String encodedResolution) {
            this.encodedResolution = encodedResolution;
        }

        public String getPreviewResolution() {
            return previewResolution;
        }

        public void setPreviewResolution(String previewResolution) {
            this.previewResolution = previewResolution;
        }

        public String getLightLevel() {
            return lightLevel;
        }

        public void setLightLevel(String lightLevel) {
            this.lightLevel = lightLevel;
        }

        public String getImPageUrl() {
            return imPageUrl;
        }

        public void setImPageUrl(String imPageUrl) {
            this.imPageUrl = imPageUrl;
        }

        public String getEvaluateUrl() {
            return evaluateUrl;
        }

        public void setEvaluateUrl(String evaluateUrl) {
            this.evaluateUrl = evaluateUrl;
        }

        public String getRecordServerUrl() {
            return recordServerUrl;
        }

        public void setRecordServerUrl(String recordServerUrl) {
            this.recordServerUrl = recordServerUrl;
        }

        public String getReplayServerUrl() {
            return replayServerUrl;
        }

        public void setReplayServerUrl(String replayServerUrl) {
            this.replayServerUrl = replayServerUrl;
        }

        public String getCloudboxUrl() {
            return cloudboxUrl;
        }

        public void setCloudboxUrl(String cloudboxUrl) {
            this.cloudboxUrl = cloudboxUrl;
        }

        public String getScribbleServerUrl() {
            return scribbleServerUrl;
        }

        public void setScribbleServerUrl(String scribbleServerUrl) {
            this.scribbleServerUrl = scribbleServerUrl;
        }

        public String getOnlinetestUrl() {
            return onlinetestUrl;
        }

        public void setOnlinetestUrl(String onlinetestUrl) {
            this.onlinetestUrl = onlinetestUrl;
        }

        public String getOnlinetestAnswerUrl() {
            return onlinetestAnswerUrl;
        }

        public void setOnlinetestAnswerUrl(String onlinetestAnswerUrl) {
            this.onlinetestAnswerUrl = onlinetestAnswerUrl;
        }

        public String getUserListPageUrl() {
            return userListPageUrl;
        }

        public void setUserListPageUrl(String userListPageUrl) {
            this.userListPageUrl = userListPageUrl;
        }

        public String getOssBucketName() {
            return ossBucketName;
        }

        public void setOssBucketName(String ossBucketName) {
            this.ossBucketName = ossBucketName;
        }

        public String getCaptureBitrate() {
            return captureBitrate;
        }

        public void setCaptureBitrate(String captureBitrate) {
            this.captureBitrate = captureBitrate;
        }

        public String getCaptureFps() {
            return captureFps;
        }

        public void setCaptureFps(String captureFps) {
            this.captureFps = captureFps;
        }

        public String getScenario() {
            return scenario;
        }

        public void setScenario(String scenario) {
            this.scenario = scenario;
        }

        public String getLargeClassSubMode() {
            return largeClassSubMode;
        }

        public void setLargeClassSubMode(String largeClassSubMode) {
            this.largeClassSubMode = largeClassSubMode;
        }

        public String getEnableClientRecord() {
            return enableClientRecord;
        }

        public void setEnableClientRecord(String enableClientRecord) {
            this.enableClientRecord = enableClientRecord;
        }

        public String getEnableServerRecord() {
            return enableServerRecord;
        }

        public void setEnableServerRecord(String enableServerRecord) {
            this.enableServerRecord = enableServerRecord;
        }

        public String getNormalLargeClassReplayUrl() {
            return normalLargeClassReplayUrl;
        }

        public void setNormalLargeClassReplayUrl(String normalLargeClassReplayUrl) {
            this.normalLargeClassReplayUrl = normalLargeClassReplayUrl;
        }

        public String getStreamSessionEnabledAfterJoinClass() {
            return streamSessionEnabledAfterJoinClass;
        }

        public void setStreamSessionEnabledAfterJoinClass(String streamSessionEnabledAfterJoinClass) {
            this.streamSessionEnabledAfterJoinClass = streamSessionEnabledAfterJoinClass;
        }

        public String getStreamCDNs() {
            return streamCDNs;
        }

        public void setStreamCDNs(String streamCDNs) {
            this.streamCDNs = streamCDNs;
        }

        public String getReplayReadyTime() {
            return replayReadyTime;
        }

        public void setReplayReadyTime(String replayReadyTime) {
            this.replayReadyTime = replayReadyTime;
        }

        public String getStreamSdkAppId() {
            return streamSdkAppId;
        }

        public void setStreamSdkAppId(String streamSdkAppId) {
            this.streamSdkAppId = streamSdkAppId;
        }

        public int getStreamSdkBusinessType() {
            return streamSdkBusinessType;
        }

        /**
         * Unlike every other Data setter, this one takes an int.
         */
        public void setStreamSdkBusinessType(int streamSdkBusinessType) {
            this.streamSdkBusinessType = streamSdkBusinessType;
        }

        public String getStreamSdkSignKey() {
            return streamSdkSignKey;
        }

        public void setStreamSdkSignKey(String streamSdkSignKey) {
            this.streamSdkSignKey = streamSdkSignKey;
        }

        public String getInnerInstId() {
            return innerInstId;
        }

        public void setInnerInstId(String innerInstId) {
            this.innerInstId = innerInstId;
        }

        public String getStreamService() {
            return streamService;
        }

        public void setStreamService(String streamService) {
            this.streamService = streamService;
        }

        public String getNewScribbleServerUrl() {
            return newScribbleServerUrl;
        }

        public void setNewScribbleServerUrl(String newScribbleServerUrl) {
            this.newScribbleServerUrl = newScribbleServerUrl;
        }

        public boolean isNewScribbleServer() {// true：新服务，false：旧服务
            // Calling equals on the literal keeps a null newScribble from throwing. Only the
            // exact, case-sensitive text "true" gives true, so "TRUE", "1", "" or null all give
            // false.
            return "true".equals(newScribble);
        }
    }
}
