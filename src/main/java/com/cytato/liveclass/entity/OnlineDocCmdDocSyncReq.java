/*
 * Request body that asks for an online document's sync state. It is an outer envelope whose api
 * and version already hold the sample's values, wrapping a Command whose cmd defaults to
 * requestDocSync. A caller builds a Command, fills in docID and requestID, and attaches it with
 * setCommand; nothing is computed here.
 */
package com.cytato.liveclass.entity;

public class OnlineDocCmdDocSyncReq {

    /**
     * api : onlineDoc
     * version : 1.0
     * command : {"cmd":"requestDocSync","docID":"398679b0b8e54ddd822517f22d4afcb2","needAck":0,"requestID":123,"aspects":"openList;permissionMode;animMode;pageList;width;height;ud;currentPageId;currentUserId;mobileEnabled;buttons"}
     */

    private String api = "onlineDoc";
    private String version = "1.0";
    /**
     * Null until setCommand is called; the envelope has no default Command.
     */
    private Command command;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    /**
     * Nested command payload. cmd and needAck start at the values shown in the sample, while
     * docID, requestID and from start null.
     */
    public static class Command {
        /**
         * cmd : requestDocSync
         * docID : 398679b0b8e54ddd822517f22d4afcb2
         * needAck : 0
         * requestID : 123
         * aspects : openList;permissionMode;animMode;pageList;width;height;ud;currentPageId;currentUserId;mobileEnabled;buttons
         */

        private String cmd = "requestDocSync";
        private String docID;
        private int needAck = 0;
        /**
         * A String here, though the sample shows the number 123, so a numeric id must be turned
         * into text before setRequestID.
         */
        private String requestID;
        /**
         * Starts empty rather than null; the sample fills it with semicolon-separated aspect
         * names.
         */
        private String aspects = "";
        /**
         * Not in the sample message, and null until set.
         */
        private String from;

        public String getDocID() {
            return docID;
        }

        public void setDocID(String docID) {
            this.docID = docID;
        }

        public int getNeedAck() {
            return needAck;
        }

        public void setNeedAck(int needAck) {
            this.needAck = needAck;
        }

        public String getRequestID() {
            return requestID;
        }

        public void setRequestID(String requestID) {
            this.requestID = requestID;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getAspects() {
            return aspects;
        }

        public void setAspects(String aspects) {
            this.aspects = aspects;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }
    }
}
