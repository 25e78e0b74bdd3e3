/*
 * Runs the weekly PK. startMatch signs in, opens HomeChantWeekActivity and waits for its ranking,
 * then taps start. It then builds the queued HomeChantFullExamActivity after pausing and stopping
 * the week screen, and waits for the video. answerAt and questionAt advance the main looper's
 * clock to a video position, wait for the question pager to show options, and tap one. The tests
 * then read the remaining-chances and gold texts. The fields week and match keep both screens
 * between helper calls, so the helpers need startMatch to have run first.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.ui.adapter.ItemAdapter;
import com.sollalix.stubserver.StubProxy;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.jzvd.JZMediaManager;

import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static com.sollalix.fangtichinese.ui.activity.homefind.ChantScreens.dialogWith;
import static com.sollalix.fangtichinese.ui.activity.homefind.ChantScreens.runUntil;
import static com.sollalix.fangtichinese.ui.activity.homefind.ChantScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weekly PK of the reading course (PK 302, questions at 5 s and 20 s of its video) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeChantWeekActivityTest {
    /**
     * Kept as a controller so a test can restart and resume the week screen after leaving the
     * match.
     */
    private ActivityController<HomeChantWeekActivity> week;
    /**
     * Set by startMatch and read by every answering helper.
     */
    private HomeChantFullExamActivity match;

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @After
    public void settleClicks() {
        // Runs after every test so clicks still pending on the main looper do not carry into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the ranking as the Learning tab does, starts the match and plays its video. */
    private void startMatch(String phone) throws Exception {
        ChantLogin.as(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeChantWeekActivity.class).putExtra("jumpType", "home")
                .putExtra("courseType", "1").putExtra("courseId", "103").putExtra("scheduleId", "3033").putExtra("pkId", "302");
        week = Robolectric.buildActivity(HomeChantWeekActivity.class, intent).setup();
        idleUntil(() -> text(week.get().rcvCompetition).contains("小红"), 10000);
        week.get().imageButtonStartCompetition.performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        // The week screen is paused and stopped before the match is built, as when a new screen
        // covers it. This makes the later restart and resume a real return.
        week.pause().stop();
        match = Robolectric.buildActivity(HomeChantFullExamActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waits up to 10 s for the player to leave its starting state, then lets real time pass
        // until currentState is 3.
        idleUntil(() -> match.jiaozivideoplayerFullexam.currentState >= 1, 10000);
        runUntil(() -> match.jiaozivideoplayerFullexam.currentState == 3);
    }

    /** Plays on to about atMs of the video, then waits for the next question to show and answers it with the option at pick. */
    private void answerAt(long atMs, int pick) throws Exception {
        questionAt(atMs, pick);
        // A snapshot such as "6/0" of the remaining chances and the gold. Any change to it, or the
        // match finishing, shows the answer was handled.
        String before = text(match.textExamNum) + "/" + text(match.textCreateGold);
        // The option's row view, position and id are all taken from pick.
        currentOptions().performItemClick(currentOptions().getChildAt(pick), pick, pick);
        runUntil(() -> match.isFinishing() || !before.equals(text(match.textExamNum) + "/" + text(match.textCreateGold)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Plays on to about atMs of the video and waits until the next question shows more than pick options. */
    private void questionAt(long atMs, int pick) throws Exception {
        // Advances by the gap between the target and the current video position, clamped at 0. For
        // example, at 3000 ms a target of 5200 advances 2200 ms, while a target of 0 advances
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, atMs - JZMediaManager.getCurrentPosition())));
        runUntil(() -> match.flAreaAllExam.getVisibility() == View.VISIBLE && currentOptions() != null && currentOptions().getChildCount() > pick);
    }

    private ListView currentOptions() {
        // Reads the view of the pager page currently shown. It is null while that page has no
        // view, so the wait keeps polling.
        View page = ((ItemAdapter) match.vpExamFull.getAdapter()).getItem(match.vpExamFull.getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.lv_options);
    }

    @Test
    public void rightAnswerEarnsGoldAndEntersTheRanking() throws Exception {
        startMatch("13800000000");
        // Each seeded user starts with a different number of wrong-answer chances. This user has
        // 6.
        assertEquals("6", text(match.textExamNum));
        answerAt(5200, 0);
        // A right answer at the 5 s question earns 2 gold without using up a chance, and the
        // question area hides afterwards.
        assertEquals("2", text(match.textCreateGold));
        assertEquals("6", text(match.textExamNum));
        assertEquals(View.GONE, match.flAreaAllExam.getVisibility());
        match.onBackPressed();
        week.restart().resume();
        idleUntil(() -> text(week.get().rcvCompetition).contains("小明"), 10000);
        // After going back to the week screen, the ranking lists this user in third place with a
        // score of 1.
        assertTrue(text(week.get().rcvCompetition), text(week.get().rcvCompetition).contains("3 小明 1"));
    }

    @Test
    public void laterTimeoutKeepsTheEarlierRightAnswer() throws Exception {
        startMatch("13800000006");
        // This user starts with 4 chances.
        assertEquals("4", text(match.textExamNum));
        answerAt(5200, 0);
        assertEquals("2", text(match.textCreateGold));
        questionAt(20200, 0);
        // Advancing 11 s of looper time without answering lets the 20 s question time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The pager moves to item 1 after the timeout. The gold already earned stays at 2, and one
        // chance is used, going from 4 to 3.
        runUntil(() -> match.vpExamFull.getCurrentItem() == 1);
        assertEquals("2", text(match.textCreateGold));
        assertEquals("3", text(match.textExamNum));
    }

    @Test
    public void threeWrongAnswersEndTheMatch() throws Exception {
        startMatch("13800000004");
        // This user starts with 3 chances, so three wrong answers use them all.
        assertEquals("3", text(match.textExamNum));
        answerAt(5200, 1);
        assertEquals("2", text(match.textExamNum));
        answerAt(20200, 1);
        assertEquals("1", text(match.textExamNum));
        // atMs 0 adds no clock time. The helper just waits for whatever question comes next and
        // picks its third option.
        answerAt(0, 2);
        assertTrue(match.isFinishing());
        // The match closes and a dialog holding the share button opens, whose text begins with the
        // out-of-chances message.
        assertTrue(text(dialogWith(R.id.image_button_share).getWindow().getDecorView()).startsWith("很遗憾，答错机会已用完"));
    }
}
