package com.cytato.scribble.utils;

/**
 * The whiteboard room's state, called on the main thread.
 */
public interface ScribbleInteractiveListener {
    /** The connection to the whiteboard server came up (true) or went down (false, with its cause). */
    void onConnectStatus(boolean connected, Exception error);

    /** The answer to joining the room. */
    void onEnterRoomStatus(boolean joined);

    /** The room was left. */
    void onExitRoomStatus(boolean exited);
}
