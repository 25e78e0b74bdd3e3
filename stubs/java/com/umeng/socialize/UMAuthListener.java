/* Stand-in for Umeng share/social login (com.umeng.socialize), which no registry serves: only the members this app
   calls. A plain stand-in for a sign-in/share service: no platform client is installed here, so nothing is shared
   or authorised. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
