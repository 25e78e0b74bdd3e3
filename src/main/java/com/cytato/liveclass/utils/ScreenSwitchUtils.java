/*
 * Turns raw orientation-sensor degrees into portrait or landscape and calls the StateChangeNotify
 * given to start only when that result differs from the last one. start resets the last result and
 * enables the listener; stop disables it and drops the callback. Readings near a diagonal are
 * ignored.
 */
package com.cytato.liveclass.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held (orientation sensor) and reports each change as
 * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_LANDSCAPE, whatever the screen shows.
 */
public class ScreenSwitchUtils {
    private final OrientationEventListener listener;
    private StateChangeNotify notify;
    /**
     * -1 matches neither result, so the first reading after start is always reported.
     */
    private int lastOrientation = -1;

    public ScreenSwitchUtils(Context context) {
        listener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                int orientation;
                // Upright (around 0) and upside down (around 180) both count as portrait, e.g. 10
                // or 170; 90 or 270 count as landscape.
                if (degrees > 315 || degrees < 45 || (degrees > 135 && degrees < 225)) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if ((degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315)) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    // Exactly 45, 135, 225 or 315 also lands here.
                    return; // on a diagonal: keep the last one
                }
                if (orientation != lastOrientation) {
                    lastOrientation = orientation;
                    if (notify != null) {
                        notify.stateChanged(orientation);
                    }
                }
            }
        };
    }

    public void start(StateChangeNotify notify) {
        this.notify = notify;
        lastOrientation = -1;
        // Without an orientation sensor nothing is enabled and the callback never fires.
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stop() {
        listener.disable();
        notify = null;
    }

    public interface StateChangeNotify {
        void stateChanged(int orientation);
    }
}
