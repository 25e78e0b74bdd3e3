/*
 * Message that ends a class, carrying api and roomId. roomId does not appear in the sample above,
 * and both fields stay null until set.
 */
package com.cytato.livecore.entity;

public class EndClass {

    /**
     * 结束上课
     * api : classroom
     */

    private String api;
    private String roomId;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
