/*
 * Gives every screen a shared frame and helpers. A subclass calls setContentView first; until then
 * the title-bar and page-state fields are null, so initTitleBar and changePageState do nothing.
 * The page state and the ReloadInterface together decide whether the reload button shows and what
 * a tap on it does, with a live network check in between. Each activity owns at most one loading
 * dialog and one toast, and onDestroy dismisses the dialog and drops the activity from
 * ActivityHelper.
 */
package com.sollalix.fangtichinese.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.SollaLixLoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. setContentView puts the screen's layout under a title bar
 * (base_activity, hidden until initTitleBar shows it) and binds the ButterKnife fields. Over the
 * content lies a page-state view for the empty and no-network states. Every instance is kept in
 * ActivityHelper until destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Selects the text shown by the page-state view; NORMAL hides the view.
     */
    public enum PageState {
        NORMAL, EMPTY, NO_NETWORK
    }

    /**
     * Called after a reload tap passes the network check.
     */
    public interface ReloadInterface {
        void reloadClickListener();
    }

    private View titleBar;
    private TextView titleBack;
    private TextView titleText;
    private TextView titleRight;
    private View titleLine;
    private FrameLayout contentFrame;
    private View pageStateView;
    private TextView pageStateText;
    private TextView pageStateReload;

    /**
     * Remembered so that reload knows whether it must check the network again.
     */
    private PageState pageState = PageState.NORMAL;
    private ReloadInterface reloadInterface;
    private SollaLixLoadingDialog loadingDialog;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so ActivityHelper.ExitApp can reach every live
        // screen.
        ActivityHelper.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The window's real layout is always base_activity; the screen's own layout goes inside
        // base_content below.
        super.setContentView(R.layout.base_activity);
        titleBar = findViewById(R.id.base_title_bar);
        titleBack = (TextView) findViewById(R.id.base_title_back);
        titleText = (TextView) findViewById(R.id.base_title_text);
        titleRight = (TextView) findViewById(R.id.base_title_right);
        titleLine = findViewById(R.id.base_title_line);
        contentFrame = (FrameLayout) findViewById(R.id.base_content);
        pageStateView = findViewById(R.id.base_page_state);
        pageStateText = (TextView) findViewById(R.id.base_page_state_text);
        pageStateReload = (TextView) findViewById(R.id.base_page_state_reload);

        // Index 0 keeps the page-state view above the screen's own content.
        View content = getLayoutInflater().inflate(layoutResID, contentFrame, false);
        contentFrame.addView(content, 0);

        // The back text behaves exactly like the system back key.
        titleBack.setOnClickListener(v -> onBackPressed());
        pageStateReload.setOnClickListener(v -> reload());

        // Bound only after the screen's layout is inflated, so the ButterKnife fields can find
        // their views.
        ButterKnife.bind(this);
        // Runs last, so a subclass override sees the finished view tree.
        setStatusBar();
    }

    /**
     * The status bar colour; screens with a full-bleed header override it.
     */
    protected void setStatusBar() {
        // setStatusBarColor needs API 21, and the light-status-bar flag, which gives dark icons,
        // needs API 23. The OR keeps any flags already set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.base_status_bar));
            if (Build.VERSION.SDK_INT >= 23) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * @param isShowTitleBar false hides the bar (the screen draws its own header)
     * @param isShowBack     shows the back button, which acts as the back key
     */
    public void initTitleBar(boolean isShowTitleBar, boolean isShowBack, String title) {
        initTitleBar(isShowTitleBar, isShowBack, title, false);
    }

    /**
     * @param isHideLine true leaves out the line under the bar
     */
    public void initTitleBar(boolean isShowTitleBar, boolean isShowBack, String title, boolean isHideLine) {
        // Called before setContentView, the views are missing, so this does nothing.
        if (titleBar == null) {
            return;
        }
        titleBar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
        titleBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        titleText.setText(title);
        titleLine.setVisibility(isHideLine ? View.GONE : View.VISIBLE);
        // Hidden by default so a reused bar drops an earlier right button; the six-argument
        // overload shows it again afterwards.
        titleRight.setVisibility(View.GONE);
    }

    /**
     * Adds a text button on the right of the bar; a tap calls listener.onRightClick().
     */
    public void initTitleBar(boolean isShowTitleBar, boolean isShowBack, String title, String rightText,
                             OnButtonClickListener listener) {
        initTitleBar(isShowTitleBar, isShowBack, title, rightText, false, listener);
    }

    public void initTitleBar(boolean isShowTitleBar, boolean isShowBack, String title, String rightText,
                             boolean isHideLine, OnButtonClickListener listener) {
        // Runs the plain setup first, which hides the right button, then shows it with the new
        // text.
        initTitleBar(isShowTitleBar, isShowBack, title, isHideLine);
        if (titleBar == null) {
            return;
        }
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(rightText);
        // A null listener leaves the button visible but inert.
        titleRight.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    public void setReloadInterface(ReloadInterface reloadInterface) {
        this.reloadInterface = reloadInterface;
        // Checks the network at once: when offline, the no-network state appears immediately, with
        // its reload button.
        if (!isNetworkConnected()) {
            changePageState(PageState.NO_NETWORK);
        }
    }

    public void changePageState(PageState state) {
        changePageState(state, false);
    }

    /**
     * Shows the state view over the content (NORMAL hides it). The reload button shows in the
     * no-network state, and in the empty state when canReload is true, whenever a ReloadInterface
     * is set.
     */
    public void changePageState(PageState state, boolean canReload) {
        if (pageStateView == null) {
            return;
        }
        // Recorded even for NORMAL, so reload later knows the screen is no longer in the
        // no-network state.
        pageState = state;
        if (state == PageState.NORMAL) {
            pageStateView.setVisibility(View.GONE);
            return;
        }
        pageStateText.setText(state == PageState.EMPTY ? R.string.base_page_empty : R.string.base_page_no_network);
        // Examples: EMPTY with canReload false shows no button; NO_NETWORK shows it; with no
        // ReloadInterface set, it never shows.
        boolean showReload = reloadInterface != null && (state == PageState.NO_NETWORK || canReload);
        pageStateReload.setVisibility(showReload ? View.VISIBLE : View.GONE);
        pageStateView.setVisibility(View.VISIBLE);
    }

    private void reload() {
        // Still offline in the no-network state: only a toast appears and the state view stays up.
        if (pageState == PageState.NO_NETWORK && !isNetworkConnected()) {
            showToast(getString(R.string.base_page_no_network));
            return;
        }
        // The state view is hidden before the callback, so the callback can set a new state
        // itself.
        changePageState(PageState.NORMAL);
        if (reloadInterface != null) {
            reloadInterface.reloadClickListener();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager the network is treated as connected, so pages are not
        // blocked.
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showDialog() {
        // No dialog is shown over an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        // Created once per activity and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new SollaLixLoadingDialog(this, getString(R.string.base_loading));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        showToast(msg, -1);
    }

    /**
     * gravity -1 keeps the system position. A new message replaces the one on screen.
     */
    public void showToast(String msg, int gravity) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The previous toast is cancelled, so quick successive messages replace each other instead
        // of queueing.
        if (toast != null) {
            toast.cancel();
        }
        // Made with the application context, so the toast does not reference this activity.
        toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // -1 leaves the system's default position unchanged.
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public void startActivity(Class<?> cls, boolean isFinish) {
        startActivityBundle(cls, null, isFinish);
    }

    public void startActivityBundle(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The new screen is started first, then this one closes if asked.
        if (isFinish) {
            finish();
        }
    }

    public void startActivityForResult(Class<?> cls, boolean isFinish, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        if (isFinish) {
            finish();
        }
    }

    public void finishActivity(Activity activity) {
        // A null activity, or one already finishing, is ignored.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, then the activity leaves
        // ActivityHelper's list.
        hideDialog();
        ActivityHelper.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
