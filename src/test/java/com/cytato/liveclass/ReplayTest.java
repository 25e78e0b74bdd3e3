/*
 * Robolectric tests for a finished lesson. open hands a class-over lesson to
 * CommonClassRoom.joinRoom, then turns the intent the host asked to start into a running
 * PlayBackVideoActivity. The first test waits for the ready hint, starts playback and seeks with a
 * tap on the seek bar. The second waits for the refusal dialog and confirms it. The third submits
 * feedback twice through CommentLiveClassActivity and reads what ReplayHandler kept. runUntil
 * advances the looper's clock and also lets real time pass for background work, while advance only
 * moves the looper's clock.
 */
package com.cytato.liveclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.external.CommonClassRoom;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.ui.activity.CommentLiveClassActivity;
import com.cytato.liveclass.ui.activity.PlayBackVideoActivity;
import com.cytato.liveclass.utils.ClassStatus;
import com.sollalix.fangtichinese.ui.UiSteps;
import com.sollalix.stubserver.ReplayHandler;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A finished lesson's replay (the SDK's PlayBackVideoActivity over the stand-in servers) and the lesson feedback. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {
    /** The live-class token of the seeded user 1001 (stubs/server/data/backend.json). */
    private static final String USER_TOKEN = "5b0c2f0e8a4d4f7e9c1a3b6d2e8f4a10";

    /**
     * Runs once for the whole class, before the first test, so every test finds the proxy already
     * listening.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void finishedLessonOpensTheReplayWhichPlaysAndSeeks() {
        // Lesson 1011 is the schedule the tests expect to have a playable replay; the feedback
        // test reuses the same id.
        Activity replay = open(lesson("1011"));
        TextView hint = replay.findViewById(R.id.prepare_hint_tv);
        TextView position = replay.findViewById(R.id.fc_replay_time_tv);
        TextView total = replay.findViewById(R.id.fc_replay_timetotal_tv);
        // Loading happens off the main thread, so this waits in real time as well as looper time
        // until the hint switches to the ready text.
        runUntil(() -> hint.getText().toString().equals(replay.getString(R.string.fc_replay_ready_text)));
        // The total label is filled before playback starts, so it already shows the full
        // twelve-second length here.
        assertEquals("00:12", total.getText().toString());
        // No "poptip" dialog fragment means the replay was not refused; the refusal test finds its
        // message under that same tag.
        assertNull(((AppCompatActivity) replay).getSupportFragmentManager().findFragmentByTag("poptip"));

        replay.findViewById(R.id.fl_area_all).performClick(); // shows the control bar for 5 s
        // Lets the tap on the area be handled, so the control bar is up before the play icon is
        // pressed.
        advance(50);
        replay.findViewById(R.id.prapare_icon_iv).performClick();
        advance(3500); // the control bar shows the position once a second
        // With one update a second, 3500 ms of looper time since play leaves the label at the
        // third whole second.
        assertEquals("00:03", position.getText().toString());

        SeekBar bar = replay.findViewById(R.id.replay_process_seekbar);
        // x is three quarters of the way along the track between the paddings; on a twelve-second
        // recording that aims at 00:09.
        tap(bar, bar.getPaddingLeft() + 0.75f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()));
        advance(1500);
        // The tap lands near 9 s and then 1.5 s more plays, so either 00:09 or 00:10 is accepted,
        // depending on where the tap and the once-a-second update fall.
        assertTrue(position.getText().toString(), position.getText().toString().matches("00:(09|10)"));
        // The bounds match the seek target plus the 1500 ms played after it, and the bar's value
        // is printed if the check fails.
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() >= 9000 && bar.getProgress() <= 10500);
    }

    @Test
    public void replayPastItsTimeIsRefusedWithTheCodesMessage() {
        AppCompatActivity replay = (AppCompatActivity) open(lesson("1051"));
        // The dialog fragment is added asynchronously, so tip is null at first; the null check
        // comes before isShowing is called.
        runUntil(() -> tip(replay) != null && tip(replay).isShowing());
        TextView text = tip(replay).findViewById(R.id.hit_text);
        assertEquals(replay.getString(R.string.fc_replay_authorize_is_time_out), text.getText().toString());
        // Confirming the refusal is expected to close the replay activity itself, not only the
        // dialog.
        tip(replay).findViewById(R.id.confirm_btn).performClick();
        assertTrue(replay.isFinishing());
    }

    /**
     * Returns the dialog of the fragment tagged "poptip", or null while that fragment is not in
     * the manager.
     */
    private static Dialog tip(AppCompatActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("poptip");
        return fragment == null ? null : fragment.getDialog();
    }

    @Test
    public void feedbackIsStoredOnce() {
        WCRClassJoinInfo info = lesson("1011");
        // The live room sets the class it runs (its requests carry the user's token) before the class ends.
        LiveClassManager.getInstance().setClassInfo(info);
        // The first submission is accepted. A second one for the same lesson and user gets the
        // failure toast, so the server keeps at most one per user and lesson.
        assertEquals("提交评价成功!", sendFeedback(info, "讲得很清楚"));
        assertEquals("提交评价失败", sendFeedback(info, "再评一次"));

        List<JSONObject> stored = ReplayHandler.feedbackOf("1011");
        assertEquals(1, stored.size());
        assertEquals("1001", stored.get(0).getString("userId"));
        // The stored score is 4; the form's three ratings were 4, 5 and 3.
        assertEquals(4f, stored.get(0).getFloatValue("score"), 0);
        // The kept suggestion is the first submission's text, so the refused second one left the
        // stored record unchanged.
        assertEquals("讲得很清楚", stored.get(0).getString("suggestion"));
    }

    /**
     * Starts the feedback form from a fresh host activity, fills in fixed ratings and the given
     * text, submits it, waits for a toast and returns the toast's text.
     */
    private String sendFeedback(WCRClassJoinInfo info, String suggestion) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonClassRoom.submitComment(host, info);
        Activity form = started(host);
        assertTrue(form instanceof CommentLiveClassActivity);
        ((RatingBar) form.findViewById(R.id.teacher_ability)).setRating(4);
        ((RatingBar) form.findViewById(R.id.class_content)).setRating(5);
        ((RatingBar) form.findViewById(R.id.live_qualitity)).setRating(3);
        ((EditText) form.findViewById(R.id.edit_count_down)).setText(suggestion);
        // Clears toasts from the previous call, so the wait below can only end on this
        // submission's toast.
        ShadowToast.reset();
        form.findViewById(R.id.submit_comment).performClick();
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The form must finish on success and stay open on failure: the two booleans are compared,
        // not the text.
        assertEquals(ShadowToast.getTextOfLatestToast().equals("提交评价成功!"), form.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** A lesson of the seed as the app hands it to the SDK (PurchasedCourseDetailInfoActivity.joinLive), class over. */
    private static WCRClassJoinInfo lesson(String scheduleId) {
        // The class id and the course id both carry the schedule id, which is the key that
        // ReplayHandler.feedbackOf is later queried with.
        WCRClassJoinInfo.ClassInfo classInfo = new WCRClassJoinInfo.ClassInfo();
        classInfo.setClassID(scheduleId);
        classInfo.setCourseId(scheduleId);
        classInfo.setClassTitle("三年级阅读写作 · 直播大班课");
        classInfo.setTeacherID("t1");
        classInfo.setInstitutionID("7");
        // The class-over state is what the tests rely on for joinRoom to start the replay screen,
        // rather than a live room.
        classInfo.setClassState(ClassStatus.CLASS_OVER);
        classInfo.setClasstype(3);
        classInfo.setDuration(0L);
        WCRClassJoinInfo.User user = new WCRClassJoinInfo.User();
        user.setUserId("1001");
        user.setUserToken(USER_TOKEN);
        user.setUserRole("student");
        user.setUserName("王小明");
        WCRClassJoinInfo info = new WCRClassJoinInfo();
        info.setClassInfo(classInfo);
        info.setUser(user);
        return info;
    }

    private static Activity open(WCRClassJoinInfo info) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UiSteps.sleep(1100); // CommonClassRoom.joinRoom ignores a second join within a second
        CommonClassRoom.joinRoom(host, info);
        Activity replay = started(host);
        assertTrue(replay instanceof PlayBackVideoActivity);
        return replay;
    }

    /**
     * Builds and runs through setup (create, start, resume) the activity named by the host's next
     * started intent, passing that intent along; a class that cannot be loaded fails the test.
     */
    private static Activity started(Activity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends a down and, 50 ms later, an up at the same x, vertically centred, so the seek bar sees
     * a single tap at that position.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // An unlaid view has width 0, and a computed x would then be meaningless.
        assertFalse("not laid out", view.getWidth() == 0);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper, 10 ms of its clock at a time, until the condition holds; fails after 30 s of real time. */
    private static void runUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out");
            // Each round moves the looper's clock 10 ms and then sleeps 10 ms of real time, so
            // both delayed posts and other threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Only advances the looper's clock: tasks due within ms run at once, with no real waiting for
     * other threads.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
