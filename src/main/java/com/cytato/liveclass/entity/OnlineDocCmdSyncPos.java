package com.cytato.liveclass.entity;

/**
 * onlineDoc "updateDocGeometry" of a video document: fullScreen 1, or its box (x, y, w, h) on the teacher's
 * workspace of width cw.
 */
public class OnlineDocCmdSyncPos {
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String docID;
        private int fullScreen;
        private int x;
        private int y;
        private int w;
        private int h;
        private int cw;

        public String getDocID() {
            return docID;
        }

        public int getFullScreen() {
            return fullScreen;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }

        public int getCw() {
            return cw;
        }
    }
}
