/*
 * Builds the byte form of whiteboard wire messages: intToBytes gives the four bytes of an int in
 * the chosen order (1 big-endian is 00 00 00 01, little-endian 01 00 00 00), and concatAll joins
 * arrays in argument order.
 */
package com.cytato.scribble.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte helpers of the whiteboard's wire messages.
 */
public class Utils {

    public static byte[] intToBytes(int value, ByteOrder order) {
        return ByteBuffer.allocate(4).order(order).putInt(value).array();
    }

    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int length = first.length;
        for (byte[] part : rest) {
            length += part.length;
        }
        ByteBuffer all = ByteBuffer.allocate(length).put(first);
        for (byte[] part : rest) {
            all.put(part);
        }
        return all.array();
    }
}
