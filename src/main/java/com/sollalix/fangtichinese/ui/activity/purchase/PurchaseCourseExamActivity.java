/*
 * Runs a post-lesson quiz for one schedule. initData fetches the questions for the intent's
 * sheduleId and status and fills a pager with one CourseQuestionItemFragment per question.
 * setItemAdapter then sets up the answer slots and the "n/total" counter. Each answered question
 * enters through the public jumpToNext, which records the answer object and either moves the pager
 * one page on after a second or, on the last page, submits every answer through answerRecord.
 * After a successful submit, grade shows a popup whose star count is the number of correct
 * answers, capped at five, and both close controls end the activity.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.AnswerBean;
import com.sollalix.fangtichinese.bean.BeanChantList;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.ExamItemAdapter;
import com.sollalix.fangtichinese.ui.fragment.CourseQuestionItemFragment;
import com.sollalix.fangtichinese.weight.CustomViewPager;
import com.sollalix.fangtichinese.weight.RatingBar;
import com.hmy.popwindow.PopWindow;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseCourseExamActivity extends BaseActivity {

    /**
     * Popup builder, set only in grade; onFinish uses its non-null value to know a popup must be
     * dismissed before finishing.
     */
    PopWindow.Builder builder;
    /**
     * Replaced by the parsed server list on a successful load; its size decides the total shown
     * and which page counts as the last one.
     */
    public static List<BeanChantList.ExamList> questionlist = new ArrayList<>();
    public static int currentIndex = 0;
    private String status;
    private String sheduleId;
    /**
     * One answer flag per question, filled with "2" by setItemAdapter and overwritten at a page's
     * index with that answer's isTrue value in jumpToNext.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Answer objects appended in the order answered; its string form is the answer payload sent by
     * answerRecord.
     */
    private JSONArray arrays = new JSONArray();
    /**
     * Static handle to the running instance, set in initView and cleared in onDestroy.
     */
    public static PurchaseCourseExamActivity activity;
    private ExamItemAdapter pagerAdapter;
    private List<AnswerBean> answerBeans = new ArrayList<>();
    /**
     * Count of correct answers, accumulated in grade and used as the star count.
     */
    private int right = 0;
    private RatingBar ratingBar;
    private ImageView closes;
    private FancyButton close;
    @BindView(R.id.text_exam_title)
    LinearLayout textExamTitle;
    @BindView(R.id.text_test_count)
    TextView textTestCount;
    @BindView(R.id.text_test_total_count)
    TextView textTestTotalCount;
    @BindView(R.id.layout_purchase_exam)
    LinearLayout layoutPurchaseExam;
    @BindView(R.id.vp_exam)
    CustomViewPager vpExam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_course_exam);
        // Binding must run before initView, which reads vpExam and the counter views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar(true, true, "课后测试");
        activity = this;

        // Both extras go unchanged to the server calls; sheduleId is needed by both the question
        // request and the answer submission.
        status = getIntent().getStringExtra("status");
        sheduleId = getIntent().getStringExtra("sheduleId");
        vpExam.setCurrentItem(0);

        pagerAdapter = new ExamItemAdapter(getSupportFragmentManager());
        pagerAdapter.cleanFrag();
        vpExam.setAdapter(pagerAdapter);
        vpExam.setScanScroll(false);
        initData();
    }

    /**
     * Shows the loading dialog and requests the questions with the fixed argument "1"; the dialog
     * is hidden on both outcomes. On failure or a false status nothing else happens, so the pager
     * stays empty and no counter is set.
     */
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

                    Logger.json(response.getData());
                    // Each fragment gets its question and its position in the server's order, so
                    // page index i matches questionlist index i.
                    for (int i = 0; i < questionlist.size(); i++) {
                        pagerAdapter.addFrag(new CourseQuestionItemFragment(questionlist.get(i), i));
                    }

                    // The adapter must be notified after the fragments are added, or the pager
                    // keeps the empty set it was given in initView.
                    pagerAdapter.notifyDataSetChanged();
                    setItemAdapter();
                }
            }
        }, this);
    }

    /**
     * Adds one "2" per question to list so that list.set(position, ...) in jumpToNext stays in
     * range, then writes the total and the 1-based current page. Example: 5 questions give list
     * ["2","2","2","2","2"], "/5" and, with the pager on item 0, "1".
     */
    private void setItemAdapter() {
        for (int i = 1; i <= questionlist.size(); i++) {
            list.add("2");
        }
        textTestTotalCount.setText("/" + questionlist.size());
        textTestCount.setText(vpExam.getCurrentItem() + 1 + "");
    }

    /**
     * Takes the answer object for the page now shown; it must carry an "isTrue" key, since opt
     * returns null for a missing key and toString on that would throw.
     */
    public void jumpToNext(JSONObject object) {
        int position = vpExam.getCurrentItem();


        String isTrue = object.opt("isTrue").toString();
        list.set(position, isTrue);
        arrays.put(object);

        // The last page is reached when position + 1 equals the question count: with 5 questions,
        // position 4 submits and position 2 moves on.
        if (questionlist.size() == (position + 1)) {
            // 完成测试
            new Handler().postDelayed(() -> {

                answerRecord(arrays.toString());

            }, 1000);
        } else {
            // The counter is 1-based and shows the next page, hence current item plus two: from
            // position 1 it reads "3". It changes at once, while the page switch waits one second.
            textTestCount.setText((vpExam.getCurrentItem() + 2) + "");
            new Handler().postDelayed(() -> vpExam.setCurrentItem(position + 1), 1000);
        }
    }


    /**
     * Moves the pager directly; it neither records an answer nor updates the counter text.
     */
    public void jumpToPage(int index) {
        vpExam.setCurrentItem(index);
    }


    /**
     * Sends the schedule id and the answer array string. On success the same local string, not the
     * response, is parsed into AnswerBean objects for grading. On failure or a false status only
     * the dialog is hidden and no grade popup appears.
     */
    private void answerRecord(String answer) {
        showDialog();
        Api.answerRecord(sheduleId, answer, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                if (response.getStatus()) {
                    Logger.json(response.getData());
                    answerBeans = JSON.parseArray(answer, AnswerBean.class);
                    grade();
                }
            }
        }, this);
    }


    /**
     * Shows a centred alert popup from layout_matter_grade, counts answers whose isTrue is "1" and
     * sets that many stars, at most five: 3 correct gives 3 stars, 7 correct gives 5. Both the
     * close icon and the close button call onFinish.
     */
    private void grade() {
        View customView = View.inflate(this, R.layout.layout_matter_grade, null);

        closes = customView.findViewById(R.id.dialog_close);
        close = customView.findViewById(R.id.btn_exam_close);

        ratingBar = customView.findViewById(R.id.rb_exam_star);
        builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(customView)
                .setGravity(Gravity.CENTER)
                .setClick(false)
                .show();

        for (int i = 0; i < answerBeans.size(); i++) {

            if (answerBeans.get(i).getIsTrue().equals("1")) {

                right = right + 1;

            }
        }
        if (right >= 5) {
            ratingBar.setStar(5);
        } else {
            ratingBar.setStar(right);
        }
        closes.setOnClickListener(c->onFinish());
        close.setOnClickListener(c->onFinish());
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points to this instance, so a newer
        // instance that has already replaced it keeps its reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Dismisses the grade popup first when one was built, then finishes the activity in both
     * branches.
     */
    public void onFinish() {
        if(builder !=null){
            builder.dismiss();
            finish();
        }else{
            finish();
        }
    }

}
