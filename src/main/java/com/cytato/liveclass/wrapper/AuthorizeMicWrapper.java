/*
 * Drives a student's microphone request and authorization in a live class, moving one status field
 * through INIT, HANDUP, AUTHORIZED and PUBLISH. A long press on the hand-up image sends a
 * raised-hand state to the teacher, and any release sends a lowered one. When processMessages
 * receives an authorizeStream command for this user, it builds a stream id and asks notifyBack to
 * publish audio. onPublishSuccess later shows the speaking view and announces the stream to the
 * teacher. The close button, a cancel command, or a removeStream command tears this down again.
 * init must run first, and the public methods do nothing until it has.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.AuthorizeStreamCmdMsg;
import com.cytato.liveclass.entity.HandupCmdMsg;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.StreamAdd;
import com.cytato.liveclass.entity.StreamRemove;
import com.cytato.liveclass.interfaces.notify.AuthorizeMicNotify;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.ZegoApiManager;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.Json;
import com.cytato.scribble.view.MyAudioWave;

import java.util.Locale;

public class AuthorizeMicWrapper {

    private Context mContext;
    ImageView handUpIV;
    ImageView closeAuthorizeIV;
    RelativeLayout entireLayout;
    boolean mIsInit;

    MyAudioWave speakIV;
    /**
     * Shared state across the touch handlers, incoming commands and the delayed publish callback;
     * publishStreamId holds the id being published, or empty once it is stopped.
     */
    AuthorizeStatus status = AuthorizeStatus.INIT;
    String publishStreamId;
    AuthorizeMicNotify notifyBack;


    public void init(Context context,
                     ImageView handUpIV, RelativeLayout speakImageLayout,
                     ImageView closeAuthorizeIV, MyAudioWave speakIV,
                     AuthorizeMicNotify notifyBack) {
        // A second init call is ignored, so the first set of views and the first callback stay
        // bound.
        if (!mIsInit) {
            this.mContext = context;
            this.handUpIV = handUpIV;
            this.entireLayout = speakImageLayout;
            this.closeAuthorizeIV = closeAuthorizeIV;
            this.speakIV = speakIV;
            this.notifyBack = notifyBack;
            // The close button stops speaking from any state and resets to INIT. It sends a
            // removeStream message whenever publishStreamId is still non-empty, even if publishing
            // never succeeded.
            this.closeAuthorizeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopSpeak();
                    status = AuthorizeStatus.INIT;
                }
            });
            this.handUpIV.setLongClickable(true);
            this.handUpIV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startHandUp();
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

            this.handUpIV.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // Every release sends a lowered-hand message, even one that was never
                            // preceded by a long press. Returning false keeps the view's own touch
                            // handling, including long-press detection, working.
                            stopHandUp();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            status = AuthorizeStatus.INIT;
            this.mIsInit = true;
        }
    }

    public void processMessages(final String cmd, final String message) {
        if (mIsInit) {
            // A streamType of 0 is reported as unauthorize and any other value as authorize, but
            // only 0 and 2 change state, and only when actorId equals this user's id.
            if ("authorizeStream".equals(cmd)) {
                AuthorizeStreamCmdMsg converted = Json.get().toObject(message, AuthorizeStreamCmdMsg.class);
                String myUserId = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
                String authorize = "authorize";
                if (converted.getStreamType() == 0) {
                    authorize = "unauthorize";
                }
                String text = "userid-" + myUserId + "," + authorize;
                ReportManager.reportRecvPrimaryMessage("authorizeStream", "", text);

                if (!TextUtils.isEmpty(myUserId) && myUserId.equals(converted.getActorId())) {
                    if (converted.getStreamType() == 0) {
                        dealCancelAuthorized();
                    } else if (converted.getStreamType() == 2) {
                        dealAuthorized();
                    }
                }
            } else if ("removeStream".equals(cmd)) {
                StreamRemove converted = Json.get().toObject(message, StreamRemove.class);
                // The stream is dropped without sending a removeStream message back, unlike
                // stopSpeak. This happens only when the removed url is our own and we are already
                // publishing.
                if (!TextUtils.isEmpty(publishStreamId) && publishStreamId.equals(converted.getStreamUrl())
                        && status == AuthorizeStatus.PUBLISH) {
                    hideAuthorizeSpeakView();
                    stopPublishStream();
                    status = AuthorizeStatus.INIT;
                }
            }
        }
    }

    public void onPublishSuccess(final String streamId) {
        if (mIsInit) {
            if (!TextUtils.isEmpty(publishStreamId)
                    && publishStreamId.equals(streamId)) {
                // Publishing is announced 2000 ms later. The condition is checked again inside
                // because, during that delay, a cancel may reset the status or clear
                // publishStreamId to empty, and the announcement must then be skipped.
                entireLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsInit && status == AuthorizeStatus.AUTHORIZED && streamId.equals(publishStreamId)) {
                            showAuthorizeSpeakView();
                            sendAddStreamMsg();
                            status = AuthorizeStatus.PUBLISH;
                        }
                    }
                }, 2000);
            } else {
                FileLoger.Log("error", "AuthorizeMicWrapper onPublishSuccess:streamId is not right");
            }
        }
    }

    public void changeToStopSpeakState() {
        if (mIsInit) {
            dealCancelAuthorized();
        }
    }

    private void startHandUp() {
        if (LiveClassManager.getInstance().getRoomStatus().canHandUp()) {
            startHandUpAnimation();
            sendHandUpMsg(true);
            status = AuthorizeStatus.HANDUP;
        }
    }

    /**
     * Status drops back to INIT only from HANDUP, so releasing the button after authorization
     * keeps AUTHORIZED or PUBLISH. The animation is still reset and the lowered-hand message is
     * still sent.
     */
    public void stopHandUp() {
        if (mIsInit) {
            if (status == AuthorizeStatus.HANDUP) {
                status = AuthorizeStatus.INIT;
            }
            stopHandUpAnimation();
            sendHandUpMsg(false);
        }
    }

    /**
     * From AUTHORIZED, publishing is stopped before any speaking view was shown. From PUBLISH, the
     * full stopSpeak path also tells the teacher and hides the view. From INIT or HANDUP, only the
     * status is reset.
     */
    private void dealCancelAuthorized() {
        if (status == AuthorizeStatus.AUTHORIZED) {
            stopPublishStream();
            stopHandUpAnimation();
        } else if (status == AuthorizeStatus.PUBLISH) {
            stopSpeak();
        }
        status = AuthorizeStatus.INIT;
    }

    private void dealAuthorized() {
        // Duplicate authorize commands are logged with the status ordinal (for example, 3 for
        // PUBLISH) and otherwise ignored.
        if (status != AuthorizeStatus.AUTHORIZED && status != AuthorizeStatus.PUBLISH) {
            if (this.notifyBack != null) {
                // If notifyBack is null, the status is not changed and no stream is requested.
                status = AuthorizeStatus.AUTHORIZED;
                String streamId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getInstitutionID();
                streamId += "_";
                streamId += LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID();
                streamId += "_";
                streamId += LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
                streamId += "_1";
                // The id joins the institution, class and user ids with underscores and ends with
                // "_1". For example, I1, C9 and U5 give "I1_C9_U5_1".
                this.publishStreamId = streamId;
                this.notifyBack.publishAudioStream(this.publishStreamId);
            }
        } else {
            String text = String.format(Locale.CHINESE, "authorize stream:already authrized:%d", status.ordinal());
            FileLoger.Log("error", text);
        }
    }

    private void startHandUpAnimation() {
        if (this.handUpIV != null) {
            this.handUpIV.setImageResource(R.drawable.fc_animation_handup);
            // The cast requires this drawable resource to inflate to an AnimationDrawable.
            AnimationDrawable drawable = (AnimationDrawable) this.handUpIV.getDrawable();
            drawable.start();
        }
    }

    private void stopHandUpAnimation() {
        if (this.handUpIV != null && mIsInit) {
            this.handUpIV.clearAnimation();
            // Setting the static image replaces the animated drawable shown on the view.
            handUpIV.setImageResource(R.drawable.fc_handup_image_0);
        }
    }

    /**
     * Sends a userState message with cmd handup straight to the teacher, with result 1 for a
     * raised hand and 0 for a lowered one. A send failure is only logged.
     */
    private void sendHandUpMsg(boolean vip) {
        HandupCmdMsg handup = new HandupCmdMsg();
        handup.setApi("userState");
        handup.setVersion("1.0");
        handup.setActorId(LiveClassManager.getInstance().getClassInfo().getUser().getUserId());
        HandupCmdMsg.Status status = new HandupCmdMsg.Status();
        status.setCmd("handup");
        status.setResult(0);
        if (vip) {
            status.setResult(1);
        } else {
            status.setResult(0);
        }
        handup.setStates(status);
        String content = Json.get().toJson(handup);
        String teacherId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getTeacherID();
        MsgChannelManager.getInstance().sendDirectionalMsg(content, teacherId, new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
                if (!retstr.isSuccess()) {
                    FileLoger.Log("error", "send hand up msg failed");
                }
            }
        });
    }

    private void stopSpeak() {
        // The removeStream message must go out before stopPublishStream, because that call clears
        // the publishStreamId the message needs.
        sendRemoveStreamMsg();
        stopPublishStream();
        hideAuthorizeSpeakView();
    }

    private void showAuthorizeSpeakView() {
        if (this.entireLayout != null) {
            this.entireLayout.setVisibility(View.VISIBLE);
            // The wave view polls the capture sound level through this listener while it runs.
            speakIV.setVolumeListener(new MyAudioWave.VolumeListener() {
                @Override
                public float onVolumeCallback() {
                    return ZegoApiManager.getInstance().getZegoAVKit().getCaptureSoundLevel();
                }
            });
            speakIV.start();
        }

    }

    private void hideAuthorizeSpeakView() {
        if (this.entireLayout != null) {
            this.entireLayout.setVisibility(View.GONE);
            speakIV.stop();
        }
    }

    /**
     * Tells the teacher about the published stream, sending this user's room, id, name and stream
     * url with fixed type, play mode and actor fields. Nothing is sent if the id was already
     * cleared.
     */
    private void sendAddStreamMsg() {
        if (TextUtils.isEmpty(publishStreamId)) {
            FileLoger.Log("error", "authorize mic sendaddstream error,publish url is empty");
        } else {
            StreamAdd streamAddMsg = new StreamAdd();
            String roomId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID();
            String userId = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
            String userName = LiveClassManager.getInstance().getClassInfo().getUser().getUserName();
            streamAddMsg.setRoomId(roomId);
            streamAddMsg.setActorId(userId);
            streamAddMsg.setStreamUrl(publishStreamId);
            streamAddMsg.setStreamType("2");
            streamAddMsg.setPlayMode("3");
            streamAddMsg.setActorType("student");
            streamAddMsg.setActorName(userName);
            String text = Json.get().toJson(streamAddMsg);
            String teacherId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getTeacherID();
            MsgChannelManager.getInstance().sendDirectionalMsg(text, teacherId, new MsgChannelManager.SendListener() {
                @Override
                public void OnResponse(MsgResultBase retstr) {
                    if (!retstr.isSuccess()) {
                        FileLoger.Log("error", "authorize mic:send add stream failed");
                    }
                }
            });
        }
    }

    private void sendRemoveStreamMsg() {
        if (TextUtils.isEmpty(publishStreamId)) {
            FileLoger.Log("error", "sendRemoveStreamMsg publishStreamId is null");
        } else {
            StreamRemove removeStreamMsg = new StreamRemove();
            removeStreamMsg.setApi("removeStream");
            removeStreamMsg.setStreamUrl(publishStreamId);
            String text = Json.get().toJson(removeStreamMsg);
            String teacherId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getTeacherID();
            MsgChannelManager.getInstance().sendDirectionalMsg(text, teacherId, new MsgChannelManager.SendListener() {
                @Override
                public void OnResponse(MsgResultBase retstr) {
                    if (!retstr.isSuccess()) {
                        FileLoger.Log("error", "sendRemoveStreamMsg failed");
                    }
                }
            });
        }
    }

    /**
     * The current id, which may already be empty, is passed to the callback. The id is then
     * cleared, which makes later onPublishSuccess and removeStream comparisons fail for the old
     * stream.
     */
    private void stopPublishStream() {
        if (this.notifyBack != null) {
            this.notifyBack.stoppublishAudioStream(this.publishStreamId);
        }
        this.publishStreamId = "";
    }

    /**
     * INIT is idle, HANDUP covers a long press held down, AUTHORIZED means publishing has been
     * requested, and PUBLISH means publishing was confirmed and announced.
     */
    enum AuthorizeStatus {
        INIT,
        HANDUP,
        AUTHORIZED,
        PUBLISH
    }
}
