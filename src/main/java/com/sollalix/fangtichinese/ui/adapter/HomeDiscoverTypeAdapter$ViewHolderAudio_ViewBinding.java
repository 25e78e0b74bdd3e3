/*
 * Fills the ten view fields of a HomeDiscoverTypeAdapter.ViewHolderAudio from source by resource
 * id, and nulls the same fields on unbind so that the holder stops referencing those views. All
 * lookups run in the constructor, and unbind may be called once.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class HomeDiscoverTypeAdapter$ViewHolderAudio_ViewBinding<T extends HomeDiscoverTypeAdapter.ViewHolderAudio> implements Unbinder {
  protected T target;

  public HomeDiscoverTypeAdapter$ViewHolderAudio_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the id is absent or the view has another type; the
    // string names the field in that error.
    target.tvHomeFindAtitle = finder.findRequiredViewAsType(source, R.id.tv_home_find_atitle, "field 'tvHomeFindAtitle'", TextView.class);
    target.tvHomeFindAtime = finder.findRequiredViewAsType(source, R.id.tv_home_find_atime, "field 'tvHomeFindAtime'", TextView.class);
    target.tvHomeFindMoreA = finder.findRequiredViewAsType(source, R.id.tv_home_find_moreA, "field 'tvHomeFindMoreA'", TextView.class);
    // layut_course_detail is cast to LinearLayout here and to RelativeLayout in the ZuoWen
    // binding, so each holder's layout must use the matching class.
    target.homeCourseDetail = finder.findRequiredViewAsType(source, R.id.layut_course_detail, "field 'homeCourseDetail'", LinearLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rcv_home_daystudy, "field 'mRecyclerView'", RecyclerView.class);
    target.homeAudioImage = finder.findRequiredViewAsType(source, R.id.home_audio_image, "field 'homeAudioImage'", ImageView.class);
    target.homeAudioTitle = finder.findRequiredViewAsType(source, R.id.home_audio_title, "field 'homeAudioTitle'", TextView.class);
    target.homeAudioShort = finder.findRequiredViewAsType(source, R.id.home_audio_short, "field 'homeAudioShort'", TextView.class);
    target.homeAudioMoney = finder.findRequiredViewAsType(source, R.id.home_audio_money, "field 'homeAudioMoney'", TextView.class);
    target.homeAudioListen = finder.findRequiredViewAsType(source, R.id.home_audio_listen, "field 'homeAudioListen'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHomeFindAtitle = null;
    target.tvHomeFindAtime = null;
    target.tvHomeFindMoreA = null;
    target.homeCourseDetail = null;
    target.mRecyclerView = null;
    target.homeAudioImage = null;
    target.homeAudioTitle = null;
    target.homeAudioShort = null;
    target.homeAudioMoney = null;
    target.homeAudioListen = null;

    // Clearing target last is what marks the binding as cleared for the check above.
    this.target = null;
  }
}
