/*
 * Models a pk round as a url, an answer-sheet JSON string and a time line. Each TimeLineBean
 * groups QuestionBean entries under one time value and points to its pk through pkId. Every value,
 * including credits and wait times, is a String, and the list getters return the stored list
 * itself, so editing it changes this object.
 */
package com.sollalix.fangtichinese.bean;

import java.util.List;

/**
 * Data of gswPk/getPk; answerSheet is a JSON string of BeanAnswerSheet entries.
 */
public class BeanWeekExamPK {
    private String url;
    private String answerSheet;
    /**
     * Stays null until setTimeLine is called, so iterating it needs a null check first.
     */
    private List<TimeLineBean> timeLine;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAnswerSheet() {
        return answerSheet;
    }

    public void setAnswerSheet(String answerSheet) {
        this.answerSheet = answerSheet;
    }

    public List<TimeLineBean> getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(List<TimeLineBean> timeLine) {
        this.timeLine = timeLine;
    }

    /**
     * One point on the time line: time is the String as sent, and the question list holds the
     * entries tied to that point.
     */
    public static class TimeLineBean {
        private String id;
        /**
         * pkId ties this entry to a pk by id only; nothing here checks that it matches the round
         * that holds it.
         */
        private String pkId;
        private String time;
        /**
         * Here question is a list, while QuestionBean.question is a single String; the shared name
         * means different things at the two levels.
         */
        private List<QuestionBean> question;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<QuestionBean> getQuestion() {
            return question;
        }

        public void setQuestion(List<QuestionBean> question) {
            this.question = question;
        }

        /**
         * One question with its own id, text fields, credit and waitTime. credit and waitTime need
         * parsing before numeric use, and an empty string makes Integer.parseInt throw
         * NumberFormatException.
         */
        public static class QuestionBean {
            private String questionId;
            private String question;
            private String content;
            private String credit;
            private String waitTime;

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public String getWaitTime() {
                return waitTime;
            }

            public void setWaitTime(String waitTime) {
                this.waitTime = waitTime;
            }
        }
    }
}
