/*
 * Hosts HomeFindFragment directly in a bare FragmentActivity, with the fragment added by hand. The
 * test checks the fragment's sections, its third more link and the course detail a course card
 * opens. The detail page is then built from the captured intent. Its price, title, first tab
 * title, and the image and lesson lists inside the pager are checked in turn.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindDetailActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindMoreTypeActivity;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.texts;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older Discover tab (kept as a screen nothing attaches) and the course detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFindFragmentTest {
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void sectionsLinkToTheirListAndTheCourseDetail() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFindFragment fragment = HomeFindFragment.newInstance();
        // commitNow runs the transaction synchronously, so getView returns the fragment's view on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        TextView more3 = page.findViewById(R.id.tv_home_find_more3);
        RecyclerView firstSection = page.findViewById(R.id.home_find_frecycler);
        // The data counts as bound only once the third more link is visible and the first
        // section's adapter holds exactly 4 items.
        waitFor(() -> more3.getVisibility() == View.VISIBLE && firstSection.getAdapter() != null && firstSection.getAdapter().getItemCount() == 4);
        // The text gathered from the title's parent must be exactly '热门课程|更多|'.
        assertEquals("热门课程|更多|", texts((View) page.findViewById(R.id.tv_home_find_ftitle).getParent()));
        // The second section's title must be 全部课程.
        assertEquals("全部课程", ((TextView) page.findViewById(R.id.tv_home_find_setitle)).getText().toString());

        more3.performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeFindMoreTypeActivity.class.getName(), more.getComponent().getClassName());
        // The third more link passes section id 16.
        assertEquals("16", more.getStringExtra("id"));

        // The click goes to layout_find_coursev inside the first card, the view that starts the
        // detail.
        firstSection.getChildAt(0).findViewById(R.id.layout_find_coursev).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeFindDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail is built from the captured intent, because Robolectric only records the
        // start.
        HomeFindDetailActivity screen = Robolectric.buildActivity(HomeFindDetailActivity.class, detail).setup().get();
        TextView buy = screen.findViewById(R.id.tv_buy_money);
        // Waiting for the price label 199.0购买 ensures the course detail has arrived before the
        // other fields are read.
        waitFor(() -> buy.getText().toString().equals("199.0购买"));
        assertEquals("三年级阅读写作 · 直播大班课", ((TextView) screen.findViewById(R.id.tv_find_detail_title)).getText().toString());
        ViewPager tabs = screen.findViewById(R.id.vp_detaill_main);
        // Page titles are read from the pager adapter, so no tab strip is needed.
        assertEquals("课程介绍", tabs.getAdapter().getPageTitle(0));
        RecyclerView images = tabs.findViewById(R.id.course_info_rlistt);
        RecyclerView lessons = tabs.findViewById(R.id.rcv_course_list);
        // Both lists live inside the pager's pages, so they are found through the pager. The image
        // adapter must hold 1 item and the lesson list must lay out 3 rows.
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 1 && lessons.getChildCount() == 3);
        // The lesson list must begin with 第1讲 如何读懂一篇记叙文.
        assertTrue(texts(lessons).startsWith("第1讲 如何读懂一篇记叙文|"));
    }
}
