package com.cytato.liveclass.entity;

/**
 * "onlineTest" start command: quiz id, page url, and args with the question type and question id.
 */
public class OnlineTestCmdMsg {
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private int id;
        private String url;
        private Args args;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public Args getArgs() {
            return args;
        }
    }

    public static class Args {
        private String type;
        private int tid;

        public String getType() {
            return type;
        }

        public int getTid() {
            return tid;
        }
    }
}
