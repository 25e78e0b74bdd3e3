/* Stand-in for the XRecyclerView library (com.zhouyou.recyclerview), which no registry serves:
   only the members this app calls. */
package com.zhouyou.recyclerview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The pull-to-refresh header of an XRecyclerView. A subclass adds its own child views (their
 * natural height is the distance to pull) and shows each state in {@link #onStateChanged(int)};
 * this class tracks the pulled height and the state.
 */
public abstract class BaseRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private int mState = STATE_NORMAL;

    public BaseRefreshHeader(Context context) {
        this(context, null);
    }

    public BaseRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Shows the look of a state (one of the STATE_ constants). */
    protected abstract void onStateChanged(int state);

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        if (state != mState) {
            mState = state;
            onStateChanged(state);
        }
    }

    /** The height of the content, i.e. how far the header must be pulled to refresh. */
    public int getRefreshHeight() {
        int width = getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : Math.max(lp.height, 0);
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    /** A finger drag of delta pixels (positive = down) while the list is at its top. */
    public void onMove(float delta) {
        if (mState == STATE_REFRESHING || (getVisibleHeight() <= 0 && delta <= 0)) {
            return;
        }
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setState(getVisibleHeight() >= getRefreshHeight() ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** The finger lifted; returns true when that starts a refresh. */
    public boolean releaseAction() {
        boolean refresh = mState == STATE_RELEASE_TO_REFRESH;
        if (refresh) {
            startRefreshing();
        } else if (mState != STATE_REFRESHING) {
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }
        return refresh;
    }

    public void startRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(getRefreshHeight());
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibleHeight(0);
                setState(STATE_NORMAL);
            }
        }, 300);
    }
}
