/*
 * Checks WebViewActivity as opened through HomeFindScreens.start with string extras. With a URL
 * and a title, the title bar shows that title and a right-hand "分享" label, and the WebView's last
 * loaded URL equals the extra. With only a title, the screen shows a toast and finishes.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.webkit.WebView;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser as its callers open it: a "webUrl" extra, with or without a "title". */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void opensTheUrlUnderItsTitle() {
        WebViewActivity screen = start(WebViewActivity.class, "webUrl", "https://www.company.example/readme/101.html",
                "title", "课程说明", "intor", "开课前请读");
        assertEquals("课程说明", ((TextView) screen.findViewById(R.id.base_title_text)).getText().toString());
        assertEquals("分享", ((TextView) screen.findViewById(R.id.base_title_right)).getText().toString());
        WebView page = screen.findViewById(R.id.web_view);
        // shadowOf(page).getLastLoadedUrl returns the URL passed to the WebView's most recent
        // load, so this shows the extra reached the page unchanged.
        assertEquals("https://www.company.example/readme/101.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void withoutAUrlItSaysSoAndCloses() {
        WebViewActivity screen = start(WebViewActivity.class, "title", "课程说明");
        // getTextOfLatestToast reads only the newest toast, and isFinishing shows that finish was
        // already called while the screen was being started.
        assertEquals("链接无效", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
