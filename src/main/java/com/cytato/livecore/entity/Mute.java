/*
 * Message for the chat api that mutes an actor. actorId and muted are ints, and api and version
 * are strings, as in the sample above.
 */
package com.cytato.livecore.entity;

public class Mute {

    /**
     * 禁音
     * api : chat
     * actorId : 111501
     * muted : 1
     * version : 1.0
     */

    private String api;
    private int actorId;
    /**
     * Kept as an int flag, not a boolean; the sample sends 1.
     */
    private int muted;
    private String version;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public int getActorId() {
        return actorId;
    }

    public void setActorId(int actorId) {
        this.actorId = actorId;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
