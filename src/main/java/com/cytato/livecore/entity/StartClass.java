/*
 * Message that starts a class, carrying api, room and unixtime as strings; all three stay null
 * until set.
 */
package com.cytato.livecore.entity;

public class StartClass {

    /**
     * 开始上课
     * api : classroom
     * room : "5057913"
     * unixtime : 1446194766
     */

    private String api;
    private String room;
    /**
     * A String even though the sample shows a bare number, so callers convert the time to text
     * first.
     */
    private String unixtime;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getUnixtime() {
        return unixtime;
    }

    public void setUnixtime(String unixtime) {
        this.unixtime = unixtime;
    }
}
