/*
 * Connects a ThreePartsClassRoomView to the views inside its layout. The constructor looks up each
 * required view by resource id in the source, casts it to the field's type and stores it on the
 * target. It also attaches debounced click listeners that forward taps on seven views to seven
 * target methods. unbind reverses this: it nulls every bound field on the target, detaches those
 * seven listeners and then clears its own target reference. A second unbind call on the same
 * binding throws.
 */
package com.cytato.liveclass.views;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cytato.liveclass.R;
import com.cytato.liveclass.widget.CustomWebView;
import com.cytato.liveclass.widget.LoadingView;

public class ThreePartsClassRoomView_ViewBinding<T extends ThreePartsClassRoomView> implements Unbinder {
  /**
   * The view holder whose fields are filled. unbind sets it to null, and that null is how a
   * repeated unbind call is detected.
   */
  protected T target;

  /**
   * Each view that got a click listener is also kept in one of these fields, so unbind can detach
   * the listener after the target's own references are cleared.
   */
  private View layoutAllView;

  private View flLocalVideoAreaView;

  private View imgHangUpView;

  private View backBtnView;

  private View imgChatTagView;

  private View rlSelectLinesView;

  private View imgHandUpView;

  /**
   * findRequiredView and its typed variants fail, with the quoted field and method names in the
   * message, if the id is missing from the source. castView fails if the view is not of the given
   * class. So the layout must hold every id listed here with a matching widget type.
   */
  public ThreePartsClassRoomView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each view that needs both a field and a click listener. Views that only
    // fill a field use findRequiredViewAsType, which finds and casts in one step.
    View view;
    view = finder.findRequiredView(source, R.id.constraint_layout_all, "field 'mLayoutAll' and method 'screenOnClicked'");
    target.mLayoutAll = finder.castView(view, R.id.constraint_layout_all, "field 'mLayoutAll'", LinearLayout.class);
    layoutAllView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive while a debounced click is still
    // being dispatched, so a fast double tap on the whole layout calls screenOnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenOnClicked();
      }
    });
    target.mFlPPtArea = finder.findRequiredViewAsType(source, R.id.fl_ppt_area_all, "field 'mFlPPtArea'", FrameLayout.class);
    target.mWebViewQuestion = finder.findRequiredViewAsType(source, R.id.web_view_question, "field 'mWebViewQuestion'", CustomWebView.class);
    target.mWebViewChat = finder.findRequiredViewAsType(source, R.id.web_view_chat, "field 'mWebViewChat'", CustomWebView.class);
    // mQuestionAll and mLayoutTitleBar are stored as plain View, so no cast is applied to them.
    target.mQuestionAll = finder.findRequiredView(source, R.id.view_question_layout_all, "field 'mQuestionAll'");
    target.mSurfaceViewMainArea = finder.findRequiredViewAsType(source, R.id.surface_view_ppt_area, "field 'mSurfaceViewMainArea'", SurfaceView.class);
    // These two are cast to TextureView, unlike mSurfaceViewMainArea, which is a SurfaceView. The
    // target's field types must be compatible with these classes.
    target.mSurfaceViewPPTZego = finder.findRequiredViewAsType(source, R.id.surface_view_ppt_area_zego, "field 'mSurfaceViewPPTZego'", TextureView.class);
    target.mSurfaceViewLocalVideo = finder.findRequiredViewAsType(source, R.id.surface_view_student_local_video, "field 'mSurfaceViewLocalVideo'", TextureView.class);
    // A tap on the local video frame calls showHideHangUpTag on the target.
    view = finder.findRequiredView(source, R.id.fl_local_video_area, "field 'mFLLocalVideoArea' and method 'showHideHangUpTag'");
    target.mFLLocalVideoArea = finder.castView(view, R.id.fl_local_video_area, "field 'mFLLocalVideoArea'", FrameLayout.class);
    flLocalVideoAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideHangUpTag();
      }
    });
    target.mFLRemoteTeacherVideeo = finder.findRequiredViewAsType(source, R.id.fl_remote_teacher_video_area, "field 'mFLRemoteTeacherVideeo'", FrameLayout.class);
    target.mImageViewSoundLevelTeacher = finder.findRequiredViewAsType(source, R.id.img_teacher_sound_level, "field 'mImageViewSoundLevelTeacher'", ImageView.class);
    target.mImageViewSoundLevelStudent = finder.findRequiredViewAsType(source, R.id.img_student_sound_level, "field 'mImageViewSoundLevelStudent'", ImageView.class);
    // The hang-up image both fills mImageViewHangUp and forwards taps to hangUpVideoCall.
    view = finder.findRequiredView(source, R.id.img_hang_up, "field 'mImageViewHangUp' and method 'hangUpVideoCall'");
    target.mImageViewHangUp = finder.castView(view, R.id.img_hang_up, "field 'mImageViewHangUp'", ImageView.class);
    imgHangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangUpVideoCall();
      }
    });
    target.mSurfaceViewTeacher = finder.findRequiredViewAsType(source, R.id.teacher_surface_view, "field 'mSurfaceViewTeacher'", TextureView.class);
    target.mLayoutTitleBar = finder.findRequiredView(source, R.id.view_title_bar_layout, "field 'mLayoutTitleBar'");
    // The back button in the landscape title bar forwards taps to titleBarBackClicked.
    view = finder.findRequiredView(source, R.id.fc_back_landscape_button, "field 'backBtn' and method 'titleBarBackClicked'");
    target.backBtn = finder.castView(view, R.id.fc_back_landscape_button, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBarBackClicked();
      }
    });
    target.courseTitleTV = finder.findRequiredViewAsType(source, R.id.fc_course_title_landscape_tv, "field 'courseTitleTV'", TextView.class);
    target.courseTimeTV = finder.findRequiredViewAsType(source, R.id.fc_course_time_landscape_tv, "field 'courseTimeTV'", TextView.class);
    target.mFlFullScreenLoading = finder.findRequiredViewAsType(source, R.id.fl_full_screen_loading, "field 'mFlFullScreenLoading'", LinearLayout.class);
    target.mTextViewTeacherName = finder.findRequiredViewAsType(source, R.id.text_view_teacher_name, "field 'mTextViewTeacherName'", TextView.class);
    target.mChronometerTime = finder.findRequiredViewAsType(source, R.id.chronometer_time, "field 'mChronometerTime'", Chronometer.class);
    target.memberCountTV = finder.findRequiredViewAsType(source, R.id.fc_member_cout_landscape_tv, "field 'memberCountTV'", TextView.class);
    target.imageViewHook = finder.findRequiredViewAsType(source, R.id.image_view_chat_hook, "field 'imageViewHook'", ImageView.class);
    // The chat input tag forwards taps to sendMessage.
    view = finder.findRequiredView(source, R.id.img_chat_input_tag, "field 'mImageViewChatTag' and method 'sendMessage'");
    target.mImageViewChatTag = finder.castView(view, R.id.img_chat_input_tag, "field 'mImageViewChatTag'", ImageView.class);
    imgChatTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.mTextViewOnlineNum = finder.findRequiredViewAsType(source, R.id.text_view_online_num, "field 'mTextViewOnlineNum'", TextView.class);
    target.mTextViewNoticeBar = finder.findRequiredViewAsType(source, R.id.text_view_notice_bar, "field 'mTextViewNoticeBar'", TextView.class);
    target.mChatAreaLayout = finder.findRequiredViewAsType(source, R.id.fl_chat_area, "field 'mChatAreaLayout'", FrameLayout.class);
    target.textViewSelectLines = finder.findRequiredViewAsType(source, R.id.text_view_select_lines, "field 'textViewSelectLines'", TextView.class);
    // The view behind rlSelectLines is cast to LinearLayout, and taps on it call
    // showSelectLinesPrompt.
    view = finder.findRequiredView(source, R.id.ll_landscape_select_lines, "field 'rlSelectLines' and method 'showSelectLinesPrompt'");
    target.rlSelectLines = finder.castView(view, R.id.ll_landscape_select_lines, "field 'rlSelectLines'", LinearLayout.class);
    rlSelectLinesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectLinesPrompt();
      }
    });
    target.mTextViewPrepareHint = finder.findRequiredViewAsType(source, R.id.text_view_prepare_hint_tv, "field 'mTextViewPrepareHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_hand_up, "field 'mImageHandUp' and method 'startHandUp'");
    // This view is cast to the app's LoadingView, so the layout element with this id must be that
    // widget or a subclass of it.
    target.mImageHandUp = finder.castView(view, R.id.img_hand_up, "field 'mImageHandUp'", LoadingView.class);
    imgHandUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHandUp();
      }
    });
    target.mFlHandupParentLayout = finder.findRequiredViewAsType(source, R.id.fl_hand_up_parent_layout, "field 'mFlHandupParentLayout'", FrameLayout.class);
    target.frameLayoutPlayLoading = finder.findRequiredViewAsType(source, R.id.fl_video_play_loading, "field 'frameLayoutPlayLoading'", FrameLayout.class);
    // Any field bound in this constructor must also be nulled in unbind, and any listener added
    // here must be removed there too, or the view keeps a reference to the target.
    target.mStreamDeviceStatusImg = finder.findRequiredViewAsType(source, R.id.image_stream_device_status, "field 'mStreamDeviceStatusImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local so that the check and the clearing use one reference. Because
    // this.target is nulled at the end, calling unbind twice throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references means the target no longer holds the layout's views once unbinding
    // is done.
    target.mLayoutAll = null;
    target.mFlPPtArea = null;
    target.mWebViewQuestion = null;
    target.mWebViewChat = null;
    target.mQuestionAll = null;
    target.mSurfaceViewMainArea = null;
    target.mSurfaceViewPPTZego = null;
    target.mSurfaceViewLocalVideo = null;
    target.mFLLocalVideoArea = null;
    target.mFLRemoteTeacherVideeo = null;
    target.mImageViewSoundLevelTeacher = null;
    target.mImageViewSoundLevelStudent = null;
    target.mImageViewHangUp = null;
    target.mSurfaceViewTeacher = null;
    target.mLayoutTitleBar = null;
    target.backBtn = null;
    target.courseTitleTV = null;
    target.courseTimeTV = null;
    target.mFlFullScreenLoading = null;
    target.mTextViewTeacherName = null;
    target.mChronometerTime = null;
    target.memberCountTV = null;
    target.imageViewHook = null;
    target.mImageViewChatTag = null;
    target.mTextViewOnlineNum = null;
    target.mTextViewNoticeBar = null;
    target.mChatAreaLayout = null;
    target.textViewSelectLines = null;
    target.rlSelectLines = null;
    target.mTextViewPrepareHint = null;
    target.mImageHandUp = null;
    target.mFlHandupParentLayout = null;
    target.frameLayoutPlayLoading = null;
    target.mStreamDeviceStatusImg = null;

    // Each anonymous listener captures target, so listeners are removed before the saved views are
    // dropped. Otherwise a view that stays alive would keep the target reachable.
    layoutAllView.setOnClickListener(null);
    layoutAllView = null;
    flLocalVideoAreaView.setOnClickListener(null);
    flLocalVideoAreaView = null;
    imgHangUpView.setOnClickListener(null);
    imgHangUpView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    imgChatTagView.setOnClickListener(null);
    imgChatTagView = null;
    rlSelectLinesView.setOnClickListener(null);
    rlSelectLinesView = null;
    imgHandUpView.setOnClickListener(null);
    imgHandUpView = null;

    // Nulling target last marks this binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
