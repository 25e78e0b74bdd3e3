/*
 * Drives one media document at a time through an ExoPlayerWrapper bound to a CustomExoPlayerView.
 * init creates the player and must come first; openDoc, playControl and closeDoc log an error and
 * return until it has run. openDoc closes any current doc, stores the new doc's info, starts
 * loading and reports the open time once loading first stops. playControl and closeDoc act only on
 * the doc ID held in mDocInfo, and curPlayState lets activity pause and resume affect only a doc
 * that is playing.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cytato.liveclass.entity.OnlineDocCmdOpen;
import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.interfaces.notify.ExoPlayerWrapperNotify;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.widget.CustomExoPlayerView;

import java.util.Locale;

public class OnlineMediaDocExcutor {
    private String TAG = "OnlineMediaDocExcutor";

    private Context mContext;
    private boolean mIsInit;


    /**
     * Reused across documents; closing clears only the ID, and the empty-ID checks then treat no
     * doc as open.
     */
    private OnlineDocInfo mDocInfo = new OnlineDocInfo();

    CustomExoPlayerView controlView;

    ExoPlayerWrapper player;
    // 0 = stopped, 1 = playing, 2 = paused
    private int curPlayState = 0;

    private long mOpentime;
    /**
     * Set at open and cleared on the first onLoadingChanged(false) or on close, so the open time
     * is reported once per open and not for a doc closed before it loaded.
     */
    private boolean isWaitResourceReady = false;





    public void init(Context context,CustomExoPlayerView controlview) {
        mContext = context;
        controlView = controlview;
        // A second init keeps the existing player and only updates the context and view fields.
        if (player == null) {
            player = new ExoPlayerWrapper();
            player.init(context,controlview);
        }
        mIsInit = true;


    }

    public void uninit() {
        if (player != null) {
            player.uninit();
            player = null;
        }

        mContext = null;
        mIsInit = false;
    }

    public void activityPause() {
        Log.d(TAG,"activityPause");
        // Only a doc in state 1 is paused, and on resume only a doc still in state 1 is restarted,
        // so a doc paused by remote command stays paused.
        if (1==curPlayState && player != null) {
            Log.d(TAG,"activityPause pause");
            player.pause();
        }
    }

    public void activityResume() {
        Log.d(TAG,"activityResume");
        if (1==curPlayState && player != null) {
            Log.d(TAG,"activityResume start");
            player.start();
        }
    }

    public void openDoc(OnlineDocCmdOpen opencmd) {
        if (opencmd != null && mIsInit ) {
            // Releases the previous doc first, which also clears its ID and play state.
            closeDoc();

            if (opencmd.getCommand().getDocType() == 7
                    || opencmd.getCommand().getDocType() == 8) {
                mDocInfo.setDocId(opencmd.getCommand().getDocID());
                mDocInfo.setDocType(opencmd.getCommand().getDocType());
                mDocInfo.setDocUrl(opencmd.getCommand().getDocUrl());
                // Media docs have no pages, so page and step are set to -1.
                mDocInfo.setPageIndex(-1);
                mDocInfo.setStepIndex(-1);
                mOpentime = System.currentTimeMillis();

                if (player != null) {
                    isWaitResourceReady = true;

                    player.initializePlayer(opencmd.getCommand().getDocUrl(), false, new ExoPlayerWrapperNotify() {
                        @Override
                        public void onLoadingChanged(boolean isLoading) {
                            // Loading can stop more than once; the flag limits the report to the
                            // first stop after open.
                            if (isWaitResourceReady && !isLoading) {
                                isWaitResourceReady = false;

                                sourceIsReady();

                                FileLoger.Log(TAG,"prepare Ready");
                            }
                        }

                        @Override
                        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                        }

                        @Override
                        public void onLoadError() {

                        }
                    });

                    String docurl = opencmd.getCommand().getDocUrl();
                    String extra = String.format(Locale.ENGLISH,"docid-%s,%d,%s",
                            opencmd.getCommand().getDocID(),
                            opencmd.getCommand().getDocType(),
                            docurl);
                    ReportManager.reportOpenDoc(opencmd.getCommand().getDocID(),opencmd.getCommand().getDocType(),docurl,extra);

                    FileLoger.Log(TAG,"openDoc:"+docurl);
                }
            } else {
                FileLoger.Log("error","OnlineMediaDocExcutor type wrong");
            }

        } else {
            android.util.Log.e("LCSDKLOG", TAG + "openDoc opencmd is null");
            FileLoger.Log("error","OnlineMediaDocExcutor open not init");
        }

    }

    public void playControl(String docid,int cmdtype,int pos) {
        if (!mIsInit || TextUtils.isEmpty(docid)) {
            FileLoger.Log("error","playControl not init");
            return;
        }
        // Commands for any other doc ID are ignored.
        if (!docid.equals(mDocInfo.getDocId())) {
            FileLoger.Log("error","playControl docid is wrong");
            return;
        }

        FileLoger.Log(TAG,"playControl:docid-"+docid+",type:"+cmdtype);

        if (cmdtype == 2) {
            // Pause or start is skipped when already in that state, but the seek still happens so
            // the position matches the command.
            if (2 != curPlayState && player != null) {
                player.pause();
                FileLoger.Log(TAG,"playControl:pause");
            }

            seekToPositon(pos);


            curPlayState = cmdtype;
        } else if (cmdtype == 1) {
            if (1 != curPlayState && player != null) {
                player.start();
                FileLoger.Log(TAG,"playControl:start");
            }

            seekToPositon(pos);

            curPlayState = cmdtype;
        } else if (cmdtype == 0) {
            if (curPlayState!=0) {

            }
            curPlayState = cmdtype;
        }
    }

    public void closeDoc(String docid) {
        if (!mIsInit || mDocInfo == null) {
            FileLoger.Log("error","OnlineMediaDocExcutor:closeDoc not init");
            return;
        }

        // With no doc open, or with an ID that is not the current doc, this returns silently, so
        // duplicate closes have no effect.
        if (TextUtils.isEmpty(mDocInfo.getDocId()) || !mDocInfo.getDocId().equals(docid)) {

            return;
        }



        if (player != null) {
            player.releasePlayer();
        }

        mDocInfo.setDocId("");//不删除，下次打开复用

        curPlayState = 0;

        FileLoger.Log(TAG,"closeDoc:"+docid);

    }

    public OnlineDocInfo getmDocInfo() {
        return mDocInfo;
    }

    public void closeDoc() {
        isWaitResourceReady = false;
        if (!mIsInit || mDocInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mDocInfo.getDocId()) ) {
            closeDoc(mDocInfo.getDocId());
        }
    }



    private void seekToPositon(int position) {
        if (player != null) {
            // The position is scaled by 1000; for example, 12 becomes 12000.
            player.seekTo(position*1000);
        }
    }

    private void sourceIsReady() {
        if (mDocInfo != null) {
            String extra = String.format(Locale.ENGLISH,"docid-%s",
                   mDocInfo.getDocId());

            // Milliseconds from openDoc to the first load completion; opened at 10000 and ready at
            // 11500 gives 1500.
            int duration = (int)(System.currentTimeMillis()-mOpentime);
            ReportManager.reportOpenDocRet(mDocInfo.getDocId(),mDocInfo.getDocType(),mDocInfo.getDocUrl(),duration,0,extra);

        }
    }
}
