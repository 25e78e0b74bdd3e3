package com.cytato.liveclass.entity;

/**
 * Answer of the replay-state API (&lt;business&gt;/stream/info): status "1" is a valid answer, and
 * data.status "1" means the recording of lesson data.lesson_id is ready at data.play_url.
 */
public class GetReplayDetailResult {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private String lesson_id;
        private String play_url;

        public String getStatus() {
            return status;
        }

        public String getLesson_id() {
            return lesson_id;
        }

        public String getPlay_url() {
            return play_url;
        }
    }
}
