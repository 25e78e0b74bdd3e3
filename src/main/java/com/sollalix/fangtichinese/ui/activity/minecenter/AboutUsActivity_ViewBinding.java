/*
 * Binds the about screen's text view and two clickable text views. Both clickable views send
 * clicks to the single onViewClicked, which tells them apart by the view it is passed. unbind
 * nulls the three fields, then detaches both listeners through the views kept here.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here because the target's fields are nulled before the listeners are detached in unbind.
   */
  private View viewActivityAboutWebsite;

  private View viewActivityAboutProvision;

  public AboutUsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.activityAboutText = finder.findRequiredViewAsType(source, R.id.activity_about_text, "field 'activityAboutText'", TextView.class);
    View view;
    // The view is found, then cast, then remembered, then given a listener; findRequiredView
    // throws if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.activity_about_provision, "field 'activityAboutProvision' and method 'onViewClicked'");
    target.activityAboutProvision = finder.castView(view, R.id.activity_about_provision, "field 'activityAboutProvision'", TextView.class);
    viewActivityAboutProvision = view;
    // DebouncingOnClickListener ignores extra clicks while one is still being handled, so a rapid
    // double tap opens the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_about_website, "field 'activityAboutWebsite' and method 'onViewClicked'");
    target.activityAboutWebsite = finder.castView(view, R.id.activity_about_website, "field 'activityAboutWebsite'", TextView.class);
    viewActivityAboutWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityAboutText = null;
    target.activityAboutProvision = null;
    target.activityAboutWebsite = null;

    // Listeners are removed here because each one captures the target activity, and target is set
    // to null last.
    viewActivityAboutWebsite.setOnClickListener(null);
    viewActivityAboutWebsite = null;
    viewActivityAboutProvision.setOnClickListener(null);
    viewActivityAboutProvision = null;

    this.target = null;
  }
}
