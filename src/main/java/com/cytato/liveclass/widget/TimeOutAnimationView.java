/*
 * Shows a timeout banner by dropping it in from one parent height above its resting place with a
 * bounce, then fading it out and hiding it, and plays a sound when the drop starts. The caller
 * sets the activity first; startAnimation looks up the banner lazily, and the drop animation's end
 * listener starts the fade. The isAnimationInProcess flag spans both stages, so a new run can only
 * start after the fade has finished.
 */
package com.cytato.liveclass.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.cytato.liveclass.R;
import com.cytato.liveclass.utils.SoundPoolUtils;

public class TimeOutAnimationView {

    private Activity mActivity;
    LinearLayout timeOutLayout;

    boolean isAnimationInProcess;

    /**
     * Clears the cached layout so the next startAnimation looks the view up again in the new
     * activity, and clears the busy flag so that run is not skipped.
     */
    public void setContext(Activity activity) {
        mActivity = activity;
        this.timeOutLayout = null;
        this.isAnimationInProcess = false;
    }

    public void startAnimation() {
        if (!isAnimationInProcess) {
            initViews();
            // If the activity has no view with this id, nothing runs and the busy flag stays
            // false, so a later call tries again.
            if (this.timeOutLayout != null) {
                this.timeOutLayout.clearAnimation();

                // drop in from one parent height above
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_PARENT, -1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
                animation.setDuration(2000);//设置动画持续时间
                AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
                animation.setInterpolator(accelerateInterpolator);
                BounceInterpolator bounceInterpolator = new BounceInterpolator();
                animation.setInterpolator(bounceInterpolator);

                // Attaches the animation to the view so it runs when the view next draws, together
                // with the start() call below.
                this.timeOutLayout.setAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The layout is made visible only when the drop begins, because an earlier
                        // run's fade leaves it GONE.
                        timeOutLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startHideAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Set before start() so that calls made during the roughly four-second drop and
                // fade are ignored.
                this.isAnimationInProcess = true;

                animation.start();
                SoundPoolUtils.playAudio(mActivity, R.raw.sound_wrong2);
            }
        }
    }


    private void startHideAnimation() {
        this.timeOutLayout.clearAnimation();

        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        animation.setInterpolator(accelerateInterpolator);
        animation.setDuration(2000);//设置动画持续时间

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag only here, at the end of the fade, is what allows the next
                // startAnimation to run.
                timeOutLayout.setVisibility(View.GONE);
                isAnimationInProcess = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.timeOutLayout.setAnimation(animation);
        animation.start();
    }

    /**
     * Looks up the view only once per activity and reuses it until setContext resets it.
     */
    private void initViews() {
        if (this.timeOutLayout == null) {
            this.timeOutLayout = (LinearLayout) mActivity.findViewById(R.id.timeout_layout);
        }
    }
}
