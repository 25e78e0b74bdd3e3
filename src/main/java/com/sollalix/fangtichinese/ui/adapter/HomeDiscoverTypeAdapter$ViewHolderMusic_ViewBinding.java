/*
 * Fills the twelve view fields of a ViewHolderMusic from source by resource id, covering its
 * title, pause area, round progress, images, name, collection, next and menu controls, and a
 * loading ProgressBar. unbind nulls the same twelve fields in the same order and then drops
 * target, so a second unbind throws. Every lookup is required, so the holder's layout must contain
 * every id with the stated class.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.RoundProgressBar;

public class HomeDiscoverTypeAdapter$ViewHolderMusic_ViewBinding<T extends HomeDiscoverTypeAdapter.ViewHolderMusic> implements Unbinder {
  protected T target;

  public HomeDiscoverTypeAdapter$ViewHolderMusic_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textMusicTitle = finder.findRequiredViewAsType(source, R.id.tv_home_find_mtitle, "field 'textMusicTitle'", TextView.class);
    target.layoutMusicPause = finder.findRequiredViewAsType(source, R.id.layout_voice_pause, "field 'layoutMusicPause'", RelativeLayout.class);
    // The view must be the app's own RoundProgressBar; a plain ProgressBar at id_progress_bar_fm
    // would fail this cast.
    target.progressMusic = finder.findRequiredViewAsType(source, R.id.id_progress_bar_fm, "field 'progressMusic'", RoundProgressBar.class);
    target.imageMusicFm = finder.findRequiredViewAsType(source, R.id.image_music_fm, "field 'imageMusicFm'", ImageView.class);
    target.imageMusicPause = finder.findRequiredViewAsType(source, R.id.image_fm_pause, "field 'imageMusicPause'", ImageView.class);
    target.textMusicName = finder.findRequiredViewAsType(source, R.id.text_music_fm, "field 'textMusicName'", TextView.class);
    target.layoutMusicCollection = finder.findRequiredViewAsType(source, R.id.music_collection_butt, "field 'layoutMusicCollection'", LinearLayout.class);
    target.imageMusicCollectiom = finder.findRequiredViewAsType(source, R.id.image_music_collectiom, "field 'imageMusicCollectiom'", ImageView.class);
    target.layoutMusicNext = finder.findRequiredViewAsType(source, R.id.music_next_butt, "field 'layoutMusicNext'", LinearLayout.class);
    target.imageMusicNext = finder.findRequiredViewAsType(source, R.id.image_music_next, "field 'imageMusicNext'", ImageView.class);
    target.layoutMusicMenu = finder.findRequiredViewAsType(source, R.id.layout_music_menu, "field 'layoutMusicMenu'", LinearLayout.class);
    // voice_loading is checked as a platform ProgressBar, unlike the RoundProgressBar above.
    target.voiceLoading = finder.findRequiredViewAsType(source, R.id.voice_loading, "field 'voiceLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which makes this call an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textMusicTitle = null;
    target.layoutMusicPause = null;
    target.progressMusic = null;
    target.imageMusicFm = null;
    target.imageMusicPause = null;
    target.textMusicName = null;
    target.layoutMusicCollection = null;
    target.imageMusicCollectiom = null;
    target.layoutMusicNext = null;
    target.imageMusicNext = null;
    target.layoutMusicMenu = null;
    target.voiceLoading = null;

    // Cleared last so that the null check above can detect a repeated unbind.
    this.target = null;
  }
}
