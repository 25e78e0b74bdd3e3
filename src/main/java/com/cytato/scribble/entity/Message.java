package com.cytato.scribble.entity;

import com.koushikdutta.async.ByteBufferList;
import com.cytato.scribble.utils.Utils;

import java.nio.ByteOrder;

/**
 * A whiteboard wire message. A frame is four big-endian ints: the frame's whole length, the message id, the
 * version 1 and the length of what follows the first three ints; then the message's body. read gets the body.
 */
public abstract class Message {
    public static final int HEAD_LENGTH = 16;

    /** Reads the body of a message that came from the server. */
    public abstract void read(ByteBufferList bb);

    /** The frame of a message that goes to the server; messages that only come from it have none. */
    public byte[] write() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " only comes from the server");
    }

    protected static byte[] frame(int id, byte[] body) {
        return Utils.concatAll(Utils.intToBytes(HEAD_LENGTH + body.length, ByteOrder.BIG_ENDIAN),
                Utils.intToBytes(id, ByteOrder.BIG_ENDIAN),
                Utils.intToBytes(1, ByteOrder.BIG_ENDIAN),
                Utils.intToBytes(4 + body.length, ByteOrder.BIG_ENDIAN),
                body);
    }

    /** A UTF-8 text as its length and bytes. */
    protected static byte[] text(String value) {
        byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return Utils.concatAll(Utils.intToBytes(bytes.length, ByteOrder.BIG_ENDIAN), bytes);
    }

    protected static String readText(ByteBufferList bb) {
        byte[] bytes = new byte[bb.getInt()];
        bb.get(bytes);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
