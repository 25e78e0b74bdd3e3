package com.cytato.scribble.entity;

import com.koushikdutta.async.ByteBufferList;

/**
 * One stroke on a page of a document: its colour (ARGB), its width in thousandths of the page width and its
 * points, x and y in ten-thousandths of the page width.
 */
public class DrawMsg extends Message {
    public static final int ID = 31;

    public String docId;
    public int page;
    public int color;
    public int width;
    public int[] points = new int[0];

    @Override
    public void read(ByteBufferList bb) {
        docId = readText(bb);
        page = bb.getInt();
        color = bb.getInt();
        width = bb.getInt();
        points = new int[bb.getInt() * 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = bb.getInt();
        }
    }
}
