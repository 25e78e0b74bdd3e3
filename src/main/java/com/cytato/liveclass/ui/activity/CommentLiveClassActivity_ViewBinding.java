/*
 * Connects CommentLiveClassActivity's view fields and handlers to its layout. The constructor
 * looks up each view by id in source through the Finder and assigns it to the target's field. It
 * also attaches touch and click listeners that forward to the target's onTouch and onClick. A
 * missing view, or one of the wrong type, makes the findRequired and castView calls throw with the
 * quoted description in the message. unbind reverses the work: it nulls the fields, detaches both
 * listeners and clears target. A second call throws.
 */
package com.cytato.liveclass.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cytato.liveclass.R;

public class CommentLiveClassActivity_ViewBinding<T extends CommentLiveClassActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  protected T target;

  /**
   * Keeps the edit_count_down view so unbind can remove its touch listener after the target's
   * field has been nulled.
   */
  private View view2131492974;

  /**
   * Keeps the submit_comment view for the same reason, for its click listener.
   */
  private View view2131493239;

  public CommentLiveClassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.courseName = finder.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.courseTime = finder.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
    target.courseTeacher = finder.findRequiredViewAsType(source, R.id.course_teacher, "field 'courseTeacher'", TextView.class);
    target.dividerLine = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.teacherAbility = finder.findRequiredViewAsType(source, R.id.teacher_ability, "field 'teacherAbility'", RatingBar.class);
    target.classRatingtips = finder.findRequiredViewAsType(source, R.id.classRatingtips, "field 'classRatingtips'", TextView.class);
    target.classContent = finder.findRequiredViewAsType(source, R.id.class_content, "field 'classContent'", RatingBar.class);
    target.homeworkRatingtips = finder.findRequiredViewAsType(source, R.id.homeworkRatingtips, "field 'homeworkRatingtips'", TextView.class);
    target.liveQualitity = finder.findRequiredViewAsType(source, R.id.live_qualitity, "field 'liveQualitity'", RatingBar.class);
    target.communicateRatingtips = finder.findRequiredViewAsType(source, R.id.communicateRatingtips, "field 'communicateRatingtips'", TextView.class);
    target.llOtherComment = finder.findRequiredViewAsType(source, R.id.ll_other_comment, "field 'llOtherComment'", LinearLayout.class);
    // One lookup serves both the field and the listener; castView then checks that the view is an
    // EditText.
    View view = finder.findRequiredView(source, R.id.edit_count_down, "field 'editCountDown' and method 'onTouch'");
    target.editCountDown = finder.castView(view, R.id.edit_count_down, "field 'editCountDown'", EditText.class);
    view2131492974 = view;
    // Returns target.onTouch's result, false, so the EditText still receives the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onTouch();
      }
    });
    target.tvCountDown = finder.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // Reuses the local view variable for the submit button.
    view = finder.findRequiredView(source, R.id.submit_comment, "field 'submitComment' and method 'onClick'");
    target.submitComment = finder.castView(view, R.id.submit_comment, "field 'submitComment'", Button.class);
    view2131493239 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseName = null;
    target.courseTime = null;
    target.courseTeacher = null;
    target.dividerLine = null;
    target.teacherAbility = null;
    target.classRatingtips = null;
    target.classContent = null;
    target.homeworkRatingtips = null;
    target.liveQualitity = null;
    target.communicateRatingtips = null;
    target.llOtherComment = null;
    target.editCountDown = null;
    target.tvCountDown = null;
    target.container = null;
    target.submitComment = null;

    // Listeners are removed through the saved references, because the target's fields are already
    // null at this point.
    view2131492974.setOnTouchListener(null);
    view2131492974 = null;
    view2131493239.setOnClickListener(null);
    view2131493239 = null;

    // Clearing target marks the bindings as released for the check above.
    this.target = null;
  }
}
