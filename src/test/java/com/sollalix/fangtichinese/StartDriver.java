package com.sollalix.fangtichinese;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.stubserver.BackendHandler;
import com.sollalix.stubserver.LiveStreamHandler;
import com.sollalix.stubserver.StubProxy;
import com.sollalix.stubserver.TeacherClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric (its host here) from the launcher activity with the stand-in servers up,
 * then follows the steps of -Dsteps (separated by ';'): tap:id/NAME, tap:text/TEXT (a list row: its item click),
 * type:id/NAME=TEXT (into NAME or the first text field in it; TEXT {code:PHONE} = the login code last sent to PHONE), back, wait:MS.
 * The system's permission prompts are allowed; the services the app starts run. The teacher's side of a live class: teacher:join=ID@ROOM,
 * teacher:start, teacher:stream=STREAMID, teacher:unstream, teacher:end, teacher:leave, teacher:authorize=STUDENTID (a video
 * call), teacher:unauthorize=STUDENTID, teacher:quiz=ID, teacher:chat=TEXT; a live line (0, 1) of the stand-in CDN goes
 * down or up again: line:down=N, line:up=N. A web page the app loads counts as loaded (no script runs) and is listed with
 * the texts as [page URL].
 * After each step it prints the current activity and the texts on screen and writes target/screens/NN.png. A screen
 * started for a result hands its result back to the one below it when it finishes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private TeacherClient teacher;
    /** Activities started with startActivityForResult: their result goes back to the one below them. */
    private final Set<Activity> startedForResult = new HashSet<>();
    private int shot;
    private int services;
    private final Map<WebView, String> loadedPages = new WeakHashMap<>();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void start() throws Exception {
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName("com.sollalix.fangtichinese.ui.activity.enter.WelcomeActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START: WelcomeActivity is not in the build yet (see README, \"Left out\"); nothing to start.");
            return;
        }
        stack.add(Robolectric.buildActivity(launcher).setup());
        report("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            perform(step);
            settle(300);
            report(step);
        }
    }

    private void perform(String step) throws Exception {
        if (step.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
            else top().onBackPressed();
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                v.performClick();
            }
        } else if (step.startsWith("type:")) {
            int eq = step.indexOf('=');
            View v = find(step.substring(5, eq));
            String text = step.substring(eq + 1);
            // {code:PHONE} is the login code the stand-in server last sent to PHONE (what the user reads in the SMS)
            if (text.startsWith("{code:") && text.endsWith("}")) text = BackendHandler.lastCode(text.substring(6, text.length() - 1));
            (v instanceof EditText ? (EditText) v : firstEditText(v)).setText(text);
        } else if (step.startsWith("teacher:")) {
            teacher(step.substring(8));
        } else if (step.startsWith("line:down=") || step.startsWith("line:up=")) {
            LiveStreamHandler.lineDown(Integer.parseInt(step.substring(step.indexOf('=') + 1)), step.startsWith("line:down="));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The teacher's side of a live class: join=TEACHERID@ROOMID, start, stream=STREAMID, unstream, end, leave, authorize=, unauthorize=, quiz=, chat=. */
    private void teacher(String action) throws Exception {
        if (action.startsWith("join=")) {
            String[] who = action.substring(5).split("@");
            teacher = TeacherClient.join(who[0], who[0], who[1]);
        } else if (action.equals("start")) {
            teacher.startClass();
        } else if (action.startsWith("stream=")) {
            teacher.addStream(action.substring(7));
        } else if (action.equals("unstream")) {
            teacher.removeStream();
        } else if (action.equals("end")) {
            teacher.endClass();
        } else if (action.equals("leave")) {
            teacher.close();
        } else if (action.startsWith("authorize=") || action.startsWith("unauthorize=")) {
            teacher.authorizeVideoCall(action.substring(action.indexOf('=') + 1), action.startsWith("authorize="));
        } else if (action.startsWith("quiz=")) {
            teacher.quiz(Integer.parseInt(action.substring(5)), Integer.parseInt(action.substring(5)), "single");
        } else if (action.startsWith("chat=")) {
            teacher.chat(action.substring(5));
        } else {
            throw new IllegalArgumentException("unknown teacher step " + action);
        }
    }

    private View find(String what) {
        for (View root : roots()) {
            View v = what.startsWith("id/") ? root.findViewById(
                    RuntimeEnvironment.getApplication().getResources().getIdentifier(what.substring(3), "id", RuntimeEnvironment.getApplication().getPackageName()))
                    : byText(root, what.substring(what.indexOf('/') + 1));
            if (v != null) return v;
        }
        throw new IllegalStateException("no view " + what + " on screen");
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) c = (View) c.getParent();
            return c.isClickable() || c.getParent() instanceof AdapterView ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for about ms milliseconds of real time, following activities as they start and finish. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
                if (next.getComponent() == null) {
                    // the system's permission prompt: the user allows
                    ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                    if (asked != null) {
                        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                    }
                    continue;
                }
                if (!next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("START: no app on this host for " + next);
                    continue;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
                stack.add(Robolectric.buildActivity(cls, next).setup());
                if (started != null && started.requestCode >= 0) startedForResult.add(top());
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity done = stack.get(i).get();
                if (done.isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i).pause().stop().destroy();
                    if (i > 0 && startedForResult.remove(done)) {
                        shadowOf(stack.get(i - 1).get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                }
            }
            // the services the app started run, as the system runs them
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, ++services);
            }
            if (stack.isEmpty()) {
                System.out.println("START: the app has closed");
                return;
            }
            pagesLoaded(top().getWindow().getDecorView());
            // the display draws a frame of what changed, as a device does (drawables animate on frames: Fresco's fade-in)
            View decor = top().getWindow().getDecorView();
            if (decor.isDirty() && decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The host's web engine: a page the app loaded into a WebView finishes loading (its script does not run here). */
    private void pagesLoaded(View v) {
        if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            if (url != null && url.startsWith("http") && !url.equals(loadedPages.put((WebView) v, url))) {
                if (shadowOf((WebView) v).getWebViewClient() != null) shadowOf((WebView) v).getWebViewClient().onPageFinished((WebView) v, url);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) pagesLoaded(((ViewGroup) v).getChildAt(i));
    }

    private void report(String step) throws Exception {
        if (stack.isEmpty()) return;
        StringBuilder texts = new StringBuilder();
        for (View root : roots()) collectTexts(root, texts);
        for (Map.Entry<WebView, String> page : loadedPages.entrySet()) {
            if (page.getKey().isShown()) texts.append(" [page ").append(page.getValue()).append(']');
        }
        System.out.println("STEP " + step + " -> " + top().getClass().getName() + "\n  texts:" + texts);
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                View d = dialog.getWindow().getDecorView();
                Canvas canvas = new Canvas(bitmap);
                canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, String.format("%02d.png", shot++));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screen: " + png.getPath());
        }
    }

    private static void collectTexts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
