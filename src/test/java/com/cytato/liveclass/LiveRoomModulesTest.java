package com.cytato.liveclass;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytato.liveclass.interfaces.webview.ChatPageJsListener;
import com.cytato.liveclass.interfaces.webview.QuestionJsListener;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.ui.activity.ThreePartsClassRoomActivity;
import com.cytato.liveclass.utils.UrlConfig;
import com.cytato.liveclass.widget.ImageWatcher;
import com.cytato.liveclass.wrapper.AuthorizeVideoCallWrapper;
import com.sollalix.stubserver.LiveStreamHandler;
import com.sollalix.stubserver.PageHandler;
import com.sollalix.stubserver.StubProxy;
import com.sollalix.stubserver.TeacherClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import static com.cytato.liveclass.LiveClassEntry.ROOM;
import static com.cytato.liveclass.LiveClassEntry.STUDENT;
import static com.cytato.liveclass.LiveClassEntry.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room's modules besides the video (video call, chat page, quiz page), with the teacher on the stand-in channel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LiveRoomModulesTest.RecordingWebView.class)
public class LiveRoomModulesTest {
    private ActivityController<ThreePartsClassRoomActivity> room;
    private ThreePartsClassRoomActivity activity;
    private TeacherClient teacher;

    /** A WebView that keeps every URL (and javascript: URL) the app loads into it, in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> loaded = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    /** The teacher is in the room and streaming; the student comes in. */
    @Before
    public void enter() throws Exception {
        teacher = TeacherClient.join("t1", "李老师", ROOM);
        teacher.addStream("s1012");
        room = LiveClassEntry.enter();
        activity = room.get();
        waitFor(() -> teacher.students().contains(STUDENT));
        waitFor(() -> LiveClassManager.getInstance().getRoomStatus().isTeacherOnline());
    }

    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (teacher != null) {
            waitFor(() -> !teacher.students().contains(STUDENT));
            teacher.close();
        }
    }

    /**
     * The student raises a hand; the teacher invites the student, who agrees and allows camera and microphone: the
     * student's stream is published, shown, and announced to the teacher, until the teacher ends the call.
     */
    @Test
    public void teacherAuthorizesAVideoCall() throws Exception {
        teacher.enableTalk(true);
        View handUp = activity.findViewById(R.id.img_hand_up);
        waitFor(() -> handUp.getVisibility() == View.VISIBLE);
        handUp.performClick();
        waitFor(() -> teacher.received().stream().anyMatch(m -> "userState".equals(m.optString("api")) && STUDENT.equals(m.optString("actorId"))
                && "handup".equals(m.optJSONObject("states").optString("cmd")) && 1 == m.optJSONObject("states").optInt("result")));

        teacher.authorizeVideoCall(STUDENT, true);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("pop") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pop")).getDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null && shadowOf(activity).getLastRequestedPermission().requestCode == 1001);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        String published = AuthorizeVideoCallWrapper.mapStudentPublishStreamUrl();
        waitFor(() -> teacher.received().stream().anyMatch(m -> "addStream".equals(m.optString("api"))
                && published.equals(m.optString("streamUrl")) && STUDENT.equals(m.optString("actorId"))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_local_video_area).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.surface_view_student_local_video).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.teacher_surface_view).getVisibility());

        // the teacher ends the call: the student's stream is taken off and its view closed, and the teacher's video is
        // back on its line, where it stays (no line is down; the player's retry would come within 3 s)
        int lineRequests = LiveStreamHandler.requests().size();
        teacher.authorizeVideoCall(STUDENT, false);
        waitFor(() -> teacher.received().stream().anyMatch(m -> "removeStream".equals(m.optString("api")) && published.equals(m.optString("streamUrl"))));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_local_video_area).getVisibility());
        waitFor(() -> activity.findViewById(R.id.fl_full_screen_loading).getVisibility() == View.GONE);
        long later = System.currentTimeMillis() + 5000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(List.of("s1012 line 0"), LiveStreamHandler.requests().subList(lineRequests, LiveStreamHandler.requests().size()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.surface_view_ppt_area).getVisibility());
    }

    /**
     * The chat page gets from the app what joins it to the class chat (the channel's address, the user's token, the
     * room): joined so, it receives the teacher's message; once it reports the login, a tapped picture opens in the
     * viewer and the student's message goes to it.
     */
    @Test
    public void chatPageJoinsTheClassChat() throws Exception {
        WebView chat = activity.findViewById(R.id.web_view_chat);
        List<String> loaded = ((RecordingWebView) shadowOf(chat)).loaded;
        assertEquals("https://live.lessons.example/chat/index.html?room=1012", loaded.get(0));
        loaded(chat);
        // the page joins the chat room once it has loaded and the channel's join has asked for it
        waitFor(() -> loaded.stream().anyMatch(url -> url.contains("window.ENTRY.enterRoom('")));
        JSONObject config = JSON.parseObject(argument(loaded, "window.ENTRY.setConfigInfo('"));
        JSONObject chatRoom = JSON.parseObject(argument(loaded, "window.ENTRY.enterRoom('"));

        Socket page = IO.socket(config.getString("address") + "/chat", options());
        List<String> shown = new CopyOnWriteArrayList<>();
        boolean[] in = new boolean[1];
        JSONObject user = config.getJSONObject("user");
        page.on(Socket.EVENT_CONNECT, args -> page.emit("authenticate", new org.json.JSONObject(Map.of("token", user.getString("token"),
                "room", chatRoom.getString("roomid"), "userid", user.getString("userid")))));
        page.on("authenticated", args -> page.emit("join_room", new org.json.JSONObject(Map.of("room", chatRoom.getString("roomid"))),
                (Ack) ack -> in[0] = true));
        page.on("chat", args -> shown.add(((org.json.JSONObject) args[0]).optString("content")));
        page.connect();
        try {
            waitFor(() -> in[0]);
            teacher.chat("同学们好");
            waitFor(() -> shown.contains("同学们好"));

            ChatPageJsListener bridge = (ChatPageJsListener) shadowOf(chat).getJavascriptInterface("chatobj");
            bridge.chatloginResponse(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // a picture in the chat is tapped: the viewer opens over the room with the picture from the server
            bridge.onClickPicture("https://oss.lessons.example/static/head.png");
            ViewGroup content = activity.findViewById(android.R.id.content);
            ImageWatcher watcher = (ImageWatcher) content.getChildAt(content.getChildCount() - 1);
            waitFor(() -> watcher.getVisibility() == View.VISIBLE
                    && ((ImageView) watcher.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
            activity.findViewById(R.id.img_chat_input_tag).performClick();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("sendMsgDialog") != null);
            View input = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sendMsgDialog")).getView();
            ((EditText) input.findViewById(R.id.edit_text_chat)).setText("老师好");
            input.findViewById(R.id.text_btn_send).performClick();
            assertEquals("javascript:if (window.CHAT){ window.CHAT.sendChatMsg('老师好');}", shadowOf(chat).getLastLoadedUrl());
        } finally {
            page.close();
        }
    }

    /** The teacher's quiz opens the question page; the answer the page submits is stored and reported to the teacher. */
    @Test
    public void quizAnswerIsStoredAndReachesTheTeacher() throws Exception {
        teacher.quiz(7, 301, "single");
        WebView question = activity.findViewById(R.id.web_view_question);
        String page = UrlConfig.QUESTION_PAGE_ADDRESS + "?clienttype=app&questiontype=single";
        waitFor(() -> page.equals(shadowOf(question).getLastLoadedUrl()));
        loaded(question);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_question_layout_all).getVisibility());

        ((QuestionJsListener) shadowOf(question).getJavascriptInterface("android")).submitQuestion("B");
        waitFor(() -> PageHandler.results().stream().anyMatch(r -> "301".equals(r.get("tid")) && "B".equals(r.get("option"))
                && STUDENT.equals(r.get("uid")) && "1012".equals(r.get("cid"))));
        waitFor(() -> teacher.received().stream().anyMatch(m -> "onlineTest".equals(m.optString("api"))
                && "report".equals(m.optJSONObject("command").optString("cmd")) && 7 == m.optJSONObject("command").optInt("id")
                && "B".equals(m.optJSONObject("command").optJSONObject("args").optString("qoption"))));
        assertEquals(View.GONE, activity.findViewById(R.id.view_question_layout_all).getVisibility());
    }

    /** The page has loaded (what the web engine tells the app). */
    private static void loaded(WebView page) {
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    /** The text inside the javascript: call that starts with call, as the app loaded it last. */
    private static String argument(List<String> loaded, String call) {
        for (int i = loaded.size() - 1; i >= 0; i--) {
            int start = loaded.get(i).indexOf(call);
            if (start >= 0) {
                String url = loaded.get(i);
                return url.substring(start + call.length(), url.lastIndexOf("');"));
            }
        }
        throw new AssertionError("the app did not call " + call);
    }

    private static IO.Options options() {
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        options.forceNew = true;
        return options;
    }
}
