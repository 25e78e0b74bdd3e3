/*
 * Opens HomeChantListActivity for course 103 with a courseType and scheduleId. Seeded users are
 * signed in through ChantLogin, and the screen is driven by clicks, raw touch events and
 * main-looper idling, with its views read through ChantScreens.text. The tests cover
 * press-and-hold recording in the recorder dialog and its upload, and a clock-in followed by a
 * second one on a past schedule. They also cover the courseType "0" mode that stops the video and
 * offers a purchase, playback of readings, and links that start other screens. Server state is
 * read back through ApiCalls.call, and uploaded bytes are fetched with OkHttp.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.enter.WebViewActivity;
import com.sollalix.fangtichinese.ui.activity.purchase.CoursePDFViewerActivity;
import com.sollalix.fangtichinese.utils.record.AudioManager;
import com.sollalix.fangtichinese.utils.record.FileUtils;
import com.sollalix.stubserver.StubProxy;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import cn.jzvd.JZMediaManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static com.sollalix.fangtichinese.ui.activity.homefind.ChantScreens.dialogWith;
import static com.sollalix.fangtichinese.ui.activity.homefind.ChantScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeChantListActivity, the daily reading page of a bought course (103, 每日诵读), against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class HomeChantListActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Started once for all tests in the class.
        StubProxy.start();
    }

    @After
    public void settleClicks() {
        // lets ButterKnife's click debouncer re-enable itself before the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs create, start and resume. The helper then waits up to 10 s until the
     * today-content view shows any text, which means the schedule has loaded before the test
     * touches the page.
     */
    private static HomeChantListActivity open(String courseType, String scheduleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeChantListActivity.class)
                .putExtra("courseType", courseType).putExtra("courseId", "103").putExtra("scheduleId", scheduleId);
        HomeChantListActivity page = Robolectric.buildActivity(HomeChantListActivity.class, intent).setup().get();
        idleUntil(() -> text(page.tvChantTodayContent).length() > 0, 10000);
        return page;
    }

    private static void touch(View v, int action, float y) {
        // Downtime 0, eventTime now, x fixed at 10 and metaState 0. Only y varies, so a negative y
        // such as -300 places the finger above the button. The event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void holdFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Passes only once ms of wall-clock time have gone by. The extra 5000 ms of timeout means
        // the wait ends by its condition and not by timing out.
        idleUntil(() -> System.currentTimeMillis() > end, ms + 5000);
    }

    @Test
    public void recordingMadeAndUploadedAppearsInMyReading() throws Exception {
        ChantLogin.as("13800000003");
        // Granting both permissions up front lets the recorder start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeChantListActivity page = open("1", "3031");
        // The record area shows only after the page has loaded this user's data.
        idleUntil(() -> page.layoutMyVoiceRecord.getVisibility() == View.VISIBLE, 10000);
        page.btnChantRecord.performClick();
        Dialog recorder = dialogWith(R.id.read_voiec);
        View button = recorder.findViewById(R.id.read_voiec);
        // Built with the same record directory, so the test can read the path of the take the
        // dialog is writing.
        AudioManager recorderDevice = AudioManager.getInstance(FileUtils.getAppRecordDir(page).toString());

        // hold, slide off the button, let go: the take is dropped
        touch(button, MotionEvent.ACTION_DOWN, 10);
        // The path is read right after the press, while the take exists, so the test can later
        // check that it was deleted.
        File dropped = new File(recorderDevice.getCurrentFilePath());
        holdFor(1200);
        touch(button, MotionEvent.ACTION_MOVE, -300);
        // Moving 300 px above the button switches the hint to the cancel text before the finger is
        // lifted.
        assertEquals("松开手指，取消录音", text(recorder.findViewById(R.id.read_voiec_text)));
        touch(button, MotionEvent.ACTION_UP, -300);
        // Lifting while above the button deletes the take and keeps the playback row hidden.
        assertFalse(dropped.exists());
        assertEquals(View.GONE, recorder.findViewById(R.id.layout_play).getVisibility());

        // hold, speak (the microphone writes the file), let go: the take can be played and uploaded
        touch(button, MotionEvent.ACTION_DOWN, 10);
        File take = new File(recorderDevice.getCurrentFilePath());
        holdFor(1200);
        byte[] voice = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '};
        // These fixed bytes are written into the take's file so the upload has known contents to
        // compare later.
        Files.write(take.toPath(), voice);
        touch(button, MotionEvent.ACTION_UP, 10);
        // Lets the release handling finish before the playback row and duration are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.layout_play).getVisibility());
        // The hold lasted about 1.2 s. The pattern accepts any shown duration from 00:01 to 00:09.
        assertTrue(text(recorder.findViewById(R.id.voice_radio_time)).matches("00:0[1-9]"));

        recorder.findViewById(R.id.voice_radio_upload).performClick();
        // The upload is complete once the my-reading layout appears, up to 15 s.
        idleUntil(() -> page.layoutMyVoice.getVisibility() == View.VISIBLE, 15000);
        assertEquals(View.GONE, page.layoutMyVoiceRecord.getVisibility());
        assertTrue(text(page.rcvChantList).contains("乐乐"));
        // Asks the server directly for this user's reading on schedule 3031 and expects its URL
        // under the user's folder.
        String url = JSON.parseObject(call(h -> Api.userReadMy("103", "3031", h, page)).getData()).getString("url");
        assertTrue(url, url.startsWith("https://oss.lessons.example/mrts/u1003/"));
        // Downloads the stored file and compares it byte for byte with what was written, showing
        // the upload kept the contents unchanged.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(voice, stored);
    }

    @Test
    public void clockInCountsOncePerDay() throws Exception {
        ChantLogin.as("13800000004");
        HomeChantListActivity page = open("1", "3033");
        // "去打卡" means this schedule is not clocked in yet for this user.
        idleUntil(() -> text(page.btnChantSign).equals("去打卡"), 10000);
        page.btnChantSign.performClick();
        Dialog done = dialogWith(R.id.btn_share_sigun);
        // The first clock-in of the day earns 1 credit.
        assertEquals("1", text(done.findViewById(R.id.tv_sign_gold)));
        done.findViewById(R.id.dialog_close).performClick();
        // After the dialog closes, the button changes to the re-clock label and the progress text
        // ends with a percent sign. The clock-in count then reads 1.
        idleUntil(() -> text(page.btnChantSign).equals("重新打卡") && text(page.tvSignPresent).endsWith("%"), 10000);
        assertEquals("1", text(page.tvSignTime));

        // yesterday's reading, chosen in the past-schedules picker, is not clocked in yet: a second clock-in today earns nothing
        LocalDate yesterday = LocalDate.now().minusDays(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page.tvHomeChantWangqi.performClick();
        Dialog picker = dialogWith(R.id.rcv_month_content);
        RecyclerView years = picker.findViewById(R.id.rcv_year_content);
        RecyclerView months = picker.findViewById(R.id.rcv_month_content);
        RecyclerView schedules = picker.findViewById(R.id.rcv_content);
        pick(years, yesterday.getYear() + "年");
        // For example, March is formatted as "03月".
        pick(months, String.format("%02d月", yesterday.getMonthValue()));
        // The schedule list fills only after a month is picked, so the test waits for the entry to
        // appear before tapping it.
        idleUntil(() -> text(schedules).contains("悯农"), 10000);
        pick(schedules, "悯农");
        idleUntil(() -> text(page.tvChantTodayTitle).equals("悯农") && text(page.btnChantSign).equals("去打卡"), 10000);
        page.btnChantSign.performClick();
        Dialog again = dialogWith(R.id.btn_share_sigun);
        // This is a second clock-in on the same day, so it earns 0 even though it is on another
        // schedule.
        assertEquals("0", text(again.findViewById(R.id.tv_sign_gold)));
        again.findViewById(R.id.dialog_close).performClick();
        // The user's total credit stays at 1, so the server counted only the first clock-in.
        assertEquals("1", JSON.parseObject(call(h -> Api.getGoods("1", h, page)).getData()).getString("myCredit"));
    }

    /** Taps the row of a picker list that shows text (scrolling it into view first). */
    private static void pick(RecyclerView list, String text) {
        // Each position is scrolled into view and the looper idled for 50 ms, so the layout
        // manager binds that row. findViewByPosition returns null for rows not bound, and those
        // rows are skipped.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = list.getLayoutManager().findViewByPosition(position);
            if (row != null && text(row).contains(text)) {
                // Year and month rows are tapped on their tv_chant_year label. Schedule rows lack
                // it and are tapped on layout_purchanse_last instead.
                View target = row.findViewById(R.id.tv_chant_year) != null ? row.findViewById(R.id.tv_chant_year) : row.findViewById(R.id.layout_purchanse_last);
                target.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return;
            }
        }
        // The failure message lists every text the list shows, to make a missing row easy to see.
        throw new AssertionError("no row " + text + " in " + text(list));
    }

    @Test
    public void trialStopsAtSixtySecondsAndOffersThePurchase() throws Exception {
        // No sign-in is done, and courseType "0" opens the page in its limited mode.
        HomeChantListActivity page = open("0", "3033");
        // In this mode an alert dialog opens on the page. Its positive button is pressed before
        // playback.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The quiz and reading-list sections stay hidden in this mode.
        assertEquals(View.GONE, page.layoutTodayExam.getVisibility());
        assertEquals(View.GONE, page.layoutChantList.getVisibility());
        // Lets real time pass with the looper until the player's currentState reaches 3.
        ChantScreens.runUntil(() -> page.jiaozivideoplayerChant.currentState == 3);

        // Advances the looper clock 61 s, one second past the 60 s limit asserted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("购买可观看完整课程"), 10000);
        // The player's position is exactly 60000 ms, so playback stopped at the limit and not at
        // the end of the clock jump.
        assertEquals(60000, JZMediaManager.getCurrentPosition());
        // The player's currentState is 5 after it stops.
        assertEquals(5, page.jiaozivideoplayerChant.currentState);
    }

    @Test
    public void teacherAndClassmatesReadingsPlay() {
        ChantLogin.as("13800000000");
        HomeChantListActivity page = open("1", "3033");
        page.teacherVoicePlay.performClick();
        // Tapping the teacher's reading shows its 8-second length.
        assertEquals("00:08", text(page.viewRecorderTimes));
        idleUntil(() -> text(page.rcvChantList).contains("小红"), 10000);
        // Lets the list lay out its rows so getChildAt returns bound views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int i = 0; i < page.rcvChantList.getChildCount(); i++) {
            View row = page.rcvChantList.getChildAt(i);
            if (text(row).contains("小红")) {
                row.findViewById(R.id.chant_voice_play).performClick();
                // That classmate's reading shows a length of 4 seconds once it plays.
                assertEquals("00:04", text(row.findViewById(R.id.list_recorder_times)));
                return;
            }
        }
        // Reached only if no attached row shows that classmate's name.
        throw new AssertionError("小红's reading is not listed");
    }

    @Test
    public void manuscriptAndPkLinksOpenTheirScreens() {
        ChantLogin.as("13800000000");
        HomeChantListActivity page = open("1", "3033");
        idleUntil(() -> page.layoutExamPkdata.getVisibility() == View.VISIBLE, 10000);
        // This user has 6 wrong answers left in the PK.
        assertEquals("答错机会:6", text(page.textRankNumber));
        page.tvHomeChantManuscript.performClick();
        // getNextStartedActivity removes the Intent from the queue, so each link check reads only
        // the activity its own tap started.
        Intent manuscript = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CoursePDFViewerActivity.class.getName(), manuscript.getComponent().getClassName());
        assertEquals("https://oss.lessons.example/static/material.pdf", manuscript.getStringExtra("webUrl"));
        // Idles between taps so each click is handled before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        page.btnChantRanking.performClick();
        Intent ranking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("https://api.lessons.example/h5/pkRank?id=302", ranking.getStringExtra("webUrl"));
        shadowOf(Looper.getMainLooper()).idle();
        page.imageRankList.performClick();
        Intent lastWeek = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeChantWeekActivity.class.getName(), lastWeek.getComponent().getClassName());
        // The last-week link passes PK 301, while the ranking link above carries 302.
        assertEquals("301", lastWeek.getStringExtra("pkId"));
    }
}
