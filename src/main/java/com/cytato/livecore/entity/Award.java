package com.cytato.livecore.entity;

/**
 * Answer of GET /nova/lesson/{classid}/award?target_id=USER: the rewards the student holds in the
 * lesson. status 1 is a valid answer.
 */
public class Award {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
