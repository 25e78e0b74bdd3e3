/* Stand-in for Umeng share/social login (com.umeng.socialize), which no registry serves: only the members this app
   calls. A plain stand-in for a sign-in/share service: no platform client is installed here, so nothing is shared
   or authorised. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** WeChat opens its callback activity with the answer to a share or login; none is ever pending here. */
public abstract class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
