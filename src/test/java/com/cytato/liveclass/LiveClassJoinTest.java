/*
 * Robolectric tests of how the app joins lesson 1012's live room and follows it. Each joining test
 * enters through LiveClassEntry.enter and keeps the controller in room; most also have a
 * TeacherClient act on the class channel. leave() runs after every test and tears down whatever
 * was set, so the next test meets an empty room. Checks poll with waitFor, which advances the main
 * looper in 20 ms steps for up to 20 s. Class state is read from the LiveClassManager singleton,
 * which the app and all tests share.
 */
package com.cytato.liveclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.external.CommonClassRoom;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.ui.activity.CommentLiveClassActivity;
import com.cytato.liveclass.ui.activity.ThreePartsClassRoomActivity;
import com.cytato.liveclass.utils.ClassStatus;
import com.sollalix.stubserver.ClassChannelServer;
import com.sollalix.stubserver.StubProxy;
import com.sollalix.stubserver.TeacherClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.cytato.liveclass.LiveClassEntry.ROOM;
import static com.cytato.liveclass.LiveClassEntry.STUDENT;
import static com.cytato.liveclass.LiveClassEntry.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live class as the app joins it (the lesson screen's enter button, CommonClassRoom.joinRoom), with a teacher on the stand-in channel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveClassJoinTest {

    /**
     * Set by enterLiveClass and left null by the test that never enters, so leave() can tell
     * whether there is a room to tear down.
     */
    private ActivityController<ThreePartsClassRoomActivity> room;
    /**
     * Only tests that join a teacher set this; JUnit builds a new instance for each test, so it
     * starts null every time.
     */
    private TeacherClient teacher;

    @BeforeClass
    public static void servers() throws Exception {
        // Static and run once for the class, before any test enters.
        StubProxy.start();
    }

    /** Everyone leaves, so the next test finds the room new (a room lasts while someone is in it). */
    @After
    public void leave() {
        if (room != null) {
            // The room is destroyed first because the wait below needs the student to have left
            // the teacher's list.
            room.pause().stop().destroy();
        }
        if (teacher != null) {
            // Without this wait the teacher could close while the student is still listed, and the
            // next test would not find the room new.
            waitFor(() -> !teacher.students().contains(STUDENT));
            teacher.close();
        }
    }

    /** The class started before the student came in (it reaches the student in the room's history); it ends live. */
    @Test
    public void studentFollowsTheTeachersStartAndEndOfClass() throws Exception {
        // The teacher starts the class before the student enters, so the student can only learn of
        // it from the room's history.
        teacher = TeacherClient.join("t1", "李老师", ROOM);
        teacher.startClass();
        ThreePartsClassRoomActivity activity = enterLiveClass(null);
        waitFor(() -> classState() == ClassStatus.CLASS_ONGOING);
        // Moves the looper's clock 65 s ahead in one step; the pattern fixes the minutes at 01 and
        // accepts any two digits for the seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertTrue(text(activity, R.id.fc_course_time_landscape_tv).toString().matches("01 : \\d\\d"));
        // Two members are expected: the teacher and this student are the only ones who joined.
        waitFor(() -> "2".contentEquals(text(activity, R.id.fc_member_cout_landscape_tv)));

        teacher.endClass();
        // Ending the class closes the room, and the next started activity must be the feedback
        // screen.
        waitFor(activity::isFinishing);
        assertEquals(ClassStatus.CLASS_OVER, classState());
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentLiveClassActivity.class.getName(), feedback.getComponent().getClassName());
    }

    /** The connection is lost while the teacher starts the class: the app reconnects, joins again and catches up. */
    @Test
    public void lostChannelReconnectsAndCatchesUp() throws Exception {
        teacher = TeacherClient.join("t1", "李老师", ROOM);
        enterLiveClass(null);
        waitFor(() -> teacher.students().contains(STUDENT));

        // The channel server cuts only this student's connection to the room, while the app still
        // thinks it is in.
        ClassChannelServer.get().drop(ROOM, STUDENT);
        waitFor(() -> !teacher.students().contains(STUDENT));
        // The class starts while the student is away, so the rejoin must also bring the student up
        // to date.
        teacher.startClass();

        waitFor(() -> teacher.students().contains(STUDENT));
        waitFor(() -> classState() == ClassStatus.CLASS_ONGOING);
    }

    @Test
    public void lostNetworkIsShown() {
        ThreePartsClassRoomActivity activity = enterLiveClass(null);
        // A shown member count means the join has finished, so the toast checked below comes from
        // the lost network and not from the entry.
        waitFor(() -> text(activity, R.id.fc_member_cout_landscape_tv).length() > 0);
        // The active network is cleared and then announced with the connectivity broadcast, as the
        // system would do when the network is lost.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> activity.getString(R.string.fc_net_disconnect_hint_text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The network comes back after it was lost: the room says it is connected again. */
    @Test
    public void returningNetworkIsShown() {
        ThreePartsClassRoomActivity activity = enterLiveClass(null);
        waitFor(() -> text(activity, R.id.fc_member_cout_landscape_tv).length() > 0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the loss.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The lost-network broadcast is handled here, before the network returns, so the app sees
        // two separate changes.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // showedToast matches any toast shown so far, so a later toast cannot hide the reconnect
        // notice.
        waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.fc_net_reconnect_hint_text)));
    }

    /** A token the config service does not take: after its retries the room says it has no configuration. */
    @Test
    public void refusedConfigurationIsShown() {
        // This token replaces the cached user's token, and the config request is refused.
        ThreePartsClassRoomActivity activity = enterLiveClass("stale-token");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("poptip") != null);
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("poptip");
        assertEquals(activity.getString(R.string.fc_get_config_failed_text),
                ((TextView) tip.getDialog().findViewById(R.id.hit_text)).getText().toString());
    }

    /** The join is refused before any screen opens: an empty id, and ids that are not plain positive numbers. */
    @Test
    public void joinWithoutAProperUserIdIsRefused() {
        android.app.Application host = RuntimeEnvironment.getApplication();
        // Each pair holds an id and its expected toast. An empty id gets its own message; a
        // leading zero, a sign and a letter all get the second one.
        String[][] cases = {{"", "用户ID为空"}, {"0123", "用户ID不合法"}, {"-5", "用户ID不合法"}, {"12a", "用户ID不合法"}};
        for (String[] refused : cases) {
            // New join info is built on every pass, so nothing set for one case carries over into
            // the next.
            WCRClassJoinInfo info = new WCRClassJoinInfo(new WCRClassJoinInfo.User(), new WCRClassJoinInfo.ClassInfo());
            info.getUser().setUserId(refused[0]);
            info.getClassInfo().setClassState(ClassStatus.CLASS_PREPARE);
            CommonClassRoom.joinRoom(host, info);
            // Runs anything posted to the main looper, the toast included, before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity takes the activity off the queue, so a null here means this
            // case started no screen.
            assertNull(shadowOf(host).getNextStartedActivity());
        }
    }

    private ThreePartsClassRoomActivity enterLiveClass(String token) {
        room = LiveClassEntry.enter(token);
        return room.get();
    }

    /**
     * The chain reads the singleton's stored class info and reflects the room that was joined
     * last.
     */
    private static ClassStatus classState() {
        return LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassState();
    }

    /**
     * The view must be a TextView; any other view makes the cast throw.
     */
    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
