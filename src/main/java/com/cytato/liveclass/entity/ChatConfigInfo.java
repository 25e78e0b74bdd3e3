/*
 * Gathers the chat page's settings through setters only, with no getters, so the object is read
 * back only in its JSON form. The caller fills the top-level values and attaches a UserInfo built
 * the same way.
 */
package com.cytato.liveclass.entity;

/**
 * Configuration handed as JSON to the chat page (window.ENTRY.setConfigInfo): channel server
 * address, channel type, log mode, language and the user.
 */
public class ChatConfigInfo {
    private String address;
    /**
     * Int fields default to 0, so a channel type, log mode or language whose setter is never
     * called goes out as 0.
     */
    private int channeltype;
    private int logmode;
    private int language;
    private UserInfo user;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChanneltype(int channeltype) {
        this.channeltype = channeltype;
    }

    public void setLogmode(int logmode) {
        this.logmode = logmode;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * The block placed under user. Every field, role included, is a string and stays null until
     * its setter runs.
     */
    public static class UserInfo {
        private String userid;
        private String username;
        private String role;
        private String avatar;
        private String code;
        private String token;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
