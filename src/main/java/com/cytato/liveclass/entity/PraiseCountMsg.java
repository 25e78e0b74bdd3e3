package com.cytato.liveclass.entity;

/**
 * "interactiveCmd" from the teacher with the class's praise total:
 * {"api":"interactiveCmd","command":{"cmd":"updatePraiseCnt","count":12}}.
 */
public class PraiseCountMsg {
    private String api;
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String cmd;
        private int count;

        public int getCount() {
            return count;
        }
    }
}
