package com.sollalix.fangtichinese.utils;

import android.app.Activity;
import android.content.Context;

import com.sollalix.fangtichinese.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Opens the UMeng share board for a web page or a picture and toasts the outcome.
 */
public class UMengShareUtils {
    private final Context context;

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(context, context.getString(R.string.utils_share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(context, context.getString(R.string.utils_share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(context, context.getString(R.string.utils_share_cancel));
        }
    };

    public UMengShareUtils(Context context) {
        this.context = context;
    }

    /**
     * Shares a web page to WeChat, Moments, QQ and Qzone.
     */
    public void setWeb(String url, String title, String description, String imageUrl) {
        if (context instanceof Activity) {
            share((Activity) context, buildWeb(context, url, title, description, imageUrl),
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        }
    }

    /**
     * Shares a web page to WeChat and Moments only.
     */
    public void setWebToWechat(Activity activity, String url, String title, String description, String imageUrl) {
        share(activity, buildWeb(activity, url, title, description, imageUrl),
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * Shares a picture from the app's resources to WeChat, Moments, QQ and Qzone.
     */
    public void setBitmap(int drawableRes) {
        if (context instanceof Activity) {
            new ShareAction((Activity) context)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .withMedia(new UMImage(context, drawableRes))
                    .setCallback(shareListener)
                    .open();
        }
    }

    /**
     * The thumbnail is the given picture when it is a web address, else the app icon.
     */
    private static UMWeb buildWeb(Context context, String url, String title, String description, String imageUrl) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title == null ? "" : title);
        web.setDescription(description == null ? "" : description);
        if (imageUrl != null && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
            web.setThumb(new UMImage(context, imageUrl));
        } else {
            web.setThumb(new UMImage(context, R.mipmap.ic_launcher));
        }
        return web;
    }

    private void share(Activity activity, UMWeb web, SHARE_MEDIA... platforms) {
        new ShareAction(activity).setDisplayList(platforms).withMedia(web).setCallback(shareListener).open();
    }
}
