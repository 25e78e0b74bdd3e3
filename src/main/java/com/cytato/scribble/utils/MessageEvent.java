package com.cytato.scribble.utils;

import com.cytato.scribble.entity.Message;

/**
 * Posted on EventBus (main thread) for every whiteboard message that arrives from the room.
 */
public class MessageEvent {
    public final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }
}
