/* Stand-in for the XRecyclerView library (com.zhouyou.recyclerview), which no registry serves:
   only the members this app calls. */
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Adapter over a list of T with one item layout; subclasses fill each row in HelperBindData. */
public abstract class HelperRecyclerViewAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    private final int mLayoutId;
    private OnItemClickListener<T> mOnItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public HelperRecyclerViewAdapter(Context context, int layoutId) {
        this(null, context, layoutId);
    }

    public HelperRecyclerViewAdapter(List<T> list, Context context, int layoutId) {
        mList = list == null ? new ArrayList<T>() : list;
        mContext = context;
        mLayoutId = layoutId;
    }

    protected abstract void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, T item);

    @NonNull
    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new HelperRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HelperRecyclerViewHolder holder, final int position) {
        final T item = mList.get(position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            });
        }
        HelperBindData(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /** Replaces the items with a copy of list. */
    public void setListAll(List<T> list) {
        List<T> items = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void addItemsToLast(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(new ArrayList<>(list));
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
