/*
 * Screen for rating a finished live class with three rating bars and an optional written
 * suggestion. After the base class binds the views, onCreate sets up the toolbar, the character
 * counter and the rating listeners. It then reads the WCRClassJoinInfo extra and fills in the
 * course header. The submit button is enabled only while all three ratings are non-zero. onClick
 * checks that rule again, then execute POSTs the ratings to the feedback endpoint. On success it
 * toasts and finishes; on failure it toasts and keeps the screen open so the user can retry.
 */
package com.cytato.liveclass.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.manager.CloudConfigManager;
import com.cytato.liveclass.manager.RequestManager;
import com.cytato.liveclass.utils.TimeUtils;
import com.cytato.liveclass.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentLiveClassActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {


    public static final int REQUEST_CODE = 1001;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.course_time)
    TextView courseTime;
    @BindView(R.id.course_teacher)
    TextView courseTeacher;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.teacher_ability)
    RatingBar teacherAbility;
    @BindView(R.id.classRatingtips)
    TextView classRatingtips;
    @BindView(R.id.class_content)
    RatingBar classContent;
    @BindView(R.id.homeworkRatingtips)
    TextView homeworkRatingtips;
    @BindView(R.id.live_qualitity)
    RatingBar liveQualitity;
    @BindView(R.id.communicateRatingtips)
    TextView communicateRatingtips;
    @BindView(R.id.ll_other_comment)
    LinearLayout llOtherComment;
    @BindView(R.id.edit_count_down)
    EditText editCountDown;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.submit_comment)
    Button submitComment;
    /**
     * Looked up by findViewById rather than bound, so the layout may lack it; hence the null check
     * below.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates and binds the layout, so every @BindView field is non-null from here on.
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Non-null here because setSupportActionBar was just called with a toolbar.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        editCountDown.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites the counter after each edit, for example "12/200" after twelve
                // characters.
                tvCountDown.setHint(getLimitText(s.toString()));
            }
        });

        // One listener serves all three bars and rechecks all of them whichever bar changed.
        teacherAbility.setOnRatingBarChangeListener(this);
        classContent.setOnRatingBarChangeListener(this);
        liveQualitity.setOnRatingBarChangeListener(this);

        // Sets the counter before any typing so it matches the text already present, "0/200" when
        // the field is empty.
        tvCountDown.setHint(getLimitText(editCountDown.getText().toString()));

        // getExtras is dereferenced directly, so this activity must be started with a Serializable
        // WCRClassJoinInfo under "joinInfo".
        joinRoomInfo = (WCRClassJoinInfo) getIntent().getExtras().getSerializable("joinInfo");
        initData();

    }

    /**
     * Assigned in onCreate just before initData reads it.
     */
    private WCRClassJoinInfo joinRoomInfo;
    private void initData() {
        String actualStartClassTime = joinRoomInfo.getClassInfo().getActualStartClassTime();
        // A missing start time falls back to now, so the span is built from two equal times. A
        // present value must parse as a long in the same unit as System.currentTimeMillis, or
        // Long.valueOf throws NumberFormatException.
        if(actualStartClassTime == null) {
            Log.e("CommentActivity", "actualStartClassTime null");
            actualStartClassTime = String.valueOf(System.currentTimeMillis());
        }
        String timeStr = TimeUtils.getCommentTimeSpaceStr(Long.valueOf(actualStartClassTime), System.currentTimeMillis());
        courseName.setText(joinRoomInfo.getClassInfo().getClassTitle());
        courseTime.setText(timeStr);
        courseTeacher.setText(joinRoomInfo.getClassInfo().getTeacherName());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_comment_live_class;
    }

    /**
     * Appears only in the counter text; this class does not stop input longer than this.
     */
    private static final int LIMITED = 200;
    /**
     * Counts UTF-16 chars, so "好课" gives 2.
     */
    private int getLimit(String s) {
        return s.length();
    }

    private String getLimitText(String s) {
        // For "abc" this gives "3/200".
        return getLimit(s) + "/" + LIMITED;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A rating of 0 means that bar is still unrated, so any zero keeps submit disabled.
        if (teacherAbility.getRating() == 0 || classContent.getRating() == 0 || liveQualitity.getRating() == 0) {
            submitComment.setEnabled(false);
        } else {
            submitComment.setEnabled(true);
        }
    }

    @OnTouch(R.id.edit_count_down)
    public boolean onTouch() {
        // Returns false so the EditText still handles the touch itself, for example focus and
        // cursor placement.
        tvCountDown.setVisibility(View.VISIBLE);
        return false;
    }

    @OnClick(R.id.submit_comment)
    public void onClick(View view) {
        // Repeats the enable rule so a click with any zero rating shows a toast instead of
        // posting.
        if (teacherAbility.getRating() == 0 || classContent.getRating() == 0 || liveQualitity.getRating() == 0) {
            ToastUtils.show(context, "未完成打分哦");
            return ;
        }
        execute();
    }

    private void execute() {
        Map<String, String> map = new HashMap<>();
        // Ratings are sent as float strings, so four stars becomes "4.0".
        map.put("score", String.valueOf(teacherAbility.getRating()));// 授课教师
        map.put("lesson_quality", String.valueOf(classContent.getRating()));
        map.put("media_quality", String.valueOf(liveQualitity.getRating()));
        map.put("suggestion", editCountDown.getText().toString());

        // Builds "<base>/lesson/feedback/<id>"; with real class ID 42 the path ends in
        // "/lesson/feedback/42".
        String url = String.format("%s/lesson/feedback/%s", CloudConfigManager.getInstance().getBussinessAPIUrl(), joinRoomInfo.getClassInfo().getRealClassID());
        // The final this is the same object onDestroy passes to
        // RequestManager.cancelPendingRequests.
        RequestManager.executeRequest(Request.Method.POST, url, JsonObject.class, map,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject jsonObject) {
                        ToastUtils.show(context, "提交评价成功!");
                        // Finishes only on success; on error the screen stays so the user can tap
                        // submit again.
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.show(context, "提交评价失败");
                    }
                }, this);
    }
}
