package com.cytato.liveclass.entity;

/**
 * First pass over an "onlineTest" message: only the quiz id and the command ("start"/"stop").
 */
public class OnlineTestCmdTypeParser {
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private int id;
        private String cmd;

        public int getId() {
            return id;
        }

        public String getCmd() {
            return cmd;
        }
    }
}
