package com.cytato.liveclass.entity;

/**
 * Ack of the channel's "join_room"/"leave_room": code 0 is success; data carries the server time
 * (epoch milliseconds) and the number of users online.
 */
public class MsgAckJoinRoom {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String unixtime;
        private int onlinecounts;

        public String getUnixtime() {
            return unixtime;
        }

        public int getOnlinecounts() {
            return onlinecounts;
        }
    }
}
