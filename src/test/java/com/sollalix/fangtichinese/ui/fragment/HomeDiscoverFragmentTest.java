/*
 * Drives the Discover tab of MainActivity on a 3000dp-tall screen so every section can be laid out
 * at once. discover() builds the main screen and waits until the FM section shows. Tests either
 * log in first or stay logged out, then tap the course entries, banner pages, menu entries, the
 * every-day study popup and the FM controls. Started intents are checked through the UiSteps
 * helpers. FM likes and listening position are confirmed by asking the server directly: likedFm
 * reads the liked FM list, and fmNow picks the listening point out of the discover sections.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.enter.MainActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantDetailActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindIntroActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindMoreTypeActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindMoreTypeTwoActivity;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.ui.activity.purchase.PurchasedCourseDetailActivity;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static com.sollalix.fangtichinese.ui.UiSteps.assertStarts;
import static com.sollalix.fangtichinese.ui.UiSteps.byText;
import static com.sollalix.fangtichinese.ui.UiSteps.login;
import static com.sollalix.fangtichinese.ui.UiSteps.nextStarted;
import static com.sollalix.fangtichinese.ui.UiSteps.settle;
import static com.sollalix.fangtichinese.ui.UiSteps.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab against the stand-in: header, every section type, course taps and the FM player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeDiscoverFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    /** The main screen on its Discover tab, once the stand-in's sections are on it. */
    private static View discover() {
        // setup runs the activity through resume. Login state must be set before this call because
        // the header depends on it, which is why tests call login first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.findViewById(R.id.home_discover_rcv);
        // Waits for the text 方体FM under home_discover_rcv before handing back the screen.
        idleUntil(() -> shows(root, "方体FM"), 15000);
        // Returns the whole decor view, so later findViewById calls and text searches cover the
        // entire window.
        return main.getWindow().getDecorView();
    }

    @Test
    public void showsTheUserAndEverySectionTheStandInServes() {
        login("13800000000");
        View screen = discover();
        // Waits for 120 in the header before the name, banner and section checks run.
        idleUntil(() -> shows(screen, "120"), 15000);
        assertTrue(shows(screen, "小明"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.home_banner).getVisibility());
        // Each text doubles as the assertion message, so a failure names the missing section.
        for (String text : Arrays.asList("直播课", "寒假专题", "继续学习", "热门课程", "古诗词精讲 · 录播课", "免费体验",
                "全部课程", "阅读理解 · 小班课", "精选专题", "作文课堂", "看图写话", "写作入门", "方体FM", "FM01 守株待兔")) {
            assertTrue(text, shows(screen, text));
        }
        // Only the prefix 今日学习： with its full-width colon is fixed, so only the prefix is checked.
        View everyDay = screen.findViewById(R.id.rcv_home_daystudy);
        String today = ((TextView) everyDay.findViewById(R.id.home_audio_short)).getText().toString();
        assertTrue(today, today.startsWith("今日学习："));
    }

    @Test
    public void courseTapsOpenTheDetailOrTheBoughtCourse() {
        login("13800000000");
        View screen = discover();
        // A course this account owns opens the bought-course page with courseId 102.
        byText(screen, "古诗词精讲 · 录播课").performClick();
        Intent bought = nextStarted(1000);
        assertStarts(PurchasedCourseDetailActivity.class, bought);
        assertEquals("102", bought.getStringExtra("courseId"));

        // A course not bought opens the sales detail, HomeChantDetailActivity, with courseId 107.
        byText(screen, "看图写话 · 系统课").performClick();
        Intent notBought = nextStarted(1000);
        assertStarts(HomeChantDetailActivity.class, notBought);
        assertEquals("107", notBought.getStringExtra("courseId"));

        // The free trial course opens the intro page instead of either detail.
        byText(screen, "写作入门 · 免费体验课").performClick();
        assertStarts(HomeFindIntroActivity.class, nextStarted(1000));
    }

    @Test
    public void bannerAndMenuOpenTheirCoursesPagesAndLists() {
        // No login in this test, so the banner and menu are exercised as a logged-out user.
        View screen = discover();
        // The banner's first child holds one view per page. Page 0 opens a course detail, and page
        // 1 opens a web page whose address travels as webUrl.
        ViewGroup pages = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.home_banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        assertStarts(HomeChantDetailActivity.class, nextStarted(1000));
        pages.getChildAt(1).performClick();
        assertEquals("https://www.company.example/", nextStarted(1000).getStringExtra("webUrl"));

        byText(screen, "全部课程").performClick();
        Intent list = nextStarted(1000);
        assertStarts(HomeFindMoreTypeActivity.class, list);
        // 全部课程 opens the list for section id 14.
        assertEquals("14", list.getStringExtra("id"));
        byText(screen, "寒假专题").performClick();
        Intent topic = nextStarted(1000);
        assertStarts(HomeFindMoreTypeTwoActivity.class, topic);
        // The topic page receives its header image under the image extra.
        assertEquals("https://oss.lessons.example/static/banner.png", topic.getStringExtra("image"));
    }

    @Test
    public void loggedOutEveryDayStudyOffersItsClassesInAPopup() {
        View screen = discover();
        // Logged out, the every-day section shows 未登录, and 查看详情 opens a dialog instead of a page.
        assertTrue(shows(screen, "未登录"));
        byText(screen, "查看详情").performClick();
        // settle gives the dialog time to appear before the latest dialog is read.
        settle(300);
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 每日诵读 in the popup opens the detail for course 103.
        byText(popup, "每日诵读").performClick();
        Intent detail = nextStarted(1000);
        assertStarts(HomeChantDetailActivity.class, detail);
        assertEquals("103", detail.getStringExtra("courseId"));
    }

    @Test
    public void fmLikeAsksForALoginThenIsStoredByTheStandInAndASecondTapTakesItBack() {
        View screen = discover();
        View like = screen.findViewById(R.id.music_collection_butt);
        // While logged out, the tap must start LoginActivity instead of liking.
        like.performClick();
        assertStarts(LoginActivity.class, nextStarted(1000));

        // After login on the same screen, the same button toggles the like. Each toggle is
        // confirmed by polling likedFm for FM item 6001.
        login("13800000002");
        like.performClick();
        idleUntil(() -> likedFm().contains("6001"), 15000);
        // settle separates the two taps, so the second one reaches the button only after the first
        // toggle is confirmed.
        settle(300);
        like.performClick();
        idleUntil(() -> !likedFm().contains("6001"), 15000);
    }

    @Test
    public void fmPlaysPausesWithItsPositionReportedAndGoesToTheNextItem() {
        login("13800000003");
        View screen = discover();
        View play = screen.findViewById(R.id.image_music_fm);
        play.performClick();
        // Waits until the button is enabled again after the first tap.
        idleUntil(() -> play.isEnabled(), 15000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));   // 2.5 s into the 8-second clip
        play.performClick();
        // The second tap pauses playback. The reported time must be at least 2 whole seconds of
        // the 2.5 s played, and the item must still be 6001.
        idleUntil(() -> fmNow().getIntValue("time") >= 2, 15000);
        assertEquals("6001", fmNow().getString("id"));

        screen.findViewById(R.id.music_next_butt).performClick();
        // The next button switches the title at once, and the test then waits for play to be
        // enabled again.
        assertEquals("FM02 亡羊补牢", ((TextView) screen.findViewById(R.id.text_music_fm)).getText().toString());
        idleUntil(() -> play.isEnabled(), 15000);
    }

    /**
     * Returns the raw data string of the liked FM list, which callers only search for an id.
     */
    private static String likedFm() {
        return call(h -> Api.getLikeFM(h, RuntimeEnvironment.getApplication())).getData();
    }

    /** Where the stand-in says this user's FM listening stopped (the discover FM section's "now"). */
    private static JSONObject fmNow() {
        // Discover data is a JSON array of sections. The FM one has templateId 9, and its first
        // content item holds now with id and time.
        JSONArray sections = JSON.parseArray(call(h -> Api.getDiscover(h, RuntimeEnvironment.getApplication())).getData());
        for (int i = 0; i < sections.size(); i++) {
            if ("9".equals(sections.getJSONObject(i).getString("templateId"))) {
                return sections.getJSONObject(i).getJSONArray("content").getJSONObject(0).getJSONObject("now");
            }
        }
        // Fails the test outright when no section has templateId 9.
        throw new AssertionError("no FM section");
    }
}
