package com.cytato.liveclass.entity;

/**
 * Base of the JSON messages sent over the channel: {"api":..,"version":..,"command":{..}}.
 * Messages with more fields extend it.
 */
public class MsgBody {
    private String api;
    private String version = "1.0";
    private Command command;

    public MsgBody() {
    }

    public MsgBody(String api, Command command) {
        this.api = api;
        this.command = command;
    }

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String cmd;

        public Command() {
        }

        protected Command(String cmd) {
            this.cmd = cmd;
        }

        public String getCmd() {
            return cmd;
        }
    }
}
