/*
 * Plays a correct-answer reward in the current activity. starAnimation shows the reward layout and
 * starts a frame animation with a cheering sound. After the summed frame time, it fades the image
 * out over 500 ms and hides the layout. isAnimationInProcess blocks overlapping runs until that
 * fade ends. setContext must come first; it also cancels the pending hide and drops the cached
 * views so they are looked up again.
 */
package com.cytato.liveclass.widget;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytato.liveclass.R;
import com.cytato.liveclass.utils.SoundPoolUtils;

public class RewardAnimationView {

	ImageView rightAnswerImage;
	LinearLayout rightAnswerLayout;
	private Activity mActivity;

	boolean isAnimationInProcess;
	private Handler mHandler;

	public void setContext(Activity activity){
		if (mHandler != null) {
			// Passing null removes every pending Runnable and message on this handler, including
			// the hide posted by the last run.
			mHandler.removeCallbacksAndMessages(null);
		}
		isAnimationInProcess = false;
		mActivity = activity;
		rightAnswerLayout = null;
		rightAnswerImage = null;
	}
	/**
	 * 开始奖励动画
	 */
	public void starAnimation(){
		// One run at a time. The flag is reset when the fade-out ends or the context changes.
		if (isAnimationInProcess == true){
			return;
		}
		initViews();
		if (rightAnswerImage == null || rightAnswerLayout == null){
			return;
		}
		isAnimationInProcess = true;
		rightAnswerLayout.clearAnimation();
		rightAnswerLayout.setVisibility(View.VISIBLE);
		rightAnswerImage.setImageResource(R.drawable.animation_rightanswer_01);
		final AnimationDrawable anim = (AnimationDrawable) rightAnswerImage.getDrawable();
		anim.start();
		startSound();

		//确保动画播放完成后消失
		int duration = 0;
		// The hide waits for the whole frame sequence; for example, 30 frames of 40 ms wait 1200
		// ms.
		for (int i = 0; i < anim.getNumberOfFrames(); i++) {
			duration = duration + anim.getDuration(i);
		}


        // new Handler() binds to the calling thread's Looper, so starAnimation must run on a
        // thread that has one, normally the main thread.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fade, and with it the guard reset, happens only if the frames are still
                // running at this point.
                if (anim.isRunning()) {
                    anim.stop();
                    startHideAnimation();
                }
            }
        }, duration);

	}

	/**
	 * 开始半透消失动画
	 */
	private void startHideAnimation(){
		rightAnswerImage.clearAnimation();
		// A still image replaces the frame animation so the fade shows a fixed picture.
		rightAnswerImage.setImageResource(R.drawable.rightanswer0068);
		AlphaAnimation alphanimation = new AlphaAnimation(1.0f,0.0f);
		AccelerateInterpolator inter = new AccelerateInterpolator();
		alphanimation.setInterpolator(inter);
		alphanimation.setDuration(500);
		alphanimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rightAnswerLayout.setVisibility(View.GONE);
				isAnimationInProcess = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		rightAnswerImage.setAnimation(alphanimation);
		alphanimation.start();
	}

	private void startSound(){
        SoundPoolUtils.playAudio(mActivity, R.raw.sound_cheers);
	}

	private void initViews(){
		if (rightAnswerLayout == null) {
			rightAnswerLayout = (LinearLayout) mActivity.findViewById(R.id.answer_right_layout);
		}
		if (rightAnswerImage == null) {
			rightAnswerImage = (ImageView) mActivity.findViewById(R.id.answer_right_animation);
		}
	}
}
