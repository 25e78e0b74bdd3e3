/*
 * Command that moves a document to a given page and step, with a request id and an ack flag,
 * following the sample keys above. requestID is an int here, unlike the String requestID in
 * OnlineDocCmdDocSyncReq.Command. Every int field defaults to 0, matching the sample, so only cmd
 * and docID need setting to reproduce it.
 */
package com.cytato.livecore.entity;

public class GotoDocPageCmd {
    /**
     * cmd : gotoDocPage
     * docID : 5428352544fd59a955868963686899de12a9c7f1
     * pageIndex : 0
     * stepIndex : 0
     * requestID : 0
     * needAck : 0
     */

    private int requestID;
    private int needAck;
    private String cmd;
    private String docID;
    private int pageIndex;
    /**
     * Set independently of pageIndex; no check ties the two together or bounds either one.
     */
    private int stepIndex;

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

    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }
}
