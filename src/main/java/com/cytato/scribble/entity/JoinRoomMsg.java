package com.cytato.scribble.entity;

import com.koushikdutta.async.ByteBufferList;
import com.cytato.scribble.utils.Utils;

import java.nio.ByteOrder;

/**
 * Joins a whiteboard room (room id, user id, role, client type); the server answers with the same id and a
 * result, 0 when joined.
 */
public class JoinRoomMsg extends Message {
    public static final int ID = 21;

    private final String roomId;
    private final int userId;
    private final int role;
    private final int clientType;
    private int result = -1;

    public JoinRoomMsg(String roomId, int userId, int role, int clientType) {
        this.roomId = roomId;
        this.userId = userId;
        this.role = role;
        this.clientType = clientType;
    }

    public boolean isJoined() {
        return result == 0;
    }

    @Override
    public void read(ByteBufferList bb) {
        result = bb.getInt();
    }

    @Override
    public byte[] write() {
        return frame(ID, Utils.concatAll(text(roomId), Utils.intToBytes(userId, ByteOrder.BIG_ENDIAN),
                Utils.intToBytes(role, ByteOrder.BIG_ENDIAN), Utils.intToBytes(clientType, ByteOrder.BIG_ENDIAN)));
    }
}
