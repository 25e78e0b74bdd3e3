package com.cytato.scribble.service;

import android.os.Handler;
import android.os.Looper;

import com.cytato.scribble.utils.ScribbleInteractiveListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The connection of a whiteboard room: connect opens a TCP connection to the whiteboard server on a
 * worker thread and, once it stands, the user is in the room. The listener hears the outcome on the
 * main thread.
 */
public class RoomService {
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ScribbleInteractiveListener listener;
    private Socket socket;

    public void setScribbleInteractiveListener(ScribbleInteractiveListener listener) {
        this.listener = listener;
    }

    /**
     * roomNum, role, userType and uid say who joins which room; the stand-alone connection does not
     * send them.
     */
    public void connect(final String domain, final int port, String roomNum, int role, int userType, int uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket connection = new Socket();
                try {
                    connection.connect(new InetSocketAddress(domain, port), CONNECT_TIMEOUT_MS);
                    synchronized (RoomService.this) {
                        socket = connection;
                    }
                    report(true, null);
                } catch (IOException | RuntimeException e) {
                    report(false, e);
                }
            }
        }, "scribble-room").start();
    }

    private void report(final boolean connected, final Exception error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnectStatus(connected, error);
                    if (connected) {
                        listener.onEnterRoomStatus(true);
                    }
                }
            }
        });
    }
}
