/*
 * One type serves both responses: dataList is filled for the goods list and dayList for the credit
 * history. Whichever list a response does not carry stays null, so callers check before iterating.
 * myCredit keeps the balance as the string received, and all credit amounts are strings too, so
 * any arithmetic needs a parse first.
 */
package com.sollalix.fangtichinese.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of credit/goods (dataList) and credit/detail (dayList).
 */
public class BeanGoldStroe {
    private String myCredit;
    /**
     * Null when the response has no dataList key, and empty when the key holds an empty array.
     */
    private List<DataListBean> dataList;
    private List<DayListBean> dayList;

    public String getMyCredit() {
        return myCredit;
    }

    public void setMyCredit(String myCredit) {
        this.myCredit = myCredit;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public List<DayListBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayListBean> dayList) {
        this.dayList = dayList;
    }

    /**
     * Serializable so a single goods entry can be handed to another screen in extras; every field
     * is a String, so nothing else has to be serializable.
     */
    public static class DataListBean implements Serializable {
        private String id;
        private String title;
        private String image;
        private String credit;
        /**
         * Kept as text, so a stock check must parse it and handle null when the key is missing.
         */
        private String haveNumber;
        private String type;
        private String typeMsg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getHaveNumber() {
            return haveNumber;
        }

        public void setHaveNumber(String haveNumber) {
            this.haveNumber = haveNumber;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeMsg() {
            return typeMsg;
        }

        public void setTypeMsg(String typeMsg) {
            this.typeMsg = typeMsg;
        }
    }

    /**
     * Groups the history entries under one date string; datas keeps them in the order of the JSON
     * array. This class, unlike DataListBean, is not Serializable.
     */
    public static class DayListBean {
        private String date;
        private List<DatasBean> datas;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            private String typeMsg;
            private String credit;
            /**
             * A string flag rather than a boolean, so callers compare its text, and a missing key
             * leaves it null.
             */
            private String isLess;

            public String getTypeMsg() {
                return typeMsg;
            }

            public void setTypeMsg(String typeMsg) {
                this.typeMsg = typeMsg;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public String getIsLess() {
                return isLess;
            }

            public void setIsLess(String isLess) {
                this.isLess = isLess;
            }
        }
    }
}
