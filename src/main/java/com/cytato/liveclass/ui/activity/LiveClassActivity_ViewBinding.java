/*
 * Looks up the views of LiveClassActivity's layout through ButterKnife's Finder, stores them in
 * the activity's fields, and connects two of them to click methods on the activity. The
 * constructor resolves each required id and casts it to the field's type. It keeps the two
 * clickable views in private fields so that unbind can detach their listeners later. unbind nulls
 * every bound field, removes both listeners and drops the target. It works once per binding: a
 * second call finds target already null and throws.
 */
package com.cytato.liveclass.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cytato.liveclass.R;
import com.cytato.liveclass.widget.CircleImageView;
import com.cytato.liveclass.widget.LikeLayout;
import com.cytato.liveclass.widget.WaterWaveView;

/**
 * The type parameter lets the same binding serve any subclass of LiveClassActivity. target is held
 * from construction until unbind and is the object whose fields are written.
 */
public class LiveClassActivity_ViewBinding<T extends LiveClassActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.videoView so that unbind can still reach the view to clear its listener
   * after the field has been nulled.
   */
  private View viewVideoView;

  private View viewWaveView;

  /**
   * source is what the Finder searches for ids. Each findRequired call fails with the quoted
   * description if the id is absent or the view has another type, so the layout must hold every id
   * bound here before the activity can use its fields.
   */
  public LiveClassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.linerLayout = finder.findRequiredViewAsType(source, R.id.webview, "field 'linerLayout'", LinearLayout.class);
    View view;
    // This view is both a field and a click target, so it is found once, cast separately into the
    // field, and also kept in viewVideoView.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'videoViewClick'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'", SurfaceView.class);
    viewVideoView = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until the main
    // thread has handled the first one. A burst of taps therefore reaches videoViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoViewClick();
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.likeView = finder.findRequiredViewAsType(source, R.id.like_view, "field 'likeView'", LikeLayout.class);
    target.avatarLayout = finder.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", LinearLayout.class);
    target.avatarPlayout = finder.findRequiredViewAsType(source, R.id.avatar_playout, "field 'avatarPlayout'", LinearLayout.class);
    target.tvProfile = finder.findRequiredViewAsType(source, R.id.tv_profile, "field 'tvProfile'", TextView.class);
    target.tvEye = finder.findRequiredViewAsType(source, R.id.tv_eye, "field 'tvEye'", TextView.class);
    target.tvTeam = finder.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.rlMsgBar1 = finder.findRequiredViewAsType(source, R.id.rl_msg_bar1, "field 'rlMsgBar1'", RelativeLayout.class);
    target.rlMsgBar2 = finder.findRequiredViewAsType(source, R.id.rl_msg_bar2, "field 'rlMsgBar2'", RelativeLayout.class);
    target.switcherStatusBar = finder.findRequiredViewAsType(source, R.id.switcher_status_bar, "field 'switcherStatusBar'", ViewSwitcher.class);
    target.tvStatusTitle = finder.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.tvStatusDesc = finder.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'tvStatusDesc'", TextView.class);
    target.llInnerCourseStatus = finder.findRequiredViewAsType(source, R.id.ll_inner_course_status, "field 'llInnerCourseStatus'", LinearLayout.class);
    target.llCourseStatus = finder.findRequiredViewAsType(source, R.id.ll_course_status, "field 'llCourseStatus'", LinearLayout.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarTime = finder.findRequiredViewAsType(source, R.id.toolbar_time, "field 'toolbarTime'", TextView.class);
    target.chrono = finder.findRequiredViewAsType(source, R.id.chrono, "field 'chrono'", Chronometer.class);
    target.avatarImage3 = finder.findRequiredViewAsType(source, R.id.avatar_image3, "field 'avatarImage3'", CircleImageView.class);
    target.avatarImage1 = finder.findRequiredViewAsType(source, R.id.avatar_image1, "field 'avatarImage1'", CircleImageView.class);
    target.avatarImage2 = finder.findRequiredViewAsType(source, R.id.avatar_image2, "field 'avatarImage2'", CircleImageView.class);
    target.tvGroupName = finder.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
    target.llQuestionDeny = finder.findRequiredViewAsType(source, R.id.ll_question_deny, "field 'llQuestionDeny'", RelativeLayout.class);
    // The same find-cast-keep pattern as videoView, here routing clicks on the wave view to
    // likeViewClick.
    view = finder.findRequiredView(source, R.id.wave_view, "field 'waveView' and method 'likeViewClick'");
    target.waveView = finder.castView(view, R.id.wave_view, "field 'waveView'", WaterWaveView.class);
    viewWaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the bound views be collected once the activity lets go of
    // its layout.
    target.linerLayout = null;
    target.videoView = null;
    target.toolbar = null;
    target.likeView = null;
    target.avatarLayout = null;
    target.avatarPlayout = null;
    target.tvProfile = null;
    target.tvEye = null;
    target.tvTeam = null;
    target.tvLike = null;
    target.rlMsgBar1 = null;
    target.rlMsgBar2 = null;
    target.switcherStatusBar = null;
    target.tvStatusTitle = null;
    target.tvStatusDesc = null;
    target.llInnerCourseStatus = null;
    target.llCourseStatus = null;
    target.toolbarTitle = null;
    target.toolbarTime = null;
    target.chrono = null;
    target.avatarImage3 = null;
    target.avatarImage1 = null;
    target.avatarImage2 = null;
    target.tvGroupName = null;
    target.llQuestionDeny = null;
    target.waveView = null;

    // The anonymous listeners capture target, so clearing them on the kept views breaks the
    // view-to-activity reference before the references themselves are dropped.
    viewVideoView.setOnClickListener(null);
    viewVideoView = null;
    viewWaveView.setOnClickListener(null);
    viewWaveView = null;

    // Cleared last; from here on a repeated unbind hits the IllegalStateException above.
    this.target = null;
  }
}
