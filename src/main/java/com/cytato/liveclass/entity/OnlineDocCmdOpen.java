package com.cytato.liveclass.entity;

/**
 * onlineDoc "openDoc": {"api":"onlineDoc","command":{"cmd":"openDoc","docID":..,"docUrl":..,"docType":5,
 * "backupUrls":[..],"targetUser":""}}. docType 4, 5 and 9 open in the web view, 7 is a video, 8 an audio;
 * an empty targetUser addresses everyone. onTesting 1 (LiveClassActivity) means a test is running.
 */
public class OnlineDocCmdOpen {
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String docID;
        private String docUrl;
        private int docType;
        private String[] backupUrls;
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

        public String[] getBackupUrls() {
            return backupUrls;
        }

        public String getTargetUser() {
            return targetUser;
        }

        public int getOnTesting() {
            return onTesting;
        }
    }
}
