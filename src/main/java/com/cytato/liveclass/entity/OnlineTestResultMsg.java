package com.cytato.liveclass.entity;

/**
 * The student's answer to a quiz, sent to the teacher: api "onlineTest", command "report" with the
 * question id and the chosen option.
 */
public class OnlineTestResultMsg {
    private String api;
    private String version;
    private Command command;

    public void setApi(String api) {
        this.api = api;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public static class Command {
        private String cmd;
        private int id;
        private Question args;

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setArgs(Question args) {
            this.args = args;
        }

        public static class Question {
            private int qid;
            private String qoption;

            public void setQid(int qid) {
                this.qid = qid;
            }

            public void setQoption(String qoption) {
                this.qoption = qoption;
            }
        }
    }
}
