/*
 * Holds one chat room's settings: a room id and three integer fields, read and written only
 * through plain getters and setters with no checks.
 */
package com.cytato.liveclass.entity;

public class ChatRoomInfo {
    /**
     * roomid : "6540228"
     * classmode : 1
     * playmode : 0
     * institutionid : 0
     */

    String roomid;
    /**
     * The three ints read as 0 until set, while roomid stays null. All four fields are
     * package-private, so same-package code can write them without the setters.
     */
    int classmode;
    int playmode;
    int institutionid;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getClassmode() {
        return classmode;
    }

    public void setClassmode(int classmode) {
        this.classmode = classmode;
    }

    public int getPlaymode() {
        return playmode;
    }

    public void setPlaymode(int playmode) {
        this.playmode = playmode;
    }

    public int getInstitutionid() {
        return institutionid;
    }

    public void setInstitutionid(int institutionid) {
        this.institutionid = institutionid;
    }
}
