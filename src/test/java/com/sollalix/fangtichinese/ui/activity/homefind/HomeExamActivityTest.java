/*
 * Opens the reading page of course 103 for a seeded user, then taps its quiz button and builds the
 * started HomeExamActivity. pick answers each question by tapping an option row, and records that
 * row in chosen right after the tap for later colour and mark checks. answer then waits for the
 * grade dialog. The tests check option colours and right/wrong marks, the stars and gold shown
 * back on the reading page, and that a repeat attempt earns no gold. They also cover the toast
 * when the server rejects the submission and that no grade dialog opens after leaving early. One
 * test swaps the StubProxy handler for the API host and restores it afterwards.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.ui.adapter.ItemAdapter;
import com.sollalix.fangtichinese.weight.RatingBar;
import com.sollalix.stubserver.StubHandler;
import com.sollalix.stubserver.StubProxy;
import com.sollalix.stubserver.StubResponse;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static com.sollalix.fangtichinese.ui.UiSteps.sleep;
import static com.sollalix.fangtichinese.ui.activity.homefind.ChantScreens.dialogWith;
import static com.sollalix.fangtichinese.ui.activity.homefind.ChantScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily quiz (HomeExamActivity) opened from the reading page, answered against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeExamActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Started once for the class.
        StubProxy.start();
    }

    @After
    public void settleClicks() {
        // Runs after every test so clicks still pending on the main looper do not carry into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only after the quiz button text ends with "答题" and the gold label shows something
     * other than "0", so the schedule's quiz data has loaded.
     */
    private static HomeChantListActivity readingPage(String scheduleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeChantListActivity.class)
                .putExtra("courseType", "1").putExtra("courseId", "103").putExtra("scheduleId", scheduleId);
        HomeChantListActivity page = Robolectric.buildActivity(HomeChantListActivity.class, intent).setup().get();
        idleUntil(() -> text(page.btnChantExam).endsWith("答题") && !text(page.tvExamGold).equals("0"), 10000);
        return page;
    }

    /** The option rows the user chose, as drawn right after each choice. */
    private final List<View> chosen = new ArrayList<>();

    /** Taps the quiz button and answers each question with the option at the given index; returns the grade popup. */
    private Dialog answer(HomeChantListActivity page, int... picks) {
        // answer expects the grade dialog, so it waits for the view that holds the star rating.
        pick(page, picks);
        return dialogWith(R.id.rb_exam_star);
    }

    private HomeExamActivity pick(HomeChantListActivity page, int... picks) {
        // The quiz opens as a started Intent, and the test builds HomeExamActivity from it by
        // hand.
        page.btnChantExam.performClick();
        HomeExamActivity exam = Robolectric.buildActivity(HomeExamActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waits until the pager holds exactly as many questions as picks were given. Passing a
        // different count makes this wait time out.
        idleUntil(() -> exam.vpExam.getAdapter().getCount() == picks.length, 10000);
        for (int pick : picks) {
            // Lets the current page lay out before its option list is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ListView options = ((ItemAdapter) exam.vpExam.getAdapter()).getItem(exam.vpExam.getCurrentItem()).getView().findViewById(R.id.lv_options);
            for (int i = 0; i < options.getChildCount(); i++) {
                // No option may show a right or wrong mark before the user answers.
                assertFalse("marked before answering", shows(options.getChildAt(i), R.id.image_exam_right) || shows(options.getChildAt(i), R.id.image_exam_wrong));
            }
            options.performItemClick(options.getChildAt(pick), pick, pick);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The row is captured 50 ms after the tap, so the colour checks see it as drawn right
            // after the choice. The 1000 ms that follow let the quiz move to the next question.
            chosen.add(options.getChildAt(pick));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        return exam;
    }

    private static int fill(View row) {
        // Reads the default colour of the option background's GradientDrawable, which changes with
        // the answer.
        return ((GradientDrawable) row.findViewById(R.id.layout_exam_option).getBackground()).getColor().getDefaultColor();
    }

    private static boolean shows(View row, int markId) {
        View mark = row.findViewById(markId);
        // A mark counts only when it is both visible and activated.
        return mark.getVisibility() == View.VISIBLE && mark.isActivated();
    }

    @Test
    public void wrongAnswerIsMarkedAndTheServerCountsOnlyTheRightOne() {
        ChantLogin.as("13800000004");
        HomeChantListActivity page = readingPage("3033");
        assertEquals("我要答题", text(page.btnChantExam));
        // 1、《江雪》的作者是谁？ B、王维 (wrong); 2、“孤舟蓑笠翁”的下一句是？ A、独钓寒江雪 (right)
        Dialog grade = answer(page, 1, 0);
        // The wrong choice is filled red and shows the wrong mark, while the right choice is
        // filled green and shows the right mark.
        assertEquals(ContextCompat.getColor(page, R.color.red), fill(chosen.get(0)));
        assertTrue(shows(chosen.get(0), R.id.image_exam_wrong));
        assertEquals(ContextCompat.getColor(page, R.color.green), fill(chosen.get(1)));
        assertTrue(shows(chosen.get(1), R.id.image_exam_right));
        // One right answer out of two gives 1 star in the grade dialog.
        assertEquals(1f, ((RatingBar) grade.findViewById(R.id.rb_exam_star)).getStar(), 0f);
        grade.findViewById(R.id.btn_exam_close).performClick();
        // After the dialog closes, the reading page switches to the redo label and shows the same
        // 1 star and 1 gold.
        idleUntil(() -> text(page.btnChantExam).equals("重新答题"), 10000);
        assertEquals(1f, page.ratingExamStar.getStar(), 0f);
        assertEquals("1", text(page.tvExamGold));
    }

    @Test
    public void answeringAgainEarnsNoMoreGold() {
        ChantLogin.as("13800000003");
        HomeChantListActivity page = readingPage("3032");
        // 《悯农》: “谁知盘中餐”的下一句 — C、锄禾日当午 (wrong), then again A、粒粒皆辛苦 (right)
        answer(page, 2).findViewById(R.id.btn_exam_close).performClick();
        idleUntil(() -> text(page.btnChantExam).equals("重新答题"), 10000);
        // A wrong first attempt leaves 0 stars and 0 gold.
        assertEquals(0f, page.ratingExamStar.getStar(), 0f);
        assertEquals("0", text(page.tvExamGold));
        // Lets pending clicks settle before the second attempt.
        shadowOf(Looper.getMainLooper()).idle();
        answer(page, 0).findViewById(R.id.btn_exam_close).performClick();
        // The right second attempt raises the stars to 1, but the gold stays at "0".
        idleUntil(() -> page.ratingExamStar.getStar() == 1f, 10000);
        assertEquals("0", text(page.tvExamGold));
    }

    @Test
    public void aFailedSubmissionIsShown() {
        ChantLogin.as("13800000004");
        HomeChantListActivity page = readingPage("3033");
        // Keeps the current API handler so the wrapper can forward to it and the finally block can
        // restore it.
        StubHandler api = StubProxy.handler("api.lessons.example");
        // Only answer-record submissions get a 503. Every other request goes to the saved handler,
        // so loading the quiz still works.
        StubProxy.register("api.lessons.example", request -> request.path.startsWith("/question/answerRecord")
                ? StubResponse.text(503, "text/plain", "busy") : api.handle(request));
        try {
            pick(page, 1, 0);
            // The failed submission shows a toast with the HTTP status.
            idleUntil(() -> "fail status=503".equals(ShadowToast.getTextOfLatestToast()), 10000);
        } finally {
            // Restored in finally, so later tests get the normal handler even when this one fails.
            StubProxy.register("api.lessons.example", api);
        }
    }

    @Test
    public void leavingBeforeTheGradeOpensNoPopup() {
        ChantLogin.as("13800000004");
        HomeChantListActivity page = readingPage("3032");
        // Leaves the quiz right after the last answer, before the grade popup has had time to
        // open.
        pick(page, 2).onBackPressed();
        // Waits 1.5 s of real time and then runs the looper, so any popup that was going to open
        // would already have done so.
        sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog exists or the newest dialog is not the grade popup.
        assertTrue(latest == null || latest.findViewById(R.id.rb_exam_star) == null);
    }
}
