/*
 * Robolectric tests of MainActivity's second tab. Each test logs in as a given phone number,
 * switches the tab layout to index 1 and waits until the expected number of course rows is laid
 * out. It then finds rows by their title text. One test checks the row order, a class label and an
 * expired tag, and that tapping a row starts PurchasedCourseDetailActivity with courseId 101. The
 * other opens a row's pop-up, taps its pin action and waits for that row to become first.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.sollalix.fangtichinese.LearnerLogin;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.ui.activity.enter.MainActivity;
import com.sollalix.fangtichinese.ui.activity.purchase.PurchasedCourseDetailActivity;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Learning tab: the courses the stand-in server holds as bought by the user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class PurchasedFragmentTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Run once through @BeforeClass, before any test of the class, so each test starts after
        // StubProxy.start() has returned.
        StubProxy.start();
    }

    private MainActivity main;
    private RecyclerView list;

    private void openLearningTab(String phone, int courses) {
        LearnerLogin.as(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CommonTabLayout) main.findViewById(R.id.tl_ct_tabLayout)).setCurrentTab(1);
        list = main.findViewById(R.id.rcv_purchase);
        // Waits through idleUntil, with a limit of 15000, until exactly the given number of titled
        // rows is on screen. A row without a title view does not count toward that number.
        idleUntil(() -> titles().size() == courses, 15000);
    }

    /** Course titles of the rows on screen, top to bottom. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // getChildCount covers only the rows RecyclerView has laid out. Rows below the screen
        // height set by the h900dp qualifier would be missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_purchas_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private View row(String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_purchas_title);
            if (text != null && text.getText().toString().equals(title)) return list.getChildAt(i);
        }
        // Throws an AssertionError naming the missing title instead of returning null, so a
        // missing row fails the test with a clear message.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void listsTheUsersCoursesPinnedFirstAndOpensOne() {
        openLearningTab("13800000000", 4);
        assertEquals(Arrays.asList("古诗词精讲 · 录播课", "每日诵读", "三年级阅读写作 · 直播大班课", "阅读理解 · 小班课"), titles());
        // The labels keep a leading and trailing space, so the exact padded string is compared.
        assertEquals(" 大班课 ", ((TextView) row("三年级阅读写作 · 直播大班课").findViewById(R.id.text_purchas_class)).getText().toString());
        assertEquals(" 已过期 ", ((TextView) row("阅读理解 · 小班课").findViewById(R.id.img_purchase_tip)).getText().toString());

        row("三年级阅读写作 · 直播大班课").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchasedCourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("courseId"));
    }

    @Test
    public void pinningACourseMovesItToTheTop() {
        openLearningTab("13800000002", 3);
        assertEquals(Arrays.asList("每日诵读", "古诗词精讲 · 录播课", "三年级阅读写作 · 直播大班课"), titles());
        row("三年级阅读写作 · 直播大班课").findViewById(R.id.img_more_top).performClick();
        // getLatestDialog gives the most recently shown dialog, here the pop-up opened by the
        // row's more button. Its button_delete view is used as the pin action, as its 置顶 label
        // confirms.
        Dialog bubble = ShadowDialog.getLatestDialog();
        TextView pin = bubble.findViewById(R.id.button_delete);
        assertEquals("置顶", pin.getText().toString());
        pin.performClick();
        // Two separate waits follow: first for the pop-up to close, then for the pinned title to
        // reach the top. The final assert also checks that the other two rows keep their earlier
        // relative order.
        idleUntil(() -> !bubble.isShowing(), 15000);
        idleUntil(() -> !titles().isEmpty() && titles().get(0).equals("三年级阅读写作 · 直播大班课"), 15000);
        assertEquals(Arrays.asList("三年级阅读写作 · 直播大班课", "每日诵读", "古诗词精讲 · 录播课"), titles());
    }
}
