/* Stand-in for Umeng share/social login (com.umeng.socialize), which no registry serves: only the members this app
   calls. A plain stand-in for a sign-in/share service: no platform client is installed here, so nothing is shared
   or authorised. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
