/*
 * Routes online document commands to the matching viewer: web slides with a scribble overlay,
 * video or audio. init must run before openDoc, because openDoc reads liveRoom for the sync
 * request and uses the players that init creates. Open documents are kept in openDocMap by id, and
 * later remove, play/pause and geometry commands look up the document type there. Types 4 and 5 go
 * to onlinePPTExcutor and ScribbleManager, 7 goes to mp4Player and 8 goes to mp3Player. Each open
 * also asks the teacher, through a directional message, to sync that document's state.
 */
package com.cytato.livecore.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.cytato.livecore.context.LiveRoom;
import com.cytato.livecore.entity.DocCmd;
import com.cytato.livecore.entity.GotoDocPageCmd;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.OnlineDocCmdDocSyncReq;
import com.cytato.livecore.entity.OnlineDocGeometry;
import com.cytato.livecore.entity.ScrollPageMsg;
import com.cytato.livecore.entity.UpdateAVDocControl;
import com.cytato.livecore.manager.MsgChannelManager;
import com.cytato.livecore.manager.ReportManager;
import com.cytato.livecore.ui.component.CustomExoPlayerView;
import com.cytato.liveclass.utils.Json;
import com.cytato.livecore.wrapper.excutor.OnlinePPTExcutor;
import com.cytato.scribble.ScribbleView;
import com.cytato.scribble.newservice.ScribbleManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OnlineDocWrapper {
    private Context context;
    private LiveRoom liveRoom;

    private OnlinePPTExcutor onlinePPTExcutor;
    private ScribbleView scribbleView;
    private CustomExoPlayerView mAudioPPTView;
    private CustomExoPlayerView mVideoPPTView;
    /**
     * Keyed by document id, so opening the same id again replaces its entry. Only removeDoc
     * deletes entries.
     */
    private Map<String, DocCmd> openDocMap;

    private OnlineMediaDocExcutor mp4Player;
    private OnlineMediaDocExcutor mp3Player;
    private ImageView mp3View;
    /**
     * Source of sync request ids, incremented once per request, so ids run 0, 1, 2 and so on for
     * the life of this wrapper.
     */
    private int index = 0;

    public OnlineDocWrapper() {
        this.openDocMap = new HashMap<>();
        this.onlinePPTExcutor = new OnlinePPTExcutor();
    }

    public void openDoc(DocCmd docCmd) {
        // Stored before dispatch, so any type other than 4, 5, 7 or 8 is still recorded, synced
        // and reported, but gets no viewer.
        openDocMap.put(docCmd.getDocID(), docCmd);
        //端对端从老师拿ppt数据
        sendDocSyncRequest(docCmd.getDocID());

        if (docCmd.getDocType() == 5 || docCmd.getDocType() == 4) {
            openWebPPT(docCmd);
        } else if (docCmd.getDocType() == 7) {
            openPptVideo(docCmd);
        } else if (docCmd.getDocType() == 8) {
            openPptAudio(docCmd);
        }

        ReportManager.reportDocOpen(docCmd.getDocID(), String.valueOf(docCmd.getDocType()), docCmd.getDocUrl());
    }

    /**
     * Skips empty ids. The request names this user as sender and is sent only to the class
     * teacher; a failed response is just logged.
     */
    private void sendDocSyncRequest(String docid) {
        if (TextUtils.isEmpty(docid))
            return;
        OnlineDocCmdDocSyncReq msg = new OnlineDocCmdDocSyncReq();
        OnlineDocCmdDocSyncReq.Command cmd = new OnlineDocCmdDocSyncReq.Command();
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        String requestID = String.format(Locale.ENGLISH, "%d", index++);
        String userid = liveRoom.getWcrsdkContext().getJoinRoomInfo().getUser().getUserId();
        cmd.setRequestID(requestID);
        cmd.setDocID(docid);
        cmd.setFrom(userid);
        msg.setCommand(cmd);
        String  jsonstr = Json.get().toJson(msg);
        String teacherId = liveRoom.getWcrsdkContext().getJoinRoomInfo().getClassInfo().getTeacherID();

        MsgChannelManager.getInstance().sendDirectionalMsg(jsonstr, teacherId, new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
                if (!retstr.isSuccess()) {
                    Logger.d("sendDocSyncRequest faile");
                }
            }
        });
    }

    public void init(WebView webView, ScribbleView scribbleView, LiveRoom liveRoom, CustomExoPlayerView videoView,
                     CustomExoPlayerView audioView, ImageView audioImageView) {
        this.liveRoom = liveRoom;
        this.context = liveRoom.getWcrsdkContext().getContext();
        this.scribbleView = scribbleView;
        this.mVideoPPTView = videoView;
        this.mAudioPPTView = audioView;
        this.mp3View = audioImageView;

        onlinePPTExcutor.init(webView, scribbleView);
        // Both media executors share the WebView. Only the audio one gets the image view, and
        // seeking is turned off on both.
        mp3Player = new OnlineMediaDocExcutor();
        mp3Player.init(context, webView, mAudioPPTView, audioImageView);
        mp3Player.setSeekBarEnable(false);
        mp4Player = new OnlineMediaDocExcutor();
        mp4Player.init(context, webView, mVideoPPTView, null);
        mp4Player.setSeekBarEnable(false);
    }

    private void openWebPPT(DocCmd docCmd) {
        onlinePPTExcutor.openDoc(docCmd);
        ScribbleManager.getsInstance().openDoc(scribbleView, docCmd.getDocID());
    }

    private void openPptVideo(DocCmd docCmd) {
        mp4Player.setSongName(false, null);
        mp4Player.openMedia(docCmd);
    }

    private void openPptAudio(DocCmd docCmd) {
        mp3Player.openMedia(docCmd);
    }

    public void scrolllPage(ScrollPageMsg scrollPageMsg) {
        onlinePPTExcutor.scrolllPage(scrollPageMsg);
    }

    public void gotoSlideWebPPT(GotoDocPageCmd gotoDocPageCmd) {
        onlinePPTExcutor.gotoSlide(gotoDocPageCmd);
        // The slide change goes to whichever scribble page manager is active, so the drawings
        // follow the same document and page index.
        boolean isNewScribble = ScribbleManager.getsInstance().isNew();
        if (isNewScribble) {
            ScribbleManager.getsInstance().getNewPageManager().showPage(gotoDocPageCmd.getDocID(), gotoDocPageCmd.getPageIndex());
        } else {
            ScribbleManager.getsInstance().getOldPageManager().showPage(gotoDocPageCmd.getDocID(), gotoDocPageCmd.getPageIndex());
        }
    }

    public void removeDoc(String docid) {
        // For video and audio, this calls adjustPptVideo with 2 and zero geometry and stops
        // playback without releasing the player. Web slides get no cleanup here, and an unknown id
        // is only logged.
        DocCmd docCmd = openDocMap.remove(docid);
        if (docCmd == null) {
            Logger.e("DocCmd is null");
            return;
        }
        if (docCmd.getDocType() == 7) {
            mp4Player.adjustPptVideo(2, 0, 0, 0, 0, 0);
            mp4Player.setPlayWhenReady(false);
        } else if (docCmd.getDocType() == 8) {
            mp3Player.adjustPptVideo(2, 0, 0, 0, 0, 0);
            mp3Player.setPlayWhenReady(false);
        }
    }

    public void playOrPause(UpdateAVDocControl updateAVDocControl) {
        DocCmd docCmd = openDocMap.get(updateAVDocControl.getDocID());
        if (docCmd == null) {
            Logger.e("DOC NOT EXIST!");
            return;
        }
        if (docCmd.getDocType() == 7) {
            mp4Player.playOrPause(updateAVDocControl);
        } else if (docCmd.getDocType() == 8) {
            mp3Player.playOrPause(updateAVDocControl);
        }
    }

    /**
     * True only when the player is paused at a nonzero position and the command asks for state 1
     * at position 0, for example paused at 42000 and told (1, 0).
     */
    private boolean isSendRequest(OnlineMediaDocExcutor player, UpdateAVDocControl updateAVDocControl) {
        boolean lastState = player.getPlayWhenReady();
        long lastPosition = player.getPlayerPosition();
        int state = updateAVDocControl.getPlayState();
        long position = updateAVDocControl.getPosition();

        return lastPosition != 0 && !lastState && state == 1 && position == 0;
    }

    public long getPositionDiff(OnlineMediaDocExcutor player, UpdateAVDocControl updateAVDocControl) {
        // The command position is multiplied by 1000 before the comparison. For example, a player
        // position of 5300 against a command position of 5 gives 300.
        return Math.abs(player.getPlayerPosition() - updateAVDocControl.getPosition() * 1000);
    }

    public void adjustPptVideo(OnlineDocGeometry onlineDocGeometry) {
        DocCmd docCmd = openDocMap.get(onlineDocGeometry.getDocID());
        if (docCmd == null) {
            Logger.e("DOC NOT EXIST!");
            return;
        }
        // Geometry is applied only to video and audio documents; other types are ignored.
        int fullScreen = onlineDocGeometry.getFullScreen();
        int x = onlineDocGeometry.getX();
        int y = onlineDocGeometry.getY();
        int w = onlineDocGeometry.getW();
        int h = onlineDocGeometry.getH();
        int cw = onlineDocGeometry.getCw();
        if (docCmd.getDocType() == 7) {
            mp4Player.adjustPptVideo(fullScreen, x, y, w, h, cw);
        } else if (docCmd.getDocType() == 8) {
            mp3Player.adjustPptVideo(fullScreen, x, y, w, h, cw);
        }
    }

    /**
     * Does nothing for a player that init has not yet created.
     */
    public void releasePlayer() {
        if (mp3Player != null) {
            mp3Player.releasePlayer();
        }
        if (mp4Player != null) {
            mp4Player.releasePlayer();
        }
    }

    public void resumeScribbleView() {
        if (onlinePPTExcutor != null) {
            onlinePPTExcutor.resumeScribbleView();
        }
    }
}
