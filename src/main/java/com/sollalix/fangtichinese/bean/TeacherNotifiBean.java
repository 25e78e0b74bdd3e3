/*
 * Holds one homework record and the list of reviews on it, both built from the same small parts.
 * ZuoyeBean and DianpingBean each carry content text, a creation time, the author's UserInfo and
 * three lists of UrlBean for cdn, mp3 and mp4 media, so code that shows media can treat a homework
 * and a review alike. Every value, flags and times included, is kept as a String with no parsing
 * or checks.
 */
package com.sollalix.fangtichinese.bean;

import java.util.List;

/**
 * Data of zuoye/getInfo: one homework and the teacher's reviews.
 */
public class TeacherNotifiBean {
    private ZuoyeBean zuoye;
    /**
     * The setter keeps the list reference as given and the getter returns that same list, so a
     * caller that edits it changes the bean; it stays null until set.
     */
    private List<DianpingBean> dianping;

    public ZuoyeBean getZuoye() {
        return zuoye;
    }

    public void setZuoye(ZuoyeBean zuoye) {
        this.zuoye = zuoye;
    }

    public List<DianpingBean> getDianping() {
        return dianping;
    }

    public void setDianping(List<DianpingBean> dianping) {
        this.dianping = dianping;
    }

    /**
     * Has every field of DianpingBean except isDianping, and adds id and needDingzheng.
     */
    public static class ZuoyeBean {
        private String id;
        /**
         * A String rather than a boolean, so any caller must compare its text itself; nothing here
         * turns it into true or false.
         */
        private String needDingzheng;
        private String content;
        /**
         * Kept as raw text; any date formatting or ordering by time has to parse it first.
         */
        private String createTime;
        private UserInfo userInfo;
        /**
         * Each media kind is a list of UrlBean wrappers, one url per element, rather than a list
         * of plain strings; a list that was never set is null, not empty.
         */
        private List<UrlBean> cdn;
        private List<UrlBean> mp3;
        private List<UrlBean> mp4;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNeedDingzheng() {
            return needDingzheng;
        }

        public void setNeedDingzheng(String needDingzheng) {
            this.needDingzheng = needDingzheng;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<UrlBean> getCdn() {
            return cdn;
        }

        public void setCdn(List<UrlBean> cdn) {
            this.cdn = cdn;
        }

        public List<UrlBean> getMp3() {
            return mp3;
        }

        public void setMp3(List<UrlBean> mp3) {
            this.mp3 = mp3;
        }

        public List<UrlBean> getMp4() {
            return mp4;
        }

        public void setMp4(List<UrlBean> mp4) {
            this.mp4 = mp4;
        }
    }

    public static class DianpingBean {
        /**
         * Like needDingzheng, a flag held as text with no conversion.
         */
        private String isDianping;
        private String content;
        private String createTime;
        private UserInfo userInfo;
        private List<UrlBean> cdn;
        private List<UrlBean> mp3;
        private List<UrlBean> mp4;

        public String getIsDianping() {
            return isDianping;
        }

        public void setIsDianping(String isDianping) {
            this.isDianping = isDianping;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<UrlBean> getCdn() {
            return cdn;
        }

        public void setCdn(List<UrlBean> cdn) {
            this.cdn = cdn;
        }

        public List<UrlBean> getMp3() {
            return mp3;
        }

        public void setMp3(List<UrlBean> mp3) {
            this.mp3 = mp3;
        }

        public List<UrlBean> getMp4() {
            return mp4;
        }

        public void setMp4(List<UrlBean> mp4) {
            this.mp4 = mp4;
        }
    }

    /**
     * Author data shared by the homework and every review; it carries only nickname and
     * headimgurl.
     */
    public static class UserInfo {
        private String nickname;
        private String headimgurl;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }

    /**
     * Wraps a single url so that each media list element is an object rather than a bare string.
     */
    public static class UrlBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
