/*
 * Wires the exam screen's views into fields of a HomeChantFullExamActivity and later clears them.
 * The constructor looks up each of fourteen views by resource ID in the given source through
 * Butterknife's Finder and stores it on the target. unbind nulls those same fields and then drops
 * its own reference to the target, so it must follow construction and can run only once.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.CircleImageView;
import com.sollalix.fangtichinese.weight.CircleRelativeLayout;
import com.sollalix.fangtichinese.weight.CustomViewPager;
import com.sollalix.fangtichinese.weight.RoundProgressBar;
import com.sollalix.fangtichinese.weight.videoplayer.JzvdStdPlaySeekComplete;

/**
 * T accepts any subclass of the activity, and the fields are written directly, so the activity
 * must not declare them private.
 */
public class HomeChantFullExamActivity_ViewBinding<T extends HomeChantFullExamActivity>
    implements Unbinder {
  /**
   * Null once unbind has run, and unbind treats that null as its sign that the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Every view is required: if the source lacks an ID or holds a view of another type, Finder
   * throws at that line, and any fields assigned before it stay set. The quoted text only feeds
   * the error message and names the field, not the ID.
   */
  public HomeChantFullExamActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recvExamVideoStudent = finder.findRequiredViewAsType(source, R.id.recv_exam_video_student, "field 'recvExamVideoStudent'", RecyclerView.class);
    target.jiaozivideoplayerFullexam = finder.findRequiredViewAsType(source, R.id.jiaozivideoplayer_fullexam, "field 'jiaozivideoplayerFullexam'", JzvdStdPlaySeekComplete.class);
    target.layoutContentNumb = finder.findRequiredViewAsType(source, R.id.layout_content_numb, "field 'layoutContentNumb'", LinearLayout.class);
    target.vpExamFull = finder.findRequiredViewAsType(source, R.id.vp_exam_full, "field 'vpExamFull'", CustomViewPager.class);
    target.imageMineFullHeader = finder.findRequiredViewAsType(source, R.id.image_mine_full_header, "field 'imageMineFullHeader'", CircleImageView.class);
    target.textMineFullName = finder.findRequiredViewAsType(source, R.id.text_mine_full_name, "field 'textMineFullName'", TextView.class);
    // The field and ID names differ here (textExamNum gets text_exam_last_num); only the ID
    // decides which view is found.
    target.textExamNum = finder.findRequiredViewAsType(source, R.id.text_exam_last_num, "field 'textExamNum'", TextView.class);
    target.flAreaAllVideo = finder.findRequiredViewAsType(source, R.id.fl_area_all_video, "field 'flAreaAllVideo'", RelativeLayout.class);
    target.flAreaAllExam = finder.findRequiredViewAsType(source, R.id.fl_area_all_exam, "field 'flAreaAllExam'", RelativeLayout.class);
    target.layoutHeaderBack = finder.findRequiredViewAsType(source, R.id.layout_header_back, "field 'layoutHeaderBack'", RelativeLayout.class);
    target.textCreateGold = finder.findRequiredViewAsType(source, R.id.text_create_gold, "field 'textCreateGold'", TextView.class);
    target.layoutCircleNum = finder.findRequiredViewAsType(source, R.id.layout_circle_num, "field 'layoutCircleNum'", CircleRelativeLayout.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.id_progress_bar_exam, "field 'progressBar'", RoundProgressBar.class);
    target.textLoadTime = finder.findRequiredViewAsType(source, R.id.text_load_time, "field 'textLoadTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the final step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recvExamVideoStudent = null;
    target.jiaozivideoplayerFullexam = null;
    target.layoutContentNumb = null;
    target.vpExamFull = null;
    target.imageMineFullHeader = null;
    target.textMineFullName = null;
    target.textExamNum = null;
    target.flAreaAllVideo = null;
    target.flAreaAllExam = null;
    target.layoutHeaderBack = null;
    target.textCreateGold = null;
    target.layoutCircleNum = null;
    target.progressBar = null;
    target.textLoadTime = null;

    this.target = null;
  }
}
