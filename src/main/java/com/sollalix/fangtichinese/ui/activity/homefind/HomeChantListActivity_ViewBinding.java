/*
 * Wires the chant list screen's views into fields of a HomeChantListActivity and routes thirteen
 * of them to its click handler. The constructor finds each view by resource ID in the source and
 * stores it on the target. For each clickable view it also keeps a private copy and attaches a
 * debouncing listener that calls target.onViewClicked with the clicked view. unbind later nulls
 * every target field, then uses the private copies to detach those listeners, and finally drops
 * the target. It must therefore come after construction and can run only once.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.CircleImageView;
import com.sollalix.fangtichinese.weight.RatingBar;
import com.sollalix.fangtichinese.weight.videoplayer.JzvdStdCurrentState;
import com.sollalix.fangtichinese.weight.videoplayer.TryToSeeVideo;
import com.zhouyou.recyclerview.XRecyclerView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * T accepts any subclass of the activity, and the fields are written directly, so the activity
 * must not declare them private.
 */
public class HomeChantListActivity_ViewBinding<T extends HomeChantListActivity>
    implements Unbinder {
  protected T target;

  /**
   * Private copies of the thirteen clickable views, kept apart from the target's fields because
   * unbind nulls those fields before it detaches the listeners and needs these copies to reach the
   * views.
   */
  private View tvHomeChantWangqiView;

  private View teacherVoicePlayView;

  private View btnChantChantView;

  private View btnChantSignView;

  private View btnChantRecordView;

  private View mineVoicePlayView;

  private View btnChantExamView;

  private View backView;

  private View tvHomeChantManuscriptView;

  private View imageSignHelpView;

  private View imageExamHelpView;

  private View btnChantRankingView;

  private View imageRankListView;

  /**
   * target is final because each anonymous listener captures it. Every lookup is required: a
   * missing ID or a wrong view type throws at that point and stops binding, leaving earlier fields
   * and listeners in place. The quoted text only fills the error message.
   */
  public HomeChantListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Two video players sit under separate IDs with different player classes; the second field
    // takes the ID with the _demo suffix.
    target.jiaozivideoplayerChantList = finder.findRequiredViewAsType(source, R.id.jiaozivideoplayer_chant_list, "field 'jiaozivideoplayerChantList'", JzvdStdCurrentState.class);
    target.jiaozivideoplayerChant = finder.findRequiredViewAsType(source, R.id.jiaozivideoplayer_chant_list_demo, "field 'jiaozivideoplayerChant'", TryToSeeVideo.class);
    // view is reused for each clickable view: it is found untyped, then cast for the field, saved
    // in its private copy, and finally given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_chant_wangqi, "field 'tvHomeChantWangqi' and method 'onViewClicked'");
    target.tvHomeChantWangqi = finder.castView(view, R.id.tv_home_chant_wangqi, "field 'tvHomeChantWangqi'", TextView.class);
    tvHomeChantWangqiView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before handing one to
    // doClick. Every clickable view forwards to the same onViewClicked, so the activity must tell
    // them apart by the passed view, for example by its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields like this one are set straight from findRequiredViewAsType, which does
    // the lookup and the cast in one call and attaches no listener.
    target.tvChantTodayContent = finder.findRequiredViewAsType(source, R.id.tv_chant_today_content, "field 'tvChantTodayContent'", TextView.class);
    target.tvChantTodayTitle = finder.findRequiredViewAsType(source, R.id.tv_chant_today_title, "field 'tvChantTodayTitle'", TextView.class);
    // The two voice play controls are FrameLayouts rather than buttons, yet they take clicks the
    // same way as the buttons.
    view = finder.findRequiredView(source, R.id.teacher_voice_play, "field 'teacherVoicePlay' and method 'onViewClicked'");
    target.teacherVoicePlay = finder.castView(view, R.id.teacher_voice_play, "field 'teacherVoicePlay'", FrameLayout.class);
    teacherVoicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chant_chant, "field 'btnChantChant' and method 'onViewClicked'");
    // This and the other FancyButton fields are cast to that library's button type, so a plain
    // Button under the ID would throw here.
    target.btnChantChant = finder.castView(view, R.id.btn_chant_chant, "field 'btnChantChant'", FancyButton.class);
    btnChantChantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutMyVoice = finder.findRequiredViewAsType(source, R.id.layout_my_voice, "field 'layoutMyVoice'", LinearLayout.class);
    target.layoutMyVoiceRecord = finder.findRequiredViewAsType(source, R.id.layout_my_voice_record, "field 'layoutMyVoiceRecord'", LinearLayout.class);
    target.layoutMyVoiceEmpty = finder.findRequiredViewAsType(source, R.id.layout_my_voice_empty, "field 'layoutMyVoiceEmpty'", LinearLayout.class);
    target.layoutTodayActivityEmpty = finder.findRequiredViewAsType(source, R.id.layout_today_activity_empty, "field 'layoutTodayActivityEmpty'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_chant_sign, "field 'btnChantSign' and method 'onViewClicked'");
    target.btnChantSign = finder.castView(view, R.id.btn_chant_sign, "field 'btnChantSign'", FancyButton.class);
    btnChantSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTodayExam = finder.findRequiredViewAsType(source, R.id.layout_today_exam, "field 'layoutTodayExam'", LinearLayout.class);
    target.layoutChantListEmpty = finder.findRequiredViewAsType(source, R.id.layout_chant_list_empty, "field 'layoutChantListEmpty'", LinearLayout.class);
    target.layoutChantList = finder.findRequiredViewAsType(source, R.id.layout_chant_list, "field 'layoutChantList'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_chant_record, "field 'btnChantRecord' and method 'onViewClicked'");
    target.btnChantRecord = finder.castView(view, R.id.btn_chant_record, "field 'btnChantRecord'", FancyButton.class);
    btnChantRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RatingBar is the app's own class from the weight package, not android.widget.RatingBar, so
    // the layout must declare that class under this ID.
    target.ratingExamStar = finder.findRequiredViewAsType(source, R.id.rating_exam_star, "field 'ratingExamStar'", RatingBar.class);
    target.tvExamGold = finder.findRequiredViewAsType(source, R.id.tv_exam_gold, "field 'tvExamGold'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this ID is accepted.
    target.idRecorderAnim = finder.findRequiredView(source, R.id.id_recorder_anim, "field 'idRecorderAnim'");
    target.recordMyHeder = finder.findRequiredViewAsType(source, R.id.record_my_heder, "field 'recordMyHeder'", CircleImageView.class);
    target.recordMyName = finder.findRequiredViewAsType(source, R.id.record_my_name, "field 'recordMyName'", TextView.class);
    target.recordMyTime = finder.findRequiredViewAsType(source, R.id.record_my_time, "field 'recordMyTime'", TextView.class);
    // The same untyped lookup as idRecorderAnim, but under a different ID.
    target.viewRecorderAnim = finder.findRequiredView(source, R.id.view_recorder_anim, "field 'viewRecorderAnim'");
    target.viewRecorderTime = finder.findRequiredViewAsType(source, R.id.view_recorder_time, "field 'viewRecorderTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.mine_voice_play, "field 'mineVoicePlay' and method 'onViewClicked'");
    target.mineVoicePlay = finder.castView(view, R.id.mine_voice_play, "field 'mineVoicePlay'", FrameLayout.class);
    mineVoicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewRecorderTimes = finder.findRequiredViewAsType(source, R.id.view_recorder_times, "field 'viewRecorderTimes'", TextView.class);
    target.tvSignTime = finder.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvSignGold = finder.findRequiredViewAsType(source, R.id.tv_sign_gold, "field 'tvSignGold'", TextView.class);
    // XRecyclerView comes from a separate library, so the layout must declare that exact class
    // under this ID for the cast to pass.
    target.rcvChantList = finder.findRequiredViewAsType(source, R.id.rcv_chant_list, "field 'rcvChantList'", XRecyclerView.class);
    target.chantListTv = finder.findRequiredViewAsType(source, R.id.chant_list_tv, "field 'chantListTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_chant_exam, "field 'btnChantExam' and method 'onViewClicked'");
    target.btnChantExam = finder.castView(view, R.id.btn_chant_exam, "field 'btnChantExam'", FancyButton.class);
    btnChantExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignPresent = finder.findRequiredViewAsType(source, R.id.tv_sign_present, "field 'tvSignPresent'", TextView.class);
    target.layoutChantSign = finder.findRequiredViewAsType(source, R.id.layout_chant_sign, "field 'layoutChantSign'", LinearLayout.class);
    // The field named back takes the view with ID layout_video_back; the ID, not the field name,
    // picks the view.
    view = finder.findRequiredView(source, R.id.layout_video_back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.layout_video_back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the ID nestedScrolls differ, and only the ID is used in the lookup.
    target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.nestedScrolls, "field 'nestedScrollView'", NestedScrollView.class);
    view = finder.findRequiredView(source, R.id.tv_home_chant_manuscript, "field 'tvHomeChantManuscript' and method 'onViewClicked'");
    target.tvHomeChantManuscript = finder.castView(view, R.id.tv_home_chant_manuscript, "field 'tvHomeChantManuscript'", TextView.class);
    tvHomeChantManuscriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_sign_help, "field 'imageSignHelp' and method 'onViewClicked'");
    target.imageSignHelp = finder.castView(view, R.id.image_sign_help, "field 'imageSignHelp'", ImageView.class);
    imageSignHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_exam_help, "field 'imageExamHelp' and method 'onViewClicked'");
    target.imageExamHelp = finder.castView(view, R.id.image_exam_help, "field 'imageExamHelp'", ImageView.class);
    imageExamHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chant_ranking, "field 'btnChantRanking' and method 'onViewClicked'");
    target.btnChantRanking = finder.castView(view, R.id.btn_chant_ranking, "field 'btnChantRanking'", FancyButton.class);
    btnChantRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textRankNumber = finder.findRequiredViewAsType(source, R.id.text_rank_number, "field 'textRankNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.image_rank_list, "field 'imageRankList' and method 'onViewClicked'");
    target.imageRankList = finder.castView(view, R.id.image_rank_list, "field 'imageRankList'", ImageView.class);
    imageRankListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are display-only with no listener, so unbind only has to null their
    // fields.
    target.layoutExamPkdata = finder.findRequiredViewAsType(source, R.id.layout_exam_pkdata, "field 'layoutExamPkdata'", LinearLayout.class);
    target.layoutChansSongdu = finder.findRequiredViewAsType(source, R.id.layout_chans_songdu, "field 'layoutChansSongdu'", LinearLayout.class);
    target.textChansSd = finder.findRequiredViewAsType(source, R.id.text_chans_sd, "field 'textChansSd'", TextView.class);
    target.layoutChansSongdu1 = finder.findRequiredViewAsType(source, R.id.layout_chans_songdu1, "field 'layoutChansSongdu1'", LinearLayout.class);
    target.layoutChansDaka = finder.findRequiredViewAsType(source, R.id.layout_chans_daka, "field 'layoutChansDaka'", LinearLayout.class);
    target.textChansSdk = finder.findRequiredViewAsType(source, R.id.text_chans_sdk, "field 'textChansSdk'", TextView.class);
    target.layoutChansDaka1 = finder.findRequiredViewAsType(source, R.id.layout_chans_daka1, "field 'layoutChansDaka1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the final step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first; the listeners below can still be reached through the private
    // copies.
    target.jiaozivideoplayerChantList = null;
    target.jiaozivideoplayerChant = null;
    target.tvHomeChantWangqi = null;
    target.tvChantTodayContent = null;
    target.tvChantTodayTitle = null;
    target.teacherVoicePlay = null;
    target.btnChantChant = null;
    target.layoutMyVoice = null;
    target.layoutMyVoiceRecord = null;
    target.layoutMyVoiceEmpty = null;
    target.layoutTodayActivityEmpty = null;
    target.btnChantSign = null;
    target.layoutTodayExam = null;
    target.layoutChantListEmpty = null;
    target.layoutChantList = null;
    target.btnChantRecord = null;
    target.ratingExamStar = null;
    target.tvExamGold = null;
    target.idRecorderAnim = null;
    target.recordMyHeder = null;
    target.recordMyName = null;
    target.recordMyTime = null;
    target.viewRecorderAnim = null;
    target.viewRecorderTime = null;
    target.mineVoicePlay = null;
    target.viewRecorderTimes = null;
    target.tvSignTime = null;
    target.tvSignGold = null;
    target.rcvChantList = null;
    target.chantListTv = null;
    target.btnChantExam = null;
    target.tvSignPresent = null;
    target.layoutChantSign = null;
    target.back = null;
    target.nestedScrollView = null;
    target.tvHomeChantManuscript = null;
    target.imageSignHelp = null;
    target.imageExamHelp = null;
    target.btnChantRanking = null;
    target.textRankNumber = null;
    target.imageRankList = null;
    target.layoutExamPkdata = null;
    target.layoutChansSongdu = null;
    target.textChansSd = null;
    target.layoutChansSongdu1 = null;
    target.layoutChansDaka = null;
    target.textChansSdk = null;
    // The nulled fields match the constructor's assignments one for one. A field added to the
    // constructor must be added here too, or it keeps its view after unbind.
    target.layoutChansDaka1 = null;

    // Each listener holds the captured target. A view that outlives this binding would otherwise
    // keep the activity reachable and still forward clicks to it.
    tvHomeChantWangqiView.setOnClickListener(null);
    tvHomeChantWangqiView = null;
    teacherVoicePlayView.setOnClickListener(null);
    teacherVoicePlayView = null;
    btnChantChantView.setOnClickListener(null);
    btnChantChantView = null;
    btnChantSignView.setOnClickListener(null);
    btnChantSignView = null;
    btnChantRecordView.setOnClickListener(null);
    btnChantRecordView = null;
    mineVoicePlayView.setOnClickListener(null);
    mineVoicePlayView = null;
    btnChantExamView.setOnClickListener(null);
    btnChantExamView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvHomeChantManuscriptView.setOnClickListener(null);
    tvHomeChantManuscriptView = null;
    imageSignHelpView.setOnClickListener(null);
    imageSignHelpView = null;
    imageExamHelpView.setOnClickListener(null);
    imageExamHelpView = null;
    btnChantRankingView.setOnClickListener(null);
    btnChantRankingView = null;
    imageRankListView.setOnClickListener(null);
    imageRankListView = null;

    // Set last, so the null check above only trips once every field and listener has been cleared.
    this.target = null;
  }
}
