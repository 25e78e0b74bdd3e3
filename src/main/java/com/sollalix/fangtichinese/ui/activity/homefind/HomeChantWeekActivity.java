/*
 * Shows a competition ranking list with the user's remaining attempt count, and either starts a
 * full exam or offers a share prompt when no attempts are left. Loading runs as a chain: initRank
 * fetches lifeCount with Api.gswPkTimes, then initData fetches the ranking with Api.getRortRank,
 * and setRankAdapter builds the list. The loading dialog opened in initRank stays up until
 * whichever callback ends the chain hides it. The start button runs getRank, which re-reads the
 * count and opens either HomeChantFullExamActivity or the out-of-attempts popup (singn). The
 * popup's share button goes through shareChance and share to a WeChat web share.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.AnswerPKBean;
import com.sollalix.fangtichinese.bean.ShareBean;
import com.sollalix.fangtichinese.component.MsgEvent;
import com.sollalix.fangtichinese.component.RxBus;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.UMengShareUtils;
import com.hmy.popwindow.PopWindow;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeChantWeekActivity extends BaseActivity {

    @BindView(R.id.image_button_start_competition)
    ImageView imageButtonStartCompetition;
    @BindView(R.id.image_button_continue_study)
    ImageView imageButtonContinueStudy;
    @BindView(R.id.rcv_competition)
    RecyclerView rcvCompetition;
    /**
     * Replaced wholesale by each ranking response in initData, and setRankAdapter builds a new
     * adapter over whichever instance is current.
     */
    private List<AnswerPKBean> list = new ArrayList<>();
    @BindView(R.id.text_wrong_chans)
    TextView textWrongChans;
    private ImageView share;
    private String pkId;
    /**
     * Last non-empty lifeCount string from the server; getRank compares it with "0" to choose
     * between the popup and the exam.
     */
    private String pkCount;
    private ShareBean shareBean;
    @BindView(R.id.layout_button_visi)
    LinearLayout layoutButtonVisi;
    private String jumpType;
    private String courseId;
    private String courseType;
    private String scheduleId;
    /**
     * Set to true by singn, and nothing in this class sets it back, so the RxBus event can open
     * the popup only once per activity instance.
     */
    private boolean isShow = false;
    /**
     * RxBus subscription created in setRankAdapter; it is disposed before each re-subscribe and in
     * onDestroy.
     */
    private Disposable mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_chant_week);
        ButterKnife.bind(this);
        initTitleBar(false, false, "");
        initView();
    }

    private void initView() {
        // The intent must carry jumpType, because it is compared with equals here and again in
        // onViewClicked. "chant" hides the button row; any other value shows the row and also
        // reads courseType and scheduleId.
        jumpType = getIntent().getStringExtra("jumpType");
        pkId = getIntent().getStringExtra("pkId");
        courseId = getIntent().getStringExtra("courseId");
        if (jumpType.equals("chant")) {
            layoutButtonVisi.setVisibility(View.GONE);
        } else {
            layoutButtonVisi.setVisibility(View.VISIBLE);
            //当前课程类型
            courseType = getIntent().getStringExtra("courseType");
            //当前课时Id
            scheduleId = getIntent().getStringExtra("scheduleId");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Auto-measure lets the list take its height from its rows, and nested scrolling is turned
        // off so the list does not pass nested scroll events to a scrolling parent.
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(rcvCompetition, layoutManager);
        rcvCompetition.setNestedScrollingEnabled(false);
        initRank();
    }

    /**
     * Opens the loading dialog. On success the dialog stays open and initData closes it, so every
     * failure branch here must call hideDialog itself.
     */
    private void initRank() {
        showDialog();
        Api.gswPkTimes(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                boolean status = response.getStatus();
                try {
                    if (status) {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        // optString returns "" for a missing key, so an absent lifeCount shows "0"
                        // and leaves pkCount unchanged from its earlier value.
                        if (!TextUtils.isEmpty(jsonObject.optString("lifeCount"))) {
                            pkCount = jsonObject.optString("lifeCount");
                            textWrongChans.setText(jsonObject.optString("lifeCount"));
                        } else {
                            textWrongChans.setText("0");
                        }
                        initData();
                    } else {
                        hideDialog();
                    }
                } catch (JSONException e) {
                    hideDialog();
                    e.printStackTrace();
                }
            }
        }, this);
    }

    private void initData() {
        // If the response status is false, the dialog is hidden but the adapter is not rebuilt, so
        // the previous ranking stays on screen.
        Api.getRortRank(pkId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                if (response.getStatus()) {
                    list = JSON.parseArray(response.getData(), AnswerPKBean.class);
                    setRankAdapter();
                }
            }
        }, this);
    }

    /**
     * This runs after every successful ranking load (each onResume and each start click).
     * Disposing first keeps a single subscriber alive, so one bus event cannot open the popup
     * several times.
     */
    private void setRankAdapter() {
        if (mSubscription != null) {
            mSubscription.dispose();
        }
        mSubscription = RxBus.getDefault().toObservable(MsgEvent.class)
                .subscribe(eventMsg -> {
                    // Acts only on type 1112 with message "0". The message must be non-null
                    // because equals is called on it. The popup is skipped if it was already shown
                    // or the activity is finishing.
                    if (eventMsg != null && eventMsg.getType() == 1112) {
                        if (eventMsg.getMsg().equals("0") && !isShow && !isFinishing()) {
                            singn();
                        }
                    }
                });
        rcvCompetition.setAdapter(new HelperRecyclerViewAdapter<AnswerPKBean>(list,
                this, R.layout.item_exam_right_order) {
            @Override
            protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, AnswerPKBean item) {
                // Both markers are reset before one is shown, because holders are recycled. Row 0
                // shows the image_numberone badge; any other row shows its 1-based rank, so
                // position 2 shows "3".
                viewHolder.setVisible(R.id.text_number_order, false);
                viewHolder.setVisible(R.id.image_numberone, false);
                if (position == 0) {
                    viewHolder.setVisible(R.id.image_numberone, true);
                    viewHolder.setVisible(R.id.text_number_order, false);
                } else {
                    viewHolder.setVisible(R.id.image_numberone, false);
                    viewHolder.setVisible(R.id.text_number_order, true);
                    viewHolder.setText(R.id.text_number_order, "" + (position + 1));
                }
                viewHolder.setImageUrlV(R.id.image_rank_header, item.getUser().getHeadimgurl());
                viewHolder.setText(R.id.text_rank_name, item.getUser().getNickname());
                // The item's time is a numeric string parsed to int before DateUtils.cal formats
                // it; a non-numeric value throws NumberFormatException.
                viewHolder.setText(R.id.text_rank_time, DateUtils.cal(Integer.parseInt(item.getTime())));
                viewHolder.setText(R.id.text_rank_right, item.getRight());
                viewHolder.setOnClickListener(R.id.image_rank_header, c -> {
                });
            }
        });
    }

    @OnClick({R.id.image_button_start_competition, R.id.image_button_continue_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_button_start_competition:
                getRank();
                break;
            case R.id.image_button_continue_study:
                // With jumpType "chant" this button just closes the screen; otherwise it opens
                // HomeChantListActivity with the course extras.
                if (jumpType.equals("chant")) {
                    finishActivity(this);
                } else {
                    Bundle buy = new Bundle();
                    buy.putString("courseType", courseType);
                    buy.putString("scheduleId", scheduleId);
                    buy.putString("courseId", courseId);
                    buy.putString("courseType", "1");
                    ActivityUtils.jumpTo(this, HomeChantListActivity.class, false, buy);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count and ranking each time the activity comes to the foreground, for
        // example after the exam screen closes.
        initRank();
    }

    /**
     * Unlike initRank, this closes the dialog as soon as the count arrives, and then reloads the
     * ranking without a dialog. A "0" count opens the popup; any other non-empty count opens the
     * exam with pkId; a missing count opens neither but still reloads the ranking.
     */
    private void getRank() {
        showDialog();
        Api.gswPkTimes(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                boolean status = response.getStatus();
                try {
                    if (status) {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        if (!TextUtils.isEmpty(jsonObject.optString("lifeCount"))) {
                            pkCount = jsonObject.optString("lifeCount");
                            if (pkCount.equals("0")) {
                                singn();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("pkId", pkId);
                                startActivityBundle(HomeChantFullExamActivity.class, bundle, false);
                            }
                        }
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * Builds and shows the out-of-attempts popup. Its share button dismisses the popup before
     * starting the share request.
     */
    private void singn() {
        isShow = true;
        View customView = View.inflate(this, R.layout.layout_answer_chanslost, null);
        share = customView.findViewById(R.id.image_button_share);
        PopWindow.Builder builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(customView)
                .setGravity(Gravity.CENTER)
                .show();
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                shareChance();
            }
        });
    }

    private void singn1() {
        View customView = View.inflate(this, R.layout.layout_answer_finish, null);
        PopWindow.Builder builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(customView)
                .setGravity(Gravity.CENTER)
                .show();
    }

    /**
     * A failed request is ignored silently. On success the parsed ShareBean is stored in
     * shareBean, which share reads.
     */
    public void shareChance() {
        Api.examSendShare(pkId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    shareBean = JSON.parseObject(response.getData(), ShareBean.class);
                    share();
                }
            }
        }, this);
    }

    private void share() {
        // Sends a web link to WeChat using the url, title, intro and image from the last
        // ShareBean.
        UMengShareUtils uMengShareUtils = new UMengShareUtils(this);
        uMengShareUtils.setWebToWechat(
                this,
                shareBean.getUrl(),
                shareBean.getTitle(),
                shareBean.getIntro(),
                shareBean.getImg());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These Jzvd orientation fields are static, so the values set here apply to every Jzvd
        // player in the process, not just this screen.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops RxBus from holding this activity and calling singn after it is
        // destroyed.
        if (mSubscription != null) {
            mSubscription.dispose();
        }
        super.onDestroy();
    }
}
