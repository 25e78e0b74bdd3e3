/*
 * Exercises a bought lesson page, PurchasedCourseDetailInfoActivity, which openLesson opens by
 * schedule id. openLesson then waits for a text known to appear on that page. Tapping the interact
 * image enters class in one of two ways. A past live lesson must start PlayBackVideoActivity with
 * join info built for the logged-in user, and a recorded lesson must open a full-screen Jzvd
 * player. Other tests follow the material link into CoursePDFViewerActivity and check the homework
 * line. Effects on the server are confirmed by calling Api directly through call.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.ui.activity.PlayBackVideoActivity;
import com.cytato.liveclass.utils.ClassStatus;
import com.sollalix.fangtichinese.LearnerLogin;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import cn.jzvd.Jzvd;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.await;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lesson page: entering the class (live replay or recorded video) and opening its PDF material. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedCourseDetailInfoActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    /**
     * Builds the page and fully sets it up, then blocks until shownTitle is on screen, so callers
     * tap only after that text has appeared.
     */
    private static PurchasedCourseDetailInfoActivity openLesson(String scheduleId, String shownTitle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedCourseDetailInfoActivity.class).putExtra("scheduleId", scheduleId);
        PurchasedCourseDetailInfoActivity lesson = Robolectric.buildActivity(PurchasedCourseDetailInfoActivity.class, intent).setup().get();
        waitForText(lesson, shownTitle);
        return lesson;
    }

    /**
     * Searches depth-first from the given view and returns the first Jzvd, or null if there is
     * none. Starting from the decor view covers the whole window.
     */
    private static Jzvd player(View view) {
        if (view instanceof Jzvd) return (Jzvd) view;
        // instanceof ViewGroup is re-checked on each pass, so a leaf that is not a Jzvd runs no
        // iterations and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Jzvd found = player(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aPastLiveLessonJoinsItsReplayAsTheUser() throws InterruptedException {
        // Keeps the user returned by login so the join info's id and token can be compared with
        // it.
        UserInfoBean.UserBean me = LearnerLogin.as("13800000000");
        PurchasedCourseDetailInfoActivity lesson = openLesson("1011", "课程资料");
        Thread.sleep(1100); // CommonClassRoom.joinRoom ignores a second join within a second
        lesson.findViewById(R.id.image_interact_course).performClick();
        // The class room is started for a result, so the test polls the for-result queue, not the
        // plain one.
        idleUntil(() -> shadowOf(lesson).peekNextStartedActivityForResult() != null, 15000);

        ShadowActivity.IntentForResult room = shadowOf(lesson).getNextStartedActivityForResult();
        assertEquals(PlayBackVideoActivity.class.getName(), room.intent.getComponent().getClassName());
        // The join info travels as a Serializable extra under joinInfo.
        WCRClassJoinInfo join = (WCRClassJoinInfo) room.intent.getSerializableExtra("joinInfo");
        // CLASS_OVER goes with the replay activity asserted above. Room, teacher and institution
        // ids must match lesson 1011.
        assertEquals(ClassStatus.CLASS_OVER, join.getClassInfo().getClassState());
        assertEquals("1011", join.getClassInfo().getRealClassID());
        assertEquals("t1", join.getClassInfo().getTeacherID());
        assertEquals("7", join.getClassInfo().getInstitutionID());
        assertEquals(me.getId(), join.getUser().getUserId());
        assertEquals(me.getToken(), join.getUser().getUserToken());
    }

    @Test
    public void aRecordedLessonPlaysFullScreenAndBecomesTheLastLesson() {
        LearnerLogin.as("13800000000");
        // Schedule 1022 is a recorded lesson of course 102, and its page is waited on by its
        // clock-in text.
        PurchasedCourseDetailInfoActivity lesson = openLesson("1022", "打卡(奖励5金币)");
        lesson.findViewById(R.id.image_interact_course).performClick();
        idleUntil(() -> player(lesson.getWindow().getDecorView()) != null, 15000);
        Jzvd player = player(lesson.getWindow().getDecorView());
        // The player must already be in Jzvd's full-screen mode and playing the lesson's video
        // file.
        assertEquals(Jzvd.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        assertEquals("https://oss.lessons.example/media/1022.mp4", player.jzDataSource.getCurrentUrl().toString());
        // Asks the server for course 102's last lesson and parses the data string as JSON. Its id
        // must now be 1022, showing that opening the video recorded it.
        String last = JSON.parseObject(call(h -> Api.getLastSchedule("102", h, lesson)).getData()).getString("id");
        assertEquals("1022", last);
    }

    @Test
    public void theLessonsPdfIsDownloadedShownAndDeletedOnExit() {
        LearnerLogin.as("13800000000");
        PurchasedCourseDetailInfoActivity lesson = openLesson("1011", "课程资料");
        lesson.findViewById(R.id.layout_hudong_resourse).performClick();
        // Read without idling, so the viewer must be started within the click itself.
        Intent pdf = shadowOf(lesson).getNextStartedActivity();
        assertEquals(CoursePDFViewerActivity.class.getName(), pdf.getComponent().getClassName());

        // The controller is kept so the viewer can later be driven through destroy.
        ActivityController<CoursePDFViewerActivity> viewer = Robolectric.buildActivity(CoursePDFViewerActivity.class, pdf).setup();
        TextView title = viewer.get().findViewById(R.id.tv_pdf_title);
        // The title ends with '/1' once the page counter is filled in, e.g. '… 1 /1' for page one
        // of one.
        idleUntil(() -> title.getText().toString().endsWith("/1"), 15000);
        assertEquals("三年级阅读写作 · 直播大班课 1 /1", title.getText().toString());
        // The download sits in sollalix/pdfviewer under external storage, named after the course
        // title with no extension. A non-zero length shows it was written.
        File saved = new File(Environment.getExternalStorageDirectory() + "/sollalix/pdfviewer", "三年级阅读写作 · 直播大班课");
        assertTrue(saved.length() > 0);

        viewer.get().findViewById(R.id.layout_pdf_finish).performClick();
        // Idles so the finish click's work runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.get().isFinishing());
        // The file is only expected gone after the full teardown, so the existence check comes
        // after destroy.
        viewer.pause().stop().destroy();
        assertFalse(saved.exists());
    }

    @Test
    public void theHomeworkCountdownGivesWayToItsStateOnceHandedIn() {
        LearnerLogin.as("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedCourseDetailInfoActivity.class).putExtra("scheduleId", "1011");
        ActivityController<PurchasedCourseDetailInfoActivity> page = Robolectric.buildActivity(PurchasedCourseDetailInfoActivity.class, intent).setup();
        TextView homework = page.get().findViewById(R.id.text_hudong_practice);
        // Before hand-in, the homework line holds a countdown containing a full-width colon '：'.
        // Waiting for it ensures the countdown is showing first.
        await(() -> homework.getText().toString().contains("："));

        // Hands in homework for course 101, lesson 1011 through Api.submitZuoye and requires a
        // true status before the page reloads.
        assertTrue(call(h -> Api.submitZuoye("101", "1011", "", "六要素都找到了", "", "", "0", h, page.get())).getStatus());
        // Pause, stop, restart and resume make the page fetch its data again.
        page.pause().stop().restart().resume();
        await(() -> homework.getText().toString().equals("已提交"));
        // Three more seconds of app time let any pending countdown tick fire. The text must stay
        // 已提交, so the countdown no longer overwrites it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已提交", homework.getText().toString());
    }
}
