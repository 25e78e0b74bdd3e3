/* Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2; only 2.14+ is served, with another API): only the
   members this app calls. A plain stand-in for a renderer: it opens the media it is given and plays it by the clock. */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {
    private Util() {
    }

    /** e.g. "mediaPlayerSample/1.0 (Linux;Android 15) ExoPlayerLib/2.0.4". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.0.4";
    }
}
