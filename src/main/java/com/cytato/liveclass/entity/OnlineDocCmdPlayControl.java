package com.cytato.liveclass.entity;

/**
 * onlineDoc "updateAVDocControl" for a video or audio document: playState 0 stopped, 1 playing, 2 paused;
 * position in seconds.
 */
public class OnlineDocCmdPlayControl {
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String docID;
        private int playState;
        private int position;

        public String getDocID() {
            return docID;
        }

        public int getPlayState() {
            return playState;
        }

        public int getPosition() {
            return position;
        }
    }
}
