/*
 * The pager adapter builds one full-screen ImageView per drawable in PAGES as it is needed. On
 * each page change the listener calls showPage, which recolours the dots made by initIndicator and
 * swaps the dots for the enter button on the last page. initIndicator must run before the first
 * showPage, because showPage loops over the indicator's children. Both exits call enterMain.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.sollalix.fangtichinese.utils.DeviceUtils;

/**
 * First-launch intro: full-screen pages to swipe through, with dots for the current page. "跳过"
 * on any page or "立即体验" on the last one opens the main screen and closes the intro.
 */
public class ShowActivity extends BaseActivity {
    /**
     * The order here is the swipe order, and the length sets both the page count and the dot
     * count.
     */
    private static final int[] PAGES = {R.drawable.show_page_1, R.drawable.show_page_2, R.drawable.show_page_3};

    private LinearLayout indicator;
    private View enterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.setFullScreen(this);
        setContentView(R.layout.activity_show);
        initTitleBar(false, false, "");
        ViewPager pager = findViewById(R.id.show_pager);
        indicator = findViewById(R.id.show_indicator);
        enterButton = findViewById(R.id.show_enter);
        findViewById(R.id.show_skip).setOnClickListener(v -> enterMain());
        enterButton.setOnClickListener(v -> enterMain());

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is its ImageView itself, so ViewPager matches a view to its item by
                // identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(ShowActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                // The page is added to the container before it is returned; ViewPager expects
                // instantiateItem to attach the view it hands back.
                container.addView(page, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // ViewPager keeps only the pages near the current one; views it drops are removed
                // here and rebuilt by instantiateItem when the user swipes back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        initIndicator();
        // The listener only reacts to page changes, so the state for the first page is set here.
        // Example: dot 0 gets the accent colour and the enter button stays hidden.
        showPage(0);
    }

    private void initIndicator() {
        // This is 8 dp in pixels, truncated. At density 2.75 it gives 22 px dots with 11 px
        // margins on each side, which puts 22 px between neighbouring dots.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < PAGES.length; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
    }

    private void showPage(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // A new oval drawable is made for each dot on every call, so each dot carries its own
            // colour. The selected index gets weight_accent and every other dot gets weight_line.
            dot.setColor(ContextCompat.getColor(this, i == position ? R.color.weight_accent : R.color.weight_line));
            indicator.getChildAt(i).setBackground(dot);
        }
        // With three pages only position 2 counts as the last one. There the dots hide and the
        // enter button shows, and swiping back reverses both.
        boolean last = position == PAGES.length - 1;
        enterButton.setVisibility(last ? View.VISIBLE : View.GONE);
        indicator.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    private void enterMain() {
        ActivityUtils.jumpTo(this, MainActivity.class, true);
    }
}
