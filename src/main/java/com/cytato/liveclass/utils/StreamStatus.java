package com.cytato.liveclass.utils;

/**
 * State of the teacher's video stream: playing, stopped, or removed because the teacher left.
 */
public enum StreamStatus {
    STREAM_ON,
    STREAM_OFF,
    STREAM_REMOVE
}
