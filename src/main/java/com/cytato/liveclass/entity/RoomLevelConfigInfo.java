/*
 * Holds a room-level configuration as plain beans: an outer holder with a status code, a time
 * string and a nested Data object. Data carries service addresses, capture and recording settings,
 * stream and co-streaming parameters, and a list of pull lines described by NewPullListBean.
 * initData is the one factory, and it attaches an empty Data so getData is non-null on a fresh
 * holder. Most settings are kept as Strings, including numeric or flag-like ones, so any parsing
 * into numbers or booleans is left to the reader. No method checks or converts a value: each
 * setter stores what it receives and each getter returns the field.
 */
package com.cytato.liveclass.entity;

import java.util.List;

public class RoomLevelConfigInfo {

    /**
     * data and status have package access, so code in the same package can read or replace them
     * directly without going through the accessors.
     */
    Data data;

    /**
     * status is an int and reads as 0 until set, including on a holder from initData.
     */
    int status;
    /**
     * time is kept as raw text; nothing here parses or checks its format, and it stays null after
     * initData.
     */
    private String time;

    /**
     * 创建默认的配置信息类对象
     *
     * @return //default data
     */
    public static RoomLevelConfigInfo initData() {

        // Only the holder and an empty Data are created, so status stays 0 and time stays null.
        RoomLevelConfigInfo result = new RoomLevelConfigInfo();
        // A fresh Data holds null in every field without an initializer. The initialized defaults
        // (innerInstId, lianMaiStreamService and the three lianMai timings) are set everywhere
        // else, so readers still need null checks on individual settings.
        Data data = new Data();
        result.setData(data);
        return result;
    }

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
     * Static nested, so it can be built without an outer instance, as initData does before
     * attaching it.
     */
    public static class Data {

        private String onlinetestAnswerUrl;
        private String onlinetestUrl;
        private String evaluateUrl;
        private String cloudboxUrl;
        private String userListPageUrl;
        /**
         * Capture, scenario and recording values are Strings even where the trailing samples are
         * numbers or true/false, so comparisons must be made on the text or after parsing.
         */
        private String captureBitrate; //= "1000000"
        private String captureFps; //: "15",
        private String publishDocumentByVideo; //: "1"
        private String scenario; //": "2",
        private String largeClassSubMode; //": "0",
        private String enableClientRecord; //："true",
        private String enableServerRecord; //"true",
        private String normalLargeClassReplayUrl;
        private String streamSessionEnabledAfterJoinClass;//"true",
        private String streamCDNs; //: "tpush",
        private String replayReadyTime; //: "10",
        private String streamSdkAppId;
        /**
         * Unlike its neighbours this is an int, so it reads as 0 rather than null when never set.
         */
        private int streamSdkBusinessType;
        private String streamSdkSignKey;
        /**
         * Starts as an empty string, so getInnerInstId returns "" rather than null on a fresh
         * Data.
         */
        private String innerInstId = ""; //": ""
        private String streamService;
        /**
         * Defaults to "zego" and keeps it unless setLianMaiStreamService overrides it, including
         * with null.
         */
        private String lianMaiStreamService = "zego"; //": "zego"
        private String lianMaiStreamSdkAppId;
        private String lianMaiStreamSdkSignKey;
        /**
         * These three timings are ints with defaults 3, 60 and 10 that hold until their setters
         * run; no unit is fixed by this code.
         */
        private int lianMaiConnectingTime = 3;//超时时间
        private int lianMaiHandupKeepTime = 60;
        private int lianMaiPromptTime = 10;
        private String encodedResolution;
        private String previewResolution;
        private String lightLevel;
        private String scribbleServerUrl;
        private String streamServerUrl;
        private String recordServerUrl;
        private String replayServerUrl;
        private String ossBucketName;
        private String imPageUrl;
        private String vodUrls;
        /**
         * Starts null, and neither Data nor initData creates an empty list, so a caller that
         * iterates must check for null first.
         */
        private List<NewPullListBean> new_pull_list;

        /**
         * This field has two accessor pairs: this one and the differently spelled
         * getLianMaiStreamSdkSingKey/setLianMaiStreamSdkSingKey below. Both pairs read and write
         * the same field.
         */
        public String getLianMaiStreamSdkSignKey() {
            return lianMaiStreamSdkSignKey;
        }

        public void setLianMaiStreamSdkSignKey(String lianMaiStreamSdkSignKey) {
            this.lianMaiStreamSdkSignKey = lianMaiStreamSdkSignKey;
        }

        /**
         * Returns the stored list itself, so changes a caller makes through it are seen by this
         * Data.
         */
        public List<NewPullListBean> getNew_pull_list() {
            return new_pull_list;
        }

        /**
         * Keeps the given reference as is, null included.
         */
        public void setNew_pull_list(List<NewPullListBean> new_pull_list) {
            this.new_pull_list = new_pull_list;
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

        /**
         * Returned as the stored text; a value such as "10" is not parsed here, so callers needing
         * a number must convert it and handle bad text.
         */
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

        /**
         * Returns 0 if no value was set.
         */
        public int getStreamSdkBusinessType() {
            return streamSdkBusinessType;
        }

        public void setStreamSdkBusinessType(int streamSdkBusinessType) {
            this.streamSdkBusinessType = streamSdkBusinessType;
        }

        public String getStreamSdkSignKey() {
            return streamSdkSignKey;
        }

        public void setStreamSdkSignKey(String streamSdkSignKey) {
            this.streamSdkSignKey = streamSdkSignKey;
        }

        /**
         * Returns "" until a setter replaces it; passing null to setInnerInstId makes it return
         * null.
         */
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

        public String getLianMaiStreamService() {
            return lianMaiStreamService;
        }

        public void setLianMaiStreamService(String lianMaiStreamService) {
            this.lianMaiStreamService = lianMaiStreamService;
        }

        public String getLianMaiStreamSdkAppId() {
            return lianMaiStreamSdkAppId;
        }

        public void setLianMaiStreamSdkAppId(String lianMaiStreamSdkAppId) {
            this.lianMaiStreamSdkAppId = lianMaiStreamSdkAppId;
        }

        /**
         * Reads lianMaiStreamSdkSignKey, the same field returned by getLianMaiStreamSdkSignKey.
         */
        public String getLianMaiStreamSdkSingKey() {
            return lianMaiStreamSdkSignKey;
        }

        /**
         * Writes lianMaiStreamSdkSignKey, replacing any value stored through
         * setLianMaiStreamSdkSignKey, and the reverse also holds.
         */
        public void setLianMaiStreamSdkSingKey(String lianMaiStreamSdkSingKey) {
            this.lianMaiStreamSdkSignKey = lianMaiStreamSdkSingKey;
        }

        /**
         * Returns 3 until set.
         */
        public int getLianMaiConnectingTime() {
            return lianMaiConnectingTime;
        }

        public void setLianMaiConnectingTime(int lianMaiConnectingTime) {
            this.lianMaiConnectingTime = lianMaiConnectingTime;
        }

        public int getLianMaiHandupKeepTime() {
            return lianMaiHandupKeepTime;
        }

        public void setLianMaiHandupKeepTime(int lianMaiHandupKeepTime) {
            this.lianMaiHandupKeepTime = lianMaiHandupKeepTime;
        }

        public int getLianMaiPromptTime() {
            return lianMaiPromptTime;
        }

        public void setLianMaiPromptTime(int lianMaiPromptTime) {
            this.lianMaiPromptTime = lianMaiPromptTime;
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

        /**
         * One entry of new_pull_list; it only stores the line's url, name, type, weight, supplier
         * and line id and has no logic beyond accessors.
         */
        public static class NewPullListBean {
            /**
             * url=http://xxx.flv
             * name=新域名线路
             * type=1 类型 1:RTMP 2:HTTP_FLV 3:HLS
             * weight=10 数字越大优先级越高：0-20
             * supplier=0 CDN提供商 0:普通线路 1:阿里 2:腾讯 3:网宿锦视界
             * lineid=0 线路id
             */

            private String url;
            private String name; //"腾讯",
            /**
             * type is a String, so whatever form the source uses is kept as text without mapping
             * to the numeric kinds listed above.
             */
            private String type; //"HLS",
            /**
             * weight, supplier and lineid are ints and read as 0 when never set. Since 0 is also a
             * listed value for each, an unset line cannot be told apart from one set to 0.
             */
            private int weight; //0,
            private int supplier; //2,
            private int lineid; //0

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public int getSupplier() {
                return supplier;
            }

            public void setSupplier(int supplier) {
                this.supplier = supplier;
            }

            public int getLineid() {
                return lineid;
            }

            public void setLineid(int lineid) {
                this.lineid = lineid;
            }
        }

    }
}
