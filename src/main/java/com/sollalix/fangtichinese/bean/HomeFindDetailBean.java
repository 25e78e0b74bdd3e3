/*
 * Pairs one CourseBean with a list of InfoBean blocks. The course carries ids, prices and flags,
 * and each info block is a type plus a content string. Prices and flags are text, so comparisons
 * need equals and arithmetic needs parsing first. Nothing here checks that price and allPrice
 * agree or that either field is non-null.
 */
package com.sollalix.fangtichinese.bean;

import java.util.List;

/**
 * Data of course/getInfo: the course and its introduction images.
 */
public class HomeFindDetailBean {
    /**
     * Null until setCourse is called, so a reader checks it before calling any CourseBean getter
     * such as getTitle or getPrice.
     */
    private CourseBean course;
    private List<InfoBean> info;

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Course fields, all as Strings. isActive and isBuy are flags kept as text: a test written as
     * someConstant.equals(getIsBuy()) is simply false on null, while getIsBuy().equals(...) throws
     * NullPointerException.
     */
    public static class CourseBean {
        private String id;
        private String title;
        private String image;
        private String media;
        private String buyUrl;
        private String shortIntro;
        /**
         * price and allPrice are separate Strings, so a difference needs both parsed. For example,
         * BigDecimal of "199.00" minus BigDecimal of "99.00" gives 100.00, and BigDecimal keeps
         * cents exact where double may not.
         */
        private String price;
        private String allPrice;
        private String isActive;
        private String isBuy;
        private String type;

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

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public void setBuyUrl(String buyUrl) {
            this.buyUrl = buyUrl;
        }

        public String getShortIntro() {
            return shortIntro;
        }

        public void setShortIntro(String shortIntro) {
            this.shortIntro = shortIntro;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(String allPrice) {
            this.allPrice = allPrice;
        }

        public String getIsActive() {
            return isActive;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A type/content pair of Strings. Whatever type means is decided by the code that reads it;
     * nothing here parses or checks either value.
     */
    public static class InfoBean {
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
}
