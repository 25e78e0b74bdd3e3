/*
 * Lets Butter Knife bind PersonalDetailsActivity by returning a new
 * PersonalDetailsActivity_ViewBinding built from the given target, finder and source.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalDetailsActivity_ViewBinder implements ViewBinder<PersonalDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalDetailsActivity target, Object source) {
    return new PersonalDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
