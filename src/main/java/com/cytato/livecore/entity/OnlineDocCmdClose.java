/*
 * Command that closes the document named by docID. The request id and ack flag are ints that
 * default to 0, the same values as the sample, while cmd and docID start null.
 */
package com.cytato.livecore.entity;

public class OnlineDocCmdClose {


    /**
     * cmd : close
     * requestID : 0
     * needAck : 0
     * docID : 8d9115dbb5894ebc840b50a21f7aca3c
     */

    private int requestID;
    private int needAck;
    private String cmd;
    private String docID;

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
}
