/*
 * Pairs a URL string with an int seek value, both set by the constructor and replaceable through
 * setters; neither is checked, so null or negative input is kept as given.
 */
package com.sollalix.fangtichinese.bean;

public class FmSeekBean {

    public FmSeekBean(String fmUrl, int fmSeek) {
        this.fmUrl = fmUrl;
        this.fmSeek = fmSeek;
    }

    private String fmUrl;
    private int fmSeek;

    public String getFmUrl() {
        return fmUrl;
    }

    public void setFmUrl(String fmUrl) {
        this.fmUrl = fmUrl;
    }

    public int getFmSeek() {
        return fmSeek;
    }

    public void setFmSeek(int fmSeek) {
        this.fmSeek = fmSeek;
    }
}
