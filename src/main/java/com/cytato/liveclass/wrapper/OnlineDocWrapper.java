/*
 * Routes online-document commands that arrive as JSON to the right viewer. Webview-shown document
 * types go to a shared OnlinePPTExcutor, type 7 goes to the mp4Player executor drawn in
 * mVedioPPTView, and type 8 goes to the mp3Player executor, which has a hint icon. processMessage
 * reads the command name, drops targeted commands meant for other users, and dispatches the rest;
 * docInfoHolder records each opened document so that later commands carrying only a doc ID can be
 * routed by type. init must run first, because processMessage and teacherStateChanged do nothing
 * until mIsInit is set. Video geometry is kept as ratios and turned into pixels against the
 * document-area size for the current orientation.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.OnlineDocCmdClose;
import com.cytato.liveclass.entity.OnlineDocCmdDocSyncReq;
import com.cytato.liveclass.entity.OnlineDocCmdGoto;
import com.cytato.liveclass.entity.OnlineDocCmdOpen;
import com.cytato.liveclass.entity.OnlineDocCmdPlayControl;
import com.cytato.liveclass.entity.OnlineDocCmdSyncPos;
import com.cytato.liveclass.entity.OnlineDocCmdTypeParser;
import com.cytato.liveclass.entity.OnlineDocInfosHolder;
import com.cytato.liveclass.entity.ScrollPageMsg;
import com.cytato.liveclass.interfaces.webview.OnlineNotifyInterface;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.widget.CustomExoPlayerView;
import com.cytato.liveclass.widget.CustomWebView;
import com.cytato.scribble.ScribbleView;

import java.util.Locale;

public class OnlineDocWrapper {
    private final String TAG = "OnlineDocWrapper";
    private Context mContext;
    private ScribbleView scribbleView;
    /**
     * Per-document record of type, page and step; closDoc, controlMediaDoc and updateVedioPosition
     * look up a document's type here by ID, and that type decides which executor, if any, receives
     * the command.
     */
    OnlineDocInfosHolder docInfoHolder = new OnlineDocInfosHolder();
    CustomWebView mWebView;
    OnlinePPTExcutor onlinePPTExcutor;
    OnlineMediaDocExcutor mp4Player;
    OnlineMediaDocExcutor mp3Player;
    CustomExoPlayerView mAudioPPTView;
    CustomExoPlayerView mVedioPPTView;
    ImageView audioPlayingHintView;
    private boolean mIsInit;
    /**
     * Counter for sync request IDs; it starts at 1 and grows by one after each request, so the IDs
     * run "1", "2" and so on.
     */
    private int index = 1;
    OnlineNotifyInterface notifyToMain;

    /**
     * Pixel size of the document area in portrait and landscape, set by setPPTAreaSize;
     * changeVedioViewPosAndSize picks the pair that matches curOriatation, and while they are
     * still zero the video view gets zero size.
     */
    int pptAreaWidth = 0;
    int pptAreaHeigh = 0;
    int pptAreaWidthLandscape= 0;
    int pptAreaHeighLandscape = 0;

    /**
     * Video view position and size as fractions of the teacher's workspace, filled by
     * updateVedioPosition (0, 0, 1, 1 for full screen) and kept across documents until the next
     * geometry command.
     */
    double widthRatio = 0;
    double heighRatio = 0;
    double posxRatio = 0;
    double posyRatio = 0;

    int curOriatation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Only stores the views, context and callback and sets mIsInit; executors are created on the
     * first open of each document kind, using what is saved here.
     */
    public void init(Context context,ScribbleView scribble,CustomWebView webview,
                     CustomExoPlayerView audioPPTView,
                     CustomExoPlayerView vedioPPTView,
                     ImageView audioPlayHintView,
                     OnlineNotifyInterface notify) {

        mContext = context;
        mWebView = webview;
        mAudioPPTView = audioPPTView;
        mVedioPPTView = vedioPPTView;
        audioPlayingHintView = audioPlayHintView;
        scribbleView = scribble;
        notifyToMain = notify;
        mIsInit = true;

        FileLoger.Log(TAG,"OnlineDocWrapper init");

    }

    public void setPPTAreaSize(int portWidth,int portHeight,int landscapeWidth,int landscapeHeigh) {
        pptAreaWidth = portWidth;
        pptAreaHeigh = portHeight;
        pptAreaWidthLandscape = landscapeWidth;
        pptAreaHeighLandscape = landscapeHeigh;
    }

    /**
     * Reapplies the stored ratios against the other area size, so the video keeps its relative
     * place after rotation.
     */
    public void onOrientationChanged(int orientation) {
        curOriatation = orientation;
        changeVedioViewPosAndSize();
    }

    /**
     * After this, mIsInit is false, so processMessage and teacherStateChanged ignore every call.
     */
    public void uninit() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        mContext = null;
        mWebView = null;
        mIsInit = false;
        FileLoger.Log(TAG,"OnlineDocWrapper uninit");
    }

    /**
     * Each media executor pauses only if its own state is playing.
     */
    public void activityPause(){
        if(mp3Player != null) {
            mp3Player.activityPause();
        }

        if (mp4Player != null) {
            mp4Player.activityPause();
        }

        FileLoger.Log(TAG,"activityPause");
    }

    public void activityResume() {
        if(mp3Player != null) {
            mp3Player.activityResume();
        }

        if (mp4Player != null) {
            mp4Player.activityResume();
        }

        FileLoger.Log(TAG,"activityResume");
    }

    /**
     * When the teacher leaves, the open audio and video docs are closed; closeDocInner skips an
     * empty ID, so a kind with nothing open is left alone.
     */
    public void teacherStateChanged(boolean inroom) {
        if (mIsInit && !inroom) {
            String audioId = docInfoHolder.getOpendDocID(8);
            closeDocInner(8,audioId);

            String vedioId = docInfoHolder.getOpendDocID(7);
            closeDocInner(7,vedioId);
        }

    }

    /**
     * jsonstr is parsed twice, first only for the command name and then into the class for that
     * command; unknown command names fall through with no action.
     */
    public void processMessage(String type,String jsonstr) {
        if (mIsInit) {
            OnlineDocCmdTypeParser typeparser = new OnlineDocCmdTypeParser();
            // Local user ID, compared with a command's targetUser to decide whether this client
            // should act on it.
            String userid = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
            typeparser.parseType(jsonstr);

            if ("openDoc".equals(typeparser.getCmd())) {
                OnlineDocCmdOpen tmpopencmd = Json.get().toObject(jsonstr, OnlineDocCmdOpen.class);
                // The report is sent before the target check, so every openDoc message is
                // reported, including those addressed to other users.
                ReportManager.reportOpenDocMessage(tmpopencmd.getCommand().getDocID(),tmpopencmd.getCommand().getDocType());

                // An empty targetUser means every user acts on the command; otherwise only the
                // named user does.
                if (TextUtils.isEmpty(tmpopencmd.getCommand().getTargetUser())
                        || tmpopencmd.getCommand().getTargetUser().equals(userid) ) {
                    // The sync request goes to the teacher before the doc is recorded and opened;
                    // the holder entry is what later close, control and geometry commands use to
                    // find the doc's type.
                    sendDocSyncRequest(tmpopencmd.getCommand().getDocID());
                    docInfoHolder.addToLocalDocInfo(tmpopencmd);
                    openDoc(tmpopencmd);
                }



            } else if ("gotoDocPage".equals(typeparser.getCmd())) {
                OnlineDocCmdGoto tmpgotocmd = Json.get().toObject(jsonstr, OnlineDocCmdGoto.class);

                if (TextUtils.isEmpty(tmpgotocmd.getCommand().getTargetUser())
                        || tmpgotocmd.getCommand().getTargetUser().equals(userid) ) {
                    gotoSlideWebPPT(tmpgotocmd);
                }



            } else if ("updateDocGeometry".equals(typeparser.getCmd())) {
                OnlineDocCmdSyncPos syncposCmd = Json.get().toObject(jsonstr, OnlineDocCmdSyncPos.class);

                // Geometry commands are not filtered by targetUser; updateVedioPosition acts only
                // on type 7 docs.
                updateVedioPosition(syncposCmd);
            } else if ("updateAVDocControl".equals(typeparser.getCmd())) {
                OnlineDocCmdPlayControl controlCmd = Json.get().toObject(jsonstr, OnlineDocCmdPlayControl.class);

                controlMediaDoc(controlCmd);
            } else if ("removeDoc".equals(typeparser.getCmd())) {
                OnlineDocCmdClose closeCmd = Json.get().toObject(jsonstr, OnlineDocCmdClose.class);

                closDoc(closeCmd);
            } else if ("activateDoc".equals(typeparser.getCmd())) {
                // activateDoc is ignored
            } else if ("scrollPage".equals(typeparser.getCmd())) {
                ScrollPageMsg scrollPageMsg = Json.get().toObject(jsonstr, ScrollPageMsg.class);
                // Scrolling reaches only an executor created by an earlier webview document;
                // otherwise the message is dropped.
                if (onlinePPTExcutor != null) {
                    onlinePPTExcutor.scrolllPage(scrollPageMsg.getCommand().getRate());
                }
            }
        }

    }


    /**
     * Webview types are checked first; a type that matches none of the three branches is ignored.
     */
    private void openDoc(OnlineDocCmdOpen opencmd) {
        int docType = opencmd.getCommand().getDocType();
        if (OnlineDocInfosHolder.isDocOpenedWithWebview(docType)) {
            openWebPPT(opencmd);
            FileLoger.Log(TAG,"openWebPPT");
        } else if (docType==7) {
            openVedioDoc(opencmd);
            FileLoger.Log(TAG,"openVedioDoc");
        } else if (docType==8) {
            openAudioDoc(opencmd);
            FileLoger.Log(TAG,"openAudioDoc");
        }
    }

    private void closDoc(OnlineDocCmdClose closeCmd) {
        if (closeCmd != null) {
            String docid = closeCmd.getCommand().getDocID();
            // The type must be read before closeDocInner, because that call removes the doc from
            // docInfoHolder.
            int docType = docInfoHolder.getDocType(docid);

            closeDocInner(docType,docid);

            reportDocOperate("close_doc",docid,docType);
        }
    }

    private void updateVedioPosition(OnlineDocCmdSyncPos syncposCmd) {
        // The video executor must already exist, so geometry that arrives before any video was
        // opened is dropped and the ratios stay as they were.
        if (syncposCmd != null && mp4Player != null) {
            String docId = syncposCmd.getCommand().getDocID();
            int docType = docInfoHolder.getDocType(docId);
            if (docType == 7) {
                // Full screen makes the view cover the whole document area and ignores x, y, w and
                // h.
                if (syncposCmd.getCommand().getFullScreen() == 1) {
                    posxRatio = 0;
                    posyRatio = 0;
                    widthRatio = 1;
                    heighRatio = 1;
                    FileLoger.Log(TAG,"updateVedioPosition fullscreen");
                } else {
                    int widthWorkspace = syncposCmd.getCommand().getCw();
                    // A zero or negative workspace width would divide by zero, so such a command
                    // leaves the ratios and layout unchanged.
                    if (widthWorkspace <= 0) {
                        return;
                    }

                    // the workspace is assumed to be 4:3
                    int heighWorkspace = widthWorkspace * 3 / 4;
                    int vedioPosX = syncposCmd.getCommand().getX();
                    int vedioPosY = syncposCmd.getCommand().getY();
                    int vedioWidth = syncposCmd.getCommand().getW();
                    int vedioHeigh = syncposCmd.getCommand().getH();
                    // Example: cw 800 gives a workspace height of 600; x 200, y 150, w 400 and h
                    // 300 then give posx 0.25, posy 0.25, width 0.5 and height 0.5.
                    posxRatio = (vedioPosX + 0.0) / (widthWorkspace + 0.0);
                    posyRatio = (vedioPosY + 0.0) / (heighWorkspace + 0.0);

                    widthRatio = (vedioWidth + 0.0) / (widthWorkspace + 0.0);
                    heighRatio = (vedioHeigh + 0.0) / (heighWorkspace + 0.0);

                }


                // Applies the new ratios at once; the example continues in
                // changeVedioViewPosAndSize.
                changeVedioViewPosAndSize();
            }

        }
    }



    private void openWebPPT(OnlineDocCmdOpen opencmd) {
        if (opencmd != null && mWebView != null) {
            // One executor is created lazily and shared by every webview document, using the
            // context, webview and scribble view saved in init.
            if (onlinePPTExcutor == null) {
                onlinePPTExcutor = new OnlinePPTExcutor();

                onlinePPTExcutor.init(mContext,mWebView,scribbleView);
            }

            onlinePPTExcutor.openDoc(opencmd);

            if (notifyToMain != null) {
                notifyToMain.onOpenDoc(opencmd.getCommand().getDocID());
                // For webview types other than web PPT, an extra page flip to page 0, step 0 is
                // sent at open time.
                if (OnlineDocInfosHolder.isDocOpenedWithWebviewExcludeWebPPT(opencmd.getCommand().getDocType())) {
                    notifyToMain.onPageFlip(opencmd.getCommand().getDocID(),0,0);
                }

            }
        }
    }

    private void gotoSlideWebPPT(OnlineDocCmdGoto gotocmd) {
        if (gotocmd != null && mWebView != null) {
            // Goto commands that arrive before any webview document was opened are dropped; page
            // and step are stored in docInfoHolder only when the executor handled them.
            if (onlinePPTExcutor != null) {
                onlinePPTExcutor.gotoSlide(gotocmd);

                if (notifyToMain != null) {
                    notifyToMain.onPageFlip(gotocmd.getCommand().getDocID(),gotocmd.getCommand().getPageIndex(),gotocmd.getCommand().getStepIndex());
                }
                docInfoHolder.updateLocalDocInfo(gotocmd.getCommand().getDocID(),gotocmd.getCommand().getPageIndex(),gotocmd.getCommand().getStepIndex());
            }

        }

    }

    private void openVedioDoc(OnlineDocCmdOpen opencmd) {
        // Created on the first video open and reused for later video docs.
        if (mp4Player == null) {
            mp4Player = new OnlineMediaDocExcutor();
            mp4Player.init(mContext,mVedioPPTView);
        }

        String cmdDocId = opencmd.getCommand().getDocID();
        String playDocId = mp4Player.getmDocInfo().getDocId();
        // Only one video doc is held at a time. A different doc still in the executor is paused
        // (which also seeks it to 0) and then closed through closeDocInner, so its holder entry
        // and close report are handled as for a remote close; reopening the same ID skips this.
        if (!TextUtils.isEmpty(playDocId) && !cmdDocId.equals(playDocId)) {
            mp4Player.playControl(playDocId,2,0);//先暂停
            int docType = docInfoHolder.getDocType(playDocId);
            closeDocInner(docType,playDocId);
            reportDocOperate("close_doc",playDocId,docType);
        }


        // This must come after the close above, which hides the view. The layout is not recomputed
        // here, so the view keeps the last applied size, and geometry that arrived while it was
        // hidden takes effect only with the next geometry command or orientation change.
        mVedioPPTView.setVisibility(View.VISIBLE);

        mp4Player.openDoc(opencmd);

    }


    /**
     * Unlike video, no earlier audio doc is closed here; the executor's own openDoc releases the
     * previous one first.
     */
    private void openAudioDoc(OnlineDocCmdOpen opencmd) {
        if (mp3Player == null) {
            mp3Player = new OnlineMediaDocExcutor();
            mp3Player.init(mContext,mAudioPPTView);
        }

        mp3Player.openDoc(opencmd);
        if (audioPlayingHintView != null) {
            audioPlayingHintView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Dispatches the close by type and hides the view for media types, then drops the doc from
     * docInfoHolder; an empty ID does nothing, not even a holder change.
     */
    private void closeDocInner(int docType,String docid) {
        if (!TextUtils.isEmpty(docid)) {

            if (OnlineDocInfosHolder.isDocOpenedWithWebview(docType)) {
                onlinePPTExcutor.closeDoc(docid);
            } else if (docType==8) {
                mp3Player.closeDoc(docid);
                if (audioPlayingHintView != null) {
                    audioPlayingHintView.setVisibility(View.GONE);
                }
            } else if (docType==7) {
                if (mp4Player != null) {
                    mp4Player.closeDoc(docid);
                }
                if (mVedioPPTView != null) {
                    mVedioPPTView.setVisibility(View.GONE);
                }

            }

            docInfoHolder.removeLocalDocInfo(docType,docid);
        }
    }

    private void controlMediaDoc(OnlineDocCmdPlayControl controlCmd) {
        if (controlCmd != null) {
            String docid = controlCmd.getCommand().getDocID();
            int cmdtype = controlCmd.getCommand().getPlayState();
            int position = controlCmd.getCommand().getPosition();
            int docType = docInfoHolder.getDocType(docid);

            // Control reaches a media executor only for type 7 or 8 with an existing player, and
            // the executor ignores IDs other than its current doc; only audio updates the hint
            // icon.
            if (docType==7 && mp4Player != null) {
                mp4Player.playControl(docid,cmdtype,position);
            } else if (docType==8 && mp3Player != null) {
                mp3Player.playControl(docid,cmdtype,position);
                changeAudioPlayStateIcon(cmdtype);
            }
        }
    }


    private void sendDocSyncRequest(final String docid) {
        if (!TextUtils.isEmpty(docid)) {
            OnlineDocCmdDocSyncReq msg = new OnlineDocCmdDocSyncReq();
            OnlineDocCmdDocSyncReq.Command cmd = new OnlineDocCmdDocSyncReq.Command();
            // The request ID is the counter as decimal text; Locale.ENGLISH keeps the digits ASCII
            // whatever the device locale.
            String requestID = String.format(Locale.ENGLISH,"%d",index);
            String userid = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
            cmd.setRequestID(requestID);
            cmd.setDocID(docid);
            cmd.setFrom(userid);
            msg.setCommand(cmd);

            String jsonstr = Json.get().toJson(msg);
            String teacherId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getTeacherID();
            // Sent only to the teacher; the reply is checked only for failure, which is logged.
            MsgChannelManager.getInstance().sendDirectionalMsg(jsonstr, teacherId, new MsgChannelManager.SendListener() {
                @Override
                public void OnResponse(MsgResultBase retstr) {
                    if (!retstr.isSuccess()) {
                        FileLoger.Log("error","sendDocSyncRequest faile");

                    }
                }
            });

            // The counter advances for each request regardless of the response.
            index++;
        }

    }

    private void changeVedioViewPosAndSize() {
        if (mVedioPPTView != null) {
            // Hidden views are not resized; the ratios are kept and applied on a later call while
            // the view is visible.
            if (mVedioPPTView.getVisibility() == View.VISIBLE) {

                int parentWidth = pptAreaWidth;
                int parentHeigh = pptAreaHeigh;

                if (curOriatation == Configuration.ORIENTATION_LANDSCAPE) {
                    parentWidth = pptAreaWidthLandscape;
                    parentHeigh = pptAreaHeighLandscape;
                }


                // Continuing the geometry example with a portrait area of 1000 x 750: width 500,
                // height 375, left margin 250, top margin 187 (750 x 0.25 = 187.5, truncated by
                // the int cast).
                int vedioPPTViewWidth = (int)(parentWidth*widthRatio);
                int vedioPPTViewHeigh = (int)(parentHeigh*heighRatio);
                int vedioPPTPosX = (int)(parentWidth*posxRatio);
                int vedioPPTPosY = (int)(parentHeigh*posyRatio);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(vedioPPTViewWidth,vedioPPTViewHeigh);
                // Only the left and top margins place the view inside its FrameLayout parent.
                params.setMargins(vedioPPTPosX,vedioPPTPosY,0,0);
                mVedioPPTView.setLayoutParams(params);
            }

        }
    }


    private void changeAudioPlayStateIcon(int cmdtype) {
        // Play state 1 shows the pause drawable; 2 and any other value show the normal one.
        if (cmdtype == 1) {
            audioPlayingHintView.setImageResource(R.drawable.fc_play_mp3_pause);
        } else if (cmdtype == 2) {
            audioPlayingHintView.setImageResource(R.drawable.fc_play_mp3_normal);
        } else {
            audioPlayingHintView.setImageResource(R.drawable.fc_play_mp3_normal);
        }
    }

    private void reportDocOperate(String opt,String docId,int doctype) {
        // For doc abc of type 7 the extra text reads docid-abc,7.
        String extra = String.format(Locale.ENGLISH,"docid-%s,%d",docId,doctype);
        ReportManager.reportKeyEvent(opt,extra);
    }
}
