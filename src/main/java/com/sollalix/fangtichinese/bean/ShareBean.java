/*
 * Holds four string values, url, title, intro and img, each read and written through a plain
 * getter and setter pair.
 */
package com.sollalix.fangtichinese.bean;

/**
 * Data of the share/* calls.
 */
public class ShareBean {
    /**
     * Fields start null, and setters store whatever they get, null or empty included, with no
     * checks.
     */
    private String url;
    private String title;
    private String intro;
    private String img;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
