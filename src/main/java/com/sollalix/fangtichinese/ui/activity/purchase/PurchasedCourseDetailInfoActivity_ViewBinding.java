/*
 * Looks up every view the course detail activity needs in source and stores each one in the
 * activity's fields, then clears them again on unbind. The constructor resolves sixteen views by
 * id through the Finder and checks each view's type. Two of them, the course image frame and the
 * sign button, also get debounced click listeners that both forward to target.onViewClicked.
 * unbind reverses this. It nulls every field, detaches both listeners and drops the target, so a
 * second unbind call throws.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class PurchasedCourseDetailInfoActivity_ViewBinding<T extends PurchasedCourseDetailInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity field has been
   * set to null.
   */
  private View imageInteractCourseView;

  /**
   * Same purpose as imageInteractCourseView, for the sign button.
   */
  private View buttonInteractSignView;

  public PurchasedCourseDetailInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only appears in the exception that findRequiredView throws when no
    // view with this id exists in source.
    view = finder.findRequiredView(source, R.id.image_interact_course, "field 'imageInteractCourse' and method 'onViewClicked'");
    target.imageInteractCourse = finder.castView(view, R.id.image_interact_course, "field 'imageInteractCourse'", FrameLayout.class);
    imageInteractCourseView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has
    // finished being handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onViewClicked, so that method must tell the course image
        // and the sign button apart by the passed view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast and throws if the view is missing or
    // has a different type.
    target.rcvInteractCourse = finder.findRequiredViewAsType(source, R.id.rcv_interact_course, "field 'rcvInteractCourse'", RecyclerView.class);
    target.rcvInteractStudent = finder.findRequiredViewAsType(source, R.id.rcv_interact_student, "field 'rcvInteractStudent'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.button_interact_sign, "field 'buttonInteractSign' and method 'onViewClicked'");
    target.buttonInteractSign = finder.castView(view, R.id.button_interact_sign, "field 'buttonInteractSign'", CardView.class);
    buttonInteractSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textSignContent = finder.findRequiredViewAsType(source, R.id.text_sign_content, "field 'textSignContent'", TextView.class);
    target.layoutInteractCourse = finder.findRequiredViewAsType(source, R.id.layout_interact_course, "field 'layoutInteractCourse'", CardView.class);
    target.layoutInteractMenu = finder.findRequiredViewAsType(source, R.id.layout_interact_menu, "field 'layoutInteractMenu'", CardView.class);
    target.layoutInteractStudent = finder.findRequiredViewAsType(source, R.id.layout_interact_student, "field 'layoutInteractStudent'", CardView.class);
    target.textHudongTest = finder.findRequiredViewAsType(source, R.id.text_hudong_test, "field 'textHudongTest'", TextView.class);
    target.layoutHudongTest = finder.findRequiredViewAsType(source, R.id.layout_hudong_test, "field 'layoutHudongTest'", LinearLayout.class);
    target.textHudongPractice = finder.findRequiredViewAsType(source, R.id.text_hudong_practice, "field 'textHudongPractice'", TextView.class);
    target.layoutHudongPractice = finder.findRequiredViewAsType(source, R.id.layout_hudong_practice, "field 'layoutHudongPractice'", LinearLayout.class);
    target.textHudongResours = finder.findRequiredViewAsType(source, R.id.text_hudong_resours, "field 'textHudongResours'", TextView.class);
    target.layoutHudongResourse = finder.findRequiredViewAsType(source, R.id.layout_hudong_resourse, "field 'layoutHudongResourse'", LinearLayout.class);
    // The field is named layout, but it is bound to the view with id layout_detail_info_hudong.
    target.layout = finder.findRequiredViewAsType(source, R.id.layout_detail_info_hudong, "field 'layout'", LinearLayout.class);
    target.imageEnterClass = finder.findRequiredViewAsType(source, R.id.image_enter_class, "field 'imageEnterClass'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a second call fail instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageInteractCourse = null;
    target.rcvInteractCourse = null;
    target.rcvInteractStudent = null;
    target.buttonInteractSign = null;
    target.textSignContent = null;
    target.layoutInteractCourse = null;
    target.layoutInteractMenu = null;
    target.layoutInteractStudent = null;
    target.textHudongTest = null;
    target.layoutHudongTest = null;
    target.textHudongPractice = null;
    target.layoutHudongPractice = null;
    target.textHudongResours = null;
    target.layoutHudongResourse = null;
    target.layout = null;
    target.imageEnterClass = null;

    // Removing the listeners stops the views, which may outlive this binding, from holding the
    // anonymous listeners and, through them, the activity.
    imageInteractCourseView.setOnClickListener(null);
    imageInteractCourseView = null;
    buttonInteractSignView.setOnClickListener(null);
    buttonInteractSignView = null;

    this.target = null;
  }
}
