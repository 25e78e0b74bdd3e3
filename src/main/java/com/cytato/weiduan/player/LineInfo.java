/*
 * Describes one playback line: its URL with a fallback URL, a line id and a supplier, plus a
 * stream id and an RTMP host derived from the URL. The "Origin" play URL and host are plain values
 * set by callers and are never derived.
 */
package com.cytato.weiduan.player;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LineInfo {

    private  String streamid;
    private  String url;

    private  String lineId;
    private  String supplier;
    private  String ngbUrl;

    private String playUrl;
    private String host;
    private Pattern rtmpUrlPattern = Pattern.compile("^rtmp://([^/:]+)(:(\\d+))*/([^/]+)(/(.*))*$");
    public LineInfo(String url, String no, String supp) {
        this.url = url;
        this.lineId = no;
        this.supplier = supp;
    }

    public String getPlayUrl() {
       // ngbUrl is used only when url is empty, and a null url throws here.
       return !url.isEmpty() ? url : this.ngbUrl;
    }
    public String getPlayUrlOrigin() {
        return playUrl;
    }

    public void setPlayUrlOrigin(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getHostOrigin() {
        return host;
    }

    public void setHostOrigin(String host) {
        this.host = host;
    }

    public String getHost() {

        Matcher matcher = rtmpUrlPattern.matcher(getPlayUrl());


        if (matcher.matches()) {
            return matcher.group(1);
        }

        return null;
    }

    /**
     * Takes the text after the last slash of url and caches it, so live/s1 gives "s1". When url is
     * empty or null, it returns the previously cached value, or null if there is none.
     */
    public String getStreamid() {
        if (!TextUtils.isEmpty(url)){
            String code = url.substring(url.lastIndexOf("/") + 1, url.length());

            streamid = code;
        }
        return streamid;
    }

    public String getNgbUrl(){
        return this.ngbUrl;
    }

    public void setNgbUrl(String url){
        this.ngbUrl = url;
    }

    public String getUrl(){
        return  this.url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
