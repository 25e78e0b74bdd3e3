/*
 * Runs a daily quiz. Questions for sheduleId and status come from Api.questionList, and each one
 * becomes a QuestionItemFragment page in the pager. A horizontal strip of numbered circles shows
 * each question's state: grey while unanswered ("2"), green for "1" and red for "0". jumpToNext
 * takes one answer object, records its state, and after one second either moves to the next page
 * or submits every answer through answerRecord. A successful submit shows a star-rating popup;
 * closing it refreshes HomeChantListActivity and finishes. Public static fields let other classes
 * reach the running instance and the question list.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.AnswerBean;
import com.sollalix.fangtichinese.bean.BeanChantList;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.ItemAdapter;
import com.sollalix.fangtichinese.ui.fragment.QuestionItemFragment;
import com.sollalix.fangtichinese.weight.CircleRelativeLayout;
import com.sollalix.fangtichinese.weight.CustomViewPager;
import com.sollalix.fangtichinese.weight.RatingBar;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.hmy.popwindow.PopWindow;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeExamActivity extends BaseActivity {
    @BindView(R.id.vp_exam)
    CustomViewPager vpExam;
    @BindView(R.id.rcv_exam_item)
    RecyclerView mRecycler;
    /**
     * Set in initView and used by the strip adapter as the color context. onDestroy clears it only
     * while it still points at this instance.
     */
    public static HomeExamActivity activity;
    private String status;
    private String sheduleId;
    /**
     * Static, so the last loaded question set outlives this activity; each successful load
     * replaces it.
     */
    public static List<BeanChantList.ExamList> questionlist = new ArrayList<>();
    private ItemAdapter pagerAdapter;
    /**
     * One answer-state string per question, indexed like the pager pages. Each entry starts as "2"
     * and jumpToNext overwrites it with isTrue.
     */
    private List<String> list = new ArrayList<>();
    private MyRecyclerAdapter mAdapter;
    public static int currentIndex = 0;
    private RatingBar ratingBar;
    private FancyButton close;
    private ImageView closes;
    PopWindow.Builder builder;
    /**
     * Answer objects in the order they were given; answerRecord submits it as one JSON string.
     */
    private JSONArray arrays = new JSONArray();
    private List<AnswerBean> answerBeans = new ArrayList<>();
    /**
     * Count of answers with isTrue "1"; grade adds to it and nothing here resets it.
     */
    private int right = 0;//答对题数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_exam);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar(true, false, "每日答题");
        activity = this;
        status = getIntent().getStringExtra("status");
        sheduleId = getIntent().getStringExtra("sheduleId");
        vpExam.setCurrentItem(0);
        pagerAdapter = new ItemAdapter(getSupportFragmentManager());
        pagerAdapter.cleanFrag();
        vpExam.setAdapter(pagerAdapter);
        vpExam.setScanScroll(false);
        initData();
    }

    private void initData() {
        showDialog();
        Api.questionList(sheduleId, "1", status, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                if (response.getStatus()) {
                    questionlist = JSON.parseArray(response.getData(), BeanChantList.ExamList.class);
                    // Adds one page per question, passing its index, so the pager length, the
                    // strip length and questionlist.size() all match.
                    for (int i = 0; i < questionlist.size(); i++) {
                        pagerAdapter.addFrag(newInstance(questionlist.get(i), i));
                    }
                    pagerAdapter.notifyDataSetChanged();
                    setItemAdapter();
                }
            }
        }, this);
    }

    /**
     * Puts the question index and the question into the fragment arguments; ExamList must be
     * Serializable for putSerializable.
     */
    public static final Fragment newInstance(BeanChantList.ExamList list, int currentIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("currentIndex", currentIndex);
        bundle.putSerializable("questionlist", list);
        Fragment fragment = new QuestionItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setItemAdapter() {
        // Adds one "2" per question, so five questions give five grey circles.
        for (int i = 1; i <= questionlist.size(); i++) {
            list.add("2");
        }
        Logger.e(list.toString());
        mAdapter = new MyRecyclerAdapter(this, list);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setFocusable(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        private Context mContext;
        private List<String> mDatas;
        private LayoutInflater inflater;

        public MyRecyclerAdapter(Context context, List<String> datas) {
            this.mContext = context;
            this.mDatas = datas;
            inflater = LayoutInflater.from(mContext);
        }

        class MyViewHolder extends ViewHolder {

            TextView tv;
            ImageView iv;
            CircleRelativeLayout back;

            public MyViewHolder(View view) {
                super(mContext, view);
                tv = (TextView) view.findViewById(R.id.tv_total_count);
                iv = (ImageView) view.findViewById(R.id.icon_exam_right);
                back = (CircleRelativeLayout) view.findViewById(R.id.circle_back);
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @SuppressLint({"SetTextI18n", "NewApi"})
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Circles are labelled from 1, and the last circle hides its icon_exam_right view.
            holder.tv.setText(position + 1 + "");
            if (position + 1 == mDatas.size()) {
                holder.iv.setVisibility(View.GONE);
            }
            holder.back.setAlhpa(255);
            // Reads the activity's list, which is the same instance as mDatas, so the adapter sees
            // the states jumpToNext writes.
            if (list.get(position).equals("1")) {
                holder.back.setColor(ContextCompat.getColor(HomeExamActivity.activity, R.color.green));
                holder.tv.setTextColor(0xFFFFFFFF);
            } else if (list.get(position).equals("0")) {
                holder.back.setColor(ContextCompat.getColor(HomeExamActivity.activity, R.color.text_red));
                holder.tv.setTextColor(0xFFFFFFFF);
            } else {
                holder.back.setColor(ContextCompat.getColor(HomeExamActivity.activity, R.color.line));
                holder.tv.setTextColor(0xFF888888);
            }
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_exam_num, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }
    }

    /**
     * The object must contain isTrue, because opt returns null for a missing key and toString
     * would then throw. With three questions, an answer on page 0 moves to page 1 after one
     * second, while an answer on page 2 (3 == 2 + 1) submits all answers after one second.
     */
    public void jumpToNext(JSONObject object) {
        int position = vpExam.getCurrentItem();
        String isTrue = object.opt("isTrue").toString();
        list.set(position, isTrue);
        mAdapter.notifyDataSetChanged();
        arrays.put(object);
        if (questionlist.size() == position + 1) {
            new Handler().postDelayed(() -> answerRecord(arrays.toString()), 1000);
        } else {
            new Handler().postDelayed(() -> vpExam.setCurrentItem(position + 1), 1000);
        }
    }

    public void jumpToPage(int index) {
        vpExam.setCurrentItem(index);
    }

    /**
     * On success the score comes from parsing the submitted answer string back into AnswerBeans,
     * not from the response. The isFinishing check stops a popup on a closing activity.
     */
    private void answerRecord(String answer) {
        showDialog();
        Api.answerRecord(sheduleId, answer, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                if (response.getStatus() && !isFinishing()) {
                    answerBeans = JSON.parseArray(answer, AnswerBean.class);
                    grade();
                }
            }
        }, this);
    }

    /**
     * Stars equal the correct count capped at 5, so 3 right gives 3 stars and 7 right gives 5. The
     * popup's close icon and button both lead to onFinish.
     */
    private void grade() {
        View customView = View.inflate(this, R.layout.layout_matter_grade, null);
        closes = customView.findViewById(R.id.dialog_close);
        close = customView.findViewById(R.id.btn_exam_close);
        ratingBar = customView.findViewById(R.id.rb_exam_star);
        for (int i = 0; i < answerBeans.size(); i++) {
            if (answerBeans.get(i).getIsTrue().equals("1")) {
                right++;
            }
        }
        if (right >= 5) {
            ratingBar.setStar(5);
        } else {
            ratingBar.setStar(right);
        }
        builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(customView)
                .setGravity(Gravity.CENTER)
                .setClick(false)
                .show();
        closes.setOnClickListener(c -> onFinish());
        close.setOnClickListener(c -> onFinish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the score popup when the activity pauses, so it does not stay on a window that
        // is leaving the screen.
        if (builder != null) {
            builder.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Comparing with this keeps a newer instance's reference from being wiped when an older
        // instance is destroyed.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Needs HomeChantListActivity.activity to be non-null, because its freshLoad is called before
     * this activity finishes.
     */
    public void onFinish() {
        if (builder != null) {
            builder.dismiss();
            if (builder != null) {
                builder.dismiss();
            }
            HomeChantListActivity.activity.freshLoad();
            finish();
        } else {
            HomeChantListActivity.activity.freshLoad();
            finish();
        }
    }
}
