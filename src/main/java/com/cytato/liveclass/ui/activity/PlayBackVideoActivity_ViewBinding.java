/*
 * Resolves the views of PlayBackVideoActivity's playback layout through ButterKnife's Finder and
 * writes them into the activity's fields. Five of the views are also tied to activity click
 * methods. The constructor finds each required id, casts it to the field's type, and keeps each
 * clickable view in a private field. unbind later nulls every bound field, clears those five
 * listeners and releases the target. It works only once per binding: a repeat call sees target as
 * null and throws.
 */
package com.cytato.liveclass.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cytato.liveclass.R;
import com.cytato.liveclass.widget.CustomExoPlayerView;
import com.cytato.liveclass.widget.CustomWebView;

/**
 * target stays referenced from construction until unbind. The type parameter lets subclasses of
 * PlayBackVideoActivity share this binding.
 */
public class PlayBackVideoActivity_ViewBinding<T extends PlayBackVideoActivity> implements Unbinder {
  protected T target;

  /**
   * The five private view fields exist only so that unbind can remove click listeners after the
   * matching target fields have been nulled.
   */
  private View viewReplayVideoViewOld;

  private View viewImgChatInputTag;

  private View viewFcBackLandscapeButton;

  private View viewLlLandscapeSelectLines;

  private View viewFlAreaAll;

  /**
   * Every lookup here is required. A missing id or a view of a different class makes the Finder
   * fail with the quoted description, so the layout must declare all these ids.
   */
  public PlayBackVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTVTeacherName = finder.findRequiredViewAsType(source, R.id.text_view_teacher_name, "field 'mTVTeacherName'", TextView.class);
    target.mChatWebView = finder.findRequiredViewAsType(source, R.id.web_view_chat, "field 'mChatWebView'", CustomWebView.class);
    target.mImgHookv = finder.findRequiredViewAsType(source, R.id.image_view_chat_hook, "field 'mImgHookv'", ImageView.class);
    View view;
    // Only the old player view gets a click handler (screenAllOnClicked). replayVideoViewNew below
    // is bound as a field only.
    view = finder.findRequiredView(source, R.id.replay_vedio_view_old, "field 'replayVideoViewOld' and method 'screenAllOnClicked'");
    target.replayVideoViewOld = finder.castView(view, R.id.replay_vedio_view_old, "field 'replayVideoViewOld'", CustomExoPlayerView.class);
    viewReplayVideoViewOld = view;
    // The debouncing listener drops further clicks on debounced views until the main thread has
    // processed the first, so a double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenAllOnClicked();
      }
    });
    target.replayVideoViewNew = finder.findRequiredViewAsType(source, R.id.replay_vedio_view_new, "field 'replayVideoViewNew'", CustomExoPlayerView.class);
    // The chat input tag image is both a field and the trigger for sendMessage.
    view = finder.findRequiredView(source, R.id.img_chat_input_tag, "field 'mImageViewChatTag' and method 'sendMessage'");
    target.mImageViewChatTag = finder.castView(view, R.id.img_chat_input_tag, "field 'mImageViewChatTag'", ImageView.class);
    viewImgChatInputTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.mTVNoticeBar = finder.findRequiredViewAsType(source, R.id.text_view_notice_bar, "field 'mTVNoticeBar'", TextView.class);
    target.prepareIconIV = finder.findRequiredViewAsType(source, R.id.prapare_icon_iv, "field 'prepareIconIV'", ImageView.class);
    target.prepareHintTV = finder.findRequiredViewAsType(source, R.id.prepare_hint_tv, "field 'prepareHintTV'", TextView.class);
    target.prepareReplayIV = finder.findRequiredViewAsType(source, R.id.prapare_replay_icon_iv, "field 'prepareReplayIV'", ImageView.class);
    target.coursePrepareLayout = finder.findRequiredViewAsType(source, R.id.fc_course_prapare_layout, "field 'coursePrepareLayout'", FrameLayout.class);
    target.replayBarContainer = finder.findRequiredViewAsType(source, R.id.replay_controlbar_container, "field 'replayBarContainer'", FrameLayout.class);
    target.replayBarLayout = finder.findRequiredViewAsType(source, R.id.replay_controlbar_layout, "field 'replayBarLayout'", LinearLayout.class);
    target.replayHintIV = finder.findRequiredViewAsType(source, R.id.fc_replay_hint_tv, "field 'replayHintIV'", TextView.class);
    target.replayStartIV = finder.findRequiredViewAsType(source, R.id.fc_replay_start_iv, "field 'replayStartIV'", ImageView.class);
    target.replayTimeTV = finder.findRequiredViewAsType(source, R.id.fc_replay_time_tv, "field 'replayTimeTV'", TextView.class);
    target.replayProcessSeekBar = finder.findRequiredViewAsType(source, R.id.replay_process_seekbar, "field 'replayProcessSeekBar'", SeekBar.class);
    target.replayTimeTotalTV = finder.findRequiredViewAsType(source, R.id.fc_replay_timetotal_tv, "field 'replayTimeTotalTV'", TextView.class);
    target.mTvNumber = finder.findRequiredViewAsType(source, R.id.text_view_online_num, "field 'mTvNumber'", TextView.class);
    // Bound as a plain View with no cast, so the layout may use any view class for this id.
    target.mLayoutTitleBar = finder.findRequiredView(source, R.id.view_title_bar_layout, "field 'mLayoutTitleBar'");
    // The landscape back button is routed to titleBarBackClicked.
    view = finder.findRequiredView(source, R.id.fc_back_landscape_button, "field 'backBtn' and method 'titleBarBackClicked'");
    target.backBtn = finder.castView(view, R.id.fc_back_landscape_button, "field 'backBtn'", ImageView.class);
    viewFcBackLandscapeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBarBackClicked();
      }
    });
    target.courseTitleTV = finder.findRequiredViewAsType(source, R.id.fc_course_title_landscape_tv, "field 'courseTitleTV'", TextView.class);
    target.courseTimeTV = finder.findRequiredViewAsType(source, R.id.fc_course_time_landscape_tv, "field 'courseTimeTV'", TextView.class);
    target.mImageViewNoTeacherTag = finder.findRequiredViewAsType(source, R.id.img_no_teacher_tag_prepare, "field 'mImageViewNoTeacherTag'", ImageView.class);
    target.textViewSelectLines = finder.findRequiredViewAsType(source, R.id.text_view_select_lines, "field 'textViewSelectLines'", TextView.class);
    // The line-selection row is cast to LinearLayout and opens showSelectLinesPrompt when tapped.
    view = finder.findRequiredView(source, R.id.ll_landscape_select_lines, "field 'rlSelectLines' and method 'showSelectLinesPrompt'");
    target.rlSelectLines = finder.castView(view, R.id.ll_landscape_select_lines, "field 'rlSelectLines'", LinearLayout.class);
    viewLlLandscapeSelectLines = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectLinesPrompt();
      }
    });
    target.mChronometerTime = finder.findRequiredViewAsType(source, R.id.chronometer_time, "field 'mChronometerTime'", Chronometer.class);
    // The full-area frame calls screenOnClicked. This is separate from screenAllOnClicked on the
    // old player view, so taps on the two views reach different methods.
    view = finder.findRequiredView(source, R.id.fl_area_all, "field 'mFlAreaAll' and method 'screenOnClicked'");
    target.mFlAreaAll = finder.castView(view, R.id.fl_area_all, "field 'mFlAreaAll'", FrameLayout.class);
    viewFlAreaAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenOnClicked();
      }
    });
    target.mTextViewPrepare = finder.findRequiredViewAsType(source, R.id.text_view_prepare_hint_tv, "field 'mTextViewPrepare'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind, which would otherwise fail on the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVTeacherName = null;
    target.mChatWebView = null;
    target.mImgHookv = null;
    target.replayVideoViewOld = null;
    target.replayVideoViewNew = null;
    target.mImageViewChatTag = null;
    target.mTVNoticeBar = null;
    target.prepareIconIV = null;
    target.prepareHintTV = null;
    target.prepareReplayIV = null;
    target.coursePrepareLayout = null;
    target.replayBarContainer = null;
    target.replayBarLayout = null;
    target.replayHintIV = null;
    target.replayStartIV = null;
    target.replayTimeTV = null;
    target.replayProcessSeekBar = null;
    target.replayTimeTotalTV = null;
    target.mTvNumber = null;
    target.mLayoutTitleBar = null;
    target.backBtn = null;
    target.courseTitleTV = null;
    target.courseTimeTV = null;
    target.mImageViewNoTeacherTag = null;
    target.textViewSelectLines = null;
    target.rlSelectLines = null;
    target.mChronometerTime = null;
    target.mFlAreaAll = null;
    target.mTextViewPrepare = null;

    // Each captured anonymous listener holds target, so clearing the listeners on the kept views
    // removes the last links from the views back to the activity.
    viewReplayVideoViewOld.setOnClickListener(null);
    viewReplayVideoViewOld = null;
    viewImgChatInputTag.setOnClickListener(null);
    viewImgChatInputTag = null;
    viewFcBackLandscapeButton.setOnClickListener(null);
    viewFcBackLandscapeButton = null;
    viewLlLandscapeSelectLines.setOnClickListener(null);
    viewLlLandscapeSelectLines = null;
    viewFlAreaAll.setOnClickListener(null);
    viewFlAreaAll = null;

    // Cleared last so that any later unbind is rejected by the check above.
    this.target = null;
  }
}
