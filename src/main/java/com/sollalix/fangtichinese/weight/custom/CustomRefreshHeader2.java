/*
 * Builds its content in code: a centred row with a 20dp spinner and a 13sp grey label, at least
 * 56dp high, added to the header. onStateChanged maps each refresh state to the spinner's
 * visibility and the label's text. The constructor calls it once with STATE_NORMAL, so a fresh
 * header already shows the pull text.
 */
package com.sollalix.fangtichinese.weight.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.refresh.BaseRefreshHeader;

/**
 * Pull-to-refresh header of the app's lists: a line of text that follows the pull ("下拉刷新",
 * "释放立即刷新") and a spinner while refreshing.
 */
public class CustomRefreshHeader2 extends BaseRefreshHeader {
    private final ProgressBar progressBar;
    private final TextView statusText;

    public CustomRefreshHeader2(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // 56dp at density 3 is 168px; the int cast drops any fraction.
        content.setMinimumHeight((int) (56 * density));
        progressBar = new ProgressBar(context);
        // One size for width and height keeps the spinner square, 60px at density 3.
        int size = (int) (20 * density);
        content.addView(progressBar, new LayoutParams(size, size));
        statusText = new TextView(context);
        // A bare size is read as sp, so the label follows the user's font scale.
        statusText.setTextSize(13);
        statusText.setTextColor(ContextCompat.getColor(context, R.color.weight_text_light));
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gap between spinner and text stays even while the spinner is GONE.
        textParams.leftMargin = (int) (8 * density);
        content.addView(statusText, textParams);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must come after progressBar and statusText are set, since onStateChanged uses both.
        onStateChanged(STATE_NORMAL);
    }

    @Override
    protected void onStateChanged(int state) {
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                statusText.setText(R.string.refresh_release);
                break;
            case STATE_REFRESHING:
                progressBar.setVisibility(View.VISIBLE);
                statusText.setText(R.string.refresh_refreshing);
                break;
            case STATE_DONE:
                progressBar.setVisibility(View.GONE);
                statusText.setText(R.string.refresh_done);
                break;
            // Any state not matched above, STATE_NORMAL included, shows the pull text with no
            // spinner.
            default:
                progressBar.setVisibility(View.GONE);
                statusText.setText(R.string.refresh_pull);
                break;
        }
    }
}
