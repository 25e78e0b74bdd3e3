package com.cytato.scribble.newservice;

import android.content.Context;

import com.cytato.scribble.ScribbleView;
import com.cytato.scribble.service.PageManager;
import com.cytato.scribble.service.RoomService;

/**
 * The whiteboard SDK: one room connection (RoomService, to the scribble server of the room's config, port
 * 9311) and its pages (PageManager). initSDK makes them, release leaves the room and drops them.
 */
public class ScribbleManager {
    private static ScribbleManager sInstance;

    private PageManager pageManager;
    private RoomService roomService;

    public static synchronized ScribbleManager getsInstance() {
        if (sInstance == null) {
            sInstance = new ScribbleManager();
        }
        return sInstance;
    }

    public void initSDK(Context context) {
        if (pageManager == null) {
            pageManager = new PageManager();
            roomService = new RoomService(pageManager);
        }
    }

    public RoomService getOldRoomService() {
        return roomService;
    }

    public PageManager getOldPageManager() {
        return pageManager;
    }

    /** Shows docId's whiteboard on view, at the page last shown for it. */
    public void openDoc(ScribbleView view, String docId) {
        if (pageManager != null) {
            pageManager.openDoc(view, docId);
        }
    }

    public void release() {
        if (roomService != null) {
            roomService.exit();
            pageManager.clear();
        }
        roomService = null;
        pageManager = null;
    }
}
