/*
 * An adapter that stands in front of another one and answers count, view type, creation and
 * binding either from the inner adapter or, while isEmpty holds, as one placeholder row. Every
 * change event of the inner adapter becomes a full notifyDataSetChanged on the wrapper, because a
 * range event cannot describe the switch. For example, removing the last inner row leaves the
 * wrapper's count at 1. On attach, the grid's span lookup is wrapped so that the placeholder can
 * take the whole width.
 */
package com.sollalix.fangtichinese.weight.rvhelper.wrapper;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter: while it has no rows (and an empty view is set) the list shows one full-width
 * row with the empty view instead. Changes of the inner adapter are passed on.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must not use this value as one of its own view types. If it did,
     * onCreateViewHolder would inflate the empty layout for those rows.
     */
    public static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Layout resource of the placeholder. The default 0 means none is set, and the inner adapter
     * is then passed through unchanged even when it has no rows.
     */
    private int mEmptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    private boolean isEmpty() {
        // Both conditions are checked on every call and no flag is cached, so the result always
        // follows the inner adapter's current count.
        return mEmptyLayoutId != 0 && mInnerAdapter.getItemCount() == 0;
    }

    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
        // Setting or clearing the id can switch isEmpty, and with it the count and view type, so
        // the list must be refreshed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mEmptyLayoutId, parent, false);
            // Inflating with attachToRoot false keeps layout params generated from the parent. The
            // width is then forced to match the parent, whatever the layout file says.
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // ViewHolder is abstract, hence the empty anonymous subclass. The placeholder needs no
            // binding.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder is left as inflated. Otherwise, positions map one to one onto the inner
        // adapter.
        if (!isEmpty()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : mInnerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // This is forwarded first, so any span lookup the inner adapter installs is the one read
        // and wrapped below rather than one that replaces this wrapper.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // While the list is empty, the single row takes every span, for example 3 of
                    // 3. Otherwise the previous lookup decides.
                    return isEmpty() ? gridLayoutManager.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }
}
