/*
 * Exercises three Discover "more" list screens against the stub server, each started with
 * HomeFindScreens.start and polled with waitFor. One test scrolls a list of 10 to its end and
 * expects an 11th item from the second page. Another opens the grade dropdown, picks the third
 * entry and expects the list to narrow to one course. The last scrolls a grid inside a
 * NestedScrollView to its bottom, expects the end footer with the count still 8, then taps back.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.DropdownButton;
import com.sollalix.stubserver.StubProxy;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.start;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.texts;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover "more" lists against the stand-in server's sections (page size 10). */
@RunWith(RobolectricTestRunner.class)
public class HomeFindMoreTest {
    /**
     * Starts the stub server once for the class, before any screen loads its list.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() {
        HomeFindMoreTypeOneActivity screen = start(HomeFindMoreTypeOneActivity.class, "id", "16", "title", "全部课程");
        XRecyclerView list = screen.findViewById(R.id.rcv_more_find);
        // The first page holds 10 items, so a title that sits on the second page must not show
        // yet.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(texts(list).contains("名著导读"));

        // Scrolling past the last position triggers the next-page load; the wait expects the count
        // to grow from 10 to 11, so the second page brings one item.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() + 1);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Scrolls to the new position so its row is laid out, because texts reads only the child
        // views the list currently holds.
        list.scrollToPosition(11);
        waitFor(() -> texts(list).contains("名著导读 · 录播课|带着问题读名著|四年级|159.0元|"));
    }

    @Test
    public void pickingAGradeNarrowsTheList() {
        HomeFindMoreTypeActivity screen = start(HomeFindMoreTypeActivity.class, "id", "14", "title", "热门课程");
        XRecyclerView list = screen.findViewById(R.id.rcv_home_find_detil);
        DropdownButton grade = screen.findViewById(R.id.dropdownButton_grade);
        // Before filtering, the button shows "全部年级" and the list holds 4 courses.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && texts(grade).startsWith("全部年级"));

        grade.performClick();
        // The dropdown shows its choices in a PopupWindow, and Robolectric's latest popup gives
        // its ListView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView();
        assertEquals("三年级", choices.getAdapter().getItem(2));
        // Position 2 is "三年级", the item asserted just above; the click is passed no view.
        choices.performItemClick(null, 2, 2);

        // After the pick the list reloads to a single course, and the button text follows the
        // choice.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(grade).startsWith("三年级"));
        assertTrue(texts(list).contains("三年级阅读写作 · 直播大班课"));
    }

    @Test
    public void theGridEndsWhenTheNextPageIsEmpty() {
        HomeFindMoreTypeTwoActivity screen = start(HomeFindMoreTypeTwoActivity.class, "id", "17", "title", "精选专题",
                "headTitle", "寒假专题", "image", "https://oss.lessons.example/static/banner.png", "intro", "寒假里每天进步一点点");
        XRecyclerView grid = screen.findViewById(R.id.more_list_rcv);
        NestedScrollView scroll = screen.findViewById(R.id.more_nesScroll);
        // The grid holds 8 items; the "||" in the expected text comes from a visible TextView with
        // empty text between two titles.
        waitFor(() -> grid.getAdapter().getItemCount() == 8);
        assertTrue(texts(grid).contains("|看图写话 · 系统课||写作入门 · 免费体验课|"));

        // Waits until the content is taller than the scroll view, otherwise there is nothing to
        // scroll.
        waitFor(() -> scroll.getChildAt(0).getMeasuredHeight() > scroll.getMeasuredHeight());
        // Content height minus viewport height is the bottom offset; for example, content of 2000
        // and a viewport of 800 scrolls to 1200, and reaching the bottom asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // The next page comes back empty, so the footer shows its end text and no items are added,
        // leaving the count at 8.
        waitFor(() -> texts(grid).endsWith("没有更多了|"));
        assertEquals(8, grid.getAdapter().getItemCount());
        View back = screen.findViewById(R.id.layout_more_back);
        // The back area finishes the screen.
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
