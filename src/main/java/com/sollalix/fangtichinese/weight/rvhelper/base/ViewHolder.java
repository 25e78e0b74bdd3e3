/*
 * Wraps one inflated row for the rvhelper adapters. getView finds a view by id once and keeps it
 * in mViews. Every setter goes through getView and returns this, so calls chain. The image setters
 * differ only in the Glide RequestOptions they pass to loadImage. The LikeView and GridView
 * setters forward to those views.
 */
package com.sollalix.fangtichinese.weight.rvhelper.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.glide.GlideRoundTransform;
import com.sollalix.fangtichinese.weight.likeview.LikeView;

/**
 * Row holder of the rvhelper adapters: finds views by id once and offers chainable setters for
 * text, visibility, images (loaded with Glide), LikeViews and GridViews.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Corner radius in dp for both rounded-image setters.
     */
    private static final int RADIUS_DP = 5;
    /**
     * Maps each view id to its view, so each id is looked up in the row once.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot false leaves adding the row to the RecyclerView, while parent still
        // supplies the root's layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * The cast is unchecked: asking for the wrong type throws ClassCastException where the result
     * is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id stores null, so the next call searches again.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * @param textColor a colour value (not a resource id)
     */
    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * false hides the view and frees its space (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE as is.
     */
    public ViewHolder setVisib(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Cropped to the view, with rounded corners.
     */
    public ViewHolder setRadiusImage(int viewId, String url) {
        // GlideRoundTransform converts the 5dp itself, using the system density.
        return loadImage(viewId, url, new RequestOptions().transform(new GlideRoundTransform(mContext, RADIUS_DP)));
    }

    /**
     * The whole image with rounded corners, not cropped.
     */
    public ViewHolder setRadiusImageO(int viewId, String url) {
        // RoundedCorners takes pixels, so 5dp at density 2 is 10; the radius is kept at least 1,
        // as RoundedCorners requires a positive radius.
        int radius = Math.max(1, (int) (RADIUS_DP * mContext.getResources().getDisplayMetrics().density));
        return loadImage(viewId, url, new RequestOptions().transform(new RoundedCorners(radius)));
    }

    /**
     * Round image (an avatar).
     */
    public ViewHolder setImageUrlO(int viewId, String url) {
        return loadImage(viewId, url, new RequestOptions().circleCrop());
    }

    /**
     * Round avatar with the default head shown while loading and when there is none.
     */
    public ViewHolder setImageUrlHeader(int viewId, String url) {
        // The default head shows while loading and for a failed or null url.
        return loadImage(viewId, url, new RequestOptions().circleCrop()
                .placeholder(R.mipmap.image_defult_header).error(R.mipmap.image_defult_header));
    }

    private ViewHolder loadImage(int viewId, String url, RequestOptions options) {
        ImageView view = getView(viewId);
        // Glide ties the request to mContext's lifecycle, and into replaces any earlier request on
        // the same view, so a recycled row does not show the previous row's image.
        Glide.with(mContext).load(url).apply(options).into(view);
        return this;
    }

    public ViewHolder setLikeCount(int viewId, int count) {
        LikeView view = getView(viewId);
        view.setLikeCount(count);
        return this;
    }

    public ViewHolder setHasLike(int viewId, boolean hasLike) {
        LikeView view = getView(viewId);
        view.setHasLike(hasLike);
        return this;
    }

    /**
     * null makes taps on the LikeView do nothing.
     */
    public ViewHolder setOnLikeClickListener(int viewId, LikeView.OnLikeListeners listener) {
        LikeView view = getView(viewId);
        view.setOnLikeListeners(listener);
        return this;
    }

    public ViewHolder setGridAdapter(int viewId, ListAdapter adapter) {
        GridView view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public ViewHolder setOnGridItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        GridView view = getView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }
}
