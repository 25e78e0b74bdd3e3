package com.sollalix.fangtichinese.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.fangtichinese.R;

/**
 * Glide helpers for network images. Loads for a finishing or destroyed activity are skipped,
 * since responses often arrive after the screen has closed.
 */
public class GlideImageLoader {

    /**
     * defaultRes is shown while loading and on failure; 0 uses the default image.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int defaultRes) {
        if (!canLoad(context, imageView)) {
            return;
        }
        int placeholder = defaultRes == 0 ? R.mipmap.default_image_err : defaultRes;
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Round avatar; an empty url shows the default avatar.
     */
    public static void displayImageHeader(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions().transform(new CircleCrop())
                .placeholder(R.mipmap.image_defult_header).error(R.mipmap.image_defult_header)
                .fallback(R.mipmap.image_defult_header);
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(options).into(imageView);
    }

    /**
     * Cropped to the view and drawn with rounded corners of radius dp.
     */
    public static void displayRadiusImage(Context context, String url, ImageView imageView, int radius) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(dp2px(context, radius))))
                .placeholder(R.mipmap.default_image_err).error(R.mipmap.default_image_err);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Keeps the image's own width and height ratio (no crop) and rounds its corners by radius dp.
     */
    public static void displayRadiusImageWH(Context context, String url, ImageView imageView, int radius) {
        if (!canLoad(context, imageView)) {
            return;
        }
        imageView.setAdjustViewBounds(true);
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(dp2px(context, radius)))
                .placeholder(R.mipmap.default_image_err).error(R.mipmap.default_image_err);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static int dp2px(Context context, int dp) {
        return Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
    }
}
