package com.cytato.liveclass.entity;

/**
 * Answer of GET &lt;business&gt;/service/chat: status 1 means data holds the socket.io server URL of
 * the message channel; otherwise message says why not.
 */
public class ChatConfig {
    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
