/*
 * Robolectric tests of lesson homework, run against the stub servers on a screen 1200dp tall so
 * that more rows are laid out. `openPractice` builds the class list. `openSet` taps an entry,
 * takes the intent started for a result, and builds the editor from it. `pick` answers a picker
 * with file URIs, and `publish` types text, publishes, and hands the editor's result back to its
 * host. Several tests read or seed server data directly through `Api` calls to check what was
 * stored, rather than only what the screen shows.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sollalix.fangtichinese.LearnerLogin;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.PracticeClassBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.UiSteps;
import com.sollalix.fangtichinese.ui.adapter.PracticeClassAdapter;
import com.sollalix.stubserver.StubHandler;
import com.sollalix.stubserver.StubProxy;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.waitForText;
import static com.sollalix.fangtichinese.ui.activity.purchase.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework of a lesson: listed by PracticeClassActivity, written in PracticeSetActivity, corrected from PracticeClassDetailActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PracticeTest {
    /**
     * The application context, whose cache directory holds the files the tests pick.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    /**
     * Every list opened here belongs to course "101" with course type "0"; only the schedule id
     * varies.
     */
    private PracticeClassActivity openPractice(String scheduleId) {
        Intent intent = new Intent(context, PracticeClassActivity.class)
                .putExtra("schedulesId", scheduleId).putExtra("courseId", "101").putExtra("courseType", "0");
        return Robolectric.buildActivity(PracticeClassActivity.class, intent).setup().get();
    }

    /** Taps the entry that opens PracticeSetActivity for a result, and opens it. */
    private static PracticeSetActivity openSet(Activity host, View entry) {
        entry.performClick();
        // Runs the click's posted work so that the start request has been recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // This consumes the recorded request; if nothing was started it is null and the next line
        // throws.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PracticeSetActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor is built from the host's own intent, so it sees the extras the host set.
        return Robolectric.buildActivity(PracticeSetActivity.class, started.intent).setup().get();
    }

    /** Types the text, taps 发布, and hands the result back to host once the screen has finished. */
    private static void publish(Activity host, PracticeSetActivity set, String text) {
        ((EditText) set.findViewById(R.id.et_practice_share)).setText(text);
        set.findViewById(R.id.base_title_right).performClick();
        // Publishing ends when the editor finishes; the wait allows up to 20 seconds.
        idleUntil(set::isFinishing, 20000);
        // Robolectric does not pass results between activities built separately. `receiveResult`
        // finds the request code recorded for `set.getIntent()`, which is the very intent the host
        // started in `openSet`, and calls the host's `onActivityResult`.
        shadowOf(host).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
    }

    /** Taps the entry and answers its picker with the files, as the gallery does (the first as data, all as clip). */
    private static void pick(PracticeSetActivity set, int button, File... files) {
        set.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(set).getNextStartedActivityForResult();
        // The data holds the first file and the clip holds all of them, the first included. For
        // two files, the data is page1 and the clip is page1 followed by page2.
        Intent answer = new Intent().setData(Uri.fromFile(files[0]));
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        answer.setClipData(clip);
        // The picker's own intent identifies which request this result answers.
        shadowOf(set).receiveResult(picker.intent, Activity.RESULT_OK, answer);
    }

    private File file(String name, Bitmap image) throws IOException {
        // Files share the cache directory by name, so a later call with the same name overwrites
        // the earlier file.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A bitmap is written as PNG, for which the quality argument has no effect; with no
            // bitmap, the file is 4096 zero bytes.
            if (image != null) image.compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write(new byte[4096]);
        }
        return file;
    }

    @Test
    public void homeworkWithAnImageAndAVideoAppearsInTheClassList() throws Exception {
        LearnerLogin.as("13800000000");
        // The compressed video is written under the public Movies directory, so write permission
        // is granted before the screens run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PracticeClassActivity practice = openPractice("1011");
        waitForText(practice, "提交作业");
        PracticeSetActivity set = openSet(practice, practice.findViewById(R.id.layout_submit_practice));
        // A 40 × 30 bitmap is enough to give a decodable image.
        pick(set, R.id.layout_update_photo, file("photo.png", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        pick(set, R.id.layout_update_video, file("clip.mp4", null));
        File compressed = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Silicompressor/videos");
        // Compression is done when exactly one file sits in the output folder and the progress
        // dialog has closed.
        idleUntil(() -> compressed.list() != null && compressed.list().length == 1 && !ShadowDialog.getLatestDialog().isShowing(), 15000);
        publish(practice, set, "六要素：时间、地点、人物……");

        RecyclerView mine = practice.findViewById(R.id.rcv_my_practice);
        // Exactly one row is expected: the homework just published.
        idleUntil(() -> mine.isShown() && mine.getChildCount() == 1, 15000);
        View row = mine.getChildAt(0);
        assertEquals("六要素：时间、地点、人物……", ((TextView) row.findViewById(R.id.tv_practice_content)).getText().toString());
        // The picture grid holds one item, the single photo, and the video's play button is shown
        // alongside it.
        assertEquals(1, ((GridView) row.findViewById(R.id.grv_practice)).getAdapter().getCount());
        assertTrue(row.findViewById(R.id.prace_play_video).isShown());
    }

    @Test
    public void homeworkWithTwoPicturesIsStoredOnce() throws Exception {
        LearnerLogin.as("13800000002");
        PracticeClassActivity practice = openPractice("1012");
        waitForText(practice, "提交作业");
        PracticeSetActivity set = openSet(practice, practice.findViewById(R.id.layout_submit_practice));
        // The editor shows a dialog when it opens; picking starts only after it has closed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000);
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        pick(set, R.id.layout_update_photo, file("page1.png", image), file("page2.png", image));
        ((EditText) set.findViewById(R.id.et_practice_share)).setText("两页都写完了");
        set.findViewById(R.id.base_title_right).performClick();
        Thread.sleep(3000); // both uploads end while the main thread is busy: their checks run after both
        idleUntil(set::isFinishing, 20000);

        // Read straight from the server: one post with two cdn entries means both pictures went
        // into a single submission.
        JSONArray mine = JSON.parseObject(call(h -> Api.getZuoye("1012", "1", h, context)).getData()).getJSONArray("my");
        assertEquals(1, mine.size());
        assertEquals(2, mine.getJSONObject(0).getJSONArray("cdn").size());
    }

    @Test
    public void deletedHomeworkLeavesTheListAndTheSubmitEntryReturns() {
        LearnerLogin.as("13800000000");
        // Seeds a homework through the API before the screen opens, so the list loads it from the
        // server.
        assertTrue(call(h -> Api.submitZuoye("101", "1012", "", "练习册第3页做完了", "", "", "0", h, context)).getStatus());
        PracticeClassActivity practice = openPractice("1012");
        RecyclerView mine = practice.findViewById(R.id.rcv_my_practice);
        waitForText(practice, "练习册第3页做完了");
        // The row's delete button opens a bubble dialog whose own delete button removes the post.
        mine.getChildAt(0).findViewById(R.id.my_more_delet).performClick();
        Dialog bubble = ShadowDialog.getLatestDialog();
        bubble.findViewById(R.id.button_delete).performClick();

        // The submit entry is shown again once this learner has no homework left in the list.
        idleUntil(() -> practice.findViewById(R.id.layout_submit_practice).isShown(), 15000);
        // `withText` returning null means no visible view anywhere shows the deleted text.
        assertEquals(null, withText(practice.getWindow().getDecorView(), "练习册第3页做完了"));
        assertFalse(bubble.isShowing());
    }

    @Test
    public void aLikeOnAClassmatesHomeworkIsCounted() {
        LearnerLogin.as("13800000002");
        PracticeClassActivity practice = openPractice("1011");
        // Here the text's direct parent is the classmate's row holding the like button.
        View row = (View) waitForText(practice, "我读的是《狼牙山五壮士》。").getParent();
        row.findViewById(R.id.like_practice).performClick();
        // Polls the server until homework 5004 reports a praise count of "1"; each poll is a
        // separate request.
        idleUntil(() -> "1".equals(JSON.parseObject(call(h -> Api.getZuoYeInfo("5004", "1", h, context)).getData())
                .getJSONObject("zuoye").getString("praiseCount")), 15000);
    }

    @Test
    public void aClassmatesRowReusedForAnotherPostShowsThatPost() {
        LearnerLogin.as("13800000002");
        PracticeClassActivity practice = openPractice("1011");
        // Both posts start from a classmate's real post, so every field the adapter binds is
        // filled in. `plain` gets empty content and no praise or good mark.
        PracticeClassBean.ZuoyeBean plain = JSON.parseObject(call(h -> Api.getZuoye("1011", "1", h, context)).getData(),
                PracticeClassBean.class).getZuoye().get(0);
        plain.setContent("");
        plain.setIsPraise("0");
        plain.setIsGood("0");
        // A JSON round trip gives `good` as a separate object; later setters then do not change
        // `plain`.
        PracticeClassBean.ZuoyeBean good = JSON.parseObject(JSON.toJSONString(plain), PracticeClassBean.ZuoyeBean.class);
        good.setId("5999");
        good.setContent("写得真好");
        good.setIsPraise("1");
        good.setIsGood("1");
        good.setNeedDingzheng("0");
        PracticeClassAdapter adapter = new PracticeClassAdapter(practice, "101", "1011");
        adapter.setListAll(Arrays.asList(plain, good));
        // One holder is bound to `plain` and then to `good`, as when a RecyclerView reuses a row.
        // Whatever the first binding hid must be visible again after the second.
        HelperRecyclerViewHolder row = adapter.onCreateViewHolder(practice.findViewById(R.id.rcv_student_practice), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);

        assertEquals(View.VISIBLE, row.getView(R.id.tv_practice_content).getVisibility());
        assertEquals(View.VISIBLE, row.getView(R.id.button_good_practice).getVisibility());
        // The stub handler is wrapped to record the id of each praise request and passes every
        // request on unchanged. A CopyOnWriteArrayList is used because the stub handles requests
        // off the test thread.
        StubHandler api = StubProxy.handler("api.lessons.example");
        List<String> likes = new CopyOnWriteArrayList<>();
        StubProxy.register("api.lessons.example", request -> {
            if (request.path.startsWith("/zuoye/praise")) likes.add(request.param("zuoyeId"));
            return api.handle(request);
        });
        try {
            // `good` is already praised ("1"), so tapping like must send no praise request; one
            // second gives any request time to arrive.
            row.getView(R.id.like_practice).performClick();
            UiSteps.sleep(1000);
        } finally {
            // The original handler is restored even if the click throws, so other tests see the
            // stub as before.
            StubProxy.register("api.lessons.example", api);
        }
        assertTrue(likes.toString(), likes.isEmpty());
    }

    @Test
    public void theNextPageOfClassmatesHomeworkIsAddedBelowTheFirst() {
        LearnerLogin.as("13800000003");
        // Ten posts by another learner fill the first page, pushing the older classmate post onto
        // the next page.
        String[] posted = new String[10];
        for (int i = 0; i < posted.length; i++) {
            String text = "第" + (i + 1) + "次练习";
            posted[i] = JSON.parseObject(call(h -> Api.submitZuoye("101", "1011", "", text, "", "", "0", h, context)).getData()).getString("id");
        }
        try {
            LearnerLogin.as("13800000002");
            PracticeClassActivity practice = openPractice("1011");
            waitForText(practice, "第10次练习");
            assertEquals(null, withText(practice.getWindow().getDecorView(), "我读的是《狼牙山五壮士》。"));
            NestedScrollView scroll = practice.findViewById(R.id.nestedScroll);
            // The child's height minus the viewport's height is the furthest scroll offset. For a
            // child 3000 px tall in a 1200 px viewport, this scrolls to 1800 px, the bottom, which
            // loads the next page.
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());

            waitForText(practice, "我读的是《狼牙山五壮士》。");
            // The first page's posts are still present, so the second page was added below them
            // rather than replacing them.
            assertTrue(withText(practice.getWindow().getDecorView(), "第10次练习") != null);
        } finally {
            // The ten posts are deleted as their author even if the test fails, so later tests on
            // schedule 1011 see the original data.
            LearnerLogin.as("13800000003");
            for (String id : posted) call(h -> Api.zuoyeDel("ZUOYE", id, h, context));
        }
    }

    @Test
    public void aCorrectionIsListedUnderTheHomework() {
        LearnerLogin.as("13800000003");
        // The detail screen is opened directly for homework 5004 with the same course and schedule
        // extras.
        Intent intent = new Intent(context, PracticeClassDetailActivity.class)
                .putExtra("zuoyeId", "5004").putExtra("courseId", "101").putExtra("schedulesId", "1011");
        PracticeClassDetailActivity detail = Robolectric.buildActivity(PracticeClassDetailActivity.class, intent).setup().get();
        waitForText(detail, "订正作业");
        PracticeSetActivity set = openSet(detail, detail.findViewById(R.id.button_work_nofity));
        publish(detail, set, "起因：敌人包围了村子。");

        // After the result is handed back, the detail screen lists the correction under the
        // homework.
        waitForText(detail, "起因：敌人包围了村子。");
        assertTrue(withText(detail.getWindow().getDecorView(), "学生订正") != null);
        // The search is limited to the button, which now reads "分享作业".
        assertTrue(withText(detail.findViewById(R.id.button_work_nofity), "分享作业") != null);
    }

    @Test
    public void emptyHomeworkIsRefusedAndTheScreenStays() {
        LearnerLogin.as("13800000003");
        PracticeClassActivity practice = openPractice("1012");
        waitForText(practice, "提交作业");
        PracticeSetActivity set = openSet(practice, practice.findViewById(R.id.layout_submit_practice));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000);
        // Publishing with nothing entered; the dialog is checked at once, without idling, so it
        // appears within the click itself.
        set.findViewById(R.id.base_title_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000);
        // After the dialog closes, the editor is still open and nothing has been submitted.
        assertFalse(set.isFinishing());
    }
}
