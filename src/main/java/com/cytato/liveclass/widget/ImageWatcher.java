/*
 * Full-screen picture viewer. Helper collects an error image and a Loader; create() builds the
 * watcher hidden on black and adds it over the activity's content view. show() stores the urls and
 * the start index, makes the watcher visible and calls display with the tapped thumbnail. display
 * shows the thumbnail at once and asks the Loader for the url at mIndex. Touches go to a
 * GestureDetector that closes the viewer on a single tap and moves mIndex on horizontal flings.
 * Each load callback captures its own index and ignores results once the viewer has moved on.
 */
package com.cytato.liveclass.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Full-screen viewer for the pictures in the chat. Helper.with(activity)...create() lays it,
 * hidden, over the activity's content; show() opens it on the tapped picture, starting from the
 * thumbnail and replacing it with the full image from the Loader. Fling sideways to move through
 * the group, tap to close.
 */
public class ImageWatcher extends FrameLayout {

    /**
     * The callbacks change the ImageView, so the Loader must deliver them on the main thread.
     */
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap bitmap);

        void onLoadStarted(Drawable placeHolder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public static class Helper {
        private final Activity activity;
        private int errorImageRes;
        private Loader loader;

        private Helper(Activity activity) {
            this.activity = activity;
        }

        public static Helper with(Activity activity) {
            return new Helper(activity);
        }

        public Helper setErrorImageRes(int resId) {
            this.errorImageRes = resId;
            return this;
        }

        public Helper setLoader(Loader loader) {
            this.loader = loader;
            return this;
        }

        public ImageWatcher create() {
            ImageWatcher watcher = new ImageWatcher(activity, errorImageRes, loader);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // The watcher is added last, so it lies above the activity's own layout; show() also
            // calls bringToFront in case views were added later.
            content.addView(watcher, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return watcher;
        }
    }

    /**
     * 0 means no error image; onLoadFailed then leaves the current picture in place.
     */
    private final int mErrorImageRes;
    private final Loader mLoader;
    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    /**
     * The list passed to show() is kept as given and read again on every fling and load.
     */
    private List<String> mUrls;
    private int mIndex;

    private ImageWatcher(Context context, int errorImageRes, Loader loader) {
        super(context);
        mErrorImageRes = errorImageRes;
        mLoader = loader;
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap never fires as part of a double tap, so a quick double
                // tap does not close the viewer.
                dismiss();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings that are mostly horizontal page. A left fling (negative velocityX)
                // goes forward, a right fling back. With 3 urls at index 2, a left fling gives
                // next = 3, which fails next < 3, so nothing changes.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    int next = mIndex + (velocityX < 0 ? 1 : -1);
                    if (mUrls != null && next >= 0 && next < mUrls.size()) {
                        mIndex = next;
                        // Passing null clears the previous picture until the Loader supplies a
                        // placeholder or the bitmap.
                        display(null);
                    }
                }
                return true;
            }
        });
    }

    /**
     * imageGroup and urlList are parallel lists; clicked is one of imageGroup.
     */
    public void show(ImageView clicked, List<ImageView> imageGroup, List<String> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        mUrls = urlList;
        // indexOf gives -1 for a view that is not in the group, which becomes 0. An index past the
        // url list is clamped: a tap on the fifth of five views with 3 urls gives 2.
        mIndex = Math.min(Math.max(0, imageGroup.indexOf(clicked)), urlList.size() - 1);
        setVisibility(VISIBLE);
        bringToFront();
        // The thumbnail appears at once while the full image loads.
        display(clicked != null ? clicked.getDrawable() : null);
    }

    private void dismiss() {
        setVisibility(GONE);
        // Clearing the drawable drops the picture; later load results fail the visibility check
        // and are ignored.
        mImageView.setImageDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the detector does not consume fall back to the normal view handling.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void display(Drawable thumbnail) {
        mImageView.setImageDrawable(thumbnail);
        if (mLoader == null) {
            return;
        }
        // Captured per request. If the user flings from 0 to 1 before image 0 arrives, its
        // callback sees index 0 != mIndex 1 and drops the bitmap.
        final int index = mIndex;
        mLoader.load(getContext(), mUrls.get(index), new LoadCallback() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (index == mIndex && getVisibility() == VISIBLE) {
                    mImageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadStarted(Drawable placeHolder) {
                // This checks only the index, not visibility. A null placeholder is skipped so the
                // thumbnail stays.
                if (index == mIndex && placeHolder != null) {
                    mImageView.setImageDrawable(placeHolder);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (index != mIndex || getVisibility() != VISIBLE) {
                    return;
                }
                // The Loader's own error drawable comes first, then the configured resource; with
                // neither, the current picture stays.
                if (errorDrawable != null) {
                    mImageView.setImageDrawable(errorDrawable);
                } else if (mErrorImageRes != 0) {
                    mImageView.setImageResource(mErrorImageRes);
                }
            }
        });
    }
}
