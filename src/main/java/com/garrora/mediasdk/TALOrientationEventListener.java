/*
 * Tracks which way the device is held and reports when the screen flips by 180 degrees. The
 * constructor reads the current rotation and portrait/landscape state from the display and
 * configuration. setListener starts or stops sensor callbacks, and each callback passes through
 * onOrientationChanged, which debounces raw angles into 0/90/180/270. While a listener is set,
 * getDegrees and getOrientation return the values the callbacks keep in mDegrees and mOrientation.
 * Otherwise they query the system again and refresh those fields.
 */
package com.garrora.mediasdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

/**
 * 屏幕方向监听类
 */

public class TALOrientationEventListener extends OrientationEventListener {
    private static final String TAG = "OrientationEvent";
    /**
     * Number of readings in a row that are tolerated before a new band is accepted: the counter
     * must go above it, so the fourth reading switches.
     */
    private static final int COUNTINUOUS = 3;

    public interface ScreenDirectionChangedListener {
        void onScreenDirectionChanged(int orientation, int degrees);
    }

    /**
     * Count of readings in a row that fell in a band other than the one for mDegrees; it is reset
     * when a reading matches or a switch happens.
     */
    private int mStay = 0;
    /**
     * Last accepted screen angle, always one of 0, 90, 180 or 270.
     */
    private int mDegrees = 0;
    /**
     * 1 for portrait, 0 for landscape.
     */
    private int mOrientation = 0;

    private ScreenDirectionChangedListener mListener = null;

    public TALOrientationEventListener(Context context) {
        super(context);
        // Seeds mDegrees and mOrientation before any sensor event arrives, so the getters have
        // values even if no listener is ever set.
        updateOrientatioAndDegrees(context);
    }

    /**
     * A non-null listener is stored before enable() so the first callback can reach it; null
     * disables the sensor first, then clears the field.
     */
    public void setListener(ScreenDirectionChangedListener listener) {
        if (listener != null) {
            mListener = listener;
            enable();
        } else {
            disable();
            mListener = listener;
        }
    }

    /**
     * 获取屏幕朝向的角度
     *
     * @return 角度
     */
    public int getDegrees() {
        int degrees = 0;
        // With a listener attached the cached angle is kept current by onOrientationChanged, so
        // the system is not queried.
        if (mListener != null) {
            return mDegrees;
        }

        WindowManager wm = (WindowManager) APP.getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotate = wm.getDefaultDisplay().getOrientation();
        // Maps the display rotation constant to degrees; any other value leaves mDegrees
        // unchanged.
        switch (rotate) {
            case Surface.ROTATION_0: //竖屏
                degrees = 0;
                mDegrees = degrees;
                break;
            case Surface.ROTATION_90: //横屏
                degrees = 90;
                mDegrees = degrees;
                break;
            case Surface.ROTATION_180: //反转竖屏
                degrees = 180;
                mDegrees = degrees;
                break;
            case Surface.ROTATION_270: //反转横屏
                degrees = 270;
                mDegrees = degrees;
                break;
        }

        return mDegrees;
    }

    /**
     * 获取屏幕方向
     *
     * @return 1 为竖屏，0 为横屏
     */
    public int getOrientation() {
        // Same caching rule as getDegrees: the cached value is used only while a listener is set.
        if (mListener != null) {
            return mOrientation;
        }
        int orientation = 0;
        int screenOrientation = APP.getContext().getResources().getConfiguration().orientation;
        // Portrait gives 1 and landscape gives 0; an undefined configuration falls to default and
        // yields 0.
        switch (screenOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                orientation = 1;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                orientation = 0;
                break;
            default:
                break;
        }
        mOrientation = orientation;
        return mOrientation;
    }

    @Override
    public void onOrientationChanged(int i) {
        // Work on local copies so that mDegrees still holds the previous angle when the 180-degree
        // comparison below runs.
        int degrees = mDegrees;
        int orientation = mOrientation;
        if (i == ORIENTATION_UNKNOWN) return;

        // Raw angles map to bands: above 330 or below 30 is 0, 60-120 is 270, 150-210 is 180 and
        // 240-300 is 90. Readings in the gaps between bands neither count nor reset mStay.
        if (i > 330 || i < 30) {
            //竖屏
            if (mDegrees != 0) {
                mStay++;
                // Example: mDegrees is 0 and four readings near 180 arrive. mStay goes 1, 2, 3, 4,
                // and on the fourth, degrees becomes 180.
                if (mStay > COUNTINUOUS) {
                    degrees = 0;
                    mStay = 0;
                }
            } else {
                mStay = 0;
            }
        } else if (i > 60 && i < 120) {
            //反转横屏
            if (mDegrees != 270) {
                mStay++;
                if (mStay > COUNTINUOUS) {
                    degrees = 270;
                    mStay = 0;
                }
            } else {
                mStay = 0;
            }
        } else if (i > 150 && i < 210) {
            //反转竖屏
            if (mDegrees != 180) {
                mStay++;
                if (mStay > COUNTINUOUS) {
                    degrees = 180;
                    mStay = 0;
                }
            } else {
                mStay = 0;
            }
        } else if (i > 240 && i < 300) {
            //横屏
            if (mDegrees != 90) {
                mStay++;
                if (mStay > COUNTINUOUS) {
                    degrees = 90;
                    mStay = 0;
                }
            } else {
                mStay = 0;
            }
        }

        // 在此处做出判断，如果degrees与mDegrees相差180度，则通知监听者，进行反方向的内容角度旋转
        if (Math.abs(degrees -  mDegrees) == 180) {
            // Only a half-turn (0↔180 or 90↔270) notifies the listener, and the orientation it
            // gets is re-read from the configuration.
            mDegrees = degrees;

            int screenOrientation = APP.getContext().getResources().getConfiguration().orientation;
            switch (screenOrientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    orientation = 1;
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                default:
                    orientation = 0;
                    break;
            }
            mOrientation = orientation;

            Log.d(TAG, "degrees:" + degrees + " orientation:" + orientation);
            if (mListener != null) {
                mListener.onScreenDirectionChanged(orientation, mDegrees);
            }
        } else if (degrees != mDegrees) {
            // A quarter-turn such as 0→90 updates the cached angle without any callback.
            mDegrees = degrees;
        }

    }

    /**
     * 更新屏幕方向和角度
     */
    private void updateOrientatioAndDegrees(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();

        // Pixel width against height gives a first guess: wider than tall means landscape (0),
        // otherwise portrait (1).
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Log.e(TAG, "screen width:" + screenWidth);
        Log.e(TAG, "screen height:" + screenHeight);

        if (screenWidth > screenHeight) {
            Log.e(TAG, "screen is landscape");
            mOrientation = 0;
        } else {
            Log.e(TAG, "screen is portrait");
            mOrientation = 1;
        }

        Log.e(TAG, "screen config dp width:" + configuration.screenWidthDp);
        Log.e(TAG, "screen config dp height:" + configuration.screenHeightDp);

        Point outSize = new Point();
        Display display = wm.getDefaultDisplay();
        display.getSize(outSize);
        Log.e(TAG, "screen pixels width:" + outSize.x);
        Log.e(TAG, "screen pixels height:" + outSize.y);

        int orientation = mOrientation;
        // This compares the 0/1 code with a Configuration constant, so the configuration value
        // wins whenever the two differ. Example: 1080x1920 gives 1, which matches
        // ORIENTATION_PORTRAIT (1) and stays 1. If the configuration says landscape (2), it
        // differs and maps to 0.
        if (mOrientation != configuration.orientation) {
            orientation = configuration.orientation;
            Log.e(TAG, "screen orientation is: " + orientation);
        }

        int destOrientation = 0;
        // 优先使用配置文件中获取屏幕方向
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                destOrientation = 1;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            default:
                destOrientation = 0;
                break;
        }

        mOrientation = destOrientation;
        // Rotation maps to degrees as in getDegrees; an unlisted value leaves mDegrees unchanged.
        int rotate = display.getOrientation();
        int degrees = 0;
        switch (rotate) {
            case Surface.ROTATION_0: //竖屏
                degrees = 0;
                mDegrees = degrees;
                break;
            case Surface.ROTATION_90: //横屏
                degrees = 90;
                mDegrees = degrees;
                break;
            case Surface.ROTATION_180: //反转竖屏
                degrees = 180;
                mDegrees = degrees;
                break;
            case Surface.ROTATION_270: //反转横屏
                degrees = 270;
                mDegrees = degrees;
                break;
        }
    }

}
