/*
 * Robolectric tests that open FCClassRoomActivity the way an outside caller does: through
 * FCClassroom.joinRoom from a plain host activity. Each test then drives the room from a
 * TeacherClient and checks the result in the room's views and in the messages the teacher
 * received. StubProxy is started once for the class. Each test's enter call creates a fresh
 * teacher and room, and leave tears them down, room first. Native graphics mode lets pixel read
 * colours that were really drawn on the whiteboard.
 */
package com.cytato.liveclass;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.external.FCClassroom;
import com.cytato.liveclass.ui.activity.FCClassRoomActivity;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.widget.CustomWebView;
import com.cytato.scribble.ScribbleView;
import com.sollalix.stubserver.ScribbleServer;
import com.sollalix.stubserver.StubProxy;
import com.sollalix.stubserver.TeacherClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Predicate;

import static com.cytato.liveclass.LiveClassEntry.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's second classroom as its caller opens it (FCClassroom.joinRoom), with a teacher on the stand-in channel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FCClassroomTest {
    /**
     * The student's user id. It is also the last id part of the microphone stream id, and the
     * value the teacher's student list is checked for.
     */
    private static final String STUDENT = "1001";
    /** Lesson 1012 (live now, teacher t1); its room is the class id and the institution. */
    private static final String ROOM = "1012_7";
    /**
     * Compared for equality with the last loaded URL, so the room must load it exactly as sent.
     */
    private static final String DOC_URL = "https://docs.lessons.example/d1/index.html";
    /**
     * Opaque red as ARGB. pixel results are compared with it exactly.
     */
    private static final int RED = 0xffff0000;

    /**
     * Set by enter. It stays null if a test fails before the room is built, so leave checks for
     * null.
     */
    private ActivityController<FCClassRoomActivity> room;
    private TeacherClient teacher;

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @After
    public void leave() {
        // The room is destroyed first. The teacher is then kept until it no longer lists the
        // student, so the next test does not start with the student still in the room.
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (teacher != null) {
            waitFor(() -> !teacher.students().contains(STUDENT));
            teacher.close();
        }
    }

    /** A page turned while the document still loads is shown once it has loaded; the whiteboard turns with it. */
    @Test
    public void roomOpensTheTeachersDocumentAtThePageItSends() throws Exception {
        FCClassRoomActivity activity = enter();
        View board = activity.findViewById(R.id.scribbleView);
        WebView document = documentView(activity);
        ScribbleServer.draw(ROOM, "d1", 3, RED, 10, 1000, 1000, 9000, 1000); // the teacher's line on page 3

        // The teacher opens d1 while no page has been chosen yet. The document URL must load and
        // the preparation layout must be hidden.
        teacher.openDoc("d1", DOC_URL, 5);
        waitFor(() -> DOC_URL.equals(shadowOf(document).getLastLoadedUrl()));
        assertEquals(View.GONE, activity.findViewById(R.id.fc_course_prapare_layout).getVisibility());
        // The room asks the teacher for a document sync. No page has been sent, so the whiteboard
        // is still blank, and pixel returns 0, which is fully transparent.
        waitFor(() -> hasMessage(m -> m.has("command") && "requestDocSync".equals(m.optJSONObject("command").optString("cmd"))));
        assertEquals(0, pixel(board));

        // Page 3 turns the whiteboard straight away. The document view keeps the plain document
        // URL because the document has not finished loading.
        teacher.gotoPage("d1", 3, 0);
        waitFor(() -> pixel(board) == RED);
        assertEquals(DOC_URL, shadowOf(document).getLastLoadedUrl());
        // the host's web view loads no pages: the test plays its engine and says the document has loaded
        shadowOf(document).getWebViewClient().onPageFinished(document, DOC_URL);
        // Only now does the page reach the document: page 3 arrives as gotoSlideStep(2, 0), one
        // lower than the page sent.
        waitFor(() -> shadowOf(document).getLastLoadedUrl().contains("gotoSlideStep(2, 0)"));
    }

    /** The microphone is published once the student allows it, shown with its sound level, and taken back. */
    @Test
    public void teacherAuthorizesTheMicrophone() throws Exception {
        FCClassRoomActivity activity = enter();
        View micPanel = activity.findViewById(R.id.authorize_mic_layout);
        // With the values here, this is 7_1012_7_1001_1.
        String streamId = "7_" + ROOM + "_" + STUDENT + "_1";

        teacher.authorizeMic(STUDENT, true);
        // The permission is not held yet, so the grant must first make the room ask for
        // RECORD_AUDIO.
        waitFor(() -> Manifest.permission.RECORD_AUDIO.equals(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]));
        // Granting in the shadow application and then calling onRequestPermissionsResult with the
        // recorded request code plays the user's answer to that request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> micPanel.getVisibility() == View.VISIBLE);
        // The microphone is published only after permission, so this addStream also shows that the
        // granted-permission path ran.
        waitFor(() -> hasMessage(m -> "addStream".equals(m.optString("api")) && streamId.equals(m.optString("streamUrl"))
                && "student".equals(m.optString("actorType")) && "2".equals(m.optString("streamType"))));

        // Withdrawing the grant must hide the panel and remove the same stream id that was added.
        teacher.authorizeMic(STUDENT, false);
        waitFor(() -> micPanel.getVisibility() == View.GONE);
        waitFor(() -> hasMessage(m -> "removeStream".equals(m.optString("api")) && streamId.equals(m.optString("streamUrl"))));
    }

    /** A student who closed the microphone gets it again at the teacher's next grant. */
    @Test
    public void microphoneClosedByTheStudentIsGrantedAgain() throws Exception {
        FCClassRoomActivity activity = enter();
        View micPanel = activity.findViewById(R.id.authorize_mic_layout);
        String streamId = "7_" + ROOM + "_" + STUDENT + "_1";
        // Granted up front, so no permission request comes between the teacher's grant and the
        // panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        teacher.authorizeMic(STUDENT, true);
        waitFor(() -> micPanel.getVisibility() == View.VISIBLE);
        // The student's own close button hides the panel at once, without waiting for the channel,
        // and removes the stream.
        activity.findViewById(R.id.fc_close_authorize_mic_iv).performClick();
        assertEquals(View.GONE, micPanel.getVisibility());
        waitFor(() -> hasMessage(m -> "removeStream".equals(m.optString("api")) && streamId.equals(m.optString("streamUrl"))));

        teacher.authorizeMic(STUDENT, true);
        waitFor(() -> micPanel.getVisibility() == View.VISIBLE);
        // Counts addStream messages for this stream id. A count of 2 means the second grant
        // published again instead of being ignored after the student's close.
        waitFor(() -> teacher.received().stream().filter(m -> "addStream".equals(m.optString("api"))
                && streamId.equals(m.optString("streamUrl"))).count() == 2);
    }

    /** The teacher is in the room; the student opens it as the SDK's caller does and is in it too. */
    private FCClassRoomActivity enter() throws Exception {
        // The teacher is created before the room, so it is already present to see the student
        // arrive.
        teacher = TeacherClient.join("t1", "李老师", ROOM);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // joinRoom only starts an activity. The started Intent is read back from the host, checked
        // to target FCClassRoomActivity, and used to build the real room.
        FCClassroom.joinRoom(host, lesson());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FCClassRoomActivity.class.getName(), opened.getComponent().getClassName());
        room = Robolectric.buildActivity(FCClassRoomActivity.class, opened).setup();
        // Returns only once the teacher lists the student, so the test's teacher commands go to a
        // student who is in the room.
        waitFor(() -> teacher.students().contains(STUDENT));
        return room.get();
    }

    /** Lesson 1012 as the SDK's caller gives it (the README's example), going on now. */
    private static WCRClassJoinInfo lesson() {
        // ROOM is built from these values: class id 1012 and institution 7.
        WCRClassJoinInfo.ClassInfo classInfo = new WCRClassJoinInfo.ClassInfo();
        classInfo.setClassID("1012");
        classInfo.setInstitutionID("7");
        classInfo.setTeacherID("t1");
        classInfo.setTeacherName("李老师");
        classInfo.setClassTitle("第2讲 写好开头和结尾");
        classInfo.setClassState(ClassStatus.CLASS_ONGOING);
        WCRClassJoinInfo.User user = new WCRClassJoinInfo.User();
        user.setUserId(STUDENT);
        user.setUserName("王小明");
        user.setUserRole("student");
        user.setUserToken("5b0c2f0e8a4d4f7e9c1a3b6d2e8f4a10");
        return new WCRClassJoinInfo(user, classInfo);
    }

    private static WebView documentView(FCClassRoomActivity activity) {
        // The container can hold other children. The first CustomWebView found is taken as the
        // document view, and if there is none the test fails.
        ViewGroup area = activity.findViewById(R.id.ppt_webview);
        for (int i = 0; i < area.getChildCount(); i++) {
            if (area.getChildAt(i) instanceof CustomWebView) {
                return (WebView) area.getChildAt(i);
            }
        }
        throw new AssertionError("no document view");
    }

    /**
     * Reads the teacher's current list on each call, so it can be polled inside waitFor.
     */
    private boolean hasMessage(Predicate<JSONObject> match) {
        for (JSONObject message : teacher.received()) {
            if (match.test(message)) {
                return true;
            }
        }
        return false;
    }

    /** The whiteboard's colour at the middle of the line the teacher draws (a tenth of the width down). */
    private static int pixel(View board) {
        // A zero-size view cannot back a bitmap, so an unlaid board fails here with a clear
        // message instead.
        assertTrue("not laid out", board.getWidth() > 0 && board.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        // Both coordinates come from the width. On a 1000-pixel-wide board the sample is at (500,
        // 100).
        return bitmap.getPixel(board.getWidth() / 2, board.getWidth() / 10);
    }
}
