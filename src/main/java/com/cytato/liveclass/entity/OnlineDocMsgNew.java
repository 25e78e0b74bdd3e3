/*
 * A bean for a message whose command carries an actor, st, a rectangle x, y, w, h and the
 * teacher-side control size cw, ch. It is the type ViewInterface.adjustLocalVideoView accepts.
 * Numeric setters take strings and parse them, storing 0 when the text is not a decimal integer,
 * while the getters return ints.
 */
package com.cytato.liveclass.entity;

public class OnlineDocMsgNew {

    private String api;
    private String version;
    private Command command;


    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }


    /**
     * Numeric fields start at 0 and stay 0 after any failed parse, so a zero cannot tell a real
     * value apart from bad input.
     */
    public static class Command{

        /**
         * This default applies when a Command is built without setCmd.
         */
        private String cmd = "floatPreviewGeometryChanged";

        private String actor;
        private int st;
        private int x;
        private int y;
        private int w;
        private int h;

        private int cw;//老师端视频控件宽
        private int ch;//老师端视频控件高

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getActor() {
            return actor;
        }

        public void setActor(String actor) {
            this.actor = actor;
        }

        public int getSt() {
            return st;
        }

        /**
         * Example: "120" stores 120. "12.5", "" or null each throw NumberFormatException inside
         * parseInt, which is caught, and 0 is stored.
         */
        public void setSt(String st) {
            int sti = 0;
            try {
                sti = Integer.parseInt(st);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            this.st = sti;
        }

        public int getX() {
            return x;
        }

        /**
         * parseInt accepts a leading sign, so "-10" stores -10, but surrounding spaces such as "
         * 10" fail and store 0.
         */
        public void setX(String x) {
            int xi = 0;
            try {
                xi = Integer.parseInt(x);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            this.x = xi;
        }

        public int getY() {
            return y;
        }

        public void setY(String y) {
            int yi = 0;
            try {
                yi = Integer.parseInt(y);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            this.y = yi;
        }

        public int getW() {
            return w;
        }

        /**
         * Text outside the int range, such as "3000000000", fails and stores 0 rather than being
         * clamped.
         */
        public void setW(String w) {
            int wi = 0;
            try {
                wi = Integer.parseInt(w);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            this.w = wi;
        }

        public int getH() {
            return h;
        }

        public void setH(String h) {
            int hi = 0;
            try {
                hi = Integer.parseInt(h);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            this.h = hi;
        }

        public int getCw() {
            return cw;
        }

        /**
         * Parses the same way as the other numeric setters, so an unreadable width from the
         * teacher side becomes 0.
         */
        public void setCw(String cw) {
            int cwi = 0;
            try {
                cwi = Integer.parseInt(cw);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            this.cw = cwi;
        }

        public int getCh() {
            return ch;
        }

        public void setCh(String ch) {
            int chi = 0;
            try {
                chi = Integer.parseInt(ch);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            this.ch = chi;
        }
    }
}
