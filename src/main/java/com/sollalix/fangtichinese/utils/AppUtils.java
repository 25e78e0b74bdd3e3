package com.sollalix.fangtichinese.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.sollalix.fangtichinese.R;

/**
 * App-wide helpers: version name and comparison, list setup, launcher shortcut, dp conversion.
 */
public class AppUtils {

    /**
     * The installed versionName, or "" when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("2.1.4" vs "2.10.0"): -1 when local is
     * older than remote, 0 when equal, 1 when newer. A missing part counts as 0.
     */
    public static int compareVersion(String local, String remote) {
        String[] localParts = local == null ? new String[0] : local.trim().split("\\.");
        String[] remoteParts = remote == null ? new String[0] : remote.trim().split("\\.");
        int length = Math.max(localParts.length, remoteParts.length);
        for (int i = 0; i < length; i++) {
            long l = i < localParts.length ? versionPart(localParts[i]) : 0;
            long r = i < remoteParts.length ? versionPart(remoteParts[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Gives the list its layout manager and the default item animator; lists inside scrolling
     * pages do not scroll on their own.
     */
    public static void configRecycleView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Asks the launcher to pin a shortcut that opens the app; launchers without pinning ignore it.
     */
    public static void createShortCut(Activity activity) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch == null) {
            return;
        }
        launch.setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "launcher_shortcut")
                .setShortLabel(activity.getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(activity, activity.getApplicationInfo().icon))
                .setIntent(launch)
                .build();
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
