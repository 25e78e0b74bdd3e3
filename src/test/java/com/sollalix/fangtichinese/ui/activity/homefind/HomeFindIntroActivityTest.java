/*
 * Drives the course intro screen for course 104 against the stub server in Robolectric, using
 * HomeFindScreens to sign in, start the activity and pump the main looper until a condition holds.
 * The first test uses a user who has not bought the course. It follows a lesson click through the
 * confirm dialog to the share card and sees the share fail without unlocking. It then feeds a
 * successful share result back to the intro and checks that a lesson click records playing. The
 * second test starts from rows that already show clock-in states and checks that a lesson played
 * past its end changes its recorded state. Each step is checked against what the server reports
 * through getSchedule, not only against the screen.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.purchase.PurchaseShareActivity;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jzvd.Jzvd;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.signIn;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.start;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.texts;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A type-6 course: its intro offers a share to unlock it, and once unlocked a lesson plays and reports its state; its
 * owner's lesson plays to its end and is then reported listened, and a listened one leads to its clock-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFindIntroActivityTest {
    /**
     * Starts the stub server once for the class, before any test makes an Api call or opens a
     * screen.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    /**
     * Reads course 104's schedule from the server through ApiCalls.call, so assertions check what
     * the server recorded rather than what the screen shows; the activity is only the context the
     * Api method needs.
     */
    private static JSONObject schedule(Activity screen) {
        return JSON.parseObject(call(h -> Api.getSchedule("104", h, screen)).getData());
    }

    @Test
    public void aShareUnlocksTheCourseAndItsLessonsReportPlaying() {
        // Signs in before the screen starts, so the intro loads this user's view of the course.
        signIn("13800000000");
        HomeFindIntroActivity intro = start(HomeFindIntroActivity.class, "courseId", "104", "courseTitle", "写作入门 · 免费体验课");
        RecyclerView lessons = intro.findViewById(R.id.rcv_cdetailIntro_list);
        View shareButton = intro.findViewById(R.id.home_course_share_btn);
        // Waits for both lesson rows and for the share button; the test later expects this button
        // to go GONE once a share is reported.
        waitFor(() -> lessons.getChildCount() == 2 && shareButton.getVisibility() == View.VISIBLE);
        assertTrue(texts(lessons).startsWith("第1节 观察身边的小事| 未学习 |"));

        // Clicking a lesson of the locked course opens a confirm dialog, and its positive button
        // leads to the share card, started for a result so the intro hears the outcome.
        lessons.getChildAt(0).findViewById(R.id.item_purchase).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper tasks so the start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult toShare = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(MainCourseShareActivity.class.getName(), toShare.intent.getComponent().getClassName());

        // Builds the share card from the intent the intro sent, so it gets the same extras,
        // including the course title it shows.
        MainCourseShareActivity card = Robolectric.buildActivity(MainCourseShareActivity.class, toShare.intent).setup().get();
        assertTrue(texts(card.getWindow().getDecorView()).contains("免费解锁了《写作入门 · 免费体验课》"));
        // The share board's stand-in reports that no platform client is installed: no unlock.
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed share leaves the card open, and the server still reports the course as not
        // bought ("0").
        assertFalse(card.isFinishing());
        assertEquals("0", schedule(intro).getJSONObject("course").getString("isBuy"));

        // What the card does once a platform reports a share: share/shareOpen, then RESULT_OK with shareSuccesc "0".
        assertTrue(call(h -> Api.shareOpen("104", h, card)).getStatus());
        // Hands the intro RESULT_OK on its original request intent, as if the card had returned
        // it.
        shadowOf(intro).receiveResult(toShare.intent, Activity.RESULT_OK, new Intent().putExtra("shareSuccesc", "0"));
        waitFor(() -> shareButton.getVisibility() == View.GONE);

        // The same row click now plays the lesson instead of asking for a share, and the wait
        // polls the server until the first lesson's isPlay becomes "2".
        lessons.getChildAt(0).findViewById(R.id.item_purchase).performClick();
        waitFor(() -> "2".equals(schedule(intro).getJSONArray("schedules").getJSONObject(0).getJSONObject("userState").getString("isPlay")));
    }

    @Test
    public void theOwnersLessonPlaysToItsEndAndIsThenListened() {
        // This user's first lesson already offers clock-in ("去打卡") rather than "未学习", as the row
        // text check below shows.
        signIn("13800000005");
        HomeFindIntroActivity intro = ownersIntro();
        RecyclerView lessons = intro.findViewById(R.id.rcv_cdetailIntro_list);
        assertEquals("第1节 观察身边的小事| 去打卡 |第2节 把一件事写清楚| 未学习 |", texts(lessons));
        // Tapping the clock-in status opens PurchaseShareActivity for a result.
        lessons.getChildAt(0).findViewById(R.id.tv_purchase_itemStatus).performClick();
        assertEquals(PurchaseShareActivity.class.getName(), shadowOf(intro).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Starting the second lesson makes the server report isPlay "2" for it, not yet the value
        // expected after the end.
        lessons.getChildAt(1).findViewById(R.id.item_purchase).performClick();
        waitFor(() -> "2".equals(schedule(intro).getJSONArray("schedules").getJSONObject(1).getJSONObject("userState").getString("isPlay")));
        // Finishing and reopening gives a fresh intro whose rows and player are loaded again; the
        // player of this new screen is the one watched below.
        intro.finish();
        HomeFindIntroActivity again = ownersIntro();
        RecyclerView rows = again.findViewById(R.id.rcv_cdetailIntro_list);
        rows.getChildAt(1).findViewById(R.id.item_purchase).performClick();
        // Reads the activity's Jzvd player field directly and waits until it reports playing.
        waitFor(() -> again.jiaozivideoplayer.currentState == Jzvd.CURRENT_STATE_PLAYING);
        // Advancing the looper clock by 20 s carries playback one second past the clip's length,
        // after which the server is expected to report isPlay "1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));   // 1042.mp4 runs 19 s
        waitFor(() -> "1".equals(schedule(again).getJSONArray("schedules").getJSONObject(1).getJSONObject("userState").getString("isPlay")));
    }

    /** Course 104's intro as its owner sees it, once the user lets the intro video play on mobile data. */
    private static HomeFindIntroActivity ownersIntro() {
        // Uses the same extras as the first test, so both tests open the same course.
        HomeFindIntroActivity intro = start(HomeFindIntroActivity.class, "courseId", "104", "courseTitle", "写作入门 · 免费体验课");
        RecyclerView lessons = intro.findViewById(R.id.rcv_cdetailIntro_list);
        waitFor(() -> lessons.getChildCount() == 2);
        // Taps the dialog only if an AlertDialog is showing, so the helper works whether or not
        // the prompt appears; a null latest dialog fails the instanceof check.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return intro;
    }
}
