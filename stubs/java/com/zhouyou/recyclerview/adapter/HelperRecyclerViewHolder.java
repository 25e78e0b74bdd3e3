/* Stand-in for the XRecyclerView library (com.zhouyou.recyclerview), which no registry serves:
   only the members this app calls. The image setters are this app's additions to the library's
   holder; they load through Glide. */
package com.zhouyou.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/** Row holder with view lookup by id and chainable setters. */
public class HelperRecyclerViewHolder extends RecyclerView.ViewHolder {
    private static final int RADIUS_DP = 5;
    private final SparseArray<View> mViews = new SparseArray<>();

    public HelperRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public HelperRecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public HelperRecyclerViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** false hides the view and frees its space (GONE). */
    public HelperRecyclerViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** false hides the view but keeps its space (INVISIBLE). */
    public HelperRecyclerViewHolder setInVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public HelperRecyclerViewHolder setVisib(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public HelperRecyclerViewHolder setBackgroundColorRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public HelperRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public HelperRecyclerViewHolder setAdapter(int viewId, RecyclerView.Adapter adapter) {
        RecyclerView view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public HelperRecyclerViewHolder setLayoutManner(int viewId, RecyclerView.LayoutManager manager) {
        RecyclerView view = getView(viewId);
        view.setLayoutManager(manager);
        return this;
    }

    public HelperRecyclerViewHolder setImageUrl(int viewId, String url) {
        return load(viewId, url, new RequestOptions());
    }

    /** The image at its original size. */
    public HelperRecyclerViewHolder setImageUrlO(int viewId, String url) {
        return load(viewId, url, new RequestOptions().override(Target.SIZE_ORIGINAL));
    }

    /** Round (avatar) image. */
    public HelperRecyclerViewHolder setImageUrlV(int viewId, String url) {
        return load(viewId, url, new RequestOptions().circleCrop());
    }

    public HelperRecyclerViewHolder setRadiusImage(int viewId, String url) {
        return load(viewId, url, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radiusPx())));
    }

    /** Rounded corners, the image at its original size. */
    public HelperRecyclerViewHolder setRadiusImageO(int viewId, String url) {
        return load(viewId, url, new RequestOptions().override(Target.SIZE_ORIGINAL).transform(new RoundedCorners(radiusPx())));
    }

    /** A work's cover: a still of the video (or its image), cropped to the view. */
    public HelperRecyclerViewHolder setWorkVideoImageUrl(int viewId, String url) {
        return load(viewId, url, new RequestOptions().centerCrop());
    }

    private int radiusPx() {
        return Math.max(1, (int) (RADIUS_DP * itemView.getResources().getDisplayMetrics().density));
    }

    private HelperRecyclerViewHolder load(int viewId, String url, RequestOptions options) {
        ImageView view = getView(viewId);
        Glide.with(view.getContext()).load(url).apply(options).into(view);
        return this;
    }
}
