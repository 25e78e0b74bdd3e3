/*
 * Chat message that sets a user's state. It is an envelope of api, actorId and version wrapping a
 * StatesBean, which holds the state command, its result, an animation flag, a document mode and a
 * star count.
 */
package com.cytato.livecore.entity;

public class UserState {

    /**
     * api : chat
     * actorId : null
     * states : {"cmd":"setUserState","result":9,"showAnimation":true,"docMode":0,"needAck":0}
     * version : 1.0
     */

    private String api;
    /**
     * A String that the sample leaves null; it stays null until setActorId is called.
     */
    private String actorId;
    /**
     * Null until setStates is called; the envelope has no default StatesBean.
     */
    private StatesBean states;
    private String version;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public StatesBean getStates() {
        return states;
    }

    public void setStates(StatesBean states) {
        this.states = states;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class StatesBean {
        /**
         * cmd : setUserState
         * result : 9
         * showAnimation : true
         * docMode : 0
         * needAck : 0
         */

        private String cmd;
        /**
         * A plain int with no range check; the sample holds 9.
         */
        private int result;
        /**
         * A real boolean, unlike the int needAck flag beside it; the sample sends true.
         */
        private boolean showAnimation;
        private int docMode;
        private int needAck;
        /**
         * Not in the sample; an int that reads 0 until setStarNum is called.
         */
        private int starNum;

        public boolean isShowAnimation() {
            return showAnimation;
        }

        public void setShowAnimation(boolean showAnimation) {
            this.showAnimation = showAnimation;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getDocMode() {
            return docMode;
        }

        public void setDocMode(int docMode) {
            this.docMode = docMode;
        }

        public int getNeedAck() {
            return needAck;
        }

        public void setNeedAck(int needAck) {
            this.needAck = needAck;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }
    }
}
