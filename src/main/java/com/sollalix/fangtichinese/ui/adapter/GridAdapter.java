/*
 * Feeds a GridView with image cells built from a list of URL strings. getView reuses a recycled
 * ImageView when one is passed in, or else creates a square, center-cropped cell. It then has
 * Glide load the URL for that position into the cell, with an error image for failed loads. Cells
 * stay square because SquareImageView measures its height with the width's measure spec.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.fangtichinese.R;

import java.util.List;

/**
 * Thumbnails of a homework's images for a GridView: square cells, each image cropped to fill
 * its cell.
 */
public class GridAdapter extends BaseAdapter {
    private final List<String> urls;
    private final Context context;

    public GridAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells and getItem is not reached
        // for it.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the ImageViews made below come back here for reuse, so the cast holds; null means a
        // new cell is needed.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Runs for new and reused cells alike, so a reused cell gets the image for its new
        // position.
        Glide.with(context).load(getItem(position))
                .apply(new RequestOptions().centerCrop().error(R.mipmap.default_image_err))
                .into(imageView);
        return imageView;
    }

    /**
     * As tall as it is wide.
     */
    static class SquareImageView extends AppCompatImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed for both sides, so a 120px wide column gives a 120x120
            // cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
