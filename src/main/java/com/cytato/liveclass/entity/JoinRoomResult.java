package com.cytato.liveclass.entity;

/**
 * Answer of the join-class and replay-allowed APIs; status "0" refuses (for a replay: its time is
 * over). data.record_mode tells how the class was recorded.
 */
public class JoinRoomResult {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String record_mode;

        public String getRecord_mode() {
            return record_mode;
        }
    }
}
