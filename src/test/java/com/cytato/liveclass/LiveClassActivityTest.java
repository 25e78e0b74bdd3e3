/*
 * Robolectric tests of LiveClassActivity, entered through WCRClassRoom.joinRoom from a host
 * activity, with a TeacherClient sending commands and collecting what the room sends back. Results
 * are read in three ways: from the room's views, from the teacher's received messages filtered by
 * command name in received, and from the reports LiveClassHandler records, which playSucceeded
 * searches for a player success. Some tests also push messages through the document page's
 * JavaScript bridge. They advance the main looper by hand so that posted and delayed UI work runs.
 */
package com.cytato.liveclass;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.webview.OnlineDocListener;
import com.cytato.liveclass.interfaces.webview.WCRClassRoom;
import com.cytato.liveclass.ui.activity.LiveClassActivity;
import com.cytato.liveclass.utils.ClassStatus;
import com.sollalix.stubserver.LiveClassHandler;
import com.sollalix.stubserver.StubProxy;
import com.sollalix.stubserver.TeacherClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static com.cytato.liveclass.LiveClassEntry.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oldest classroom, LiveClassActivity, started with its joinInfo as WCRClassRoom starts it, with a teacher on the stand-in channel. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassActivityTest {
    /** The live-class token of the seeded user 1001 (stubs/server/data/backend.json). */
    private static final String USER_TOKEN = "5b0c2f0e8a4d4f7e9c1a3b6d2e8f4a10";
    /** Lesson 1012 (live now, teacher t1); its room is the class id and the institution. */
    private static final String ROOM = "1012_7";
    /**
     * The room loads this with a rand query added, so openDocument matches on the prefix and not
     * on equality.
     */
    private static final String DOC_URL = "https://live.lessons.example/doc/d1/index.html";
    private static final String AVATAR = "https://oss.lessons.example/static/head.png";

    /**
     * Set by enter. It stays null if a test fails before the room is built, so leave checks for
     * null.
     */
    private ActivityController<LiveClassActivity> room;
    private TeacherClient teacher;

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        // The teacher is closed at once, without waiting for the student to leave.
        if (teacher != null) {
            teacher.close();
        }
    }

    /** Enters the room; the teacher starts the class and publishes s1012 (Zego), which the room plays. */
    private LiveClassActivity enterWhileTheTeacherStreams() throws Exception {
        // The lesson is entered as not started. The status title changes only after startClass,
        // and only then is the stream added.
        LiveClassActivity activity = enter();
        teacher.startClass();
        waitFor(() -> "正在上课".contentEquals(text(activity, R.id.tv_status_title)));
        teacher.addStream("s1012");
        // Returns once the player has reported success for s1012 in this room.
        waitFor(() -> playSucceeded("s1012"));
        return activity;
    }

    /** The teacher starts the class and publishes its stream (Zego): the room plays it until the teacher takes it off. */
    @Test
    public void teachersStreamPlays() throws Exception {
        LiveClassActivity activity = enterWhileTheTeacherStreams();
        // While the stream plays, the course status layout is hidden.
        waitFor(() -> activity.findViewById(R.id.ll_course_status).getVisibility() == View.GONE);

        // Taking the stream off shows the status layout again with the teacher-away title.
        teacher.removeStream();
        waitFor(() -> "老师暂时离开了教室".contentEquals(text(activity, R.id.tv_status_title)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_course_status).getVisibility());
    }

    /** The teacher switches to another stream while the first one plays: the room plays the new one. */
    @Test
    public void teachersNewStreamPlays() throws Exception {
        LiveClassActivity activity = enterWhileTheTeacherStreams();

        // A second stream is added while s1012 still plays. The wait is for a success report keyed
        // to s1013, and the status layout stays hidden throughout.
        teacher.addStream("s1013");
        waitFor(() -> playSucceeded("s1013"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_course_status).getVisibility());
    }

    @Test
    public void teachersPraiseGroupAndRankAreShown() throws Exception {
        LiveClassActivity activity = enter();
        // Each interactive command is sent as interactiveCmd with a payload built by json. The
        // praise count is shown as plain text.
        teacher.command("interactiveCmd", json("cmd", "updatePraiseCnt", "count", 7));
        waitFor(() -> "7".contentEquals(text(activity, R.id.tv_like)));

        // The group message sets the team name and a status title that contains the group id 3.
        teacher.command("interactiveCmd", json("cmd", "groupMsg", "gid", "3", "gname", "火箭队"));
        waitFor(() -> "火箭队".contentEquals(text(activity, R.id.tv_team)));
        assertEquals("恭喜你被分到第3组", text(activity, R.id.tv_status_title).toString());

        // Two members, with the student among them at score 5. When the rank arrives, the room
        // shows the popup with the group name.
        JSONArray members = new JSONArray()
                .put(json("userId", "1002", "name", "李华", "avatar", AVATAR, "score", 2))
                .put(json("userId", "1001", "name", "王小明", "avatar", AVATAR, "score", 5));
        teacher.command("interactiveCmd", json("cmd", "updateRank", "gid", "3", "members", members));
        waitFor(() -> activity.findViewById(R.id.avatar_playout).getVisibility() == View.VISIBLE);
        assertEquals("火箭队", text(activity, R.id.tv_groupName).toString());
        // Advancing the main looper by 5 seconds runs the popup's delayed hide. The popup must be
        // gone by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.findViewById(R.id.avatar_playout).getVisibility());
    }

    /** The teacher opens a document; its page reports a reading score, which the room shows and passes on to the teacher. */
    @Test
    public void teachersDocumentIsShownAndItsScoreReportsReachTheTeacher() throws Exception {
        LiveClassActivity activity = enter();
        WebView page = openDocument(activity);

        // The page reports score 87 through the bridge object, and idle runs the UI work it posts.
        bridge(page).sendMessage("report.test.score", "{\"animation\":2,\"score\":87}");
        shadowOf(Looper.getMainLooper()).idle();
        // 87 is shown as two digit images, 8 and then 7.
        assertEquals(R.drawable.number8, shownImage(activity, R.id.repeat_score_first));
        assertEquals(R.drawable.number7, shownImage(activity, R.id.repeat_score_second));
        // The report is forwarded to the teacher as a docSendMessage. Its body carries the score
        // and the student's id as from.
        waitFor(() -> !received("docSendMessage").isEmpty());
        JSONObject content = received("docSendMessage").get(0).getJSONObject("command").getJSONObject("content");
        assertEquals("report.test.score", content.getString("msg"));
        assertEquals(87, content.getJSONObject("body").getInt("score"));
        assertEquals("1001", content.getJSONObject("body").getString("from"));
    }

    /** Each scored answer fills the energy pool by one; a tap on the wave sends a praise only when it holds three. */
    @Test
    public void fullEnergyPoolSendsOnePraise() throws Exception {
        LiveClassActivity activity = enter();
        WebView page = openDocument(activity);
        OnlineDocListener bridge = bridge(page);
        View wave = activity.findViewById(R.id.wave_view);
        // Three rounds of answer and tap. Each idleFor lets the room handle the message or click
        // before the next step.
        for (int answer = 1; answer <= 3; answer++) {
            bridge.sendMessage("report.test.score", "{\"animation\":1,\"score\":10}");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            wave.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Taps after the first and second answers find the pool short and send nothing, so one
        // praise is expected.
        waitFor(() -> received("praise").size() == 1);
        assertEquals("1001", received("praise").get(0).getJSONObject("command").getString("userId"));
        // Praise is counted again only after all three reports have reached the teacher, so a
        // second praise that arrives late still fails the test.
        waitFor(() -> received("docSendMessage").size() == 3);
        assertEquals(1, received("praise").size());
    }

    /** The messages with this command that came to the teacher. */
    private List<JSONObject> received(String cmd) {
        // Messages without a command object are skipped, since optJSONObject returns null for
        // them.
        return teacher.received().stream().filter(m -> m.optJSONObject("command") != null
                && cmd.equals(m.optJSONObject("command").optString("cmd"))).collect(Collectors.toList());
    }

    /** The teacher joins, then the student's room opens as WCRClassRoom.joinRoom starts it and joins the channel. */
    private LiveClassActivity enter() throws Exception {
        teacher = TeacherClient.join("t1", "李老师", ROOM);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WCRClassRoom.joinRoom(host, lesson());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveClassActivity.class.getName(), opened.getComponent().getClassName());
        room = Robolectric.buildActivity(LiveClassActivity.class, opened).setup();
        waitFor(() -> teacher.students().contains("1001"));
        // Also waits for the room's join message, so each test starts after the room has joined
        // and not merely after it was listed.
        waitFor(() -> teacher.received().stream().anyMatch(m -> "join".equals(m.optString("api"))));
        return room.get();
    }

    private WebView openDocument(LiveClassActivity activity) throws Exception {
        // The document WebView is taken as the first child of the webview container.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
        teacher.openDoc("d1", DOC_URL, 5);
        // String.valueOf turns a null last URL, before any load, into the text null, so startsWith
        // can run safely.
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(DOC_URL + "?rand="));
        return page;
    }

    private static OnlineDocListener bridge(WebView page) {
        // The room registers the bridge under this name. The cast gives tests sendMessage, so they
        // can play the part of the document page.
        return (OnlineDocListener) shadowOf(page).getJavascriptInterface("WCRDocJSSDK");
    }

    private static WCRClassJoinInfo lesson() {
        WCRClassJoinInfo.ClassInfo classInfo = new WCRClassJoinInfo.ClassInfo();
        classInfo.setClassID("1012");
        classInfo.setClassTitle("三年级阅读写作 · 直播大班课");
        classInfo.setTeacherID("t1");
        classInfo.setTeacherName("李老师");
        classInfo.setInstitutionID("7");
        // Entered as not started, so the course status layout shows until the teacher starts the
        // class and streams.
        classInfo.setClassState(ClassStatus.CLASS_PREPARE);
        classInfo.setDuration(2700L);
        WCRClassJoinInfo.User user = new WCRClassJoinInfo.User();
        user.setUserId("1001");
        user.setUserToken(USER_TOKEN);
        user.setUserRole("student");
        user.setUserName("王小明");
        return new WCRClassJoinInfo(user, classInfo);
    }

    /**
     * Takes alternating keys and values. Keys must be Strings and the argument count must be even.
     * put's checked JSONException is rethrown unchecked so the helper can be used inline.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private static int shownImage(LiveClassActivity activity, int id) {
        // Reads, through the drawable's shadow, the resource id the drawable was created from, so
        // it can be compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The room reported that the player plays that stream of this room. */
    private static boolean playSucceeded(String stream) {
        // Matches a report whose opt is on_play_success and whose extra is stream:room, for
        // example s1012:1012_7.
        return LiveClassHandler.reports().stream().anyMatch(r -> "on_play_success".equals(r.param("opt"))
                && (stream + ":" + ROOM).equals(r.param("extra")));
    }

    private static CharSequence text(LiveClassActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
