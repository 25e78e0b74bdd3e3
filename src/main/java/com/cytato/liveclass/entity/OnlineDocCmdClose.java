/*
 * Read-only view of a removeDoc command that keeps only the document id.
 */
package com.cytato.liveclass.entity;

/**
 * onlineDoc "removeDoc": {"command":{"cmd":"removeDoc","docID":..}}.
 */
public class OnlineDocCmdClose {
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String docID;

        public String getDocID() {
            return docID;
        }
    }
}
