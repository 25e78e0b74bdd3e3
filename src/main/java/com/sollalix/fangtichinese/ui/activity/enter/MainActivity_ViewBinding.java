/*
 * Fills three required view fields of the main screen from its layout and nulls them again on
 * unbind. There are no click handlers, so there is nothing else to detach.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.flyco.tablayout.CommonTabLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, so a layout change
    // shows up as an error at bind time.
    target.vpFragmentContent = finder.findRequiredViewAsType(source, R.id.vp_fragment_content, "field 'vpFragmentContent'", FrameLayout.class);
    target.tlCtTabLayout = finder.findRequiredViewAsType(source, R.id.tl_ct_tabLayout, "field 'tlCtTabLayout'", CommonTabLayout.class);
    target.layoutMain = finder.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is nulled when the first call finishes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpFragmentContent = null;
    target.tlCtTabLayout = null;
    target.layoutMain = null;

    this.target = null;
  }
}
