/*
 * Drives the on-screen classroom for a live lesson. It binds the activity's content views, reads
 * class details from the shared class manager, and carries out display requests from the presenter
 * passed to setPresenter. The main surface is measured once, and that saved size and position then
 * place the chat box, slide stream, teacher camera and local camera, so the placement methods
 * depend on that measurement having run. Tapping the hand-up button runs a timed animation whose
 * start and end are reported to the presenter. Popups for line choice, weak network, the network
 * toast and the call hint are built on first need and reused, and the title bar and hang-up button
 * use tap counters so that only the latest auto-hide timer acts.
 */
package com.cytato.liveclass.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytato.liveclass.R;
import com.cytato.liveclass.R2;
import com.cytato.liveclass.adapter.SelectLinesAdapter;
import com.cytato.liveclass.contract.ThreePartsClassRoomInterface;
import com.cytato.liveclass.entity.OnlineDocMsgNew;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.presenter.ThreePartsClassRoomPresenter;
import com.cytato.liveclass.ui.activity.ThreePartsClassRoomActivity;
import com.cytato.liveclass.ui.dialog.PopChatInPutDialog;
import com.cytato.liveclass.ui.dialog.PopOkCancelFragmentDialog;
import com.cytato.liveclass.ui.dialog.PopTipFragmentDialog;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.DevicesUtils;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.ScreenUtils;
import com.cytato.liveclass.utils.TimeUtils;
import com.cytato.liveclass.widget.CustomWebView;
import com.cytato.liveclass.widget.LoadingView;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Locale;

public class ThreePartsClassRoomView implements ThreePartsClassRoomInterface.ViewInterface {

    private static final String TAG = "ThreePartsClassRoomView";

    /**
     * Held through a SoftReference, so get() can return null once the activity is collected.
     * showToast, exitClassRoomTip and the popup methods check for that before use.
     */
    private final SoftReference<ThreePartsClassRoomActivity> mActivity;

    @BindView(R2.id.frame_layout_play_loading)
    FrameLayout frameLayoutPlayLoading;
    /**
     * Last state requested through showOrHidePlayLoading. It starts false, so a first request to
     * hide is skipped.
     */
    private boolean isFrameLayoutPlayLoading = false;

    @BindView(R2.id.layout_all)
    LinearLayout mLayoutAll;
    @BindView(R2.id.layout_title_bar)
    View mLayoutTitleBar;
    @BindView(R2.id.web_view_question)
    CustomWebView mWebViewQuestion;
    @BindView(R2.id.web_view_chat)
    CustomWebView mWebViewChat;
    @BindView(R2.id.frame_layout_hand_up_parent)
    FrameLayout mFlHandupParentLayout;

    @BindView(R2.id.image_hand_up)
    LoadingView mImageHandUp;

    @BindView(R2.id.image_hang_up)
    ImageView mImageViewHangUp;

    /**
     * Measured size of the hand-up parent, filled in by initHandUpView after the first layout
     * pass. The height sets the animation range and vertically centers the call hint popup.
     */
    private int mHandUpViewHeight = 0;
    private int mHandUpViewWith = 0;
    /**
     * Built once in initHandUpView and null until the hand-up parent has been laid out, so every
     * caller checks it before use.
     */
    private ValueAnimator mAnimatorHandUpShow;
    /**
     * True between the animation's start and end callbacks; this value is what sendHandUp reports.
     */
    private boolean isStartHandUp = false;

    @BindView(R2.id.back_iv)
    ImageView backBtn;

    @BindView(R2.id.course_time_tv)
    TextView courseTimeTV;
    @BindView(R2.id.course_title_tv)
    TextView courseTitleTV;
    @BindView(R2.id.member_count_tv)
    TextView memberCountTV;

    /**
     * Popups are created on first need and kept for reuse. The offset fields below hold the screen
     * positions worked out when each one was created.
     */
    private PopupWindow mSelectLinesPop;
    private PopupWindow mWeakNetWorkPop;
    private PopupWindow mVideoCallEnablePop;
    private PopupWindow mToastNetWork;
    /**
     * Created eagerly so setVideoLinesInfo and setSelectedLinePosition can feed it data before the
     * line picker popup exists.
     */
    private SelectLinesAdapter mSelectAdapter = new SelectLinesAdapter();

    @BindView(R2.id.real_time_stream_status_img)
    ImageView mStreamDeviceStatusImg;

    @BindView(R2.id.courseware_surface_view) SurfaceView mSurfaceViewMainArea;

    @BindView(R2.id.frame_layout_ppt_area) FrameLayout mFlPPtArea;

    @BindView(R2.id.surface_view_pptzego) TextureView mSurfaceViewPPTZego;
    @BindView(R2.id.frame_layout_localaudio_itemarea) FrameLayout mFLLocalVideoArea;
    @BindView(R2.id.surface_view_teacher_video) TextureView mSurfaceViewTeacher;
    @BindView(R2.id.surface_view_localvideo) TextureView mSurfaceViewLocalVideo;
    @BindView(R2.id.view_all_question) View mQuestionAll;

    @BindView(R2.id.rl_select_lines) LinearLayout rlSelectLines;
    @BindView(R2.id.textView_select_lines) TextView textViewSelectLines;

    @BindView(R2.id.textViewPrepareHint) TextView mTextViewPrepareHint;
    @BindView(R2.id.layout_full_screen_loading) LinearLayout mFlFullScreenLoading;

    @BindView(R2.id.webViewChatParentArea)
    FrameLayout mChatAreaLayout;
    private int selectLinePopOffsetX = 0;
    private int selectLinePopOffsetY = 0;
    private int mWeakNetWorkPopOffsetX = 0;
    private int mWeakNetWorkPopOffsetY = 0;
    private int mVideoCallEnablePopOffsetX = 0;
    private int mVideoCallEnablePopOffsetY = 0;
    private int mToastNetWorkPopOffsetX = 0;
    private int mToastNetWorkPopOffsetY = 0;

    /**
     * Each counter is bumped on every tap. A delayed hide runs only if the counter still equals
     * the value it captured, so a newer tap voids older timers without removing them.
     */
    private long indexTitleBarDisplay = 0;
    private long indexHangUpButtonDisplay = 0;

    private ThreePartsClassRoomInterface.PresenterInterface mPresenter;

    /**
     * Main surface geometry, captured once by the layout listener in adjustChatLayout. A width and
     * height of -1 mean no measurement has arrived yet, and the chat fields are derived from these
     * values.
     */
    private int mainVideoAreaWidth = -1;
    private int mainVideoAreaHeight = -1;
    private float mainVideoX = 0;
    private float mainVideoY = 0;
    private int chatAreaWidth = -1;
    private int chatAreaHeight = -1;
    private float chatAreaX = 0;
    private float chatAreaY = 0;

    @BindView(R2.id.imageViewChatUnSpeakTag) ImageView imageViewHook;

    @BindView(R2.id.textViewTeacherName) TextView mTextViewTeacherName;

    @BindView(R2.id.spW_time_Count) Chronometer mChronometerTime;

    @BindView(R2.id.imageViewSoundLevelTeacher) ImageView mImageViewSoundLevelTeacher;
    
    @BindView(R2.id.imageViewSoundLevelStudent) ImageView mImageViewSoundLevelStudent;
    /**
     * False while the teacher mic is reported closed. setTeacherSoundIcon then leaves the mute
     * icon in place.
     */
    private boolean isMicOpen = true;
    
    /**
     * Set by isTeacherOnPlatform and read by showVideoCallView to decide whether the teacher
     * stream takes over the slide area.
     */
    private boolean isTeacherOnPlatForm = false;
    @BindView(R2.id.textViewOnlineNum) TextView mTextViewOnlineNum;
    @BindView(R2.id.imageViewChatTag) ImageView mImageViewChatTag;
    @BindView(R2.id.textViewNoticeBar) TextView mTextViewNoticeBar;

    @BindView(R2.id.frame_layout_teacher_video) FrameLayout mFLRemoteTeacherVideeo;


    /**
     * Private so callers go through newInstance. Binding happens here against the window's content
     * root, so the activity must already have set its content view.
     */
    private ThreePartsClassRoomView(ThreePartsClassRoomActivity activity) {
        mActivity = new SoftReference<>(activity);
        initView();
    }

    public static ThreePartsClassRoomView newInstance(ThreePartsClassRoomActivity activity) {
        return new ThreePartsClassRoomView(activity);
    }

    @Override
    public void setPresenter(ThreePartsClassRoomInterface.PresenterInterface presenter) {
        // Must be called before any hand-up animation, chat send, line switch or hang-up, because
        // those paths call the presenter without a null check.
        mPresenter = presenter;
    }

    /**
     * Binds views, fills the title and teacher name from the joined class info, schedules the chat
     * layout, and starts the first 5 s title bar auto-hide.
     */
    private void initView() {

        View mMainView = mActivity.get().getWindow().getDecorView().findViewById(android.R.id.content);
        ButterKnife.bind(this, mMainView);

        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        // Without join info there is nothing to show, so the activity is closed and all remaining
        // setup, including the layout listeners, is skipped.
        if (null == joinInfo) {
            FileLoger.Log(TAG, "initView error joinInfo is null");
            mActivity.get().finish();
        } else {

            String courseTitle = joinInfo.getClassInfo().getClassTitle();
            String teacherName = joinInfo.getClassInfo().getTeacherName();
            if (!TextUtils.isEmpty(teacherName)) {
                mTextViewTeacherName.setText(teacherName);
            }

            // Only the ongoing state changes the hint here. Other states keep the layout's text
            // until setPrepareHint is called.
            ClassStatus status = joinInfo.getClassInfo().getClassState();
            if (status == ClassStatus.CLASS_ONGOING) {
                mTextViewPrepareHint.setText(mActivity.get().getString(R.string.class_ongoing_left_title));
            }

            adjustChatLayout();
            if (!TextUtils.isEmpty(courseTitle)) {
                courseTitleTV.setText(courseTitle);
            }

            // 5s后隐藏标题栏
            final long clickIndex = indexTitleBarDisplay;
            // Captures the counter so that a tap within the 5 s makes this hide do nothing;
            // screenOnClicked then schedules its own hide.
            mLayoutAll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickIndex == indexTitleBarDisplay) {
                        mLayoutTitleBar.setVisibility(View.GONE);
                    }
                }
            }, 5000);

            // The line picker starts disabled and greyed. It is enabled later through
            // selectLineBtnEnable.
            selectLineBtnEnable(false);
        }
    }

    /**
     * Registers two one-shot layout listeners and a polling runnable. The first listener records
     * the main surface geometry and derives the chat box, the runnable applies that box once it
     * exists, and the second listener sets up the hand-up animation.
     */
    private void adjustChatLayout() {

        mSurfaceViewMainArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainVideoAreaWidth = mSurfaceViewMainArea.getWidth();
                mainVideoAreaHeight = mSurfaceViewMainArea.getHeight();
                mainVideoX = mSurfaceViewMainArea.getX();
                mainVideoY = mSurfaceViewMainArea.getY();

                // The chat box scales a 320x480 region of a 1280x720 frame. For example, a
                // 1920x1080 surface gives a 480x720 box.
                chatAreaWidth = mainVideoAreaWidth * 320 / 1280;
                chatAreaHeight = mainVideoAreaHeight * 480 / 720;

                // Anchors the box to the surface's bottom-right corner. With the surface at (0,0)
                // and sized 1920x1080, chat X is 1920-480=1440 and chat Y is 1080-720=360.
                chatAreaX = mainVideoX + (mainVideoAreaWidth - chatAreaWidth);

                chatAreaY = mainVideoY + (mainVideoAreaHeight - chatAreaHeight);

                // After removal, the saved geometry no longer follows later size changes of the
                // surface.
                mSurfaceViewMainArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Log.d(TAG, "videoW:" + mainVideoAreaWidth + " videoH:" + mainVideoAreaHeight
                        + " mainVideoX:" + mainVideoX + " mainVideoY:" + mainVideoY);
            }
        });

        // This waits for the one-shot layout listener above, checking again every 100 ms while
        // the chat sizes are still -1 and the offsets still 0.
        mFlPPtArea.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatAreaWidth < 0) {
                    mFlPPtArea.postDelayed(this, 100);
                    return;
                }
                // Fixed-size params replace the chat area's own, and X/Y are set absolutely from
                // the derived box.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(chatAreaWidth, chatAreaHeight);
                Log.d(TAG, "chatAreaX:" + chatAreaX + " chatAreaY:" + chatAreaY + " chatAreaWidth:" + chatAreaWidth + " chatAreaHeight:" + chatAreaHeight);
                layoutParams.width = chatAreaWidth;
                layoutParams.height = chatAreaHeight;
                mChatAreaLayout.setLayoutParams(layoutParams);
                mChatAreaLayout.setX(chatAreaX);
                mChatAreaLayout.setY(chatAreaY);
                // Places the teacher name just above the chat box. For a 480x720 box at
                // (1440,360), X is 1440+480/18=1466 and Y is 360-720/12=300.
                mTextViewTeacherName.setX(chatAreaX + (chatAreaWidth / 18));
                mTextViewTeacherName.setY(chatAreaY - (chatAreaHeight / 12));
            }
        }, 100);

        // Waits for the hand-up parent to be measured, because initHandUpView reads its measured
        // size.
        mFlHandupParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initHandUpView();
                mFlHandupParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The animation grows from one fifteenth of the parent height to the full height over the
     * presenter's keep time, in seconds. A 300 px parent with a keep time of 10 animates from 20
     * to 300 over 10000 ms.
     */
    private void initHandUpView() {
        final int lianMaiHandupKeepTime = ThreePartsClassRoomPresenter.getlianMaiHandupKeepTime();

        mHandUpViewHeight = mFlHandupParentLayout.getMeasuredHeight();
        mHandUpViewWith = mFlHandupParentLayout.getMeasuredWidth();

        mAnimatorHandUpShow = ValueAnimator.ofInt(mHandUpViewHeight / 15, mHandUpViewHeight); // 制定变化的阈值
        mAnimatorHandUpShow.setDuration(lianMaiHandupKeepTime * 1000);
        mAnimatorHandUpShow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                // Skips the zero values that a zero-height parent would produce.
                if (h > 0) {
                    mImageHandUp.updateView(h);
                }
            }
        });
        // Start and end both notify the presenter. Ending the animation early through startHandUp,
        // showHandUpImg or cancelHandUpAni still fires onAnimationEnd and reports the hand as
        // lowered.
        mAnimatorHandUpShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isStartHandUp = true;
                mPresenter.sendHandUp(isStartHandUp);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isStartHandUp = false;
                mPresenter.sendHandUp(isStartHandUp);
            }
        });
    }

    /**
     * Lays out the call screen from the saved surface geometry. Slides fill the left three
     * quarters; the teacher camera takes the top-right cell, one quarter wide and one third high,
     * or the slide area when the teacher is on the platform; the local camera goes top-left at one
     * eighth by one sixth. For a 1920x1080 surface this gives slides at 1440x1080, the teacher at
     * 480x360 from X 1440, and the local camera at 240x180.
     */
    @Override
    public void showVideoCallView() {

        //PPT视频
        {
            int widthPPtArea = mainVideoAreaWidth * 3 / 4;
            int heightPPtArea = mainVideoAreaHeight;
            FrameLayout.LayoutParams layoutParamsPPt = new FrameLayout.LayoutParams(widthPPtArea, heightPPtArea);
            layoutParamsPPt.width = widthPPtArea;
            layoutParamsPPt.height = heightPPtArea;

            //老师摄像头视频
            int widthTeacherArea = mainVideoAreaWidth / 4;
            int heightTeacherArea = mainVideoAreaHeight / 3;
            // The width is multiplied by 3 and divided by 4 in integer math before the float X is
            // added, so a 1920 width gives an offset of 1440.
            float teacherAreaX = mainVideoX + mainVideoAreaWidth * 3 / 4;
            float teacherAreaY = mainVideoY;
            FrameLayout.LayoutParams layoutParamsTeacher = new FrameLayout.LayoutParams(widthTeacherArea, heightTeacherArea);
            layoutParamsTeacher.width = widthTeacherArea;
            layoutParamsTeacher.height = heightTeacherArea;

            // 老师在台上时，ppt视频区域显示老师的视频流
            if (isTeacherOnPlatForm) {
                mFLRemoteTeacherVideeo.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);

                mFLRemoteTeacherVideeo.setLayoutParams(layoutParamsPPt);
                mFLRemoteTeacherVideeo.setX(mainVideoX);
                mFLRemoteTeacherVideeo.setY(mainVideoY);

                // Both the slide stream and the main surface are made invisible, so only the
                // teacher stream shows in the slide area.
                mSurfaceViewPPTZego.setVisibility(View.INVISIBLE);
                mSurfaceViewMainArea.setVisibility(View.INVISIBLE);
            } else {
                mSurfaceViewPPTZego.setVisibility(View.VISIBLE);
                mSurfaceViewPPTZego.setLayoutParams(layoutParamsPPt);
                mSurfaceViewPPTZego.setX(mainVideoX);
                mSurfaceViewPPTZego.setY(mainVideoY);

                mFLRemoteTeacherVideeo.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);

                mFLRemoteTeacherVideeo.setLayoutParams(layoutParamsTeacher);
                mFLRemoteTeacherVideeo.setX(teacherAreaX);
                mFLRemoteTeacherVideeo.setY(teacherAreaY);

                mSurfaceViewMainArea.setVisibility(View.INVISIBLE);
            }
        }

        // 通话显示时，调整本地画面位置
        {
            int widthLocalVideo = mainVideoAreaWidth / 8;
            int heightLocalVideo = mainVideoAreaHeight / 6;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthLocalVideo, heightLocalVideo);

            layoutParams.width = widthLocalVideo;
            layoutParams.height = heightLocalVideo;

            mSurfaceViewLocalVideo.setVisibility(View.VISIBLE);
            mFLLocalVideoArea.setVisibility(View.VISIBLE);
            mFLLocalVideoArea.setLayoutParams(layoutParams);
            mFLLocalVideoArea.setX(mainVideoX);
            mFLLocalVideoArea.setY(mainVideoY);
        }

        // This hide does not check indexHangUpButtonDisplay. It hides the hang-up button 3 s after
        // the call view appears, whatever taps happened in between.
        mLayoutAll.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageViewHangUp.setVisibility(View.GONE);
            }
        }, 3000);

    }

    /**
     * Maps a rectangle from the remote slide area's space (cw by ch) onto the local slide area,
     * three quarters of the surface width by its full height. A local 1440x1080 area, a remote
     * 1280x720 area and a command of x=640, y=360, w=320, h=180 give position (720,540) and size
     * 360x270.
     */
    @Override
    public void adjustLocalVideoView(OnlineDocMsgNew msg) {

        int wLocal = mainVideoAreaWidth * 3 / 4;
        int hLocal = mainVideoAreaHeight;

        int wPptAreaRemote = msg.getCommand().getCw();
        int hPptAreaRemote = msg.getCommand().getCh();

        // A zero remote size would divide by zero, so the message is logged and ignored.
        if (wPptAreaRemote == 0 || hPptAreaRemote == 0){
            Log.e(TAG, "adjustLocalVideoView error");
            return;
        }


        // Multiplies before dividing so integer math keeps precision; results truncate toward
        // zero.
        int x = msg.getCommand().getX() * wLocal / wPptAreaRemote;
        int y = msg.getCommand().getY() * hLocal / hPptAreaRemote;

        int widthLocalVideo = msg.getCommand().getW() * wLocal / wPptAreaRemote;
        int heightLocalVideo = msg.getCommand().getH() * hLocal / hPptAreaRemote;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthLocalVideo, heightLocalVideo);

        mFLLocalVideoArea.setLayoutParams(layoutParams);
        mFLLocalVideoArea.setX(x);
        mFLLocalVideoArea.setY(y);
    }

    /**
     * Hides the local and teacher camera frames together. showVideoCallView is what makes them
     * visible again.
     */
    @Override
    public void hideLocalVideoView() {
        mFLLocalVideoArea.setVisibility(View.GONE);
        mSurfaceViewLocalVideo.setVisibility(View.GONE);
        mSurfaceViewTeacher.setVisibility(View.GONE);

        mFLRemoteTeacherVideeo.setVisibility(View.GONE);
    }

    /**
     * Each tap bumps the counter, which voids any pending auto-hide from an earlier tap or from
     * initView. Showing the bar starts a new 5 s hide; hiding it takes effect at once.
     */
    @OnClick(R2.id.layout_all)
    public void screenOnClicked() {
        indexTitleBarDisplay = indexTitleBarDisplay + 1;
        if (mLayoutTitleBar.getVisibility() == View.GONE) {
            mLayoutTitleBar.setVisibility(View.VISIBLE);
            final long clickIndex = indexTitleBarDisplay;
            mLayoutAll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickIndex == indexTitleBarDisplay) {
                        mLayoutTitleBar.setVisibility(View.GONE);
                    }
                }
            }, 5000);
        } else {
            mLayoutTitleBar.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.back_iv)
    public void titleBarBackClicked() {
        exitClassRoomTip();
    }

    /**
     * Opens the chat input dialog. Non-empty text goes to the presenter, and empty text only shows
     * a toast.
     */
    @OnClick(R2.id.imageViewChatTag)
    public void sendMessage() {
        ThreePartsClassRoomActivity activity = mActivity.get();
        PopChatInPutDialog dlg = new PopChatInPutDialog();
        dlg.setResultLister(new PopChatInPutDialog.OnOkCancelSelResultListener() {
            @Override
            public void sendMessage(String result) {
                if (!TextUtils.isEmpty(result)) {
                    mPresenter.sendChatMsg(result);
                } else {
                    showToast(R.string.fc_cannotsend_empty_text);
                }
            }
        });
        dlg.show(activity.getSupportFragmentManager(), "sendMsgDialog");
    }

    /**
     * A tap while the animation runs ends it, which reports the hand as lowered. Before the
     * hand-up parent is measured, a tap does nothing.
     */
    @OnClick(R2.id.image_hand_up)
    public void startHandUp() {
        if (mAnimatorHandUpShow != null) {
            if (mAnimatorHandUpShow.isRunning()) {
                mAnimatorHandUpShow.end();
            } else {
                mAnimatorHandUpShow.start();
            }
        }
    }

    @OnClick(R2.id.image_hang_up)
    public void hangUpVideoCall() {
        mPresenter.hangUpVideoCall();
    }

    /**
     * Same counter pattern as the title bar, with a 3 s hide. Each tap voids earlier timers, and a
     * tap while the button is visible hides it at once.
     */
    @OnClick(R2.id.frame_layout_localaudio_itemarea)
    public void showHideHangUpTag() {
        indexHangUpButtonDisplay = indexHangUpButtonDisplay + 1;
        if (mImageViewHangUp.getVisibility() == View.GONE) {
            mImageViewHangUp.setVisibility(View.VISIBLE);
            final long clickIndex = indexHangUpButtonDisplay;
            mLayoutAll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickIndex == indexHangUpButtonDisplay) {
                        mImageViewHangUp.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        } else {
            mImageViewHangUp.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the line popup on the first tap and stores its position. Later taps reuse that stored
     * position.
     */
    @OnClick(R2.id.rl_select_lines)
    public void showSelectLinesPrompt() {
        if (mSelectLinesPop == null) {
            View popupWindowLayout = LayoutInflater.from(mActivity.get()).inflate(R.layout.popup_window_select_lines_layout, null);
            mSelectLinesPop = new PopupWindow(popupWindowLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mSelectLinesPop.setOutsideTouchable(true);
            mSelectLinesPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            RecyclerView recyclerViewLines = popupWindowLayout.findViewById(R.id.recycler_view_lines);
            recyclerViewLines.setLayoutManager(new LinearLayoutManager(mActivity.get()));
            // Selecting a line asks the presenter to switch by 0-based position, shows the 1-based
            // line number on the button, and closes the popup.
            mSelectAdapter.setOnItemClickListener(new SelectLinesAdapter.ItemClickListener() {
                @Override public void OnItemClick(String item, int position) {
                    mPresenter.switchLine(position);
                    if (textViewSelectLines != null) {
                        textViewSelectLines.setText("线路" + (position + 1));
                    }
                    if (textViewSelectLines != null) {
                        textViewSelectLines.setText("线路" + (position + 1));
                    }
                    if (mSelectLinesPop.isShowing()) {
                        mSelectLinesPop.dismiss();
                    }
                }
            });
            recyclerViewLines.setAdapter(mSelectAdapter);

            int[] local = new int[2];
            textViewSelectLines.getLocationOnScreen(local);

            int width = popupWindowLayout.getWidth();
            int height = popupWindowLayout.getHeight();

            // A freshly inflated view has not been laid out, so its size reads 0. Measuring with
            // UNSPECIFIED gives the wrap-content size instead.
            if (width == 0 || height == 0) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                popupWindowLayout.measure(w, h);
                width = popupWindowLayout.getMeasuredWidth();
                height = popupWindowLayout.getMeasuredHeight();
            }

            // Centers the popup under the anchor. An anchor at x=100 and 80 px wide with a 120 px
            // popup gives X = 100+(80-120)/2 = 80; Y is the anchor's bottom edge.
            selectLinePopOffsetX = local[0] + (textViewSelectLines.getMeasuredWidth() - width) / 2;
            selectLinePopOffsetY = local[1] + textViewSelectLines.getMeasuredHeight();
        }
        mSelectLinesPop.showAtLocation(textViewSelectLines, Gravity.NO_GRAVITY, selectLinePopOffsetX, selectLinePopOffsetY);
    }


    /**
     * Showing the button also pops the call hint beside it. Hiding first ends any running
     * animation, so the presenter gets the lowered report before the button disappears.
     */
    @Override
    public void showHandUpImg(boolean isShow) {
        if (isShow) {
            mImageHandUp.setVisibility(View.VISIBLE);
            showVideoCallEnablePop();
        } else {
            if (mAnimatorHandUpShow != null) {
                if (mAnimatorHandUpShow.isRunning()) {
                    mAnimatorHandUpShow.end();
                }
            }
            mImageHandUp.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancelHandUpAni() {
        if (mAnimatorHandUpShow != null) {
            if (mAnimatorHandUpShow.isRunning()) {
                mAnimatorHandUpShow.end();
            }
        }
    }

    @Override public void stopLoadingProcessDlg() {
    }

    @Override
    public void showConfigInfoFail() {
        popGetConfigInfoFailedDlg();
    }

    @Override public void displayNetworkFlowTip() {
    }

    /**
     * Only clickability changes here; visibility is handled by showHandUpImg.
     */
    @Override
    public void setHandUpEnable() {
        mImageHandUp.setClickable(true);
    }

    @Override
    public void setHandUpForbidden() {
        mImageHandUp.setClickable(false);
    }

    /**
     * Returns silently when the activity is gone or paused. Otherwise it shows a short toast
     * centered on screen.
     */
    @Override
    public void showToast(int resString) {

        ThreePartsClassRoomActivity activity = mActivity.get();

        if (null == activity) {
            FileLoger.Log("error ", "showToast--->activity has been destroyed");
            return;
        }

        if (activity.isActivityPause()) {
            return;
        }
        String text = activity.getResources().getString(resString);
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The span from TimeUtils is divided by 1000 and passed on as seconds already elapsed, so the
     * timer continues from there. An empty time leaves the timer untouched.
     */
    @Override
    public void updateClassStartTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            long startTime = TimeUtils.getMsgTimeSpan(time) / 1000;
            startClassTimer(startTime);
        }
    }

    @Override
    public void setMemberCount(String countText) {
        memberCountTV.setText(countText);
        mTextViewOnlineNum.setText(" (" + countText + ")");
    }


    /**
     * Restarts the chronometer from now and adds the given offset on every tick. With seconds=120,
     * the tick 5 s after start shows 125 s, displayed as 02 : 05.
     */
    private void startClassTimer(final long seconds) {
        // Stopping first means a repeat call replaces the listener and base instead of running
        // alongside the old ones.
        mChronometerTime.stop();
        mChronometerTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                long countUp = (SystemClock.elapsedRealtime() - mChronometerTime.getBase()) / 1000 + seconds;
                displayClassTime(countUp);
            }
        });
        mChronometerTime.setBase(SystemClock.elapsedRealtime());
        mChronometerTime.start();
    }

    /**
     * Negative values show a placeholder. Under an hour, minutes and seconds are shown; otherwise
     * hours are shown too. For example, 3725 s gives 1 h, 2 min and 5 s, shown as 01 : 02 : 05,
     * and 125 s shows 02 : 05.
     */
    public void displayClassTime(long seconds) {
        if (seconds < 0) {
            courseTimeTV.setText("--:--:--");
        } else {
            long minutes = seconds / 60;
            long hours = minutes / 60;
            minutes %= 60;
            String FORMAT = "%02d : %02d";
            String notes;
            if (hours < 1) {
                notes = String.format(Locale.ENGLISH, FORMAT, minutes, seconds % 60);
            } else {
                FORMAT = "%02d : %02d : %02d";
                notes = String.format(Locale.ENGLISH, FORMAT, hours, minutes, seconds % 60);
            }
            courseTimeTV.setText(notes);
        }
    }

    /**
     * Shows the config-failure text in a tip dialog. The activity reference is used without a null
     * check.
     */
    private void popGetConfigInfoFailedDlg() {
        ThreePartsClassRoomActivity activity = mActivity.get();
        PopTipFragmentDialog dlg = new PopTipFragmentDialog();
        dlg.setHitText(activity.getResources().getString(R.string.fc_get_config_failed_text));
        dlg.show(activity.getSupportFragmentManager(), "poptip");
    }

    /**
     * These getters hand out the view instances bound in initView to callers of the view
     * interface.
     */
    @Override
    public View getRootLayoutView() {
        return mLayoutAll;
    }

    @Override
    public CustomWebView getQuestionWebView() {
        return mWebViewQuestion;
    }

    @Override
    public CustomWebView getChatWebView() {
        return mWebViewChat;
    }

    @Override
    public ImageView getImageChatViewHook() {
        return imageViewHook;
    }

    @Override
    public SurfaceView getMainSurfaceView() {
        return mSurfaceViewMainArea;
    }

    @Override
    public TextureView getPPTZegoSurfaceView() {
        return mSurfaceViewPPTZego;
    }

    @Override
    public TextureView getStudentLocalView() {
        return  mSurfaceViewLocalVideo;
    }

    @Override
    public TextureView getTeacherSurfaceView() {
        return  mSurfaceViewTeacher;
    }

    /**
     * An empty or null notice shows a fixed placeholder. Any other notice is passed through
     * DevicesUtils.toDBC before the prefix is added.
     */
    @Override
    public void displayNoticeBar(String notice) {

        String noticeShow;
        if (TextUtils.isEmpty(notice)){
            noticeShow = "公告:暂无公告";
            mTextViewNoticeBar.setText(noticeShow);
        }else {
            String noticeDisplay = DevicesUtils.toDBC(notice);
            noticeShow = "公告: " + noticeDisplay;
            mTextViewNoticeBar.setText(noticeShow);
        }

        Log.d(TAG, "displayNoticeBar---:" + notice);

    }

    /**
     * true hides the chat entry icon, so the input dialog cannot be opened from it; false shows
     * the icon again.
     */
    @Override
    public void displayUnSpeakState(boolean is) {
        if (is) {
            mImageViewChatTag.setVisibility(View.GONE);
        }else {
            mImageViewChatTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the title bar back icon and the back key come here. The activity finishes only when the
     * modal dialog returns OK.
     */
    private void exitClassRoomTip() {
        final ThreePartsClassRoomActivity activity = mActivity.get();
        if (activity == null) {
            FileLoger.Log("error ", "exitClassRoomTip--->activity has been destroyed");
            return;
        } else {
            PopOkCancelFragmentDialog dlg = new PopOkCancelFragmentDialog();
            dlg.setResultLister(new PopOkCancelFragmentDialog.OnOkCancelSelResultListener() {
                @Override
                public void onOkCancelSelect(boolean result) {
                    if (result) {
                        activity.finish();
                    }
                }
            });

            dlg.setHitText(activity.getString(R.string.fc_sure_to_leave_text));
            dlg.setModelDialog(true);
            dlg.show(activity.getSupportFragmentManager(), "EditNameDialog");
        }
    }

    /**
     * Returns the longer screen side minus the popup's wrap-content width, so the result is the
     * same in either orientation. A 1920x1080 screen and a 300 px popup give 1620.
     */
    private int calculatedPopWindowOffset(View popupWindowLayout) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupWindowLayout.measure(w, h);

        int popWindowWidth = popupWindowLayout.getMeasuredWidth();
        int screenW = ScreenUtils.getScreenWidth(mActivity.get());
        int screenH = ScreenUtils.getScreenHeight(mActivity.get());
        int offsetDx = (screenW > screenH ? screenW : screenH) - popWindowWidth;
        return offsetDx;
    }

    @Override
    public void setQuestionLayoutHideOrVisible(boolean is) {
        if (is) {
            mQuestionAll.setVisibility(View.VISIBLE);
        } else {
            mQuestionAll.setVisibility(View.GONE);
        }
    }

    /**
     * The picker shows only when the count is not exactly one and the class is past preparing, so
     * an empty list still shows it. The adapter receives the list in every case.
     */
    @Override
    public void setVideoLinesInfo(List<String> linesInfo) {
        ClassStatus status = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassState();
        if (linesInfo.size() != 1 && status != ClassStatus.CLASS_PREPARE) {
            rlSelectLines.setVisibility(View.VISIBLE);
            mSelectAdapter.setCurrentVisible(true);
        } else {
            rlSelectLines.setVisibility(View.INVISIBLE);
        }
        Log.d("setVideoLinesInfo", "--->size:" + linesInfo.size());
        mSelectAdapter.setData(linesInfo);
    }

    @Override
    public void onBackPressed() {
        exitClassRoomTip();
    }

    @Override
    public void fullScreenLoadingShow(boolean isShow) {
        if (isShow) {
            mFlFullScreenLoading.setVisibility(View.VISIBLE);
        } else {
            mFlFullScreenLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPrepareHint(String hint) {
        mTextViewPrepareHint.setText(hint);
    }

    /**
     * Levels 0 to 4 pick an icon, and other values leave the current one. The method is ignored
     * while the teacher mic is closed, so the mute icon set by updateStreamStatus stays.
     */
    @Override
    public void setTeacherSoundIcon(int level) {
        if (isMicOpen) {
            switch (level) {
                case 0:
                    mImageViewSoundLevelTeacher.setImageResource(R.drawable.icon_sound_level_00);
                    break;
                case 1:
                    mImageViewSoundLevelTeacher.setImageResource(R.drawable.icon_sound_level_11);
                    break;
                case 2:
                    mImageViewSoundLevelTeacher.setImageResource(R.drawable.icon_sound_level_22);
                    break;
                case 3:
                    mImageViewSoundLevelTeacher.setImageResource(R.drawable.icon_sound_level_33);
                    break;
                case 4:
                    mImageViewSoundLevelTeacher.setImageResource(R.drawable.icon_sound_level_44);
                    break;
            }
        }
    }

    /**
     * Same level-to-icon mapping as the teacher icon, but with no mute check.
     */
    @Override
    public void setStudentSoundIcon(int level) {
        switch (level) {
            case 0:
                mImageViewSoundLevelStudent.setImageResource(R.drawable.icon_sound_level_00);
                break;
            case 1:
                mImageViewSoundLevelStudent.setImageResource(R.drawable.icon_sound_level_11);
                break;
            case 2:
                mImageViewSoundLevelStudent.setImageResource(R.drawable.icon_sound_level_22);
                break;
            case 3:
                mImageViewSoundLevelStudent.setImageResource(R.drawable.icon_sound_level_33);
                break;
            case 4:
                mImageViewSoundLevelStudent.setImageResource(R.drawable.icon_sound_level_44);
                break;
        }
    }

    /**
     * Negative positions are ignored. Otherwise the label shows the 1-based number and the adapter
     * marks the 0-based position.
     */
    @Override
    public void setSelectedLinePosition(int position) {
        if (position >= 0) {
            textViewSelectLines.setText("线路" + (position + 1));
            mSelectAdapter.setSelectPosition(position);
        }
    }

    /**
     * @param autoChangeLineCount 线路自动切换次数，每逢3的倍数显示弱网提示
     */
    @Override
    public void showWeakNetWorkPop(int autoChangeLineCount) {

        // Nothing is shown when the activity is gone, paused, finishing or has no window, since a
        // popup needs a live window to attach to.
        ThreePartsClassRoomActivity activity = mActivity.get();
        if (activity == null || activity.isActivityPause() || activity.isFinishing() || activity.getWindowManager() == null || activity.getWindow() == null) {
            return;
        }

        // A count of 3, 6, 9 or 0 shows the popup; 4 or 5 do not.
        if (autoChangeLineCount % 3 == 0) {
            //显示弱网
            mLayoutTitleBar.setVisibility(View.VISIBLE);
            // Built once, with its offsets taken from the line button's screen position at that
            // moment.
            if (mWeakNetWorkPop == null) {

                View popupWindowLayout = LayoutInflater.from(mActivity.get()).inflate(R.layout.popup_window_weak_net_layout, null);
                mWeakNetWorkPop = new PopupWindow(popupWindowLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                mWeakNetWorkPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                int[] local = new int[2];
                textViewSelectLines.getLocationOnScreen(local);

                int width = popupWindowLayout.getMeasuredWidth();
                int height = popupWindowLayout.getMeasuredHeight();

                if (width == 0 || height == 0) {
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    popupWindowLayout.measure(w, h);
                    width = popupWindowLayout.getMeasuredWidth();
                    height = popupWindowLayout.getMeasuredHeight();
                }

                // Right-aligns the popup with the anchor and drops it 10 px below. An anchor at
                // x=1600 and 80 px wide with a 300 px popup gives X = 1600-300+80 = 1380.
                mWeakNetWorkPopOffsetX = local[0] - width + textViewSelectLines.getMeasuredWidth();
                mWeakNetWorkPopOffsetY = local[1] + textViewSelectLines.getMeasuredHeight() + 10;

            }
            // Shown without focus and without outside dismissal, so it cannot be closed for the
            // first 3 s. The delayed task then turns focus and outside touches back on and calls
            // update() to apply them.
            mWeakNetWorkPop.setFocusable(false);
            mWeakNetWorkPop.showAtLocation(textViewSelectLines, Gravity.NO_GRAVITY, mWeakNetWorkPopOffsetX, mWeakNetWorkPopOffsetY);
            if (mWeakNetWorkPop != null) {
                mWeakNetWorkPop.setOutsideTouchable(false);
                //弱网提示3s后可点击外部关闭
                mSurfaceViewMainArea.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWeakNetWorkPop == null) {
                            return;
                        }

                        if (mActivity.get() == null) {
                            return;
                        }

                        if (mActivity.get().isActivityPause()) {
                            return;
                        }

                        mWeakNetWorkPop.setOutsideTouchable(true);
                        mWeakNetWorkPop.setFocusable(true);
                        mWeakNetWorkPop.setTouchable(true);
                        mWeakNetWorkPop.update();
                    }
                }, 3000);
            }

        }

    }

    /**
     * Shows the text in a non-focusable popup centered over the slide area, or dismisses it. It is
     * not gated by any count.
     */
    @Override
    public void showNetWorkPoorToast(String toast, boolean isShow) {

        ThreePartsClassRoomActivity activity = mActivity.get();
        if (activity == null || activity.isActivityPause() || activity.isFinishing()) {
            return;
        }

        if (isShow) {
            //显示弱网
            if (mToastNetWork == null) {

                View popupWindowLayout = LayoutInflater.from(mActivity.get()).inflate(R.layout.popup_window_weak_net_toast__layout, null);
                mToastNetWork = new PopupWindow(popupWindowLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                mToastNetWork.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mToastNetWork.setFocusable(false);
            }

            // The same cached popup is reused, so its text is replaced on each show.
            View view = mToastNetWork.getContentView();
            TextView textViewToast;
            if (view != null) {
                textViewToast = view.findViewById(R.id.text_view_pop_notice_toast);
                textViewToast.setText(toast);
            }

            mToastNetWork.showAtLocation(mFlPPtArea, Gravity.CENTER, 0, 0);
            mToastNetWork.setOutsideTouchable(false);

        } else {
            if (mToastNetWork != null) {
                if (mToastNetWork.isShowing()){
                    mToastNetWork.dismiss();
                }
            }

        }

    }

    // 在举手按钮旁提示可以申请连麦
    private void showVideoCallEnablePop () {
        ThreePartsClassRoomActivity activity = mActivity.get();
        if (activity == null || activity.isActivityPause()) {
            return;
        }

        // Sits left of the hand-up button and is centered on the parent's height. A button at
        // (1800,400), a parent height of 300 and a 200x60 popup give (1600, 400+150-30 = 520).
        if (mVideoCallEnablePop == null) {

            View popupWindowLayout = LayoutInflater.from(mActivity.get()).inflate(R.layout.popup_window_video_call_enable, null);
            mVideoCallEnablePop = new PopupWindow(popupWindowLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mVideoCallEnablePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            int[] local = new int[2];
            mImageHandUp.getLocationOnScreen(local);

            int width = popupWindowLayout.getWidth();
            int height = popupWindowLayout.getHeight();

            if (width == 0 || height == 0) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                popupWindowLayout.measure(w, h);
                width = popupWindowLayout.getMeasuredWidth();
                height = popupWindowLayout.getMeasuredHeight();
            }

            mVideoCallEnablePopOffsetX = local[0] - width;
            mVideoCallEnablePopOffsetY = local[1] + (mHandUpViewHeight / 2 - height / 2);

            mVideoCallEnablePop.showAtLocation(mFlHandupParentLayout, Gravity.NO_GRAVITY, mVideoCallEnablePopOffsetX, mVideoCallEnablePopOffsetY);

        } else {
            mVideoCallEnablePop.showAtLocation(mFlHandupParentLayout, Gravity.NO_GRAVITY, mVideoCallEnablePopOffsetX, mVideoCallEnablePopOffsetY);
        }
        // Dismissed after 3 s, unless at that moment the activity is gone or paused, in which case
        // it is left showing.
        if (mVideoCallEnablePop != null) {
            //连麦提示3s后关闭
            mSurfaceViewMainArea.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoCallEnablePop == null) {
                        return;
                    }

                    if (mActivity.get() == null) {
                        return;
                    }

                    if (mActivity.get().isActivityPause()) {
                        return;
                    }

                    mVideoCallEnablePop.dismiss();
                }
            }, 3000);
        }

    }

    /**
     * Enables or greys out the line button, and closes any open picker in either case.
     */
    @Override
    public void selectLineBtnEnable(boolean isEnable) {
        if (isEnable) {
            rlSelectLines.setClickable(true);
            textViewSelectLines.setTextColor(Color.parseColor("#ffffff"));
        } else {
            rlSelectLines.setClickable(false);
            textViewSelectLines.setTextColor(Color.parseColor("#999999"));
        }

        if (mSelectLinesPop != null) {
            if (mSelectLinesPop.isShowing()) {
                mSelectLinesPop.dismiss();
            }

        }
    }

    @Override
    public void showOrHidePlayLoading(final boolean isShow) {
        // The flag records the last requested state at call time, so a call is skipped only when
        // it repeats that request. The posted runnables apply the states in order.
        if (isShow != isFrameLayoutPlayLoading) {
            isFrameLayoutPlayLoading = isShow;
            // Posting puts the visibility changes on the UI thread in call order, even when they
            // are requested from another thread.
            mSurfaceViewMainArea.post(new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        frameLayoutPlayLoading.setVisibility(View.VISIBLE);
                    } else {
                        frameLayoutPlayLoading.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * For the camera, the status image shows only while the camera is closed. For the mic, closing
     * shows the mute icon and clears isMicOpen so setTeacherSoundIcon stops overwriting it, and
     * opening resets to the level-0 icon.
     */
    @Override
    public void updateStreamStatus(boolean isCamera, boolean isOpen) {
        if (isCamera){
            if (isOpen){
                mStreamDeviceStatusImg.setVisibility(View.GONE);
            }else {
                mStreamDeviceStatusImg.setVisibility(View.VISIBLE);
            }
        }else {
            if (isOpen){
                mImageViewSoundLevelTeacher.setImageResource(R.drawable.icon_sound_level_00);
                isMicOpen = true;
            }else {
                mImageViewSoundLevelTeacher.setImageResource(R.drawable.icon_mute_audio);
                isMicOpen = false;
            }
        }

    }

    /**
     * Stores the flag for showVideoCallView and resizes right away, moving the teacher frame to
     * the slide area or back to the top-right cell. The teacher frame's own visibility is left
     * unchanged.
     */
    @Override
    public void isTeacherOnPlatform(boolean is) {
        isTeacherOnPlatForm = is;
        // 老师在台上时，ppt视频区域显示老师的视频流
        if (is) {
            int widthPPtArea = mainVideoAreaWidth * 3 / 4;
            int heightPPtArea = mainVideoAreaHeight;
            FrameLayout.LayoutParams layoutParamsPPt = new FrameLayout.LayoutParams(widthPPtArea, heightPPtArea);
            layoutParamsPPt.width = widthPPtArea;
            layoutParamsPPt.height = heightPPtArea;

            mFLRemoteTeacherVideeo.setLayoutParams(layoutParamsPPt);
            mFLRemoteTeacherVideeo.setX(mainVideoX);
            mFLRemoteTeacherVideeo.setY(mainVideoY);

            //PPT显示区域
            mSurfaceViewPPTZego.setVisibility(View.GONE);
        }else {

            //PPT显示区域
            {
                // Restores the slide stream to the left three quarters at full height, for example
                // 1440x1080 on a 1920x1080 surface.
                int widthPPtArea = mainVideoAreaWidth * 3 / 4;
                int heightPPtArea = mainVideoAreaHeight;
                FrameLayout.LayoutParams layoutParamsPPt = new FrameLayout.LayoutParams(widthPPtArea, heightPPtArea);
                layoutParamsPPt.width = widthPPtArea;
                layoutParamsPPt.height = heightPPtArea;

                mSurfaceViewPPTZego.setVisibility(View.VISIBLE);
                mSurfaceViewPPTZego.setLayoutParams(layoutParamsPPt);
                mSurfaceViewPPTZego.setX(mainVideoX);
                mSurfaceViewPPTZego.setY(mainVideoY);
            }

            //老师摄像头显示区域
            {
                int widthTeacherArea = mainVideoAreaWidth / 4;
                int heightTeacherArea = mainVideoAreaHeight / 3;
                float teacherAreaX = mainVideoX + mainVideoAreaWidth * 3 / 4;
                float teacherAreaY = mainVideoY;

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthTeacherArea, heightTeacherArea);
                layoutParams.width = widthTeacherArea;
                layoutParams.height = heightTeacherArea;

                mFLRemoteTeacherVideeo.setLayoutParams(layoutParams);
                mFLRemoteTeacherVideeo.setX(teacherAreaX);
                mFLRemoteTeacherVideeo.setY(teacherAreaY);
            }
        }
    }
}
