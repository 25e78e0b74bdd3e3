/*
 * Groups three lists from the homework data: zuoye, my and question, typed ZuoyeBean, MyBean and
 * QuestionBean. The first two have the same fields but are separate classes, so a change to one
 * must be copied to the other, and neither converts into the other. Each entry refers to a shared
 * UserInfo and to UrlBean lists. Like every list getter here, these return the stored list itself,
 * not a copy.
 */
package com.sollalix.fangtichinese.bean;

import java.util.List;

/**
 * Data of zuoye/getZuoye and zuoye/getCourseZuoye: homework, the user's own, and the assignment.
 */
public class PracticeClassBean {
    /**
     * Null until set, like my and question. An absent list and an empty one differ for callers, so
     * loops check for null first.
     */
    private List<ZuoyeBean> zuoye;
    private List<MyBean> my;
    private List<QuestionBean> question;

    public List<ZuoyeBean> getZuoye() {
        return zuoye;
    }

    public void setZuoye(List<ZuoyeBean> zuoye) {
        this.zuoye = zuoye;
    }

    public List<MyBean> getMy() {
        return my;
    }

    public void setMy(List<MyBean> my) {
        this.my = my;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }

    /**
     * One homework post. Counts and flags such as praiseCount, isPraise, isGood and top are
     * Strings. Raising praiseCount by one means parsing it, adding one and storing text again, for
     * example "7" becomes "8", and a null or empty value fails the parse.
     */
    public static class ZuoyeBean {
        private String id;
        private String content;
        private String createTime;
        private String praiseCount;
        private String isPraise;
        private String isGood;
        private String top;
        private String needDingzheng;
        private UserInfo userInfo;
        /**
         * mp4 and cdn are separate UrlBean lists, and nothing here links their positions. Either
         * can be null or empty independently of the other.
         */
        private List<UrlBean> mp4;
        private List<UrlBean> cdn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public String getIsGood() {
            return isGood;
        }

        public void setIsGood(String isGood) {
            this.isGood = isGood;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getNeedDingzheng() {
            return needDingzheng;
        }

        public void setNeedDingzheng(String needDingzheng) {
            this.needDingzheng = needDingzheng;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<UrlBean> getMp4() {
            return mp4;
        }

        public void setMp4(List<UrlBean> mp4) {
            this.mp4 = mp4;
        }

        public List<UrlBean> getCdn() {
            return cdn;
        }

        public void setCdn(List<UrlBean> cdn) {
            this.cdn = cdn;
        }
    }

    /**
     * Has the same fields as ZuoyeBean but is a distinct class. An instance of one cannot be
     * assigned to a variable of the other, so shared handling code needs either duplicated logic
     * or one overload for each type.
     */
    public static class MyBean {
        private String id;
        private String content;
        private String createTime;
        private String praiseCount;
        private String isPraise;
        private String isGood;
        private String top;
        private String needDingzheng;
        private UserInfo userInfo;
        private List<UrlBean> mp4;
        private List<UrlBean> cdn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public String getIsGood() {
            return isGood;
        }

        public void setIsGood(String isGood) {
            this.isGood = isGood;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getNeedDingzheng() {
            return needDingzheng;
        }

        public void setNeedDingzheng(String needDingzheng) {
            this.needDingzheng = needDingzheng;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<UrlBean> getMp4() {
            return mp4;
        }

        public void setMp4(List<UrlBean> mp4) {
            this.mp4 = mp4;
        }

        public List<UrlBean> getCdn() {
            return cdn;
        }

        public void setCdn(List<UrlBean> cdn) {
            this.cdn = cdn;
        }
    }

    /**
     * A question entry like the homework classes, but with mp3 in place of mp4 and without isGood,
     * top or needDingzheng, so code written for ZuoyeBean does not carry over unchanged.
     */
    public static class QuestionBean {
        private String id;
        private String content;
        private String createTime;
        private String praiseCount;
        private String isPraise;
        private UserInfo userInfo;
        private List<UrlBean> mp3;
        private List<UrlBean> cdn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<UrlBean> getMp3() {
            return mp3;
        }

        public void setMp3(List<UrlBean> mp3) {
            this.mp3 = mp3;
        }

        public List<UrlBean> getCdn() {
            return cdn;
        }

        public void setCdn(List<UrlBean> cdn) {
            this.cdn = cdn;
        }
    }

    /**
     * Used by all three entry classes. It keys the display name as nickname, while
     * PuechaseScheduleBean.ExcellentWorkBean.UserInfo uses name; the two are unrelated types.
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
     * Wraps one url String so a list of links holds one object per entry. getUrl returns null
     * until setUrl is called.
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
