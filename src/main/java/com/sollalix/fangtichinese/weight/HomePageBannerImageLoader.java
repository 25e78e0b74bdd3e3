/*
 * Loads each banner item's image with Glide, adding rounded corners, full disk caching and an
 * error fallback image.
 */
package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.weight.glide.GlideRoundTransform;
import com.youth.banner.loader.ImageLoader;

public class HomePageBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // FIT_XY stretches the image to fill the view whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        RequestOptions bannerOption =
                new RequestOptions().error(R.mipmap.default_image_err).transform(new GlideRoundTransform(context, 10)).diskCacheStrategy(DiskCacheStrategy.ALL);
        // The banner passes whole ContentBean items rather than URLs, so any other path type
        // throws ClassCastException here.
        Glide.with(context).load(((BeanHomeDiscover.ContentBean)path).getImage()).apply(bannerOption).into(imageView);
    }
}
