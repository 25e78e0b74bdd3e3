/*
 * Holds per-user configuration: a status, a time and a Data with server base urls. Data derives
 * two endpoint urls from businessServerUrl and falls back to UrlConfig constants when that base is
 * null or empty.
 */
package com.cytato.livecore.entity;

import android.text.TextUtils;

import com.cytato.livecore.utils.UrlConfig;

public class UserLevelConfigInfo {

    /**
     * status : 0
     * time : 1446194766
     */
    int status;
    private String time;
    /**
     * Package-private like status, so same-package code can read it without getData; it is null
     * unless initData or setData filled it.
     */
    Data data;

    /**
     * Returns an instance whose data is already a new, empty Data, so getData() is non-null and
     * both derived urls give the UrlConfig fallbacks.
     */
    public static UserLevelConfigInfo initData() {
        UserLevelConfigInfo userLevelConfigInfo = new UserLevelConfigInfo();
        Data data = new Data();
        userLevelConfigInfo.setData(data);
        return userLevelConfigInfo;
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
            if (!TextUtils.isEmpty(businessServerUrl)) {
                // A businessServerUrl of "base" yields "base/stream/info".
                return businessServerUrl + "/stream/info";
            } else {
                return UrlConfig.API_REPLAY_STATE;
            }
        }

        public String getChannelAddressAPI() {
            if (!TextUtils.isEmpty(businessServerUrl)) {
                // Same rule as getReplayStateAPI: "base" becomes "base/service/chat".
                // TextUtils.isEmpty treats null and "" alike, so either one picks
                // UrlConfig.CHAT_CHANNEL.
                return businessServerUrl + "/service/chat";
            } else {
                return UrlConfig.CHAT_CHANNEL;
            }
        }

        public String getUploadVideoServerUrl() {
            return uploadVideoServerUrl;
        }

        public void setUploadVideoServerUrl(String uploadVideoServerUrl) {
            this.uploadVideoServerUrl = uploadVideoServerUrl;
        }
    }
}
