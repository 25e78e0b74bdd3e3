/*
 * Connects HomeChantWeekActivity's views for ButterKnife: the constructor finds each required view
 * in the source, stores it in the activity's package-visible fields, and routes both buttons to
 * onViewClicked. unbind reverses every step. Because each lookup uses a required view, a layout
 * without one of these ids fails at bind time, and the failure message names the field concerned.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class HomeChantWeekActivity_ViewBinding<T extends HomeChantWeekActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept here so that unbind can remove the click listeners it set.
   */
  private View view2131755423;

  private View view2131755425;

  public HomeChantWeekActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.image_button_start_competition, "field 'imageButtonStartCompetition' and method 'onViewClicked'");
    target.imageButtonStartCompetition = finder.castView(view, R.id.image_button_start_competition, "field 'imageButtonStartCompetition'", ImageView.class);
    view2131755423 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive within the same short burst, so a
    // quick double tap does not start two requests from onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_button_continue_study, "field 'imageButtonContinueStudy' and method 'onViewClicked'");
    target.imageButtonContinueStudy = finder.castView(view, R.id.image_button_continue_study, "field 'imageButtonContinueStudy'", ImageView.class);
    view2131755425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvCompetition = finder.findRequiredViewAsType(source, R.id.rcv_competition, "field 'rcvCompetition'", RecyclerView.class);
    target.textWrongChans = finder.findRequiredViewAsType(source, R.id.text_wrong_chans, "field 'textWrongChans'", TextView.class);
    target.layoutButtonVisi = finder.findRequiredViewAsType(source, R.id.layout_button_visi, "field 'layoutButtonVisi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views once bindings are cleared.
    target.imageButtonStartCompetition = null;
    target.imageButtonContinueStudy = null;
    target.rcvCompetition = null;
    target.textWrongChans = null;
    target.layoutButtonVisi = null;

    view2131755423.setOnClickListener(null);
    view2131755423 = null;
    view2131755425.setOnClickListener(null);
    view2131755425 = null;

    this.target = null;
  }
}
