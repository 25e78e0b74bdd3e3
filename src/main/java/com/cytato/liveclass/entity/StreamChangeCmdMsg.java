package com.cytato.liveclass.entity;

/**
 * "changeStream": a stream's play mode changed ("1" the teacher on the platform, "2" off it, "3" audio only).
 */
public class StreamChangeCmdMsg {
    private String streamUrl;
    private String playMode;

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getPlayMode() {
        return playMode;
    }
}
