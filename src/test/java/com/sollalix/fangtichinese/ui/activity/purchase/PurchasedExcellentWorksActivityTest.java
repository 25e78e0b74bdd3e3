/*
 * Opens the excellent-works list for course 101 and waits for a lesson heading and for one work's
 * text. It then climbs from that text to its layout_good_wowrk card and taps the card. The tap
 * must start PracticeClassDetailActivity for that work's id.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.content.Intent;
import android.view.View;

import com.sollalix.fangtichinese.LearnerLogin;
import com.sollalix.fangtichinese.R;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A course's excellent homework, by lesson, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedExcellentWorksActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void excellentWorksAreListedByLessonAndOpenTheirDetail() {
        LearnerLogin.as("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedExcellentWorksActivity.class).putExtra("courseId", "101");
        PurchasedExcellentWorksActivity works = Robolectric.buildActivity(PurchasedExcellentWorksActivity.class, intent).setup().get();
        // Waits for the lesson heading first, then for the text of a work listed under it.
        waitForText(works, "第1讲 如何读懂一篇记叙文");
        View work = waitForText(works, "我读了《小英雄雨来》，时间是抗日战争时期……");
        while (work.getId() != R.id.layout_good_wowrk) work = (View) work.getParent();
        // The loop above climbs parents from the matched text to layout_good_wowrk, so the click
        // lands on the card that handles it rather than on the text.
        work.performClick();

        Intent detail = shadowOf(works).getNextStartedActivity();
        assertEquals(PracticeClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The work's id, 5002, travels under zuoyeId.
        assertEquals("5002", detail.getStringExtra("zuoyeId"));
    }
}
