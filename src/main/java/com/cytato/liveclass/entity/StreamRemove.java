/*
 * Message naming a stream to remove, carrying api, streamUrl and a streamService field that the
 * sample above does not show; all three stay null until set.
 */
package com.cytato.liveclass.entity;

public class StreamRemove {

    /**
     * 移除流通道
     * api : stream
     * streamUrl : "orx54svh4ozj1em6x1i4d96o3"
     */

    private String api;
    private String streamUrl;
    private String streamService;
    public String getStreamService() {
        return streamService;
    }

    public void setStreamService(String streamService) {
        this.streamService = streamService;
    }


    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
