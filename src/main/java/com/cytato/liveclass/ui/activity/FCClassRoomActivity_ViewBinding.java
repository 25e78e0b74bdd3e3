/*
 * Wires the views of the classroom screen into fields of an FCClassRoomActivity and later clears
 * them. The constructor looks up each view by resource id through the supplied Finder and casts it
 * to the field's declared type. It also attaches debounced click listeners to three of those
 * views, which forward to backBtnClicked, noticeBarClicked and noticeIconLandscapeClicked. Those
 * three views are also kept in private fields so unbind can detach their listeners. The binding
 * holds the activity in target from construction until unbind, which nulls the bound fields,
 * removes the listeners and then drops target, so unbind can succeed only once per binding.
 */
package com.cytato.liveclass.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cytato.liveclass.R;
import com.cytato.liveclass.widget.CustomExoPlayerView;
import com.cytato.scribble.ScribbleView;
import com.cytato.scribble.view.MyAudioWave;

/**
 * Typed on any subclass of FCClassRoomActivity, so the same field assignments and callbacks serve
 * a subclass whose layout supplies these ids.
 */
public class FCClassRoomActivity_ViewBinding<T extends FCClassRoomActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to detect a repeated call and sets it
   * to null as its final step.
   */
  protected T target;

  /**
   * Raw view behind backBtn, held only so unbind can clear its click listener; the two fields
   * below play the same role for the notice bar and the landscape notice icon.
   */
  private View backBtnView;

  private View noticeBarView;

  private View noticeLandscapeView;

  /**
   * Every lookup here is required and they run in a fixed order, so if the source lacks an id or
   * holds a view of another type, Butter Knife's Finder throws. The activity is then left with
   * only the fields assigned before that point. The quoted description in each call names the
   * field and serves only to label that failure.
   */
  public FCClassRoomActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast together; for example R.id.fc_chrono
    // must resolve to a Chronometer or binding stops here.
    target.chrono = finder.findRequiredViewAsType(source, R.id.fc_chrono, "field 'chrono'", Chronometer.class);
    target.scribbleView = finder.findRequiredViewAsType(source, R.id.scribbleView, "field 'scribbleView'", ScribbleView.class);
    target.pdf_scrollView = finder.findRequiredViewAsType(source, R.id.pdf_scrollview, "field 'pdf_scrollView'", ScrollView.class);
    target.topAreaLayout = finder.findRequiredViewAsType(source, R.id.top_part_layout, "field 'topAreaLayout'", RelativeLayout.class);
    target.pptAreaContainerLayout = finder.findRequiredViewAsType(source, R.id.ppt_area_container_layout, "field 'pptAreaContainerLayout'", FrameLayout.class);
    target.pptAreaLayout = finder.findRequiredViewAsType(source, R.id.ppt_area_layout, "field 'pptAreaLayout'", FrameLayout.class);
    // The id is ppt_webview but the field takes it as a FrameLayout, so the layout must declare
    // that id on a FrameLayout or a subclass of it.
    target.pptposLayout = finder.findRequiredViewAsType(source, R.id.ppt_webview, "field 'pptposLayout'", FrameLayout.class);
    target.vedioView = finder.findRequiredViewAsType(source, R.id.teachervedioview, "field 'vedioView'", SurfaceView.class);
    target.replayVedioViewContainer = finder.findRequiredViewAsType(source, R.id.replay_vedio_view_container, "field 'replayVedioViewContainer'", FrameLayout.class);
    target.replayVedioView = finder.findRequiredViewAsType(source, R.id.replay_vedio_view, "field 'replayVedioView'", CustomExoPlayerView.class);
    target.coursePrepareLayout = finder.findRequiredViewAsType(source, R.id.fc_course_prapare_layout, "field 'coursePrepareLayout'", FrameLayout.class);
    target.prepareIconIV = finder.findRequiredViewAsType(source, R.id.prapare_icon_iv, "field 'prepareIconIV'", ImageView.class);
    target.prepareReplayIV = finder.findRequiredViewAsType(source, R.id.prapare_replay_icon_iv, "field 'prepareReplayIV'", ImageView.class);
    target.prepareHintTV = finder.findRequiredViewAsType(source, R.id.prepare_hint_tv, "field 'prepareHintTV'", TextView.class);
    target.teacherNameLayout = finder.findRequiredViewAsType(source, R.id.fc_teacher_name_layout, "field 'teacherNameLayout'", LinearLayout.class);
    target.teacherNameLandscapeLayout = finder.findRequiredViewAsType(source, R.id.fc_teacher_name_landscape_layout, "field 'teacherNameLandscapeLayout'", RelativeLayout.class);
    target.teacherNameTV = finder.findRequiredViewAsType(source, R.id.fc_teacher_name_tv, "field 'teacherNameTV'", TextView.class);
    target.replayBarLandscapeContainer = finder.findRequiredViewAsType(source, R.id.replay_controlbar_landscape_container, "field 'replayBarLandscapeContainer'", FrameLayout.class);
    target.replayBarContainer = finder.findRequiredViewAsType(source, R.id.replay_controlbar_container, "field 'replayBarContainer'", FrameLayout.class);
    target.replayBarLayout = finder.findRequiredViewAsType(source, R.id.replay_controlbar_layout, "field 'replayBarLayout'", LinearLayout.class);
    target.replayHintIV = finder.findRequiredViewAsType(source, R.id.fc_replay_hint_tv, "field 'replayHintIV'", TextView.class);
    target.replayHintLandscapeIV = finder.findRequiredViewAsType(source, R.id.fc_replay_hint_landscape_tv, "field 'replayHintLandscapeIV'", TextView.class);
    target.replayStartIV = finder.findRequiredViewAsType(source, R.id.fc_replay_start_iv, "field 'replayStartIV'", ImageView.class);
    target.replayTimeTV = finder.findRequiredViewAsType(source, R.id.fc_replay_time_tv, "field 'replayTimeTV'", TextView.class);
    target.replayProcessSeekBar = finder.findRequiredViewAsType(source, R.id.replay_process_seekbar, "field 'replayProcessSeekBar'", SeekBar.class);
    target.replayTimeTotalTV = finder.findRequiredViewAsType(source, R.id.fc_replay_timetotal_tv, "field 'replayTimeTotalTV'", TextView.class);
    target.fullScreenBtnIV = finder.findRequiredViewAsType(source, R.id.fc_fullscreen_btn_iv, "field 'fullScreenBtnIV'", ImageView.class);
    // As with ppt_webview, chat_webview must be a LinearLayout in the layout, whatever its id
    // suggests.
    target.chatposLayout = finder.findRequiredViewAsType(source, R.id.chat_webview, "field 'chatposLayout'", LinearLayout.class);
    target.questionposLayout = finder.findRequiredViewAsType(source, R.id.question_webview_layout, "field 'questionposLayout'", LinearLayout.class);
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_status_bar_layout, "field 'titleBar'", LinearLayout.class);
    // Views that also get a click handler use a two-step form: one findRequiredView call yields
    // the raw View, castView then types it for the field, and that same View instance receives the
    // listener. The description names both field and method, so a failure reports both.
    View view = finder.findRequiredView(source, R.id.fc_back_button, "field 'backBtn' and method 'backBtnClicked'");
    target.backBtn = finder.castView(view, R.id.fc_back_button, "field 'backBtn'", ImageView.class);
    // Keeping the untyped reference lets unbind detach the listener after target.backBtn has
    // already been nulled.
    backBtnView = view;
    // Butter Knife's DebouncingOnClickListener lets only the first of several clicks in the same
    // frame reach doClick, so a double tap calls backBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter rather than the field, so it
        // keeps calling this activity until unbind removes the listener.
        target.backBtnClicked();
      }
    });
    target.courseTitileTV = finder.findRequiredViewAsType(source, R.id.fc_course_title_tv, "field 'courseTitileTV'", TextView.class);
    target.courseTimeTV = finder.findRequiredViewAsType(source, R.id.fc_course_time_tv, "field 'courseTimeTV'", TextView.class);
    target.memberCountTV = finder.findRequiredViewAsType(source, R.id.fc_member_cout_tv, "field 'memberCountTV'", TextView.class);
    // The local view is reused for the next listener-bearing lookup; the earlier reference is
    // already stored in backBtnView, so nothing is lost.
    view = finder.findRequiredView(source, R.id.notice_bar, "field 'noticeLayout' and method 'noticeBarClicked'");
    target.noticeLayout = finder.castView(view, R.id.notice_bar, "field 'noticeLayout'", LinearLayout.class);
    noticeBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noticeBarClicked();
      }
    });
    target.noticeIcon = finder.findRequiredViewAsType(source, R.id.fc_notice_iv, "field 'noticeIcon'", ImageView.class);
    target.noticeText = finder.findRequiredViewAsType(source, R.id.fc_notice_tv, "field 'noticeText'", TextView.class);
    target.noticeRedDotIV = finder.findRequiredViewAsType(source, R.id.fc_notice_red_dot_iv, "field 'noticeRedDotIV'", ImageView.class);
    target.noticeExpandIcon = finder.findRequiredViewAsType(source, R.id.fc_notice_expand_iv, "field 'noticeExpandIcon'", ImageView.class);
    target.handUpIVContainer = finder.findRequiredViewAsType(source, R.id.fc_handup_iv_container, "field 'handUpIVContainer'", LinearLayout.class);
    target.handUpIV = finder.findRequiredViewAsType(source, R.id.fc_handup_iv, "field 'handUpIV'", ImageView.class);
    target.chatInputET = finder.findRequiredViewAsType(source, R.id.fc_chat_input_et, "field 'chatInputET'", EditText.class);
    target.authorizeMicLayout = finder.findRequiredViewAsType(source, R.id.authorize_mic_layout, "field 'authorizeMicLayout'", RelativeLayout.class);
    target.closeAuthorizeIV = finder.findRequiredViewAsType(source, R.id.fc_close_authorize_mic_iv, "field 'closeAuthorizeIV'", ImageView.class);
    target.authorizeSpeakIV = finder.findRequiredViewAsType(source, R.id.fc_authorize_speak_iv, "field 'authorizeSpeakIV'", MyAudioWave.class);
    // No type argument is given, so divideLine receives the plain View and no cast is checked.
    target.divideLine = finder.findRequiredView(source, R.id.divide_line_01, "field 'divideLine'");
    target.prepareTimeHintTV = finder.findRequiredViewAsType(source, R.id.prepare_time_hint_tv, "field 'prepareTimeHintTV'", TextView.class);
    target.bottomLayout = finder.findRequiredViewAsType(source, R.id.main_bottom_layout, "field 'bottomLayout'", FrameLayout.class);
    target.classTimeLayout = finder.findRequiredViewAsType(source, R.id.classtime_layout, "field 'classTimeLayout'", LinearLayout.class);
    target.noticeDivideLineIV = finder.findRequiredViewAsType(source, R.id.notice_divide_line, "field 'noticeDivideLineIV'", ImageView.class);
    target.pptAreaLandscapeLayout = finder.findRequiredViewAsType(source, R.id.ppt_area_landscape_layout, "field 'pptAreaLandscapeLayout'", FrameLayout.class);
    target.rightLandscapeLayout = finder.findRequiredViewAsType(source, R.id.landscape_right_layout, "field 'rightLandscapeLayout'", LinearLayout.class);
    target.pptAreaContainerLandscapeLayout = finder.findRequiredViewAsType(source, R.id.ppt_area_container_landscape_layout, "field 'pptAreaContainerLandscapeLayout'", FrameLayout.class);
    target.titleBarLandscape = finder.findRequiredViewAsType(source, R.id.title_status_bar_landscape_layout, "field 'titleBarLandscape'", LinearLayout.class);
    // This landscape back button receives no listener from this binding, unlike fc_back_button
    // above.
    target.backBtnLandscape = finder.findRequiredViewAsType(source, R.id.fc_back_landscape_button, "field 'backBtnLandscape'", ImageView.class);
    target.courseTitileLandscapeTV = finder.findRequiredViewAsType(source, R.id.fc_course_title_landscape_tv, "field 'courseTitileLandscapeTV'", TextView.class);
    target.courseTimeLandscapeTV = finder.findRequiredViewAsType(source, R.id.fc_course_time_landscape_tv, "field 'courseTimeLandscapeTV'", TextView.class);
    target.memberCountLandscapeTV = finder.findRequiredViewAsType(source, R.id.fc_member_cout_landscape_tv, "field 'memberCountLandscapeTV'", TextView.class);
    target.questionposLandscapeLayout = finder.findRequiredViewAsType(source, R.id.question_webview_landscape_layout, "field 'questionposLandscapeLayout'", LinearLayout.class);
    target.handUpLandscapeIVContainer = finder.findRequiredViewAsType(source, R.id.fc_handup_iv_landscape_container, "field 'handUpLandscapeIVContainer'", LinearLayout.class);
    target.playAudioHintIV = finder.findRequiredViewAsType(source, R.id.fc_playaudio_hint_iv, "field 'playAudioHintIV'", ImageView.class);
    target.vedioLandscapePosLayout = finder.findRequiredViewAsType(source, R.id.teachervedioview_landscape_layout, "field 'vedioLandscapePosLayout'", FrameLayout.class);
    target.teacherNameLandscapeTV = finder.findRequiredViewAsType(source, R.id.fc_teacher_name_landscape_tv, "field 'teacherNameLandscapeTV'", TextView.class);
    target.teacherVolumeIV = finder.findRequiredViewAsType(source, R.id.teacher_volume_iv, "field 'teacherVolumeIV'", ImageView.class);
    target.teacherVolumeLandscapeIV = finder.findRequiredViewAsType(source, R.id.teacher_volume_landscape_iv, "field 'teacherVolumeLandscapeIV'", ImageView.class);
    target.noticeReddotLandscapeIV = finder.findRequiredViewAsType(source, R.id.fc_notice_red_dot_landscape_iv, "field 'noticeReddotLandscapeIV'", ImageView.class);
    // Third and last view given a listener; taps on the landscape notice icon go to
    // noticeIconLandscapeClicked rather than noticeBarClicked.
    view = finder.findRequiredView(source, R.id.fc_notice_landscape_iv, "field 'noticeLandscapeIV' and method 'noticeIconLandscapeClicked'");
    target.noticeLandscapeIV = finder.castView(view, R.id.fc_notice_landscape_iv, "field 'noticeLandscapeIV'", ImageView.class);
    noticeLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noticeIconLandscapeClicked();
      }
    });
    target.rightBottomLandscapeLayout = finder.findRequiredViewAsType(source, R.id.right_bottom_landscape_layout, "field 'rightBottomLandscapeLayout'", FrameLayout.class);
    target.chatposLandscapeLayout = finder.findRequiredViewAsType(source, R.id.chat_webview_landscape, "field 'chatposLandscapeLayout'", LinearLayout.class);
    target.portraitLayout = finder.findRequiredViewAsType(source, R.id.fc_portrait_layout, "field 'portraitLayout'", FrameLayout.class);
    target.landscapeLayout = finder.findRequiredViewAsType(source, R.id.fc_landscape_layout, "field 'landscapeLayout'", FrameLayout.class);
    // evideoPPTView and eaudioPPTView are both CustomExoPlayerView but under distinct ids, so the
    // layout needs a separate element for each.
    target.evideoPPTView = finder.findRequiredViewAsType(source, R.id.veideo_view, "field 'evideoPPTView'", CustomExoPlayerView.class);
    target.eaudioPPTView = finder.findRequiredViewAsType(source, R.id.eaudio_view, "field 'eaudioPPTView'", CustomExoPlayerView.class);
    target.proccessMaskLayout = finder.findRequiredViewAsType(source, R.id.fc_proccess_layout, "field 'proccessMaskLayout'", LinearLayout.class);
  }

  /**
   * Nulls each field the constructor set, in the same order, so once this returns the activity no
   * longer references these views through them.
   */
  @Override
  public void unbind() {
    // The local copy carries all the nulling below, which lets this.target be cleared at the very
    // end.
    T target = this.target;
    // A second unbind finds target already null and throws here, before it could dereference the
    // listener views, which are null by then as well.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chrono = null;
    target.scribbleView = null;
    target.pdf_scrollView = null;
    target.topAreaLayout = null;
    target.pptAreaContainerLayout = null;
    target.pptAreaLayout = null;
    target.pptposLayout = null;
    target.vedioView = null;
    target.replayVedioViewContainer = null;
    target.replayVedioView = null;
    target.coursePrepareLayout = null;
    target.prepareIconIV = null;
    target.prepareReplayIV = null;
    target.prepareHintTV = null;
    target.teacherNameLayout = null;
    target.teacherNameLandscapeLayout = null;
    target.teacherNameTV = null;
    target.replayBarLandscapeContainer = null;
    target.replayBarContainer = null;
    target.replayBarLayout = null;
    target.replayHintIV = null;
    target.replayHintLandscapeIV = null;
    target.replayStartIV = null;
    target.replayTimeTV = null;
    target.replayProcessSeekBar = null;
    target.replayTimeTotalTV = null;
    target.fullScreenBtnIV = null;
    target.chatposLayout = null;
    target.questionposLayout = null;
    target.titleBar = null;
    target.backBtn = null;
    target.courseTitileTV = null;
    target.courseTimeTV = null;
    target.memberCountTV = null;
    target.noticeLayout = null;
    target.noticeIcon = null;
    target.noticeText = null;
    target.noticeRedDotIV = null;
    target.noticeExpandIcon = null;
    target.handUpIVContainer = null;
    target.handUpIV = null;
    target.chatInputET = null;
    target.authorizeMicLayout = null;
    target.closeAuthorizeIV = null;
    target.authorizeSpeakIV = null;
    target.divideLine = null;
    target.prepareTimeHintTV = null;
    target.bottomLayout = null;
    target.classTimeLayout = null;
    target.noticeDivideLineIV = null;
    target.pptAreaLandscapeLayout = null;
    target.rightLandscapeLayout = null;
    target.pptAreaContainerLandscapeLayout = null;
    target.titleBarLandscape = null;
    target.backBtnLandscape = null;
    target.courseTitileLandscapeTV = null;
    target.courseTimeLandscapeTV = null;
    target.memberCountLandscapeTV = null;
    target.questionposLandscapeLayout = null;
    target.handUpLandscapeIVContainer = null;
    target.playAudioHintIV = null;
    target.vedioLandscapePosLayout = null;
    target.teacherNameLandscapeTV = null;
    target.teacherVolumeIV = null;
    target.teacherVolumeLandscapeIV = null;
    target.noticeReddotLandscapeIV = null;
    target.noticeLandscapeIV = null;
    target.rightBottomLandscapeLayout = null;
    target.chatposLandscapeLayout = null;
    target.portraitLayout = null;
    target.landscapeLayout = null;
    target.evideoPPTView = null;
    target.eaudioPPTView = null;
    target.proccessMaskLayout = null;

    // Listeners are removed before the view references are dropped; otherwise each anonymous
    // listener would keep target reachable from its view for as long as the view lives.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    noticeBarView.setOnClickListener(null);
    noticeBarView = null;
    noticeLandscapeView.setOnClickListener(null);
    noticeLandscapeView = null;

    // Clearing this last is what makes the check at the top reject any later call.
    this.target = null;
  }
}
