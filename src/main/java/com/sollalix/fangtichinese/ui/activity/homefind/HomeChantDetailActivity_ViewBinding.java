/*
 * Connects HomeChantDetailActivity's annotated fields and its click method to the layout. The
 * constructor looks up each required view by id and assigns it to the target. For the three
 * clickable views it also keeps a reference and installs a debouncing listener that forwards to
 * onViewClicked. unbind undoes this: it nulls the target's fields, detaches the listeners and
 * drops the target, so a second call throws.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.jzvd.JzvdStd;

import com.sollalix.fangtichinese.R;

public class HomeChantDetailActivity_ViewBinding<T extends HomeChantDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that the binding
   * was already cleared.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View butReviceChantView;

  private View chantAudioPriceView;

  private View chantAudioPriceShareView;

  public HomeChantDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.jiaozivideoplayerChant = finder.findRequiredViewAsType(source, R.id.jiaozivideoplayer_chant, "field 'jiaozivideoplayerChant'", JzvdStd.class);
    target.imgPurchaseChant = finder.findRequiredViewAsType(source, R.id.img_purchase_chant, "field 'imgPurchaseChant'", ImageView.class);
    target.textChantTitle = finder.findRequiredViewAsType(source, R.id.text_chant_title, "field 'textChantTitle'", TextView.class);
    target.textChantCourse = finder.findRequiredViewAsType(source, R.id.text_chant_course, "field 'textChantCourse'", TextView.class);
    target.textChantTime = finder.findRequiredViewAsType(source, R.id.text_chant_time, "field 'textChantTime'", TextView.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.textChantRecycler = finder.findRequiredViewAsType(source, R.id.text_chant_recycler, "field 'textChantRecycler'", RecyclerView.class);
    target.detailLayout = finder.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", CoordinatorLayout.class);
    View view;
    // Views that also carry onViewClicked are found first and then cast, so a single lookup serves
    // both the field and the listener.
    view = finder.findRequiredView(source, R.id.but_revice_chant, "field 'butReviceChant' and method 'onViewClicked'");
    target.butReviceChant = finder.castView(view, R.id.but_revice_chant, "field 'butReviceChant'", LinearLayout.class);
    butReviceChantView = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a fast
    // double tap on a button calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chant_audio_price, "field 'chantAudioPrice' and method 'onViewClicked'");
    target.chantAudioPrice = finder.castView(view, R.id.chant_audio_price, "field 'chantAudioPrice'", Button.class);
    chantAudioPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chant_audio_price_share, "field 'chantAudioPriceShare' and method 'onViewClicked'");
    target.chantAudioPriceShare = finder.castView(view, R.id.chant_audio_price_share, "field 'chantAudioPriceShare'", Button.class);
    chantAudioPriceShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.butBuyChant = finder.findRequiredViewAsType(source, R.id.but_buy_chant, "field 'butBuyChant'", LinearLayout.class);
    target.isActivityLayout = finder.findRequiredViewAsType(source, R.id.isActivity_layout, "field 'isActivityLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once, and this check runs before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jiaozivideoplayerChant = null;
    target.imgPurchaseChant = null;
    target.textChantTitle = null;
    target.textChantCourse = null;
    target.textChantTime = null;
    target.appbar = null;
    target.textChantRecycler = null;
    target.detailLayout = null;
    target.butReviceChant = null;
    target.chantAudioPrice = null;
    target.chantAudioPriceShare = null;
    target.butBuyChant = null;
    target.isActivityLayout = null;

    // Listeners are detached through the stored views, because the target's fields were already
    // set to null above.
    butReviceChantView.setOnClickListener(null);
    butReviceChantView = null;
    chantAudioPriceView.setOnClickListener(null);
    chantAudioPriceView = null;
    chantAudioPriceShareView.setOnClickListener(null);
    chantAudioPriceShareView = null;

    this.target = null;
  }
}
