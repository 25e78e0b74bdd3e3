/*
 * Carries a geometry command for one document: docID plus request, ack and layout values, with
 * every number held as an int behind plain accessors. No value is converted, scaled or
 * range-checked here, so whatever units the sample's numbers use pass through unchanged.
 */
package com.cytato.livecore.entity;

public class OnlineDocGeometry {


    /**
     * cmd : geometry
     * requestID : 0
     * needAck : 0
     * docID : c940fd7364f6442ea39b0719f325f41c
     * fullScreen : 0
     * x : 43133
     * y : 426
     * w : 13733
     * h : 17400
     * cw : 1920
     * fixed : 0
     */

    private int requestID;
    private int needAck;
    private String cmd;
    private String docID;
    /**
     * fullScreen and fixed are int flags rather than booleans; the sample sends 0 for both.
     */
    private int fullScreen;
    /**
     * x, y, w, h and cw are stored exactly as given; because they are ints, a fractional value
     * must be rounded by the caller before it reaches the setter.
     */
    private int x;
    private int y;
    private int w;
    private int h;
    private int cw;
    private int fixed;

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public int getNeedAck() {
        return needAck;
    }

    public void setNeedAck(int needAck) {
        this.needAck = needAck;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getCw() {
        return cw;
    }

    public void setCw(int cw) {
        this.cw = cw;
    }

    public int getFixed() {
        return fixed;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }
}
