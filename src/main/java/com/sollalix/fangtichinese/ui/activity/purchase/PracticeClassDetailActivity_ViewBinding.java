/*
 * Connects PracticeClassDetailActivity's annotated fields to the views found in the given source
 * and wires the action button to onViewClicked; unbind undoes all of it. Every view is looked up
 * as required, so a missing id or wrong view type fails when binding, not later on first use.
 * unbind clears the same fields and the click listener and can run only once.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.CircleImageView;
import com.sollalix.fangtichinese.weight.TopicScrollView;

import mehdi.sakout.fancybuttons.FancyButton;

public class PracticeClassDetailActivity_ViewBinding<T extends PracticeClassDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener from the exact view it was set on.
   */
  private View buttonWorkNofityView;

  public PracticeClassDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup both finds the view and checks its class; the quoted text names the field in the
    // error raised when either fails.
    target.rcvTeacherNotifi = finder.findRequiredViewAsType(source, R.id.rcv_teacher_notifi, "field 'rcvTeacherNotifi'", RecyclerView.class);
    target.ivPracticeHeaderTeacher = finder.findRequiredViewAsType(source, R.id.iv_practice_header_teacher, "field 'ivPracticeHeaderTeacher'", CircleImageView.class);
    target.ivTipT = finder.findRequiredViewAsType(source, R.id.iv_tip_t, "field 'ivTipT'", ImageView.class);
    target.tvPracticeTeacherName = finder.findRequiredViewAsType(source, R.id.tv_practice_teacher_name, "field 'tvPracticeTeacherName'", TextView.class);
    target.tvPracticeTimeTeacher = finder.findRequiredViewAsType(source, R.id.tv_practice_time_teacher, "field 'tvPracticeTimeTeacher'", TextView.class);
    target.tvPracticeContentTeacher = finder.findRequiredViewAsType(source, R.id.tv_practice_content_teacher, "field 'tvPracticeContentTeacher'", TextView.class);
    // Bound as a plain View because the activity only changes its background.
    target.voiceDetailAnim = finder.findRequiredView(source, R.id.voice_detail_anim, "field 'voiceDetailAnim'");
    target.layoutVoicePracticeDetail = finder.findRequiredViewAsType(source, R.id.layout_voice_practice_detail, "field 'layoutVoicePracticeDetail'", LinearLayout.class);
    target.rvPracticeDetail = finder.findRequiredViewAsType(source, R.id.rv_practice_detail, "field 'rvPracticeDetail'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a FancyButton.
    view = finder.findRequiredView(source, R.id.button_work_nofity, "field 'buttonWorkNofity' and method 'onViewClicked'");
    target.buttonWorkNofity = finder.castView(view, R.id.button_work_nofity, "field 'buttonWorkNofity'", FancyButton.class);
    buttonWorkNofityView = view;
    // The debouncing listener collapses taps in quick succession into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pracPlayVideo = finder.findRequiredViewAsType(source, R.id.prac_play_video, "field 'pracPlayVideo'", LinearLayout.class);
    target.scrollDetail = finder.findRequiredViewAsType(source, R.id.scroll_detail, "field 'scrollDetail'", TopicScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvTeacherNotifi = null;
    target.ivPracticeHeaderTeacher = null;
    target.ivTipT = null;
    target.tvPracticeTeacherName = null;
    target.tvPracticeTimeTeacher = null;
    target.tvPracticeContentTeacher = null;
    target.voiceDetailAnim = null;
    target.layoutVoicePracticeDetail = null;
    target.rvPracticeDetail = null;
    target.buttonWorkNofity = null;
    target.pracPlayVideo = null;
    target.scrollDetail = null;

    // The listener captures target, so removing it stops the button from keeping the activity
    // reachable.
    buttonWorkNofityView.setOnClickListener(null);
    buttonWorkNofityView = null;

    this.target = null;
  }
}
