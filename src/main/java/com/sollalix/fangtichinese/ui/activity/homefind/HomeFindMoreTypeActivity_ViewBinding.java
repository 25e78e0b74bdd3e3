/*
 * Fills the filtered-list activity's list and three dropdown fields from source by view id, and
 * nulls them in unbind. No click listeners are set, so unbind only clears fields and the target
 * reference. Because unbind drops the target, a second call throws.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.DropdownButton;
import com.zhouyou.recyclerview.XRecyclerView;

public class HomeFindMoreTypeActivity_ViewBinding<T extends HomeFindMoreTypeActivity> implements Unbinder {
  protected T target;

  public HomeFindMoreTypeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rcvHomeFindDetil = finder.findRequiredViewAsType(source, R.id.rcv_home_find_detil, "field 'rcvHomeFindDetil'", XRecyclerView.class);
    target.dropdownButtonTime = finder.findRequiredViewAsType(source, R.id.dropdownButton_time, "field 'dropdownButtonTime'", DropdownButton.class);
    target.dropdownButtonGrade = finder.findRequiredViewAsType(source, R.id.dropdownButton_grade, "field 'dropdownButtonGrade'", DropdownButton.class);
    target.dropdownButtonTeacher = finder.findRequiredViewAsType(source, R.id.dropdownButton_teacher, "field 'dropdownButtonTeacher'", DropdownButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvHomeFindDetil = null;
    target.dropdownButtonTime = null;
    target.dropdownButtonGrade = null;
    target.dropdownButtonTeacher = null;

    this.target = null;
  }
}
