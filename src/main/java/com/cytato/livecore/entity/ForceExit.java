package com.cytato.livecore.entity;

/**
 * The "forceexit" message: the server or teacher removed actorId from the room, for reason.
 */
public class ForceExit {

    /**
     * api : forceexit
     * actorId : 111501
     * reason : login elsewhere
     */

    private String actorId;
    private String reason;

    public String getActorId() {
        return actorId;
    }

    public String getReason() {
        return reason;
    }
}
