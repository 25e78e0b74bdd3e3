/*
 * Holds one ranked participant's result as parsed from the response, with the nested User carrying
 * a nickname and an avatar URL. time and right stay as the strings received, so callers parse them
 * before comparing or summing.
 */
package com.sollalix.fangtichinese.bean;

/**
 * An element of gswPk/getRortRank; time is in seconds.
 */
public class AnswerPKBean {
    /**
     * Null when the element has no user object, so read nickname and headimgurl only after a null
     * check.
     */
    private User user;
    private String time;
    private String right;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public static class User {
        private String nickname;
        private String headimgurl;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
