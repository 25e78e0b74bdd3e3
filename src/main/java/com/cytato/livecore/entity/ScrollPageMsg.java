/*
 * Scroll command for a document page, with the same request, ack, cmd, docID and pageIndex fields
 * as the go-to-page command, plus a rate.
 */
package com.cytato.livecore.entity;

/**
 * 翻页
 * cmd : scrollDocPage
 * docID : 5428352544fd59a955868963686899de12a9c7f1
 * pageIndex : 0
 * rate : 0
 * requestID : 0
 * needAck : 0
 */
public class ScrollPageMsg {

    private int requestID;
    private int needAck;
    private String cmd;
    private String docID;
    private int pageIndex;
    /**
     * The only double in the class, so a fractional rate such as 0.5 is kept as given instead of
     * being cut down like the int fields.
     */
    private double rate;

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

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

}
