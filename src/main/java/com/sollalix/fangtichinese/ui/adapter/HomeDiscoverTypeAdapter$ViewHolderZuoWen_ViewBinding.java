/*
 * Fills a ViewHolderZuoWen's two texts, image, container layout, TabLayout and PersonalViewPager
 * from source by id, and nulls them on unbind. Each lookup is required, and unbind throws when
 * repeated.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.PersonalViewPager;

public class HomeDiscoverTypeAdapter$ViewHolderZuoWen_ViewBinding<T extends HomeDiscoverTypeAdapter.ViewHolderZuoWen> implements Unbinder {
  protected T target;

  public HomeDiscoverTypeAdapter$ViewHolderZuoWen_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvHomeFindMoreA = finder.findRequiredViewAsType(source, R.id.tv_home_find_moreA, "field 'tvHomeFindMoreA'", TextView.class);
    target.tvHomeFindZtitle = finder.findRequiredViewAsType(source, R.id.tv_home_find_ztitle, "field 'tvHomeFindZtitle'", TextView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.section_label_image, "field 'imageView'", ImageView.class);
    // The same id is bound as LinearLayout in the Audio binding; here the layout must hold a
    // RelativeLayout under it.
    target.layout = finder.findRequiredViewAsType(source, R.id.layut_course_detail, "field 'layout'", RelativeLayout.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The pager must be the app's PersonalViewPager class, not just any ViewPager.
    target.vpContainer = finder.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", PersonalViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHomeFindMoreA = null;
    target.tvHomeFindZtitle = null;
    target.imageView = null;
    target.layout = null;
    target.tabLayout = null;
    target.vpContainer = null;

    this.target = null;
  }
}
