package com.cytato.liveclass.entity;

/**
 * "onlineDoc" command that turns the open document to a page and step: {"api":"onlineDoc",
 * "command":{"cmd":"gotoDocPage","docID":..,"pageIndex":2,"stepIndex":0,"targetUser":"",
 * "onTesting":0}}. pageIndex counts from 1.
 */
public class OnlineDocCmdGoto {
    private String api;
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String cmd;
        private String docID;
        private int pageIndex;
        private int stepIndex;
        private String targetUser;
        private int onTesting;

        public String getDocID() {
            return docID;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getStepIndex() {
            return stepIndex;
        }

        public String getTargetUser() {
            return targetUser;
        }

        public int getOnTesting() {
            return onTesting;
        }
    }
}
