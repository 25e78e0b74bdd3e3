/*
 * Checks the lesson list of a bought course on a 900dp-tall screen. Each test opens
 * PurchasedCourseDetailActivity for a course id and reads the rows of its RecyclerView. Private
 * helpers reduce the laid-out rows to titles or to a compact row string. Two more helpers wait out
 * the reload that onStart posts and scroll the outer NestedScrollView until the end footer
 * appears. The tests cover the sort toggle and the study button's jump, a play state changed while
 * the page was stopped, and that paging after a return lists each lesson once, in order.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollalix.fangtichinese.LearnerLogin;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.await;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.waitForText;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A bought course's lesson list: order, the coming lesson's time, and "start learning" at the last lesson played. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class PurchasedCourseDetailActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    /**
     * Only rows currently laid out are counted, and rows without text_course_title, such as the
     * footer, are skipped. Returns null while no titled row exists, so idleUntil can poll it
     * before the list fills.
     */
    private static String firstLesson(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_course_title);
            if (title != null) return title.getText().toString();
        }
        return null;
    }

    /**
     * Matches the whole title and returns the row itself so its other fields can be read. A
     * missing row throws AssertionError at the lookup instead of returning null.
     */
    private static View lesson(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_course_title);
            if (text != null && text.getText().toString().equals(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no lesson " + title);
    }

    /** The lesson numbers and the end footer, top to bottom. */
    private static String rows(RecyclerView list) {
        // Puts a space before every token and trims once at the end. For example, rows 第2课 and 第1课
        // followed by the footer give '第2课 第1课 没有更多了'; rows matching neither case add nothing.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_course_title);
            // Keeps only the text before the first space, so '第3课 画蛇添足' contributes '第3课'.
            if (title != null) out.append(' ').append(title.getText().toString().split(" ")[0]);
            else if (withText(list.getChildAt(i), "没有更多了") != null) out.append(" 没有更多了");
        }
        return out.toString().trim();
    }

    /** Waits for the lessons, lets the page-one reload that onStart posts a second later go out, and waits until it is done. */
    private static void refreshed(PurchasedCourseDetailActivity detail) {
        // 第3课 画蛇添足 shows the first page is on screen. Idling one second of app time fires the
        // delayed reload, and 刷新完成 confirms it ended, so later scrolling does not race it.
        waitForText(detail, "第3课 画蛇添足");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForText(detail, "刷新完成");
    }

    /** Scrolls the page to its bottom each time it grows, until 没有更多了 shows. */
    private static void scrollToEnd(PurchasedCourseDetailActivity detail) {
        NestedScrollView page = detail.findViewById(R.id.layout_purchase_detail);
        await(() -> {
            // The target is the child's measured height minus the viewport height, the largest
            // offset. For example, 5000 px of content in an 1800 px view scrolls to 3200. The
            // target is recomputed on each poll because each loaded page makes the child taller.
            page.scrollTo(0, page.getChildAt(0).getMeasuredHeight() - page.getMeasuredHeight());
            return withText(page, "没有更多了") != null;
        });
    }

    @Test
    public void lessonsInEitherOrderAndStudyContinuesAtTheLastLesson() {
        LearnerLogin.as("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedCourseDetailActivity.class).putExtra("courseId", "101");
        PurchasedCourseDetailActivity detail = Robolectric.buildActivity(PurchasedCourseDetailActivity.class, intent).setup().get();
        RecyclerView lessons = detail.findViewById(R.id.rcv_purchase_course_list);
        // In the default order 第3讲 is the first row, and as the coming lesson it carries a
        // live-time line.
        waitForText(detail, "第3讲 人物描写");
        assertEquals("第3讲 人物描写", firstLesson(lessons));
        TextView comingTime = lesson(lessons, "第3讲 人物描写").findViewById(R.id.text_live_time);
        // isShown also needs every ancestor to be visible, so a row hidden anywhere up the tree
        // fails here as well.
        assertTrue(comingTime.isShown() && comingTime.getText().toString().startsWith("直播时间:"));

        TextView order = detail.findViewById(R.id.text_button_order);
        // One tap flips the order and the list reloads. The wait polls until 第1讲 leads, and the
        // label must then read 正序.
        order.performClick();
        idleUntil(() -> "第1讲 如何读懂一篇记叙文".equals(firstLesson(lessons)), 15000);
        assertEquals("正序", order.getText().toString());

        // The study button must open the lesson page for schedule 1011, the lesson recorded as
        // last played for this account.
        detail.findViewById(R.id.text_button_study).performClick();
        // peek leaves the intent queued so getNextStartedActivity can take it on the next line.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 15000);
        Intent lesson = shadowOf(detail).getNextStartedActivity();
        assertEquals(PurchasedCourseDetailInfoActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("1011", lesson.getStringExtra("scheduleId"));
    }

    @Test
    public void comingBackFromALessonReloadsItsListenedState() {
        LearnerLogin.as("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedCourseDetailActivity.class).putExtra("courseId", "101");
        ActivityController<PurchasedCourseDetailActivity> controller = Robolectric.buildActivity(PurchasedCourseDetailActivity.class, intent).setup();
        RecyclerView lessons = controller.get().findViewById(R.id.rcv_purchase_course_list);
        waitForText(controller.get(), "第2讲 写好开头和结尾");
        TextView state = lesson(lessons, "第2讲 写好开头和结尾").findViewById(R.id.tv_course_status);
        // A lesson that has never been played shows 未听课.
        assertEquals("未听课", state.getText().toString());

        // The page is stopped before the change, so the new state can only appear through the
        // reload on restart.
        controller.pause().stop();
        // Sends play state 2 for lesson 1012 of course 101 through Api.schedulePlaystate, outside
        // the UI.
        call(h -> Api.schedulePlaystate("101", "1012", "2", h, RuntimeEnvironment.getApplication()));
        controller.restart().start().resume();
        // The row is looked up again on each poll because the reload rebinds the list. After state
        // 2 the status must read 未听完.
        await(() -> "未听完".equals(((TextView) lesson(lessons, "第2讲 写好开头和结尾").findViewById(R.id.tv_course_status)).getText().toString()));
    }

    @Test
    public void comingBackAndScrollingToTheEndListsEveryLessonOnce() {
        LearnerLogin.as("13800000005");
        // Course 108 has twelve lessons, enough to need more than one page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedCourseDetailActivity.class).putExtra("courseId", "108");
        ActivityController<PurchasedCourseDetailActivity> controller = Robolectric.buildActivity(PurchasedCourseDetailActivity.class, intent).setup();
        RecyclerView lessons = controller.get().findViewById(R.id.rcv_purchase_course_list);
        // Waits out the first delayed reload before scrolling, so it cannot reset the list in the
        // middle of paging.
        refreshed(controller.get());
        scrollToEnd(controller.get());   // and left at the bottom (where 第1课 is) to open a lesson

        controller.pause().stop();
        // Restart runs onStart again, which posts a fresh page-one reload.
        controller.restart().resume();
        await(() -> !rows(lessons).endsWith("没有更多了"));   // the page-one reload that onStart posts replaced the list
        scrollToEnd(controller.get());
        // Exactly twelve lessons in descending order, then the footer. A page appended twice, or a
        // row kept from before the reload, would show up here as a repeated token.
        assertEquals("第12课 第11课 第10课 第9课 第8课 第7课 第6课 第5课 第4课 第3课 第2课 第1课 没有更多了", rows(lessons));
    }
}
