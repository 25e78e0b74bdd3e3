/*
 * A message with ID 22 that carries a room id. It is only serialized, since read does nothing.
 * write packs the id into a big-endian frame made of a length header and the UTF-8 room id bytes.
 */
package com.cytato.scribble.entity;

import com.koushikdutta.async.ByteBufferList;
import com.cytato.scribble.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

public class ExitRoomMsg extends Message {

    public static final int ID = 22;

    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void read(ByteBufferList bb) {

    }

    @Override
    public byte[] write() {
        byte[] m_roomId = new byte[0];
        try {
            m_roomId = roomId.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The frame is five 4-byte ints plus the id bytes; cmdbuffLen leaves out the first three
        // ints (12 bytes). For the id "abc", totallen is 23 and cmdbuffLen is 11.
        int totallen = 20 + m_roomId.length;
        int cmdbuffLen = totallen - 12;

        // Field order: total length, ID, the constant 1, cmdbuffLen, id length, then the id bytes.
        return Utils.concatAll(Utils.intToBytes(totallen, ByteOrder.BIG_ENDIAN),
                Utils.intToBytes(ID, ByteOrder.BIG_ENDIAN),
                Utils.intToBytes(1, ByteOrder.BIG_ENDIAN),
                Utils.intToBytes(cmdbuffLen, ByteOrder.BIG_ENDIAN),
                Utils.intToBytes(m_roomId.length, ByteOrder.BIG_ENDIAN),
                m_roomId);
    }
}
