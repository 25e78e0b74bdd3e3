package com.cytato.livecore.entity;

/**
 * The "join" message: liveclass's StreamJoin plus streamService, the media service (e.g. "agora")
 * that the joined side asks the student to publish with.
 */
public class StreamJoin extends com.cytato.liveclass.entity.StreamJoin {

    private String streamService;

    public String getStreamService() {
        return streamService;
    }
}
