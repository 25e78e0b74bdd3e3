/*
 * Mutable data holder for one exam record, made of nineteen private String fields, each read and
 * written through a plain getter and setter with no checks or conversion. Counts, times and flags
 * are all kept as text, so any arithmetic or comparison needs the caller to parse them and to
 * handle null or non-numeric values. Every field is null until its setter runs, and no setter
 * touches any field but its own.
 */
package com.sollalix.fangtichinese.bean;

public class BeanExamFullUpdata {

        /**
         * pkId and id are separate fields that nothing keeps in step, so each must be set on its
         * own.
         */
        private String pkId;
        private String userId;
        /**
         * The count-like fields are Strings, so a value such as "3" must be parsed, for example
         * with Integer.parseInt, which throws NumberFormatException on null or on non-digit text.
         */
        private String lifeNumber;
        private String errNumber;
        private String okNumber;
        private String useTime;
        private String credit;
        private String answerSheet;
        private String addRead;
        private String addClockin;
        private String id;
        private String state;
        private String createTime;
        private String updateTime;
        private String remark;
        private String delFlag;
        private String lifeCount;
        /**
         * index and position are Strings, so comparing or sorting them is lexical: "10" sorts
         * before "9" unless they are parsed to numbers first.
         */
        private String index;
        private String position;

    /**
     * Returns null until setPosition has been called.
     */
    public String getPosition() {
        return position;
    }

    /**
     * Builds a one-line dump by string concatenation, with each value in single quotes, so an
     * unset pkId prints as pkId='null'; position is not part of the output.
     */
    @Override
    public String toString() {
        return "BeanExamFullUpdata{" +
                "pkId='" + pkId + '\'' +
                ", userId='" + userId + '\'' +
                ", lifeNumber='" + lifeNumber + '\'' +
                ", errNumber='" + errNumber + '\'' +
                ", okNumber='" + okNumber + '\'' +
                ", useTime='" + useTime + '\'' +
                ", credit='" + credit + '\'' +
                ", answerSheet='" + answerSheet + '\'' +
                ", addRead='" + addRead + '\'' +
                ", addClockin='" + addClockin + '\'' +
                ", id='" + id + '\'' +
                ", state='" + state + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", remark='" + remark + '\'' +
                ", delFlag='" + delFlag + '\'' +
                ", lifeCount='" + lifeCount + '\'' +
                ", index='" + index + '\'' +
                '}';
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * lifeNumber and lifeCount are independent fields; setting one leaves the other unchanged.
         */
        public String getLifeNumber() {
            return lifeNumber;
        }

        public void setLifeNumber(String lifeNumber) {
            this.lifeNumber = lifeNumber;
        }

        /**
         * errNumber and okNumber are stored as given and never derived from each other or from
         * answerSheet.
         */
        public String getErrNumber() {
            return errNumber;
        }

        public void setErrNumber(String errNumber) {
            this.errNumber = errNumber;
        }

        public String getOkNumber() {
            return okNumber;
        }

        public void setOkNumber(String okNumber) {
            this.okNumber = okNumber;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        /**
         * answerSheet is one opaque String; this class does not split or check it.
         */
        public String getAnswerSheet() {
            return answerSheet;
        }

        public void setAnswerSheet(String answerSheet) {
            this.answerSheet = answerSheet;
        }

        public String getAddRead() {
            return addRead;
        }

        public void setAddRead(String addRead) {
            this.addRead = addRead;
        }

        public String getAddClockin() {
            return addClockin;
        }

        public void setAddClockin(String addClockin) {
            this.addClockin = addClockin;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * delFlag is plain text like the other flags, so a test on it is a string comparison, not
         * a boolean check.
         */
        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getLifeCount() {
            return lifeCount;
        }

        public void setLifeCount(String lifeCount) {
            this.lifeCount = lifeCount;
        }

}
