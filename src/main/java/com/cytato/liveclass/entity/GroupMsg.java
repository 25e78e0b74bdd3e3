package com.cytato.liveclass.entity;

/**
 * "interactiveCmd" from the teacher that puts this student into a group:
 * {"api":"interactiveCmd","command":{"cmd":"groupMsg","gid":"3","gname":"..."}}.
 */
public class GroupMsg {
    private String api;
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String cmd;
        private String gid;
        private String gname;

        public String getGid() {
            return gid;
        }

        public String getGname() {
            return gname;
        }
    }
}
