/*
 * Models a page-scroll message as an envelope holding an api name, a version string and a
 * CommandBean. The CommandBean carries the request id, acknowledgement flag, command, document id,
 * page index and rate. Both classes only store values; nothing here builds, sends or validates a
 * message.
 */
package com.cytato.liveclass.entity;

/**
 * sdk 自动翻页消息
 */
public class ScrollPageMsg {


    /**
     * api : scrollPage
     * command : {"requestID":"","needAck":0,"cmd":"","docID":"","pageIndex":1,"rate":1}
     * version : 3
     */

    private String api;
    /**
     * Null until setCommand is called, so getCommand can return null.
     */
    private CommandBean command;
    /**
     * version is a String here, while the command's numeric fields are ints or a double.
     */
    private String version;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public CommandBean getCommand() {
        return command;
    }

    public void setCommand(CommandBean command) {
        this.command = command;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * requestID, needAck and pageIndex are ints and rate is a double, so fields never set read as
     * 0 or 0.0, not null.
     */
    public static class CommandBean {
        /**
         * requestID :
         * needAck : 0
         * cmd :
         * docID :
         * pageIndex : 1
         * rate : 1.0
         */

        private int requestID;
        private int needAck;
        private String cmd;
        private String docID;
        private int pageIndex;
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
}
