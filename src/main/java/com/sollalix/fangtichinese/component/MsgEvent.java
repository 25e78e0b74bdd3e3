/*
 * Generic event holder with an int type plus a message and a data value of the same type T. Each
 * constructor fills only some fields, and those it skips stay null, or 0 for type; there are no
 * setters.
 */
package com.sollalix.fangtichinese.component;

public class MsgEvent<T> {
    private T mMsg;
    private T data;
    private int type;


    public MsgEvent(T data) {
        this.data = data;
    }

    public MsgEvent(int type, T msg) {
        this.type = type;
        this.mMsg = msg;
    }

    public MsgEvent(int type, T msg, T data) {
        this.type = type;
        this.mMsg = msg;
        this.data = data;
    }

    public T getMsg() {
        return mMsg;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
