package com.sollalix.fangtichinese;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import cn.addapp.pickers.widget.WheelView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric (its host here) from the launcher activity with the stand-in servers up,
 * then follows the steps of -Dsteps (separated by ';'): tap:id/NAME, tap:text/TEXT (a list row: its item click),
 * type:id/NAME=TEXT (into NAME or the first text field in it; TEXT {code:PHONE} = the login code last sent to PHONE),
 * longpress:id/NAME, longpress:text/TEXT, scroll:id/NAME, scroll:text/TEXT (drags the front list or scroll view until the
 * view is on screen), scroll:end (drags it to its end: a paged list loads its next page), rate:id/NAME=N (touches a rating
 * bar in its N-th star), pick:text/ITEM (turns to ITEM the showing picker's first wheel that has it and that no earlier pick turned),
 * back (the back key, down and up, to the front window), launch (the launcher icon: after the app has closed, it opens again
 * with the data it kept), wait:MS. Views are found in the showing dialogs and popups first,
 * then in the activity. The system's permission prompts are allowed; the services the app starts run. The teacher's side of a live class: teacher:join=ID@ROOM,
 * teacher:start, teacher:stream=STREAMID, teacher:unstream, teacher:end, teacher:leave, teacher:authorize=STUDENTID (a video
 * call), teacher:unauthorize=STUDENTID, teacher:quiz=ID, teacher:chat=TEXT; a live line (0, 1) of the stand-in CDN goes
 * down or up again: line:down=N, line:up=N. A web page the app loads counts as loaded (no script runs) and is listed with
 * the texts as [page URL].
 * The device (HostDevice): hold:id/NAME=MS holds a finger on NAME for MS ms while the app runs, then lifts it (hold:id/NAME=MS,cancel
 * slides it off first); meanwhile the microphone hears sound, which the recorder writes to its file. release:VERSION[,forced]
 * publishes VERSION at the stand-in, with the app installed as signed by the same maker (the stand-ins' certificate); the
 * install-sources setting allows and the package installer prints START: the package installer installs .... The device's
 * apps answer RESULT_OK: the camera (ACTION_IMAGE_CAPTURE) writes a picture to EXTRA_OUTPUT; the gallery (ACTION_PICK,
 * ACTION_GET_CONTENT, a chooser's first choice) returns two pictures (one where only one is allowed), or one video for video/*;
 * the crop app writes the picture cropped to aspectX:aspectY to EXTRA_OUTPUT. Each answer prints a START: line.
 * After each step it prints the current activity and the texts on screen (dialogs and popups first), the toasts shown
 * during the step (toast: TEXT), and writes target/screens/NN.png (with the dialogs and popups). A screen
 * started for a result hands its result back to the one below it when it finishes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {HostDevice.Microphone.class, HostDevice.Installer.class})
public class StartDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private TeacherClient teacher;
    /** Activities started with startActivityForResult: their result goes back to the one below them. */
    private final Set<Activity> startedForResult = new HashSet<>();
    private int shot;
    private int services;
    private final Map<WebView, String> loadedPages = new WeakHashMap<>();
    private int toasts;
    private final StringBuilder toastLines = new StringBuilder();
    /** The wheels that pick: steps turned, while their picker shows. */
    private final Set<View> turned = new HashSet<>();
    private Class<? extends Activity> launcher;

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void start() throws Exception {
        try {
            launcher = Class.forName("com.sollalix.fangtichinese.ui.activity.enter.WelcomeActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START: WelcomeActivity is not in the build yet (see README, \"Left out\"); nothing to start.");
            return;
        }
        perform("launch");
        report("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            perform(step);
            if (!step.equals("launch")) settle(300);   // the launcher activity shows first, as at the start
            report(step);
        }
    }

    private void perform(String step) throws Exception {
        if (step.equals("launch")) {
            // the launcher icon: the launcher activity starts (again, after the app closed: in the same app, which kept its data)
            stack.add(Robolectric.buildActivity(launcher, Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), launcher))).setup());
        } else if (step.equals("back")) {
            // the back key, down and up, to the front window that takes keys (a dialog, a focusable popup, else the activity)
            View front = null;
            for (View root : roots()) if (front == null && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) front = root;
            KeyEvent down = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
            front.dispatchKeyEvent(down);
            front.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("longpress:")) {
            find(step.substring(10), true).performLongClick();
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4), false);
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                v.performClick();
            }
        } else if (step.startsWith("type:")) {
            int eq = step.indexOf('=');
            View v = find(step.substring(5, eq), false);
            String text = step.substring(eq + 1);
            // {code:PHONE} is the login code the stand-in server last sent to PHONE (what the user reads in the SMS)
            if (text.startsWith("{code:") && text.endsWith("}")) text = BackendHandler.lastCode(text.substring(6, text.length() - 1));
            (v instanceof EditText ? (EditText) v : firstEditText(v)).setText(text);
        } else if (step.startsWith("scroll:")) {
            scroll(step.substring(7));
        } else if (step.startsWith("rate:")) {
            // a touch in the middle of the N-th star's last step: the bar takes the rating from its x, from the user
            int eq = step.indexOf('=');
            RatingBar bar = (RatingBar) find(step.substring(5, eq), false);
            float stars = Math.max(0, Float.parseFloat(step.substring(eq + 1)) - bar.getStepSize() / 2);
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * stars / bar.getNumStars();
            long t = SystemClock.uptimeMillis();
            touch(bar, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, t);
            touch(bar, t, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, t + 100);
        } else if (step.startsWith("pick:text/")) {
            pick(step.substring(10));
        } else if (step.startsWith("hold:")) {
            HostDevice.hold(find(step.substring(5, step.indexOf('=')), false), step.substring(step.indexOf('=') + 1), this::settle);
        } else if (step.startsWith("release:")) {
            HostDevice.release(step.substring(8));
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

    private View find(String what, boolean longPress) {
        View v = findOrNull(what, longPress);
        if (v == null) throw new IllegalStateException("no view " + what + " on screen");
        return v;
    }

    private View findOrNull(String what, boolean longPress) {
        for (View root : roots()) {
            View v = what.startsWith("id/") ? root.findViewById(
                    RuntimeEnvironment.getApplication().getResources().getIdentifier(what.substring(3), "id", RuntimeEnvironment.getApplication().getPackageName()))
                    : byText(root, what.substring(what.indexOf('/') + 1), longPress);
            if (v != null) return v;
        }
        return null;
    }

    /** scroll:text/TEXT, scroll:id/NAME: drags the front list or scroll view a page at a time until the view is on screen; scroll:end: to its end. */
    private void scroll(String what) throws Exception {
        for (int page = 0; page < 100; page++) {
            View v = what.equals("end") ? null : findOrNull(what, false);
            if (v != null) {
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                settle(100);
                if (v.getGlobalVisibleRect(new Rect())) return;
            }
            View list = null;
            for (View root : roots()) if (list == null) list = scrollable(root);
            boolean more = list != null && list.canScrollVertically(1);
            if (list != null) drag(list, list.getHeight() * 3 / 5);
            settle(300);
            if (!more && what.equals("end")) return;
            if (!more) throw new IllegalStateException("no view " + what + " on screen (scrolled to the end)");
        }
    }

    /** The outermost view on screen that scrolls vertically. */
    private static View scrollable(View root) {
        List<View> queue = new ArrayList<>();
        queue.add(root);
        for (int i = 0; i < queue.size(); i++) {
            View v = queue.get(i);
            if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) continue;
            if (v.canScrollVertically(1) || v.canScrollVertically(-1)) return v;
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) queue.add(((ViewGroup) v).getChildAt(c));
        }
        return null;
    }

    /** A finger on v moves dy pixels up and rests before it lifts (no fling). */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() * 0.8f;
        touch(v, t, MotionEvent.ACTION_DOWN, x, y, t);
        for (int i = 1; i <= 10; i++) touch(v, t, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, t + 10 * i);
        touch(v, t, MotionEvent.ACTION_MOVE, x, y - dy, t + 400);
        touch(v, t, MotionEvent.ACTION_UP, x, y - dy, t + 400);
    }

    static void touch(View v, long downTime, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /** pick:text/ITEM: the first wheel of the showing picker, left to right, that has ITEM and no earlier pick turned (else one that has it) turns to it. */
    private void pick(String item) {
        List<View> wheels = new ArrayList<>();
        for (View root : roots()) collect(root, WheelView.class, wheels);
        turned.removeIf(wheel -> !wheel.isShown());
        WheelView chosen = null;
        int index = -1;
        for (View wheel : wheels) {
            int i = ReflectionHelpers.<List<String>>getField(wheel, "mItems").indexOf(item);
            if (i >= 0 && (chosen == null || turned.contains(chosen) && !turned.contains(wheel))) {
                chosen = (WheelView) wheel;
                index = i;
            }
        }
        if (chosen == null) throw new IllegalStateException("no " + item + " in a picker on screen");
        chosen.select(index);
        turned.add(chosen);
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static View byText(View v, String text, boolean longPress) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!(longPress ? c.isLongClickable() : c.isClickable()) && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) c = (View) c.getParent();
            return (longPress ? c.isLongClickable() : c.isClickable()) || c.getParent() instanceof AdapterView ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text, longPress);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The windows on screen, front first: the top activity's showing dialogs and popups as the window manager stacks them, then its own. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(top().getWindowManager())).getViews()) {
            Activity owner = activityOf(w.getContext());
            if (w.isShown() && ((WindowManager.LayoutParams) w.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && (owner == null || owner == top())) roots.add(0, w);
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for about ms milliseconds of real time, following activities as they start and finish. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            toastsShown();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
                if (next.getComponent() == null) {
                    if (HostDevice.answer(top(), next)) continue;
                    if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                        System.out.println("START: no app on this host for " + next);
                        continue;
                    }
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
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    (done.isResumed() ? gone.pause().stop() : gone).destroy();   // one that stayed below was stopped
                    if (i > 0 && startedForResult.remove(done)) {
                        shadowOf(stack.get(i - 1).get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    if (wasTop && !stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).restart().resume();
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
        if (!stack.isEmpty()) screen(step);
        toastsShown();
        System.out.print(toastLines);
        toastLines.setLength(0);
    }

    /** Notes the toasts shown since the last look with what they say now (the app may show one toast again with a new text). */
    private void toastsShown() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // a text toast's text, or the texts of a toast's own view
            String text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
            StringBuilder line = new StringBuilder(text == null ? "" : text);
            if (text == null && shown.get(toasts).getView() != null) collectTexts(shown.get(toasts).getView(), line);
            toastLines.append("  toast: ").append(line).append('\n');
        }
    }

    private void screen(String step) throws Exception {
        StringBuilder texts = new StringBuilder();
        for (View root : roots()) collectTexts(root, texts);
        for (Map.Entry<WebView, String> page : loadedPages.entrySet()) {
            if (page.getKey().isShown()) texts.append(" [page ").append(page.getValue()).append(']');
        }
        System.out.println("STEP " + step + " -> " + top().getClass().getName() + "\n  texts:" + texts);
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            List<View> windows = roots();
            for (int i = windows.size() - 1; i >= 0; i--) {
                // each window where the window manager puts it (gravity, x, y), a dialog's dim behind it
                View w = windows.get(i);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) w.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                Rect at = new Rect();
                Gravity.apply(params.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, decor.getWidth(), decor.getHeight()), params.x, params.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                w.draw(canvas);
                canvas.restore();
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
