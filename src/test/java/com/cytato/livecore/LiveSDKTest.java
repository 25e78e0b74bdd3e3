/*
 * Robolectric tests of livecore. ClassScreen plays the SDK's caller: onCreate enters the room and
 * observes the stream LiveData to create and play a media player, and onLaunchSuccess adds the
 * document fragment and raises launched, which the tests poll with await. A TeacherClient on the
 * channel sends commands and records what it receives, so the tests check both directions.
 * enterRoomWithClassConfig builds a room with its context already filled, so the document fragment
 * and the players can be tested without joining. A SurfaceView shadow supplies a Surface for the
 * players, and @After releases the player, the room and the teacher after each test.
 */
package com.cytato.livecore;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cytato.liveclass.entity.StreamAdd;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.Json;
import com.cytato.livecore.context.LiveRoom;
import com.cytato.livecore.context.LiveRoomImpl;
import com.cytato.livecore.context.WCRError;
import com.cytato.livecore.entity.RoomLevelConfigInfo;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.livecore.listener.WCRLaunchListener;
import com.cytato.livecore.ui.ppt.WCRPPTFragment;
import com.cytato.livecore.wrapper.IMediaCallback;
import com.cytato.livecore.wrapper.IMediaPlayer;
import com.sollalix.stubserver.StubProxy;
import com.sollalix.stubserver.TeacherClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * livecore's entry, LiveSDK.enterRoom, as the SDK's caller uses it (README, "livecore"), against the stand-in config
 * services and class channel, with a teacher on the channel; and the room's media players.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveSDKTest.SurfaceViewWithSurface.class)
public class LiveSDKTest {
    /** Robolectric's SurfaceView holder has no Surface; a device's always has one (drawing goes nowhere here). */
    @Implements(SurfaceView.class)
    public static class SurfaceViewWithSurface extends ShadowSurfaceView {
        /**
         * One holder per shadowed SurfaceView, and one Surface per holder, so repeated getSurface
         * calls return the same object.
         */
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            // The Surface wraps a SurfaceTexture created with texture name 0.
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    private static final String STUDENT = "1001";
    /** The class id and the institution: the room on the channel and the lesson of the awards. */
    private static final String ROOM = "1001_7";
    private TeacherClient teacher;
    private ClassScreen screen;

    /**
     * The SDK's caller, as in the README: enters the room, plays the teacher's stream when it comes (publishing the
     * student's), and shows the document screen once the channel is joined.
     */
    public static class ClassScreen extends FragmentActivity implements WCRLaunchListener {
        LiveRoom room;
        IMediaPlayer player;
        final Events events = new Events();
        /**
         * Written from the launch callback and read by the await loop, so it is volatile and the
         * new value is seen across threads.
         */
        volatile boolean launched;
        /**
         * A generated id, so the document container cannot clash with ids from the SDK's layouts
         * that end up in this activity.
         */
        private final int documentId = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout screen = new LinearLayout(this);
            FrameLayout self = new FrameLayout(this);
            FrameLayout teacher = new FrameLayout(this);
            FrameLayout document = new FrameLayout(this);
            document.setId(documentId);
            // The first container is the student's own preview, the second the teacher's video and
            // the third the document. initMediaPlayer below receives the first two in that order.
            screen.addView(self);
            screen.addView(teacher);
            screen.addView(document);
            setContentView(screen);
            room = LiveSDK.enterRoom(this, joinInfo(), this);
            // The observer runs only while the activity is started, and each new StreamAdd makes a
            // new player on the two containers with the stream's service and then plays its URL.
            room.getStreamVM().getStreamAddLiveData().observe(this, stream -> (player = room
                    .initMediaPlayer(self, teacher, stream.getStreamService(), events))
                    .play(stream.getStreamUrl(), null, "", false, true));
        }

        @Override
        public void onLaunchSteps(int now, int total) {
        }

        @Override
        public void onLaunchSuccess() {
            WCRPPTFragment document = new WCRPPTFragment();
            // The room is handed to the fragment before it is added, so its views can read the
            // room's context when they are created.
            document.setLiveRoom(room);
            getSupportFragmentManager().beginTransaction().add(documentId, document).commit();
            // commit is asynchronous, so the fragment's views exist only after the main looper
            // next idles; await does that idling.
            launched = true;
        }

        @Override
        public void onLaunchError(WCRError error) {
        }
    }

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    /**
     * Destroys the player before the room leaves, then frees the channel, so the next test's room
     * is not refused as a second one.
     */
    @After
    public void leave() {
        if (screen != null) {
            if (screen.player != null) {
                screen.player.destroy();
            }
            screen.room.leaveRoom();
            screen.room.leave();
        }
        if (teacher != null) {
            teacher.close();
        }
    }

    /**
     * Class 1001, institution 7 and user 1001 make up ROOM and the stream ids the tests expect.
     * The schedule's start and end reappear, reformatted, as the time parameter of the
     * waiting-page address.
     */
    private static WCRClassJoinInfo joinInfo() {
        WCRClassJoinInfo.User user = new WCRClassJoinInfo.User();
        user.setUserId(STUDENT);
        user.setUserName("王小明");
        user.setUserToken("5b0c2f0e8a4d4f7e9c1a3b6d2e8f4a10");
        WCRClassJoinInfo.ClassInfo classInfo = new WCRClassJoinInfo.ClassInfo();
        classInfo.setClassID("1001");
        classInfo.setInstitutionID("7");
        classInfo.setTeacherID("9001");
        classInfo.setClassTitle("Lesson 3");
        classInfo.setClassState(ClassStatus.CLASS_PREPARE);
        classInfo.setSchedualStartTime("2024-03-14 09:00:00");
        classInfo.setSchedualEndTime("2024-03-14 09:45:00");
        classInfo.setWaitingDocument("https://nclient.liveschool.example/waiting.html");
        return new WCRClassJoinInfo(user, classInfo);
    }

    /**
     * Idles the main looper and sleeps 20 ms per round until the condition holds or 10 s have
     * passed. It then checks once more, so a timeout fails as an assertion.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A room as JoinRoomService leaves it before the channel: the join info and the class config in its context. */
    private static LiveRoom enterRoomWithClassConfig() {
        // Built directly, not through enterRoom, so no channel is joined: only the join info and
        // the class config that JoinRoomService would have stored are present.
        LiveRoomImpl room = new LiveRoomImpl(RuntimeEnvironment.getApplication());
        room.getWcrsdkContext().setJoinRoomInfo(joinInfo());
        // The JSON is read into RoomLevelConfigInfo; the players take their publishing settings
        // from this config.
        room.getWcrsdkContext().setRoomLevelConfigInfo(Json.get().toObject("{\"status\":1,\"data\":{\"streamSdkAppId\":\"4\","
                + "\"previewResolution\":\"640*480\",\"encodedResolution\":\"320*240\",\"captureBitrate\":\"400\","
                + "\"scribbleServerUrl\":\"scribble.lessons.example\"}}", RoomLevelConfigInfo.class));
        return room;
    }

    /** Records what the player tells its caller. */
    private static class Events implements IMediaCallback {
        /**
         * Player callbacks may come from other threads, so the map is concurrent; each key keeps
         * only the latest stream id.
         */
        final Map<String, String> seen = new ConcurrentHashMap<>();

        @Override
        public void onPublishSuccess(String streamId) {
            seen.put("published", streamId);
        }

        @Override
        public void onLoginChannel(String uid, int errorCode) {
        }

        @Override
        public void onPublishStop(int errorCode, String streamId) {
        }

        @Override
        public void onPlaySucc(String streamId) {
            seen.put("playing", streamId);
        }

        @Override
        public void onPlayStop(int errorCode, String streamId) {
        }
    }

    /**
     * The room joins the channel (the teacher hears the student's join), with the award the teacher granted; the
     * teacher's stream, document and whiteboard right reach the view models and the screen, the teacher's stream
     * (published through the RTC relay) plays, and the student's stream (published with the served class config)
     * reaches the teacher.
     */
    @Test
    public void roomJoinsTheChannelAndFollowsTheTeachersStreamAndDocument() throws Exception {
        // The teacher is on the channel and grants the award before the student's room exists, so
        // the award has to reach the student as part of joining.
        teacher = TeacherClient.join("9001", "李老师", ROOM);
        teacher.award(STUDENT);
        screen = Robolectric.buildActivity(ClassScreen.class).setup().get();
        await(() -> screen.launched);
        // The award count is read from the room's context, not from the screen.
        assertEquals(1, screen.room.getWcrsdkContext().getAward().getData().getCount());
        // The teacher must see a "join" message carrying the student's id as its actorId.
        await(() -> teacher.received().stream().anyMatch(m -> "join".equals(m.optString("api")) && STUDENT.equals(m.optString("actorId"))));
        // Runs the UI work still posted after the join, so the WebView has loaded its first page
        // before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        View page = screen.findViewById(R.id.webview);
        // Before any document is opened the page is the waiting document, with beforeclass=1, the
        // class title and the schedule span appended as the query.
        assertEquals("https://nclient.liveschool.example/waiting.html?beforeclass=1&name=Lesson 3&time=2024年03月14日 09:00-09:45",
                shadowOf((WebView) page).getLastLoadedUrl());

        // The teacher's stream id has the same shape as the student's below, with the teacher's id
        // 9001 in place of the student's.
        teacher.addStream("_1001_7_9001_1", "rtc");
        teacher.openDoc("d1", "https://nclient.liveschool.example/doc/d1/index.html", 5);
        teacher.authorizeScribble(STUDENT, false);
        // The student's authorizeAck shows the scribble command arrived; the bar is then expected
        // to be invisible for the flag given as false.
        await(() -> teacher.received().stream().anyMatch(m -> m.has("states")
                && "authorizeAck".equals(m.optJSONObject("states").optString("cmd"))));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.scribble_bar_layout).getVisibility());
        // The LiveData holds the latest StreamAdd, the same value the ClassScreen observer used to
        // create the player.
        StreamAdd stream = screen.room.getStreamVM().getStreamAddLiveData().getValue();
        assertEquals("_1001_7_9001_1", stream.getStreamUrl());
        assertEquals("rtc", stream.getStreamService());
        // "playing" is set by the Events of the player that ClassScreen created for this stream.
        await(() -> screen.events.seen.containsKey("playing"));
        assertEquals("d1", screen.room.getDocListVM().getDocCmdLiveData().getValue().getDocID());
        // Opening the document replaces the waiting page in the same WebView.
        assertEquals("https://nclient.liveschool.example/doc/d1/index.html", shadowOf((WebView) page).getLastLoadedUrl());
        // The student's own stream id, with the student's id in the slot where the teacher's
        // stream has 9001, must reach the teacher as "addStream".
        await(() -> teacher.received().stream().anyMatch(m -> "addStream".equals(m.optString("api"))
                && "_1001_7_1001_1".equals(m.optString("streamUrl"))));
    }

    @Test
    public void failedJoinsAreReported() throws Exception {
        // The listener may be called from threads other than the test's, so the list is
        // copy-on-write.
        List<WCRError> errors = new CopyOnWriteArrayList<>();
        WCRLaunchListener listener = new WCRLaunchListener() {
            @Override
            public void onLaunchSteps(int now, int total) {
            }

            @Override
            public void onLaunchSuccess() {
            }

            @Override
            public void onLaunchError(WCRError error) {
                errors.add(error);
            }
        };
        // a user the config service doesn't know: refused, retried, then reported
        WCRClassJoinInfo stranger = joinInfo();
        stranger.getUser().setUserId("4242");
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), stranger, listener);
        // Retries must end in exactly one reported error, not one per attempt.
        await(() -> errors.size() == 1);
        // a second room while the first is still on the channel: the channel refuses the join
        screen = Robolectric.buildActivity(ClassScreen.class).setup().get();
        await(() -> screen.launched);
        // Same join info as ClassScreen's room, which is still on the channel; the count must
        // reach 2, so the first error stays and one more is added.
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), joinInfo(), listener);
        await(() -> errors.size() == 2);
    }

    /** The document screen opens on a waiting page whose address carries percent-encoded characters. */
    @Test
    public void documentScreenLoadsAnEncodedWaitingPage() {
        // No channel is joined here: only the join info and the config in the context feed the
        // fragment.
        LiveRoom room = enterRoomWithClassConfig();
        room.getWcrsdkContext().getJoinRoomInfo().getClassInfo()
                .setWaitingDocument("https://nclient.liveschool.example/%E7%AD%89%E5%BE%85.html");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WCRPPTFragment document = new WCRPPTFragment();
        document.setLiveRoom(room);
        // commitNow creates the fragment and its WebView synchronously, so the load can be checked
        // without idling.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, document).commitNow();
        // The percent escapes must survive as they are, neither decoded nor encoded again, with
        // the same query appended after them.
        assertEquals("https://nclient.liveschool.example/%E7%AD%89%E5%BE%85.html?beforeclass=1&name=Lesson 3&time=2024年03月14日 09:00-09:45",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void rtcPlayerPublishesTheStudentAndPlaysAPublishedStream() throws Exception {
        LiveRoom room = enterRoomWithClassConfig();
        Events events = new Events();
        IMediaPlayer player = room.initMediaPlayer(new FrameLayout(RuntimeEnvironment.getApplication()),
                new FrameLayout(RuntimeEnvironment.getApplication()), "rtc", events);

        // The player publishes the student's stream as soon as it is created, before any play
        // call.
        await(() -> events.seen.containsKey("published"));
        assertEquals("_1001_7_1001_1", events.seen.get("published"));

        // Plays the stream it has just published, so playback needs no teacher.
        player.play("_1001_7_1001_1", null, "", false, true);
        await(() -> events.seen.containsKey("playing"));
        // These room-only tests leave screen null, so @After does not release this player; it is
        // destroyed here.
        player.destroy();
    }

    @Test
    public void agoraPlayerJoinsTheChannelAndPublishes() throws Exception {
        LiveRoom room = enterRoomWithClassConfig();
        Events events = new Events();
        FrameLayout self = new FrameLayout(RuntimeEnvironment.getApplication());
        // With the other service name the player must also publish on its own.
        IMediaPlayer player = room.initMediaPlayer(self, new FrameLayout(RuntimeEnvironment.getApplication()), "agora", events);

        await(() -> events.seen.containsKey("published"));
        // The player adds exactly one view, the student's preview, to the container passed as
        // self.
        assertEquals(1, self.getChildCount());
        player.destroy();
    }
}
