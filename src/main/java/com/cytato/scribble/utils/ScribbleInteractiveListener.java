package com.cytato.scribble.utils;

/**
 * What a whiteboard room service tells its user, on the main thread: the connection to the
 * whiteboard server and entering or leaving the room.
 */
public interface ScribbleInteractiveListener {
    void onConnectStatus(boolean connectStatus, Exception e);

    void onEnterRoomStatus(boolean enterRoom);

    void onExitRoomStatus(boolean exitRoom);
}
