/*
 * Binds the teacher screen's two required views, the QR code image and the ID label, into the
 * target activity by resource id. No listeners are attached here, so unbind only nulls those two
 * fields and the target. A second unbind throws because target is already null.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sollalix.fangtichinese.R;

public class MineTeacherActivity_ViewBinding<T extends MineTeacherActivity> implements Unbinder {
  protected T target;

  public MineTeacherActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageOperaHeader = finder.findRequiredViewAsType(source, R.id.image_opera_header, "field 'imageOperaHeader'", SimpleDraweeView.class);
    target.textVxNumber = finder.findRequiredViewAsType(source, R.id.text_vx_number, "field 'textVxNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageOperaHeader = null;
    target.textVxNumber = null;

    this.target = null;
  }
}
