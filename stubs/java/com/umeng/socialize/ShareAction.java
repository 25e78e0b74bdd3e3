/* Stand-in for Umeng share/social login (com.umeng.socialize), which no registry serves: only the members this app
   calls. A plain stand-in for a sign-in/share service: no platform client is installed here, so nothing is shared
   or authorised. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Would open the share board; none of the offered platforms has its client installed here, so the listener
     * hears onError (on the main thread) for the first platform offered, or onCancel when none was offered.
     */
    public void open() {
        final UMShareListener target = listener;
        if (target == null || activity == null || activity.isFinishing()) {
            return;
        }
        final SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (platform == null || media == null) {
                    target.onCancel(platform);
                } else {
                    target.onError(platform, new Throwable("2008 " + platform + " client is not installed"));
                }
            }
        });
    }
}
