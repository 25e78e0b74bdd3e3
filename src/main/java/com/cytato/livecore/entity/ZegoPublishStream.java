package com.cytato.livecore.entity;

/**
 * The "zego_publishStream" message: actorId published streamUrl through Zego.
 */
public class ZegoPublishStream {

    /**
     * api : zego_publishStream
     * actorId : 111501
     * streamUrl : _1001_111501_1
     */

    private String actorId;
    private String streamUrl;

    public String getActorId() {
        return actorId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
