/*
 * Keeps one OkHttp websocket at a time to the whiteboard server and handles its binary frames on
 * the main thread. connect stores the join frame and opens the socket, and onOpen sends that
 * frame. Each incoming frame is sorted by its id into a join answer, an exit answer or a stroke
 * for the PageManager. While inRoom is set, a dropped socket is reopened after a delay; exit
 * clears the flag, sends the exit frame and cancels the socket a second later. Socket callbacks
 * run only while their socket is still the current one.
 */
package com.cytato.scribble.service;

import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.ByteBufferList;
import com.cytato.scribble.entity.DrawMsg;
import com.cytato.scribble.entity.ExitRoomMsg;
import com.cytato.scribble.entity.JoinRoomMsg;
import com.cytato.scribble.entity.Message;
import com.cytato.scribble.utils.MessageEvent;
import com.cytato.scribble.utils.ScribbleInteractiveListener;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The connection to the whiteboard server: a websocket whose binary messages are the whiteboard's frames
 * (see Message). connect joins the room and keeps rejoining after a drop until exit; strokes that arrive go to
 * the PageManager. Callbacks come on the main thread.
 */
public class RoomService {
    private static final long RECONNECT_DELAY_MS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PageManager pageManager;
    /**
     * Pings every 20 seconds, so a connection that stops answering fails and goes through
     * onFailure to a rejoin.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build();
    private ScribbleInteractiveListener listener;
    private WebSocket socket;
    private String url;
    /**
     * Built once per connect and sent again on each reopen; read overwrites its result with each
     * answer.
     */
    private JoinRoomMsg join;
    private String roomId;
    private boolean inRoom;

    public RoomService(PageManager pageManager) {
        this.pageManager = pageManager;
    }

    public void setScribbleInteractiveListener(ScribbleInteractiveListener listener) {
        this.listener = listener;
    }

    /** host may be a bare name or a URL; its own port, if any, wins over port. */
    public void connect(String host, int port, String roomId, int role, int clientType, int userId) {
        String authority = host.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("/.*$", "");
        url = "http://" + (authority.contains(":") ? authority : authority + ":" + port) + "/";
        this.roomId = roomId;
        join = new JoinRoomMsg(roomId, userId, role, clientType);
        // Set before the socket opens, so a drop from the very start is still rejoined.
        inRoom = true;
        if (socket != null) {
            // The old socket is cancelled and then replaced in open, so its late callbacks fail
            // the check in onMain.
            socket.cancel();
        }
        open();
    }

    /** Leaves the room: the server's answer closes the connection; no rejoin follows. */
    public void exit() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        // Drops every task queued on the main handler, including a pending rejoin and queued
        // socket callbacks.
        main.removeCallbacksAndMessages(null);
        if (socket != null) {
            ExitRoomMsg exit = new ExitRoomMsg();
            exit.setRoomId(roomId);
            socket.send(ByteString.of(exit.write()));
            // Captured because the exit answer sets socket to null; cancelling after a second
            // closes the link even when no answer comes.
            final WebSocket leaving = socket;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    leaving.cancel();
                }
            }, 1000);
        }
    }

    private void open() {
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(final WebSocket webSocket, Response response) {
                onMain(webSocket, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onConnectStatus(true, null);
                        }
                        // The join frame goes out on every open, so each reconnect rejoins the
                        // room.
                        webSocket.send(ByteString.of(join.write()));
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final ByteString bytes) {
                onMain(webSocket, new Runnable() {
                    @Override
                    public void run() {
                        received(bytes.toByteArray());
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the server's close with the normal code 1000 before treating the link as
                // dropped.
                webSocket.close(1000, null);
                dropped(webSocket, new IOException("closed by the server: " + code + " " + reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                dropped(webSocket, t instanceof Exception ? (Exception) t : new IOException(t));
            }
        });
    }

    private void received(byte[] frame) {
        // A frame shorter than the 16-byte head is ignored.
        if (frame.length < Message.HEAD_LENGTH) {
            return;
        }
        ByteBufferList bb = new ByteBufferList(frame);
        bb.getInt(); // the frame's length
        int id = bb.getInt();
        bb.getInt(); // version
        bb.getInt(); // the length after the first three ints
        if (id == JoinRoomMsg.ID) {
            join.read(bb);
            if (join.isJoined()) {
                // Only a successful join clears the page manager; a refused one keeps the strokes
                // it already has.
                pageManager.dropStrokes(); // the room's strokes follow
            }
            if (listener != null) {
                listener.onEnterRoomStatus(join.isJoined());
            }
        } else if (id == ExitRoomMsg.ID) {
            // Clearing socket makes this socket's later closing callbacks fail the check in
            // onMain, so no rejoin follows.
            socket.close(1000, null);
            socket = null;
            if (listener != null) {
                listener.onExitRoomStatus(true);
            }
        } else if (id == DrawMsg.ID) {
            DrawMsg stroke = new DrawMsg();
            stroke.read(bb);
            pageManager.add(stroke);
            // Each stroke also goes out on the default EventBus, after the page manager has it.
            EventBus.getDefault().post(new MessageEvent(stroke));
        }
    }

    private void dropped(final WebSocket webSocket, final Exception error) {
        onMain(webSocket, new Runnable() {
            @Override
            public void run() {
                // Cleared first, so the rejoin below sees no socket, and even after exit, so a
                // later connect finds none to cancel.
                socket = null;
                if (!inRoom) {
                    return;
                }
                if (listener != null) {
                    listener.onConnectStatus(false, error);
                }
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped if exit ran, or connect opened a new socket, during the 3-second
                        // wait.
                        if (inRoom && socket == null) {
                            open();
                        }
                    }
                }, RECONNECT_DELAY_MS);
            }
        });
    }

    /** Runs task on the main thread if webSocket is still this service's connection. */
    private void onMain(final WebSocket webSocket, final Runnable task) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Compares by identity: tasks of any socket other than the current one, or of any
                // socket after socket was set to null, are dropped.
                if (webSocket == socket) {
                    task.run();
                }
            }
        });
    }
}
