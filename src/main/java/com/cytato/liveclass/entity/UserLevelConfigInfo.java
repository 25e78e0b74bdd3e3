/*
 * Holds a user-level configuration: status, time and a Data object with business, report and
 * upload-video server addresses. Data also derives two endpoint addresses from businessServerUrl,
 * falling back to UrlConfig constants when that address is null or empty. A holder from initData
 * has an empty Data, so both derived addresses start at their fallbacks.
 */
package com.cytato.liveclass.entity;

import android.text.TextUtils;

import com.cytato.liveclass.utils.UrlConfig;

public class UserLevelConfigInfo {

    Data data;
    int status;
    private String time;

    /**
     * 创建默认的配置信息类对象
     *
     * @return //createDefault config info obj
     */
    public static UserLevelConfigInfo initData() {

        UserLevelConfigInfo result = new UserLevelConfigInfo();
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

    public static class Data {
        private String businessServerUrl;
        private String reportServerUrl;
        private String uploadVideoServerUrl;

        public String getBusinessServerUrl() {
            return businessServerUrl;
        }

        public void setBusinessServerUrl(String businessServerUrl) {
            this.businessServerUrl = businessServerUrl;
        }

        public String getReportServerUrl() {
            return reportServerUrl;
        }

        public void setReportServerUrl(String reportServerUrl) {
            this.reportServerUrl = reportServerUrl;
        }

        public String getReplayStateAPI() {
            // The path is appended as is: a businessServerUrl of "host" gives "host/stream/info",
            // while null or "" returns UrlConfig.API_REPLAY_STATE.
            return !TextUtils.isEmpty(businessServerUrl) ? businessServerUrl + "/stream/info" : UrlConfig.API_REPLAY_STATE;
        }

        public String getChannelAddressAPI() {

            // Same rule with "/service/chat" appended and UrlConfig.CHAT_CHANNEL as the fallback.
            return !TextUtils.isEmpty(businessServerUrl) ? businessServerUrl + "/service/chat" : UrlConfig.CHAT_CHANNEL;
        }

        public String getUploadVideoServerUrl() {
            return uploadVideoServerUrl;
        }

        public void setUploadVideoServerUrl(String uploadVideoServerUrl) {
            this.uploadVideoServerUrl = uploadVideoServerUrl;
        }
    }
}
