package com.cytato.scribble.newservice;

import android.content.Context;

import com.cytato.scribble.ScribbleView;
import com.cytato.scribble.service.PageManager;
import com.cytato.scribble.service.RoomService;

/**
 * Entry of the whiteboard SDK: one room service and page manager for the old whiteboard server and one for the
 * new, chosen by setIsNew from the room config. openDoc opens a document on a view through the page manager in
 * use; release leaves both rooms and forgets their pages.
 */
public class ScribbleManager {
    private static ScribbleManager sInstance;

    private Context context;
    private boolean isNew;
    private final PageManager oldPageManager = new PageManager();
    private final PageManager newPageManager = new PageManager();
    private final RoomService oldRoomService = new RoomService(oldPageManager);
    private final RoomService newRoomService = new RoomService(newPageManager);

    public static synchronized ScribbleManager getsInstance() {
        if (sInstance == null) {
            sInstance = new ScribbleManager();
        }
        return sInstance;
    }

    public void initSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isNew() {
        return isNew;
    }

    public RoomService getOldRoomService() {
        return oldRoomService;
    }

    public RoomService getNewRoomService() {
        return newRoomService;
    }

    public PageManager getOldPageManager() {
        return oldPageManager;
    }

    public PageManager getNewPageManager() {
        return newPageManager;
    }

    public void openDoc(ScribbleView view, String docId) {
        (isNew ? newPageManager : oldPageManager).openDoc(view, docId);
    }

    public void release() {
        oldRoomService.exit();
        newRoomService.exit();
        oldPageManager.clear();
        newPageManager.clear();
    }
}
