/*
 * Fills a ViewHolderContent's title text, "more" text and inner RecyclerView from source by id,
 * and nulls all three on unbind. A missing view or wrong type fails the constructor, and a
 * repeated unbind throws.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class HomeDiscoverTypeAdapter$ViewHolderContent_ViewBinding<T extends HomeDiscoverTypeAdapter.ViewHolderContent> implements Unbinder {
  protected T target;

  public HomeDiscoverTypeAdapter$ViewHolderContent_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvHomeFindtitle = finder.findRequiredViewAsType(source, R.id.tv_home_find_ftitle, "field 'tvHomeFindtitle'", TextView.class);
    target.tvHomeFindMore1 = finder.findRequiredViewAsType(source, R.id.tv_home_find_more1, "field 'tvHomeFindMore1'", TextView.class);
    // Here the id and the field share one name, rvDiscoverItem, unlike the other two lookups.
    target.rvDiscoverItem = finder.findRequiredViewAsType(source, R.id.rvDiscoverItem, "field 'rvDiscoverItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHomeFindtitle = null;
    target.tvHomeFindMore1 = null;
    target.rvDiscoverItem = null;

    this.target = null;
  }
}
