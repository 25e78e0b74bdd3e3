/*
 * The outer class has no fields and only groups static nested types, one for each response shape
 * of the read-aloud screens. Every value is kept as the String received, so callers parse counts
 * and compare flags as text. ExamList, its nested AnswerBean and TeacherRecordData.InfoBean
 * implement Serializable, which lets them go into Intent or Bundle extras. The other types do not.
 */
package com.sollalix.fangtichinese.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The read-aloud (chant) screens' response types.
 */
public class BeanChantList {

    /**
     * One recording in a list: its url, its creation time as a string, and the author as a nested
     * User that is null when the JSON has no user object.
     */
    public static class ChantListData {
        private String url;
        private String createTime;
        private User user;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        /**
         * Unlike AnswerPKBean.User, this one holds the display name in name rather than nickname,
         * so it maps a different JSON key.
         */
        public static class User {
            private String name;
            private String headimgurl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }
    }

    /**
     * All three values stay as the strings received, so a caller that needs numbers for continuous
     * or max must parse them and handle a null or non-numeric value.
     */
    public static class DaySignData {
        private String continuous;
        private String max;
        private String isClockin;

        public String getContinuous() {
            return continuous;
        }

        public void setContinuous(String continuous) {
            this.continuous = continuous;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getIsClockin() {
            return isClockin;
        }

        public void setIsClockin(String isClockin) {
            this.isClockin = isClockin;
        }
    }

    /**
     * Wraps a single rank string, so a response carrying only that value can be parsed without the
     * larger DaySignData.
     */
    public static class DaySignData1 {
        private String rank;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }

    /**
     * Wraps a single credit string, parsed on its own in the same way as DaySignData1.
     */
    public static class DaySignData2 {
        private String credit;

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }
    }

    /**
     * Has the same url and createTime fields as ChantListData but no user, so it maps entries that
     * carry no author.
     */
    public static class MineRecordData {
        private String url;
        private String createTime;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Both pk ids and the three counts are strings; a missing key leaves its field null rather
     * than zero.
     */
    public static class PKData {
        private String nextPkId;
        private String lastPkId;
        private String lifeCount;
        private String readCount;
        private String clockinCount;
        private String url;

        public String getNextPkId() {
            return nextPkId;
        }

        public void setNextPkId(String nextPkId) {
            this.nextPkId = nextPkId;
        }

        public String getLastPkId() {
            return lastPkId;
        }

        public void setLastPkId(String lastPkId) {
            this.lastPkId = lastPkId;
        }

        public String getLifeCount() {
            return lifeCount;
        }

        public void setLifeCount(String lifeCount) {
            this.lifeCount = lifeCount;
        }

        public String getReadCount() {
            return readCount;
        }

        public void setReadCount(String readCount) {
            this.readCount = readCount;
        }

        public String getClockinCount() {
            return clockinCount;
        }

        public void setClockinCount(String clockinCount) {
            this.clockinCount = clockinCount;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds the reply to one submitted answer: a message, a correctness flag and a credit value,
     * all kept as strings.
     */
    public static class ExamData {
        private String msg;
        private String isTrue;
        private String credit;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getIsTrue() {
            return isTrue;
        }

        public void setIsTrue(String isTrue) {
            this.isTrue = isTrue;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }
    }

    /**
     * Serializable so a question or a list of them can be passed in extras; this only works
     * because every field type is serializable too, including the nested AnswerBean and the
     * runtime List the parser supplies, since otherwise writing it throws
     * NotSerializableException.
     */
    public static class ExamList implements Serializable {
        private String id;
        private String question;
        /**
         * The element type is the nested ExamList.AnswerBean declared below, not the top-level
         * bean.AnswerBean, because the member class shadows the same-named class in this package.
         */
        private List<AnswerBean> answer;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public void setAnswer(List<AnswerBean> answer) {
            this.answer = answer;
        }

        /**
         * It has the same two fields as the top-level AnswerBean but is a separate type, so the
         * two can't be assigned to each other, and only this one is Serializable.
         */
        public static class AnswerBean implements Serializable {
            private String content;
            private String isTrue;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIsTrue() {
                return isTrue;
            }

            public void setIsTrue(String isTrue) {
                this.isTrue = isTrue;
            }
        }
    }

    /**
     * This class is not Serializable, but InfoBean is, so single info entries can be passed in
     * extras while the whole record cannot.
     */
    public static class TeacherRecordData {
        private String url;
        private String title;
        private String intro;
        private String first;
        private String last;
        private List<InfoBean> info;
        private ReadBean read;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getLast() {
            return last;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public ReadBean getRead() {
            return read;
        }

        public void setRead(ReadBean read) {
            this.read = read;
        }

        /**
         * Serializable, so the info entries can be passed to another screen without the enclosing
         * record.
         */
        public static class InfoBean implements Serializable {
            private String type;
            private String content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * This is a different type from BeanHomeDiscover's ReadBean: here the content and ids are
         * direct fields, with no inner read object.
         */
        public static class ReadBean {
            private String content;
            private String contentTitle;
            private String courseId;
            private String scheduleId;
            private String url;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(String scheduleId) {
                this.scheduleId = scheduleId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
