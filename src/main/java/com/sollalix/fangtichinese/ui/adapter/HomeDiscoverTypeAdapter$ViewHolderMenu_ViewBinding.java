/*
 * Binds the RecyclerView rvDiscoverItemMenu into ViewHolderMenu and nulls it on unbind, throwing
 * if unbind runs twice.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class HomeDiscoverTypeAdapter$ViewHolderMenu_ViewBinding<T extends HomeDiscoverTypeAdapter.ViewHolderMenu> implements Unbinder {
  protected T target;

  public HomeDiscoverTypeAdapter$ViewHolderMenu_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails at once if source lacks rvDiscoverItemMenu or it is not a RecyclerView.
    target.rvDiscoverItemMenu = finder.findRequiredViewAsType(source, R.id.rvDiscoverItemMenu, "field 'rvDiscoverItemMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDiscoverItemMenu = null;

    this.target = null;
  }
}
