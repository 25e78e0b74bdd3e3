/*
 * Shows the class's online documents in a WebView with a scribble overlay and audio/video players,
 * driven by room messages. onCreate builds the OnlineDocWrapper, onViewCreated binds the views and
 * loads the waiting page, and onActivityCreated hands those views to the wrapper, subscribes to
 * the doc-list, user-state and stream view models, then connects the scribble service and a
 * network listener. isScribbleBarLayoutShow remembers whether drawing was granted so network
 * changes can hide and restore it, and isStop suppresses toasts while stopped. liveRoom must be
 * set before the view is created.
 */
package com.cytato.livecore.ui.ppt;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.cytato.livecore.R;
import com.cytato.livecore.databinding.FragmentWcrpptBinding;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.livecore.entity.DocCmd;
import com.cytato.livecore.entity.GotoDocPageCmd;
import com.cytato.livecore.entity.OnlineDocCmdClose;
import com.cytato.livecore.entity.OnlineDocGeometry;
import com.cytato.livecore.entity.ScrollPageMsg;
import com.cytato.livecore.entity.StartClass;
import com.cytato.livecore.entity.StreamJoin;
import com.cytato.livecore.entity.UpdateAVDocControl;
import com.cytato.livecore.entity.UserState;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.livecore.manager.MsgChannelManager;
import com.cytato.livecore.manager.ReportManager;
import com.cytato.livecore.ui.component.CustomExoPlayerView;
import com.cytato.livecore.ui.component.ScribbleBarLayout;
import com.cytato.livecore.ui.fragment.BaseFragment;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.TimeUtils;
import com.cytato.liveclass.utils.ToastUtils;
import com.cytato.liveclass.entity.PublicEnum;
import com.cytato.livecore.utils.netstatelistener.StateChangedNotify;
import com.cytato.livecore.utils.netstatelistener.StateControlWrapper;
import com.cytato.livecore.wrapper.OnlineDocWrapper;
import com.cytato.scribble.ScribbleView;
import com.cytato.scribble.newservice.ScribbleManager;
import com.cytato.scribble.utils.ScribbleInteractiveListener;

import java.util.Locale;

/**
 * Serves as both the toolbar's click listener and the scribble service's status listener, so
 * toolbar actions drive ScribbleView directly and room-entry results come back to this class.
 */
public class WCRPPTFragment extends BaseFragment implements ScribbleBarLayout.ScribbleClickListener, ScribbleInteractiveListener {
    /**
     * View references copied from the binding in onViewCreated; they are null before that.
     */
    WebView webView;
    ScribbleBarLayout scribbleBarLayout;
    ScribbleView scribbleView;
    CustomExoPlayerView videoPlayerView;
    CustomExoPlayerView audioPlayerView;
    ImageView imageViewMp3;
    private FragmentWcrpptBinding fragmentWcrpptBinding;
    /**
     * Created in onCreate and initialized in onActivityCreated with the bound views; it handles
     * opening, paging and closing documents and media playback.
     */
    private OnlineDocWrapper onlineDocWrapper;
    /**
     * True while drawing has been granted through enableScribble; the network listener reads it to
     * decide whether to restore the toolbar after reconnecting.
     */
    private boolean isScribbleBarLayoutShow = false;
    /**
     * Separates the first room-entry callback from later ones in onEnterRoomStatus.
     */
    private boolean isFirstConnect = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onlineDocWrapper = new OnlineDocWrapper();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_wcrppt;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class inflated R.layout.fragment_wcrppt, so this cast matches
        // getContentViewResId.
        fragmentWcrpptBinding = (FragmentWcrpptBinding) viewDataBinding;
        webView = fragmentWcrpptBinding.webview;
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;// 消耗点击事件，这样WebView就不会响应点击事件了
            }
        });
        scribbleBarLayout = fragmentWcrpptBinding.scribbleBarLayout;
        scribbleView = fragmentWcrpptBinding.scribbleView;
        videoPlayerView = fragmentWcrpptBinding.playerView;
        audioPlayerView = fragmentWcrpptBinding.audioView;
        imageViewMp3 = fragmentWcrpptBinding.musicIcon;
        // Drawing starts disabled until an authorize message grants it.
        scribbleBarLayout.setVisibility(View.INVISIBLE);
        scribbleView.setAuthorize(false);
        // Mirrors the scribble view's undo/redo availability onto the toolbar buttons.
        scribbleView.setBackForwardListener(new ScribbleView.BackOrForwardIsEnable() {
            @Override
            public void isBackEnable(boolean isEnable) {
                scribbleBarLayout.setBackEnable(isEnable);
            }

            @Override
            public void isForwardEnable(boolean isEnable) {
                scribbleBarLayout.setForwardEnable(isEnable);
            }
        });
        scribbleBarLayout.setListener(this);

        // Reads class info from liveRoom, so setLiveRoom must have been called before the view is
        // created.
        loadWaittingUrl();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onViewCreated, so the bound views passed here are already
        // set.
        onlineDocWrapper.init(webView, scribbleView, liveRoom, videoPlayerView, audioPlayerView, imageViewMp3);

        // Each observer uses this fragment as lifecycle owner, so updates arrive only while it is
        // at least started and stop when it is destroyed.
        liveRoom.getDocListVM().getDocCmdLiveData().observe(this, new Observer<DocCmd>() {
            @Override
            public void onChanged(@Nullable DocCmd docCmd) {
                onlineDocWrapper.openDoc(docCmd);
            }
        });

        liveRoom.getDocListVM().getDocCmdCloseLiveData().observe(this, new Observer<OnlineDocCmdClose>() {
            @Override
            public void onChanged(@Nullable OnlineDocCmdClose onlineDocCmdClose) {
                onlineDocWrapper.removeDoc(onlineDocCmdClose.getDocID());
            }
        });

        liveRoom.getDocListVM().getGoToDocPagedLiveData().observe(this, new Observer<GotoDocPageCmd>() {
            @Override
            public void onChanged(@Nullable GotoDocPageCmd gotoDocPageCmd) {
                onlineDocWrapper.gotoSlideWebPPT(gotoDocPageCmd);
            }
        });

        liveRoom.getDocListVM().getUpdateAVDocControlLiveData().observe(this, new Observer<UpdateAVDocControl>() {
            @Override
            public void onChanged(@Nullable UpdateAVDocControl updateAVDocControl) {
                onlineDocWrapper.playOrPause(updateAVDocControl);
            }
        });

        liveRoom.getDocListVM().getScrollPageMsgLiveData().observe(this, new Observer<ScrollPageMsg>() {
            @Override
            public void onChanged(@Nullable ScrollPageMsg scrollPageMsg) {
                onlineDocWrapper.scrolllPage(scrollPageMsg);
                Logger.d("WCRPPTFragment %s", "scrollPage rate:" + scrollPageMsg.getRate());
            }
        });

        liveRoom.getDocListVM().getOnlineDocGeometryLiveData().observe(this, new Observer<OnlineDocGeometry>() {
            @Override
            public void onChanged(@Nullable OnlineDocGeometry onlineDocGeometry) {
                onlineDocWrapper.adjustPptVideo(onlineDocGeometry);
            }
        });

        // A result of 1 grants drawing and any other value revokes it; the same UserState object
        // is then relabelled authorizeAck and echoed back as JSON on the stream channel as the
        // acknowledgement.
        liveRoom.getUserStateVM().getAuthorizeLiveData().observe(this, new Observer<UserState>() {
            @Override
            public void onChanged(@Nullable UserState userState) {
                enableScribble(userState.getStates().getResult() == 1);
                userState.getStates().setCmd("authorizeAck");
                String msg = Json.get().toJson(userState);
                MsgChannelManager.getInstance().sendStreamMsg("stream", "", msg, "0", null);
            }
        });

        // Join and leave are ignored while the class is still in CLASS_PREPARE; after that, leave
        // revokes drawing, returns the WebView to the waiting page and hides the overlay, while
        // join only shows the overlay again without re-granting drawing.
        liveRoom.getStreamVM().getTeacherStateLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if ("leave".equals(s)) {
                    if (!liveRoom.getWcrsdkContext().getJoinRoomInfo().getClassInfo().getClassState().equals(ClassStatus.CLASS_PREPARE)) {
                        enableScribble(false);
                        loadWaittingUrl();
                        scribbleView.setVisibility(View.GONE);
                    }
                } else if ("join".equals(s)) {
                    if (!liveRoom.getWcrsdkContext().getJoinRoomInfo().getClassInfo().getClassState().equals(ClassStatus.CLASS_PREPARE)) {
                        scribbleView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        liveRoom.getStreamVM().getStreamJoinLiveData().observe(this, new Observer<StreamJoin>() {
            @Override
            public void onChanged(@Nullable StreamJoin streamJoin) {
                liveRoom.sendAddStream(streamJoin.getStreamService());
            }
        });

        // The shared class state is updated first, so later teacher join/leave events are acted on
        // and loadWaittingUrl sends beforeclass=0.
        liveRoom.getStreamVM().getStartClassLiveData().observe(this, new Observer<StartClass>() {
            @Override
            public void onChanged(@Nullable StartClass startClass) {
                liveRoom.getWcrsdkContext().getJoinRoomInfo().getClassInfo().setClassState(ClassStatus.CLASS_ONGOING);
                enableScribble(false);
            }
        });

        // The scribble connection reports back through onEnterRoomStatus; the state wrapper
        // created here is released in onDestroy.
        initScribbleService();
        initStateNotifyListener();
    }

    /**
     * Records the grant in isScribbleBarLayoutShow, then shows or hides the toolbar and toggles
     * ScribbleView authorization together; hiding uses INVISIBLE, so the toolbar keeps its layout
     * space.
     */
    public void enableScribble(boolean enable) {
        isScribbleBarLayoutShow = enable;
        if (enable) {
            scribbleBarLayout.setVisibility(View.VISIBLE);
            scribbleView.setAuthorize(true);
        } else {
            scribbleBarLayout.setVisibility(View.INVISIBLE);
            scribbleView.setAuthorize(false);
        }
    }

    /**
     * Example: a class in CLASS_PREPARE yields beforeclass=1, any other state beforeclass=0; time
     * is the scheduled start with date and clock time, a dash, then the end's hours and minutes.
     */
    private void loadWaittingUrl() {
        WCRClassJoinInfo.ClassInfo classInfo = liveRoom.getWcrsdkContext().getJoinRoomInfo().getClassInfo();
        String startTimeNetFormat = classInfo.getSchedualStartTime();
        String endTimeNetFormat = classInfo.getSchedualEndTime();
        int isBeforeClass = (liveRoom.getWcrsdkContext().getJoinRoomInfo().getClassInfo().getClassState().equals(ClassStatus.CLASS_PREPARE)) ? 1 : 0;
        String startTime = TimeUtils.getTimebyFormat(startTimeNetFormat, "yyyy年MM月dd日 HH:mm");
        String endTime = TimeUtils.getTimebyFormat(endTimeNetFormat, "HH:mm");
        String title = startTime + "-" + endTime;
        // Locale.ENGLISH keeps the %d digits ASCII whatever the device locale is.
        String waittingUrl = String.format(Locale.ENGLISH, "%s?beforeclass=%d&name=%s&time=%s", classInfo.getWaitingDocument(), isBeforeClass, classInfo.getClassTitle(), title);
        webView.loadUrl(waittingUrl);
    }

    /**
     * Chooses the new or old scribble backend from the room-level config; each branch registers
     * this fragment as listener before connecting, then opens document "0" on scribbleView.
     */
    private void initScribbleService() {
        ScribbleManager.getsInstance().initSDK(getContext());
        boolean isNewScribbleService = liveRoom.getWcrsdkContext().getRoomLevelConfigInfo().getData().isNewScribbleServer();
        ScribbleManager.getsInstance().setIsNew(isNewScribbleService);
        String roomNum = liveRoom.getWcrsdkContext().getJoinRoomInfo().getClassInfo().getClassID();
        String userId = liveRoom.getWcrsdkContext().getJoinRoomInfo().getUser().getUserId();
        // The user id must be a decimal int string; otherwise Integer.parseInt throws
        // NumberFormatException.
        int uid = Integer.parseInt(userId);

        if (isNewScribbleService) { //新白板
            String domain = liveRoom.getWcrsdkContext().getRoomLevelConfigInfo().getData().getNewScribbleServerUrl();
            ScribbleManager scribbleManager = ScribbleManager.getsInstance();
            //开启连接
            scribbleManager.getNewRoomService().setScribbleInteractiveListener(this);
            scribbleManager.getNewRoomService().connect(domain, 6000, roomNum, 2, 2, uid);
            //开启文档
            scribbleManager.openDoc(scribbleView, "0");
        } else {
            String domain = liveRoom.getWcrsdkContext().getRoomLevelConfigInfo().getData().getScribbleServerUrl();
            ScribbleManager scribbleManager = ScribbleManager.getsInstance();
            scribbleManager.getOldRoomService().setScribbleInteractiveListener(this);
            scribbleManager.getOldRoomService().connect(domain, 9311, roomNum, 2, 2, uid);
            scribbleManager.openDoc(scribbleView, "0");
        }
        // Reports the join attempt right after connecting starts; the outcome is reported
        // separately in onEnterRoomStatus.
        ReportManager.reportScribbleEnterRoomRet(0, "1", "tuya_join");
    }

    @Override
    public void onBushClick(ScribbleBarLayout.PenSize penSize) {
        if (penSize == ScribbleBarLayout.PenSize.MAX) {
            scribbleView.setPaintRude(8);
        } else if (penSize == ScribbleBarLayout.PenSize.MIDDLE) {
            scribbleView.setPaintRude(5);
        } else if (penSize == ScribbleBarLayout.PenSize.MIN) {
            scribbleView.setPaintRude(3);
        }
    }

    @Override
    public void onColorClick(String color) {
        scribbleView.setPaintColor(color);
    }

    @Override
    public void forward() {
        scribbleView.forward();
    }

    @Override
    public void back() {
        scribbleView.back();
    }

    @Override
    public void onFingerClick() {
        // Turns drawing off without touching isScribbleBarLayoutShow, so a later network recovery
        // still re-enables it.
        scribbleView.setAuthorize(false);
    }

    @Override
    public void setAuthorize() {
        scribbleView.setAuthorize(true);
    }

    @Override
    public void onConnectStatus(boolean connectStatus, Exception e) {
    }

    @Override
    public void onEnterRoomStatus(boolean enterRoom) {
        if (isFirstConnect) {
            ReportManager.reportScribbleEnterRoomRet(0, "1", "tuya_join_ret");
            isFirstConnect = false;
        } else {
            ReportManager.reportScribbleEnterRoomRet(0, "2", "tuya_disconnect");
        }
    }

    @Override
    public void onExitRoomStatus(boolean exitRoom) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after an 800 ms delay on the scribble view's handler: the wrapper restores its
        // scribble state first, then drawAction repaints.
        scribbleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(onlineDocWrapper!=null){
                    onlineDocWrapper.resumeScribbleView();
                    scribbleView.drawAction();
                }
            }
        }, 800);
        // Cleared at once, not when the delayed task runs, so toasts resume as soon as the
        // fragment resumes.
        isStop = false;
    }

    /**
     * Starts true and is set true again in onStop; the network listener shows toasts only while it
     * is false.
     */
    private boolean isStop = true;

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the players; stateWrapper comes from initStateNotifyListener, so
        // onActivityCreated must have run before this.
        if (onlineDocWrapper != null) {
            onlineDocWrapper.releasePlayer();
        }
        stateWrapper.uninit();
    }

    private StateChangedNotify stateNotifyListener;
    private StateControlWrapper stateWrapper;

    /**
     * OFF hides the toolbar with GONE and revokes drawing, and DATA or WIFI restores both, each
     * only while drawing is granted; other states change nothing.
     */
    private void initStateNotifyListener() {
        stateWrapper = new StateControlWrapper();
        stateNotifyListener = new StateChangedNotify() {
            @Override
            public void netStateChanged(PublicEnum.NetState connect) {
                if (connect == PublicEnum.NetState.OFF) {
                    if (isScribbleBarLayoutShow) {
                        scribbleBarLayout.setVisibility(View.GONE);
                        scribbleView.setAuthorize(false);
                        // Toast only while the fragment is between onResume and onStop.
                        if (!isStop) {
                            ToastUtils.show(getContext(), "网络未连接，请检查网络设置");
                        }
                    }
                } else if (connect == PublicEnum.NetState.DATA || connect == PublicEnum.NetState.WIFI) {
                    if (isScribbleBarLayoutShow) {
                        scribbleBarLayout.setVisibility(View.VISIBLE);
                        scribbleView.setAuthorize(true);
                        if (!isStop) {
                            ToastUtils.show(getContext(), "涂鸦已恢复正常");
                        }
                    }
                }
            }
        };
        stateWrapper.init(getContext(), stateNotifyListener);
    }

    /**
     * Public way for the host to stop document audio and video early; onDestroy runs the same
     * release.
     */
    public void closeMp3AndMp4() {
        if (onlineDocWrapper != null) {
            onlineDocWrapper.releasePlayer();
        }
    }
}
