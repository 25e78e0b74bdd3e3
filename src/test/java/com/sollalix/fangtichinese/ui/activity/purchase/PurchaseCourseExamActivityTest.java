/*
 * Tests of a lesson's after-class quiz, shown one question per page in a CustomViewPager. `choose`
 * finds a question by its text, taps an option in the ListView beside it, and advances the looper
 * a second so the screen's delayed work runs. The first test answers both questions, waits for the
 * grade dialog's stars, and reads the stored score back from the server. The second checks that a
 * wrong choice marks the right option green.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sollalix.fangtichinese.LearnerLogin;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.weight.CustomViewPager;
import com.sollalix.fangtichinese.weight.RatingBar;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.support.v4.content.ContextCompat.getColor;
import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.waitForText;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The after-class test of a lesson: one question per page, answers sent after the last one, then the stars. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCourseExamActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    /** Taps the option with that text under the question, as the user sees them. */
    private static void choose(PurchaseCourseExamActivity exam, String question, String option) {
        // The question's TextView and the options list share a parent, so the list is found
        // through that parent.
        ListView options = ((View) waitForText(exam, question).getParent()).findViewById(R.id.lv_options);
        View row = withText(options, option);
        int position = options.getPositionForView(row);
        // Triggers the list's item-click listener as a tap on that row would.
        options.performItemClick(row, position, position);
        // One second of looper time lets work posted by the selection run, including the move to
        // the next question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The lesson 1011 test, opened by its learner as the lesson page does. */
    private static PurchaseCourseExamActivity openExam() {
        // Extras are keyed as the screen reads them; "status" is "1" here.
        LearnerLogin.as("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseCourseExamActivity.class)
                .putExtra("status", "1").putExtra("sheduleId", "1011");
        return Robolectric.buildActivity(PurchaseCourseExamActivity.class, intent).setup().get();
    }

    @Test
    public void answersAreRecordedAndGraded() {
        PurchaseCourseExamActivity exam = openExam();
        choose(exam, "1、记叙文的六要素不包括下面哪一项？", "修辞");
        // After the first answer, the pager has moved from page 0 to page 1.
        assertEquals(1, ((CustomViewPager) exam.findViewById(R.id.vp_exam)).getCurrentItem());
        choose(exam, "2、中心句常常出现在文章的哪里？", "标题里");

        // Other dialogs may open first, so the wait is for one that contains the star bar.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rb_exam_star) != null, 15000);
        Dialog grade = ShadowDialog.getLatestDialog();
        // A delta of 0 demands exactly one star for this pair of answers.
        assertEquals(1f, ((RatingBar) grade.findViewById(R.id.rb_exam_star)).getStar(), 0f);
        // The answers are read back from the server, so the test checks what was recorded and not
        // only what the screen shows.
        JSONObject score = JSON.parseObject(call(h -> Api.answerScore("1011", "1", h, exam)).getData());
        // Both fields are compared as strings, exactly as the server returns them.
        assertEquals("2", score.getString("msg"));
        assertEquals("1", score.getString("isTrue"));
    }

    @Test
    public void aWrongAnswerShowsTheRightOneAboveIt() {
        PurchaseCourseExamActivity exam = openExam();
        // The question view is captured before answering, so it can still be searched after the
        // pager has moved on.
        View question = (View) waitForText(exam, "1、记叙文的六要素不包括下面哪一项？").getParent();
        choose(exam, "1、记叙文的六要素不包括下面哪一项？", "时间");
        // The option text's parent is the row whose GradientDrawable background carries the
        // marking colour.
        View right = (View) withText(question.findViewById(R.id.lv_options), "修辞").getParent();
        assertEquals(getColor(exam, R.color.green), ((GradientDrawable) right.getBackground()).getColor().getDefaultColor());
    }
}
