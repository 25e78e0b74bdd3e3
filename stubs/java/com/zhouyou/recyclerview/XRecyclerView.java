/* Stand-in for the XRecyclerView library (com.zhouyou.recyclerview), which no registry serves:
   only the members this app calls. The AVLoading spinner styles are not here: every progress
   style shows the platform's spinner. */
package com.zhouyou.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhouyou.recyclerview.refresh.BaseRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with a pull-down refresh header and a load-more footer shown when the list is
 * scrolled to its end. The adapter given to setAdapter is wrapped: header first, then the items,
 * then the views from addFooterView, then the loading footer.
 */
public class XRecyclerView extends RecyclerView {
    private static final float DRAG_RATE = 2f;
    private static final int TYPE_HEADER = -10000;
    private static final int TYPE_LOADING_FOOTER = -10001;
    private static final int TYPE_FOOTER_BASE = -20000;

    private BaseRefreshHeader mRefreshHeader;
    private final LoadingMoreFooter mLoadingFooter;
    private final List<View> mFooterViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private float mLastY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mLoadingFooter = new LoadingMoreFooter(context);
        mLoadingFooter.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingFooter.setVisibility(GONE);
        }
    }

    public void setRefreshProgressStyle(int style) {
        // Spinner styles of the AVLoading library; the platform spinner stands for all of them.
    }

    public void setLoadingMoreProgressStyle(int style) {
        // As setRefreshProgressStyle.
    }

    public void setRefreshHeader(BaseRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
        if (mWrapAdapter != null) {
            super.setAdapter(mWrapAdapter); // drops the holder of the old header
        }
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (mFooterViews.remove(view) && mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean isLoadingMore() {
        return isLoadingData;
    }

    /** true shows the header refreshing and asks the listener to refresh; false ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullRefreshEnabled && mLoadingListener != null) {
            mRefreshHeader.startRefreshing();
            mLoadingListener.onRefresh();
        } else if (!refreshing && mRefreshHeader.getState() == BaseRefreshHeader.STATE_REFRESHING) {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        isLoadingData = false;
        mLoadingFooter.setVisibility(GONE);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mLoadingFooter.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        fullWidthDecorations();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fullWidthDecorations();
    }

    /** In a grid the header and footers take a whole row. */
    private void fullWidthDecorations() {
        LayoutManager manager = getLayoutManager();
        if (mWrapAdapter != null && manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            if (inner instanceof FullWidthLookup) {
                return;
            }
            grid.setSpanSizeLookup(new FullWidthLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapAdapter.isDecoration(position) ? grid.getSpanCount() : inner.getSpanSize(position - 1);
                }
            });
        }
    }

    private abstract static class FullWidthLookup extends GridLayoutManager.SpanSizeLookup {
    }

    /** The adapter given to setAdapter, without the header and footers. */
    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.mAdapter;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || mWrapAdapter == null || mRefreshHeader.getState() == BaseRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Load-more works only under a LinearLayoutManager, grids included since GridLayoutManager
        // extends it; a StaggeredGridLayoutManager returns here and never loads more, whereas the
        // library also checks staggered layouts.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // The last data row (header at 0) is on screen and the list is longer than the screen.
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= mWrapAdapter.mAdapter.getItemCount() && canScrollVertically(-1)) {
            isLoadingData = true;
            mLoadingFooter.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLastY == -1) {
            mLastY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - mLastY;
                mLastY = event.getRawY();
                if (isOnTop() && pullRefreshEnabled && mLoadingListener != null) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mLoadingListener != null && mRefreshHeader.releaseAction()) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null && !canScrollVertically(-1);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isDecoration(int position) {
            return position == 0 || position > mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + mFooterViews.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int items = mAdapter.getItemCount();
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position <= items) {
                return mAdapter.getItemViewType(position - 1);
            } else if (position - items - 1 < mFooterViews.size()) {
                return TYPE_FOOTER_BASE - (position - items - 1);
            }
            return TYPE_LOADING_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_HEADER) {
                view = mRefreshHeader;
            } else if (viewType == TYPE_LOADING_FOOTER) {
                view = mLoadingFooter;
            } else if (viewType <= TYPE_FOOTER_BASE && viewType > TYPE_FOOTER_BASE - mFooterViews.size()) {
                view = mFooterViews.get(TYPE_FOOTER_BASE - viewType);
            } else {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isDecoration(position)) {
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }
    }

    /** The header used until setRefreshHeader: a spinner and a line of text. */
    private static class ArrowRefreshHeader extends BaseRefreshHeader {
        private final TextView mStatusText;
        private final ProgressBar mProgressBar;

        /**
         * Shows no arrow: the library's header turns an arrow image as the pull passes the refresh
         * height, while here only the text changes and the spinner appears only in
         * STATE_REFRESHING.
         */
        ArrowRefreshHeader(Context context) {
            super(context);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(0, padding, 0, padding);
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgressBar.setVisibility(GONE);
            mStatusText = new TextView(context);
            mStatusText.setPadding(padding / 2, 0, 0, 0);
            row.addView(mProgressBar);
            row.addView(mStatusText);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            onStateChanged(STATE_NORMAL);
        }

        @Override
        protected void onStateChanged(int state) {
            mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            switch (state) {
                case STATE_RELEASE_TO_REFRESH:
                    mStatusText.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    mStatusText.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    mStatusText.setText("刷新完成");
                    break;
                default:
                    mStatusText.setText("下拉刷新");
                    break;
            }
        }
    }

    /** Shown at the end of the list while the next page loads. */
    private static class LoadingMoreFooter extends LinearLayout {
        /**
         * Has only the loading look; the library's footer also has complete and no-more states,
         * while here loadMoreComplete and refreshComplete just hide it.
         */
        LoadingMoreFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
            TextView text = new TextView(context);
            text.setText("正在加载...");
            text.setPadding(padding, 0, 0, 0);
            addView(text);
        }
    }
}
