package com.cytato.livecore;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.Json;
import com.cytato.livecore.context.LiveRoom;
import com.cytato.livecore.context.WCRError;
import com.cytato.livecore.entity.RoomLevelConfigInfo;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.livecore.listener.WCRLaunchListener;
import com.cytato.livecore.manager.MsgChannelManager;
import com.cytato.livecore.ui.ppt.WCRPPTFragment;
import com.cytato.livecore.wrapper.IMediaCallback;
import com.cytato.livecore.wrapper.IMediaPlayer;
import com.cytato.scribble.ScribbleView;
import com.sollalix.stubserver.StubHandler;
import com.sollalix.stubserver.StubProxy;
import com.sollalix.stubserver.StubRequest;

import org.json.JSONObject;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * livecore's entry, LiveSDK.enterRoom, as the SDK's caller uses it. The class channel's stand-in is not in this
 * build yet, so the teacher's messages are handed to the room as the channel hands them (its "Stream" listener).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveSDKTest.SurfaceViewWithSurface.class)
public class LiveSDKTest {
    /** Robolectric's SurfaceView holder has no Surface; a device's always has one (drawing goes nowhere here). */
    @Implements(SurfaceView.class)
    public static class SurfaceViewWithSurface extends ShadowSurfaceView {
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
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

    private static final String CONFIG_HOST = "api.lessons.example";
    private static final List<StubRequest> configRequests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
        StubHandler configHost = StubProxy.handler(CONFIG_HOST);
        StubProxy.register(CONFIG_HOST, request -> {
            configRequests.add(request);
            return configHost.handle(request);
        });
    }

    private static WCRClassJoinInfo joinInfo() {
        WCRClassJoinInfo.User user = new WCRClassJoinInfo.User();
        user.setUserId("42");
        user.setUserName("Wang Ming");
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

    private static final WCRLaunchListener IGNORED = new WCRLaunchListener() {
        @Override
        public void onLaunchSteps(int now, int total) {
        }

        @Override
        public void onLaunchSuccess() {
        }

        @Override
        public void onLaunchError(WCRError error) {
        }
    };

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The room as the class config service leaves it (JoinRoomService stores the class config in the context). */
    private static LiveRoom enterRoomWithClassConfig() {
        LiveRoom room = LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), joinInfo(), IGNORED);
        room.getWcrsdkContext().setRoomLevelConfigInfo(Json.get().toObject("{\"status\":1,\"data\":{\"streamSdkAppId\":\"4\","
                + "\"previewResolution\":\"640*480\",\"encodedResolution\":\"320*240\",\"captureBitrate\":\"400\","
                + "\"scribbleServerUrl\":\"scribble.lessons.example\"}}", RoomLevelConfigInfo.class));
        return room;
    }

    /** Records what the player tells its caller. */
    private static class Events implements IMediaCallback {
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

    @Test
    public void enterRoomAsksTheConfigServiceForTheUsersConfig() throws Exception {
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), joinInfo(), IGNORED);

        await(() -> !configRequests.isEmpty());
        StubRequest request = configRequests.get(0);
        assertEquals("POST", request.method);
        assertEquals("/service/ini/user", request.path);
        JSONObject body = new JSONObject(request.bodyText());
        assertEquals("android", body.getString("client_type"));
        assertEquals("7", body.getString("app_id"));
        assertEquals("42", body.getString("user_id"));
        assertTrue(body.getString("sign").matches("[0-9a-f]{32}"));
    }

    @Test
    public void teachersStreamAndDocumentCommandsReachTheViewModels() {
        LiveRoom room = LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), joinInfo(), IGNORED);
        MsgChannelManager.RecvListener channel = (MsgChannelManager.RecvListener) room;

        channel.onReceive("{\"api\":\"addStream\",\"actorId\":\"9001\",\"actorType\":\"teacher\",\"streamUrl\":\"_1001_7_9001_1\",\"streamService\":\"rtc\"}");
        channel.onReceive("{\"api\":\"teacherstate\",\"type\":\"join\"}");
        channel.onReceive("{\"api\":\"onlineDoc\",\"command\":{\"cmd\":\"openDoc\",\"docID\":\"d1\",\"docUrl\":\"https://nclient.liveschool.example/doc/d1/index.html\",\"docType\":5}}");
        channel.onReceive("{\"api\":\"onlineDoc\",\"command\":{\"cmd\":\"gotoDocPage\",\"docID\":\"d1\",\"pageIndex\":3,\"stepIndex\":1}}");
        channel.onReceive("{\"api\":\"userState\",\"states\":{\"cmd\":\"authorize\",\"result\":1}}");
        channel.onReceive("not json");
        channel.onReceive("{\"api\":\"onlineTest\"}");

        assertEquals("_1001_7_9001_1", room.getStreamVM().getStreamAddLiveData().getValue().getStreamUrl());
        assertEquals("rtc", room.getStreamVM().getStreamAddLiveData().getValue().getStreamService());
        assertEquals("join", room.getStreamVM().getTeacherStateLiveData().getValue());
        assertEquals("d1", room.getDocListVM().getDocCmdLiveData().getValue().getDocID());
        assertEquals(5, room.getDocListVM().getDocCmdLiveData().getValue().getDocType());
        assertEquals(3, room.getDocListVM().getGoToDocPagedLiveData().getValue().getPageIndex());
        assertEquals(1, room.getUserStateVM().getAuthorizeLiveData().getValue().getStates().getResult());
        assertNull(room.getStreamVM().getStreamRemoveLiveData().getValue());
    }

    @Test
    public void rtcPlayerPublishesTheStudentAndPlaysAPublishedStream() throws Exception {
        LiveRoom room = enterRoomWithClassConfig();
        Events events = new Events();
        IMediaPlayer player = room.initMediaPlayer(new FrameLayout(RuntimeEnvironment.getApplication()),
                new FrameLayout(RuntimeEnvironment.getApplication()), "rtc", events);

        await(() -> events.seen.containsKey("published"));
        assertEquals("_1001_7_42_1", events.seen.get("published"));

        player.play("_1001_7_9001_1", null, "", false, true);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a stream nobody publishes does not play", events.seen.containsKey("playing"));

        player.play("_1001_7_42_1", null, "", false, true);
        await(() -> events.seen.containsKey("playing"));
        player.destroy();
    }

    @Test
    public void agoraPlayerJoinsTheChannelAndPublishes() throws Exception {
        LiveRoom room = enterRoomWithClassConfig();
        Events events = new Events();
        FrameLayout self = new FrameLayout(RuntimeEnvironment.getApplication());
        IMediaPlayer player = room.initMediaPlayer(self, new FrameLayout(RuntimeEnvironment.getApplication()), "agora", events);

        await(() -> events.seen.containsKey("published"));
        assertEquals(1, self.getChildCount());
        player.destroy();
    }

    @Test
    public void documentScreenOpensTheTeachersDocumentAndDrawsWhenAuthorized() {
        LiveRoom room = enterRoomWithClassConfig();
        WCRPPTFragment fragment = new WCRPPTFragment();
        fragment.setLiveRoom(room);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView document = (WebView) fragment.getView().findViewById(R.id.webview);
        assertEquals("https://nclient.liveschool.example/waiting.html?beforeclass=1&name=Lesson 3&time=2024年03月14日 09:00-09:45",
                shadowOf(document).getLastLoadedUrl());

        MsgChannelManager.RecvListener channel = (MsgChannelManager.RecvListener) room;
        channel.onReceive("{\"api\":\"onlineDoc\",\"command\":{\"cmd\":\"openDoc\",\"docID\":\"d1\",\"docUrl\":\"https://nclient.liveschool.example/doc/d1/index.html\",\"docType\":5}}");
        channel.onReceive("{\"api\":\"userState\",\"states\":{\"cmd\":\"authorize\",\"result\":1}}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://nclient.liveschool.example/doc/d1/index.html", shadowOf(document).getLastLoadedUrl());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.scribble_bar_layout).getVisibility());
        ScribbleView scribble = (ScribbleView) fragment.getView().findViewById(R.id.scribble_view);
        assertTrue(scribble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
