/*
 * Robolectric tests of how the teacher's video plays in the live room and what the room reports
 * and uploads. Most tests use startStream, in which the teacher joins and starts the class, the
 * student enters, and then the teacher adds stream s1012. Success is read from the screen through
 * playing() and from what the handlers recorded: line requests, reports and log uploads. The
 * handlers' lists keep entries from earlier tests, so each test takes the list size first and
 * checks only what comes after it. leave() resets the handler switches and tears down the room and
 * the teacher.
 */
package com.cytato.liveclass;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.cytato.liveclass.ui.activity.ThreePartsClassRoomActivity;
import com.sollalix.stubserver.LiveClassHandler;
import com.sollalix.stubserver.LiveStreamHandler;
import com.sollalix.stubserver.StubProxy;
import com.sollalix.stubserver.TeacherClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static com.cytato.liveclass.LiveClassEntry.ROOM;
import static com.cytato.liveclass.LiveClassEntry.STUDENT;
import static com.cytato.liveclass.LiveClassEntry.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The teacher's video in the live room: weiduan's player over garrora's native layer (the stand-in), on the class config's lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveVideoTest {
    /**
     * These are the request records LiveStreamHandler keeps for line indexes 0 and 1 of stream
     * s1012; lineDown(0, ...) acts on LINE_1.
     */
    private static final String LINE_1 = "s1012 line 0";
    private static final String LINE_2 = "s1012 line 1";

    /**
     * The end-of-class test sets this to null itself after destroying the room, so leave() does
     * not destroy it a second time.
     */
    private ActivityController<ThreePartsClassRoomActivity> room;
    private TeacherClient teacher;

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @After
    public void leave() {
        // Both switches are reset first, so even a failed test leaves the first line up and log
        // uploads off.
        LiveStreamHandler.lineDown(0, false);
        LiveClassHandler.askForLogUpload(false);
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (teacher != null) {
            // The teacher closes only after the student has left, so the next test finds the room
            // empty.
            waitFor(() -> !teacher.students().contains(STUDENT));
            teacher.close();
        }
    }

    @Test
    public void teachersStreamPlaysOnTheFirstLine() throws Exception {
        // Only requests recorded after this size belong to this test.
        int before = LiveStreamHandler.requests().size();
        ThreePartsClassRoomActivity activity = startStream();
        waitFor(() -> playing(activity));
        // Exactly one request is expected: the first line, with no retry and no switch.
        assertEquals(List.of(LINE_1), LiveStreamHandler.requests().subList(before, LiveStreamHandler.requests().size()));
        // the player and the room report the start to the report server
        waitFor(() -> LiveClassHandler.reports().stream().anyMatch(r -> r.path.startsWith("/report") && r.bodyText().contains("\"cmd_id\":\"350\"")));
        // A second report is needed: the critical.gif hit with subopt start_play for stream s1012.
        waitFor(() -> LiveClassHandler.reports().stream().anyMatch(r -> r.path.equals("/report/critical.gif")
                && "start_play".equals(r.param("subopt")) && "s1012".equals(r.param("streamid"))));
    }

    @Test
    public void failingLineSwitchesToTheNext() throws Exception {
        LiveStreamHandler.lineDown(0, true);
        int before = LiveStreamHandler.requests().size();
        ThreePartsClassRoomActivity activity = startStream();
        // Playing is not enough here; the line selector must also show the second line's label.
        waitFor(() -> playing(activity) && "线路2".contentEquals(((TextView) activity.findViewById(R.id.text_view_select_lines)).getText()));
        List<String> asked = LiveStreamHandler.requests().subList(before, LiveStreamHandler.requests().size());
        // The failed first line must still have been tried first.
        assertEquals(LINE_1, asked.get(0));
        // the second line goes through the CDN's dispatch first
        assertEquals(List.of("dispatch http://live.lessons.example/live/s1012.flv?backup=1", LINE_2), asked.subList(asked.size() - 2, asked.size()));
    }

    /** The teacher takes the stream away: the loading screen is back; the next stream plays again. */
    @Test
    public void removedStreamStopsAndTheNextOnePlays() throws Exception {
        ThreePartsClassRoomActivity activity = startStream();
        waitFor(() -> playing(activity));
        // After removal the video surface is INVISIBLE, not GONE, so playing() stays false until a
        // new stream arrives.
        teacher.removeStream();
        waitFor(() -> activity.findViewById(R.id.fl_full_screen_loading).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.surface_view_ppt_area).getVisibility());
        teacher.addStream("s1012");
        waitFor(() -> playing(activity));
    }

    /** The teacher takes a stream away before adding any: the room keeps waiting, and the stream added next plays. */
    @Test
    public void streamRemovedBeforeAnyWasAddedKeepsTheRoomWaiting() throws Exception {
        // This test does not use startStream, because the removal has to come before any stream is
        // added.
        teacher = TeacherClient.join("t1", "李老师", ROOM);
        teacher.startClass();
        room = LiveClassEntry.enter();
        waitFor(() -> teacher.students().contains(STUDENT));
        ThreePartsClassRoomActivity activity = room.get();
        // Removing a stream when none was added must leave the room still waiting, so the add that
        // follows is handled as usual.
        teacher.removeStream();
        teacher.addStream("s1012");
        waitFor(() -> playing(activity));
    }

    /** The policy asks for the logs: the player's (with the native layer's) and the room's, here one an earlier class left. */
    @Test
    public void endOfClassStopsThePlayerAndUploadsTheLog() throws Exception {
        // The class policy now asks for the logs; leave() turns this off again.
        LiveClassHandler.askForLogUpload(true);
        // The earlier class's log is written before entering, so the room's upload picks it up.
        File earlier = new File(Environment.getExternalStorageDirectory(), "futurecloud/fc_log_earlier.txt");
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), "an earlier class".getBytes(StandardCharsets.UTF_8));
        ThreePartsClassRoomActivity activity = startStream();
        waitFor(() -> playing(activity));
        int before = LiveClassHandler.logUploads().size();

        teacher.endClass();
        waitFor(activity::isFinishing);
        // The room is destroyed here so the app starts its upload services; clearing room stops
        // leave() from repeating this.
        room.pause().stop().destroy();
        room = null;
        // Robolectric does not run started services by itself, so no upload would arrive without
        // this call.
        LiveClassEntry.runStartedServices();
        // Exactly two new uploads are expected: the player's and the room's.
        waitFor(() -> LiveClassHandler.logUploads().size() == before + 2);
        List<LiveClassHandler.LogUpload> uploads = LiveClassHandler.logUploads().subList(before, before + 2);
        // The two uploads are told apart by the streamId field, which only the player's upload is
        // expected to carry.
        LiveClassHandler.LogUpload player = uploads.stream().filter(u -> u.fields.containsKey("streamId")).findFirst().get();
        LiveClassHandler.LogUpload classRoom = uploads.stream().filter(u -> !u.fields.containsKey("streamId")).findFirst().get();
        assertEquals("s1012.flv", player.fields.get("streamId"));
        String nativeLog = unzip(player.file, "weiduan/tm/CloudSDK_jni.log");
        // the last player session on the stream played, then stopped
        Matcher play = Pattern.compile("player (\\S+) play http://live\\.lessons\\.example/live/s1012\\.flv").matcher(nativeLog);
        // The loop leaves the last play match: for sessions a then b, session becomes b and at is
        // the end of b's line. If nothing matches, at stays -1 and the assertion fails.
        int at = -1;
        String session = null;
        while (play.find()) {
            session = play.group(1);
            at = play.end();
        }
        // playing is searched only after that play line, and stopped only after playing, so the
        // three must appear in this order.
        int playing = nativeLog.indexOf("player " + session + " playing", at);
        // The whole native log is the failure message, so a failed run shows what the player
        // wrote.
        assertTrue(nativeLog, at > 0 && playing > 0 && nativeLog.indexOf("player " + session + " stopped", playing) > 0);
        assertEquals(STUDENT, classRoom.fields.get("userid"));
        assertEquals("an earlier class", unzip(classRoom.file, "futurecloud/fc_log_earlier.txt"));
    }

    /** The teacher starts the class, the student comes in, and the teacher adds its stream s1012. */
    private ThreePartsClassRoomActivity startStream() throws Exception {
        teacher = TeacherClient.join("t1", "李老师", ROOM);
        teacher.startClass();
        room = LiveClassEntry.enter();
        waitFor(() -> teacher.students().contains(STUDENT));
        // The stream is added only after the student is in, so the student gets the add live and
        // not from history.
        teacher.addStream("s1012");
        return room.get();
    }

    /** What the room shows once the player has the stream's first packet: the loading screen gone, the video surface shown. */
    private static boolean playing(ThreePartsClassRoomActivity activity) {
        return activity.findViewById(R.id.fl_full_screen_loading).getVisibility() == View.GONE
                && activity.findViewById(R.id.surface_view_ppt_area).getVisibility() == View.VISIBLE;
    }

    private static String unzip(byte[] zip, String name) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // Entries are read in order until one matches; readAllBytes then reads just that
            // entry.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().equals(name)) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        // No matching entry means the uploaded zip lacks the expected log.
        throw new AssertionError("no " + name + " in the upload");
    }
}
