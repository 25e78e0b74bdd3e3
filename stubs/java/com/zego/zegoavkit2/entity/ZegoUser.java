/* Stand-in for Zego LiveRoom v1 (com.zego.zegoavkit2), which no registry serves: only the members this app calls.
   A plain stand-in for an RTC device: it answers through ZegoLiveCallback as the SDK does for what it is asked, and
   measures the microphone while a stream is published, but sends and renders no video. */
package com.zego.zegoavkit2.entity;

public class ZegoUser {
    private final String userId;
    private final String userName;

    public ZegoUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }
}
