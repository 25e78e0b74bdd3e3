/*
 * Builds the raise- or lower-hand message through setters alone: api, version and actorId go on
 * the outer object, and the command sits in a nested Status held under the key states.
 */
package com.cytato.liveclass.entity;

/**
 * "userState" message to the teacher: states.cmd "handup" with result 1 for a raised hand, 0 for a
 * lowered one.
 */
public class HandupCmdMsg {
    private String api;
    private String version;
    private String actorId;
    private Status states;

    public void setApi(String api) {
        this.api = api;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setStates(Status states) {
        this.states = states;
    }

    public static class Status {
        private String cmd;
        /**
         * An int, unlike the string fields beside it.
         */
        private int result;
        private String needAck;

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setNeedAck(String needAck) {
            this.needAck = needAck;
        }
    }
}
