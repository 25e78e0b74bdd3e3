/*
 * Pairs a timeline id with a list of per-question results. QuestionBean has setters for every
 * field but only isAnswer has a getter, so the app fills entries through setters and reads the
 * rest back only through serialization.
 */
package com.sollalix.fangtichinese.bean;

import java.util.List;

/**
 * One timeline's answers, parsed with fastjson and sent back as JSON with Gson (fields as named).
 */
public class BeanAnswerSheet {
    private String timeLineId;
    private List<QuestionBean> question;

    public String getTimeLineId() {
        return timeLineId;
    }

    public void setTimeLineId(String timeLineId) {
        this.timeLineId = timeLineId;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }

    /**
     * Every value, including the flags, the credit and the use time, is a String, so each one is
     * written to JSON as a string.
     */
    public static class QuestionBean {
        private String questionId;
        private String isTrue;
        private String credit;
        private String answer;
        /**
         * The only field with a getter, so it is the only one the app can read back directly from
         * a parsed entry.
         */
        private String isAnswer;
        private String useTime;

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setIsTrue(String isTrue) {
            this.isTrue = isTrue;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(String isAnswer) {
            this.isAnswer = isAnswer;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }
    }
}
