/*
 * Tests of two course screens that are opened straight from intents carrying the extras they read.
 * The first follows a lesson's unread-notice badge: it opens the notices from the row, shows them
 * in their own screen, and returns to find the badge hidden. The second checks that the
 * recorded-course page lists a lesson with its learning state.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.await;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older course screens that nothing opens now, started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class OlderPurchaseScreensTest {
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void theUnreadBadgeGoesOnceTheTeachersNoticesAreOpened() {
        // Logs the learner in before any screen is built, since the pages load that learner's
        // data.
        LearnerLogin.as("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseWorkActivity.class).putExtra("courseId", "101");
        ActivityController<PurchaseWorkActivity> page = Robolectric.buildActivity(PurchaseWorkActivity.class, intent).setup();
        // The lesson title's grandparent is the row that holds the badge and the notice button;
        // this depends on the row layout's depth.
        View row = (View) waitForText(page.get(), "第1讲 如何读懂一篇记叙文").getParent().getParent();
        View badge = row.findViewById(R.id.msg_tip);
        assertEquals("1", ((TextView) badge).getText().toString());
        row.findViewById(R.id.button_work_nofity).performClick();
        // `peek` leaves the intent queued, so `getNextStartedActivity` below still receives it.
        await(() -> shadowOf(page.get()).peekNextStartedActivity() != null);

        Intent notices = shadowOf(page.get()).getNextStartedActivity();
        // Pausing and stopping the page, then restarting and resuming it, follows the lifecycle of
        // leaving for the notices and coming back.
        page.pause().stop();
        TeacherNotificationActivity list = Robolectric.buildActivity(TeacherNotificationActivity.class, notices).setup().get();
        // Waiting for the notice text means the notices screen has loaded its list before the page
        // is resumed.
        waitForText(list, "本讲作业请在周五前提交");
        page.restart().resume();
        // The row is looked up again on each poll because the list may rebuild its rows on resume.
        // `isShown` is false when the badge or any ancestor is not visible.
        await(() -> !((View) waitForText(page.get(), "第1讲 如何读懂一篇记叙文").getParent().getParent()).findViewById(R.id.msg_tip).isShown());
    }

    @Test
    public void theRecordedCoursePageListsItsLessonsWithTheirState() {
        LearnerLogin.as("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseRecordActivity.class)
                .putExtra("courseId", "102").putExtra("courseType", "Record");
        PurchaseRecordActivity page = Robolectric.buildActivity(PurchaseRecordActivity.class, intent).setup().get();
        // Here the status view is a sibling of the title, so only one parent is needed.
        View row = (View) waitForText(page, "第1课 《春晓》").getParent();
        // The expected text includes a space on each side; the comparison is exact.
        assertEquals(" 学习中 ", ((TextView) row.findViewById(R.id.tv_purchase_itemStatus)).getText().toString());
    }
}
