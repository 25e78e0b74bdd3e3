/*
 * Read-only view of a gotoDocPage command: the document id, the target slide and step, the
 * addressed user and the testing flag.
 */
package com.cytato.liveclass.entity;

/**
 * onlineDoc "gotoDocPage": {"command":{"cmd":"gotoDocPage","docID":..,"pageIndex":3,"stepIndex":0,"targetUser":""}}.
 * pageIndex counts from 1. onTesting 1 (LiveClassActivity) means a test is running.
 */
public class OnlineDocCmdGoto {
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String docID;
        private int pageIndex;
        private int stepIndex;
        private String targetUser;
        /**
         * If the key is absent, the field keeps Java's default 0, which does not mean a test is
         * running.
         */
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
