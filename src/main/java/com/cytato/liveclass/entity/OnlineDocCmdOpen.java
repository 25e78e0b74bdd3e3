package com.cytato.liveclass.entity;

/**
 * "onlineDoc" command that opens a courseware document: {"api":"onlineDoc","command":{"cmd":
 * "openDoc","docID":..,"docUrl":..,"docType":1,"targetUser":"","onTesting":0}}. An empty
 * targetUser means every student.
 */
public class OnlineDocCmdOpen {
    private String api;
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String cmd;
        private String docID;
        private String docUrl;
        private int docType;
        private String targetUser;
        private int onTesting;

        public String getDocID() {
            return docID;
        }

        public String getDocUrl() {
            return docUrl;
        }

        public void setDocUrl(String docUrl) {
            this.docUrl = docUrl;
        }

        public int getDocType() {
            return docType;
        }

        public String getTargetUser() {
            return targetUser;
        }

        public int getOnTesting() {
            return onTesting;
        }
    }
}
