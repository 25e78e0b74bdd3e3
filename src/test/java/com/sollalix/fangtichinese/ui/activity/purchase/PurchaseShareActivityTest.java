/*
 * Drives one learner through clocking in on a lesson. The lesson page for schedule 1011 is opened,
 * and its sign button starts the share card for a result. The test then builds the card by hand
 * from the captured intent and feeds the card's result back to the paused lesson page. That page
 * must then toast success and, once restarted, offer to clock in again. Robolectric only records
 * the activities that are started, so the test performs each hop itself, in this order.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.content.Intent;
import android.os.Looper;

import com.sollalix.fangtichinese.LearnerLogin;
import com.sollalix.fangtichinese.R;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.await;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Clocking in on a lesson: the card, the gold earned, and the lesson page after it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseShareActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void clockingInShowsTheCardAndReturnsTheGoldEarned() {
        LearnerLogin.as("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedCourseDetailInfoActivity.class).putExtra("scheduleId", "1011");
        // setup() runs create, start and resume. The controller is kept so the page can later be
        // paused, stopped and restarted around the card.
        ActivityController<PurchasedCourseDetailInfoActivity> page = Robolectric.buildActivity(PurchasedCourseDetailInfoActivity.class, intent).setup();
        PurchasedCourseDetailInfoActivity lesson = page.get();
        waitForText(lesson, "打卡(奖励5金币)");
        lesson.findViewById(R.id.button_interact_sign).performClick();
        // Drains the main looper so any work the click posted runs before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(lesson).getNextStartedActivityForResult();
        // receiveResult below finds this request code again by matching started.intent, so the
        // reply reaches the page under 9003.
        assertEquals(9003, started.requestCode);
        page.pause().stop();

        // Robolectric does not launch the card, so it is built from the exact intent the lesson
        // page sent.
        PurchaseShareActivity card = Robolectric.buildActivity(PurchaseShareActivity.class, started.intent).setup().get();
        waitForText(card, "学习了《三年级阅读写作 · 直播大班课》");
        waitForText(card, "第1讲 如何读懂一篇记叙文");
        // await idles the main looper in 50 ms steps, which lets the card finish by itself. Its
        // result intent is read only after it is finishing.
        await(card::isFinishing);
        assertEquals("5", shadowOf(card).getResultIntent().getStringExtra("credit"));

        // Delivers the card's result code and intent to the lesson page as onActivityResult.
        shadowOf(lesson).receiveResult(started.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("打卡成功~", ShadowToast.getTextOfLatestToast());
        // Restarting lets the page reload. The sign button must then read 重新打卡 instead of the
        // 5-gold offer.
        page.restart().resume();
        waitForText(lesson, "重新打卡");
    }
}
