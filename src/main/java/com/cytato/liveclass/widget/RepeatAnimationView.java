/*
 * Drives a score result overlay found in the current activity. startAnimation shows the clamped
 * score as two digit images, picks a medal and its voice clip, and spins two whirl images in
 * opposite directions. It also plays a star frame animation whose level follows the score, with
 * one star sound per level. A Runnable posted on the star view then stops the stars, clears the
 * whirls and fades every part out together over two seconds, after which the layout is hidden.
 * setContext must be called before startAnimation, since views are looked up through the stored
 * activity and cached until the next setContext.
 */
package com.cytato.liveclass.widget;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.NumberPicturesRes;
import com.cytato.liveclass.utils.SoundPoolUtils;

public class RepeatAnimationView {

    private Activity mActivity;

    private FrameLayout repeatResultLayout;//布局
    private ImageView repeatWhirlYellow;//橙绿色旋涡
    private ImageView repeatWhirlRed;//红绿旋涡
    private ImageView repeatMedal;//奖牌
    private ImageView repeatAmazingStar;//星星动画

    private ImageView repeatScoreFirst;//得分-十位
    private ImageView repeatScoreLast;//得分-个位

    private int firstScoreResId;
    private int lastScoreResId;
    private int medalResId;

    /**
     * Package-visible run guard. It is set once a run starts and cleared only by the fade's end
     * callback or by setContext.
     */
    boolean isAnimationInProcess;
    /**
     * Last posted hide Runnable, kept so setContext can cancel it on the star view it was posted
     * to.
     */
    private Runnable hideTask;

    NumberPicturesRes mNumberPicSourse = new NumberPicturesRes();

    /**
     * Drops cached views so the next start looks them up in this activity. A pending hide is
     * cancelled and isAnimationInProcess is cleared.
     */
    public void setContext(Activity activity) {
        // This must happen before the star view reference is dropped below, because
        // removeCallbacks has to be called on the same view the task was posted on.
        if (repeatAmazingStar != null) {
            repeatAmazingStar.removeCallbacks(hideTask);
        }
        isAnimationInProcess = false;
        mActivity = activity;
        repeatResultLayout = null;
        repeatWhirlYellow = null;
        repeatWhirlRed = null;
        repeatMedal = null;
        repeatAmazingStar = null;
        repeatScoreFirst = null;
        repeatScoreLast = null;
    }

    /**
     * Level 1 to 5 of the current run. startAnimation writes it, and startHideAnimation reads it
     * again when the delayed hide runs.
     */
    private int scorelevel;

    /**
     * 开始复读动画
     */
    public void startAnimation(int score) {
        //动画正在执行中，本次不执行
        if (isAnimationInProcess) {
            // Only one run at a time. The flag is cleared when the fade-out ends or the context changes.
            return;
        }

        //初始化view
        initViews();
        // If the activity has no result layout, nothing is shown and the guard stays false, so a
        // later call can try again. The level is computed from the raw score before clamping. That
        // gives the same level as the clamped score, because levels already saturate below 60 and
        // at 90 and above.
        if (repeatResultLayout == null) {
            return;
        }

        //判断得分等级
        scorelevel = getScoreLevel(score);
        //限制分数范围
        score = restrictScore(score);
        //动画执行标记true
        isAnimationInProcess = true;
        //布局显示
        repeatResultLayout.setVisibility(View.VISIBLE);
        //显示分数
        showRepeatScore(score);
        //显示奖牌
        showRepeatMedal(score);
        //开启旋涡动画
        startWhilAnimation();
        //开启星星动画
        startAmazingStarAnimation(scorelevel);
    }

    private void startWhilAnimation() {
        // Skipped when either whirl is missing from the layout.
        if (repeatWhirlYellow == null || repeatWhirlRed == null) {
            return;
        }
        // Each whirl rotates about its own centre for 3000 ms, repeated once, so it turns twice
        // over 6 s: yellow counterclockwise, red clockwise. clearAnimation first drops any
        // rotation left from a previous run.
        int whirlTime = 3000;
        //橙色旋涡
        repeatWhirlYellow.clearAnimation();
        RotateAnimation yelloAnimation = new RotateAnimation(0, -360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        yelloAnimation.setDuration(whirlTime);
        LinearInterpolator lin = new LinearInterpolator();
        yelloAnimation.setInterpolator(lin);
        yelloAnimation.setRepeatCount(1);
        repeatWhirlYellow.setAnimation(yelloAnimation);
        yelloAnimation.start();


        repeatWhirlRed.clearAnimation();
        // 红色旋涡
        RotateAnimation redAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        redAnimation.setDuration(whirlTime);
        redAnimation.setRepeatCount(1);
        redAnimation.setInterpolator(lin);
        repeatWhirlRed.setAnimation(redAnimation);
        redAnimation.start();
    }

    /**
     * 播放amazingstar动画并播放声音
     */
    private void startAmazingStarAnimation(int scorelevel) {

        // Levels 1 to 4 map to their own star animation. Any other value, which getScoreLevel only
        // yields as 5, uses the fifth.
        int animationid;
        if (scorelevel == 1) {
            animationid = R.drawable.animation_showstar_1;
        } else if (scorelevel == 2) {
            animationid = R.drawable.animation_showstar_2;
        } else if (scorelevel == 3) {
            animationid = R.drawable.animation_showstar_3;
        } else if (scorelevel == 4) {
            animationid = R.drawable.animation_showstar_4;
        } else {
            animationid = R.drawable.animation_showstar_5;
        }

        if (repeatAmazingStar != null) {
            repeatAmazingStar.setImageResource(animationid);
            repeatAmazingStar.setVisibility(View.VISIBLE);
            // The cast requires each star drawable resource to be an animation-list drawable.
            final AnimationDrawable anim = (AnimationDrawable) repeatAmazingStar.getDrawable();
            anim.start();

            // Total play time is the sum of every frame's duration; for example, 20 frames of 50
            // ms give 1000 ms.
            int duration = 0;
            for (int i = 0; i < anim.getNumberOfFrames(); i++) {
                duration = duration + anim.getDuration(i);
            }
            // Star sounds are spread over the play time before the extra hold below is added. The
            // hold only delays the hide.
            playStartSound(duration, scorelevel);
            //星级越低，星星显示时间延长越多
            duration = duration + (5 - scorelevel) * 100;
            // The extra hold is (5 - level) × 100 ms: a level 1 run waits 400 ms past the last
            // frame, a level 5 run none. The hide runs on the star view's queue and stops the
            // frames if they are still running before the shared fade starts.
            hideTask = new Runnable() {
                @Override
                public void run() {
                    if (anim.isRunning()) {
                        anim.stop();
                    }
                    clearStartAnimation();
                    startHideAnimation();
                }
            };
            repeatAmazingStar.postDelayed(hideTask, duration);
        }
    }

    /**
     * 按星星个数依次播放声音
     *
     * @param time       时间
     * @param starnumber 个数
     */
    private void playStartSound(int time, int starnumber) {
        // Plays starnumber sounds at equal steps of time / starnumber, starting from zero. For
        // example, 1000 ms and 4 stars play at 0, 250, 500 and 750 ms. Posts go through the yellow
        // whirl view, so that view must have been found in the layout.
        if (starnumber > 0 && time > 0) {
            int rate = time / starnumber;
            for (int i = 0; i < starnumber; i++) {
                repeatWhirlYellow.postDelayed(new Runnable() {
                    public void run() {
                        SoundPoolUtils.playAudio(mActivity, R.raw.sound_bonus_stars);
                    }
                }, rate * i);

            }
        }

    }

    /**
     * Cancels the view animations still attached, so the whirls stop before the fade replaces
     * their animation.
     */
    private void clearStartAnimation() {
        if (repeatWhirlYellow != null) {
            repeatWhirlYellow.clearAnimation();
        }
        if (repeatWhirlRed != null) {
            repeatWhirlRed.clearAnimation();
        }
        if (repeatAmazingStar != null) {
            repeatAmazingStar.clearAnimation();
        }
    }

    /**
     * 开始消失动画
     */
    private void startHideAnimation() {
        //半透明效果
        AlphaAnimation quitanimation = new AlphaAnimation(1.0f, 0.0f);
        // One AlphaAnimation is shared by every part so they all fade in step. Its end callback
        // hides the whole layout and resets the guard, so the next startAnimation can run.
        quitanimation.setFillAfter(false);
        AccelerateInterpolator inter = new AccelerateInterpolator();
        quitanimation.setInterpolator(inter);
        quitanimation.setDuration(2000);

        quitanimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                repeatResultLayout.setVisibility(View.GONE);
                isAnimationInProcess = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // Each part gets its image set again before the fade. The medal and digits use ids stored
        // during the run, the whirls use their base images, and the stars use a still image chosen
        // by level below.
        repeatMedal.setImageResource(medalResId);
        repeatMedal.setAnimation(quitanimation);

        repeatWhirlRed.setImageResource(R.drawable.repeat_whirl_red);
        repeatWhirlRed.setAnimation(quitanimation);

        repeatWhirlYellow.setImageResource(R.drawable.repeat_whirl_yellow);
        repeatWhirlYellow.setAnimation(quitanimation);
        // Level 1 keeps this default still image; levels 2 to 5 pick their own.
        int startresultResId = R.drawable.amazing_star0013;
        if (this.scorelevel == 2) {
            startresultResId = R.drawable.amazing_star0023;
        } else if (this.scorelevel == 3) {
            startresultResId = R.drawable.amazing_star0033;
        } else if (this.scorelevel == 4) {
            startresultResId = R.drawable.amazing_star0043;
        }

        else if (this.scorelevel == 5) {
            startresultResId = R.drawable.amazing_star0054;
        }
        repeatAmazingStar
                .setImageResource(startresultResId);
        repeatAmazingStar.setAnimation(quitanimation);

        repeatScoreFirst.setImageResource(firstScoreResId);
        repeatScoreFirst.setAnimation(quitanimation);

        repeatScoreLast.setImageResource(lastScoreResId);
        repeatScoreLast.setAnimation(quitanimation);

        repeatResultLayout.setAnimation(quitanimation);
        // Only the shared animation is started here. The setAnimation calls above attach it to
        // each part and to the layout itself.
        quitanimation.start();
    }

    private void showRepeatMedal(int score) {
        if (repeatMedal != null) {
            // Scores under 60 get the same medal as remainder 3 but a different sound, and return
            // early. From 60 up, the medal is picked by score % 6; for example, 87 % 6 = 3 and 90
            // % 6 = 0. The id is kept in medalResId so the fade can show it again.
            if (score < 60) {
                medalResId = R.drawable.repeat_great;
                SoundPoolUtils.playAudio(mActivity, R.raw.sound_wrong2);
                repeatMedal.setImageResource(medalResId);
                return;
            }
            score %= 6;
            if (score == 0) {
                medalResId = R.drawable.repeat_wonderful;
                SoundPoolUtils.playAudio(mActivity, R.raw.sound_wonderful);
            } else if (score == 1) {
                medalResId = R.drawable.repeat_awesome;
                SoundPoolUtils.playAudio(mActivity, R.raw.sound_awesome);
            } else if (score == 2) {
                medalResId = R.drawable.repeat_amazing;
                SoundPoolUtils.playAudio(mActivity, R.raw.sound_amazing);
            } else if (score == 3) {
                medalResId = R.drawable.repeat_great;
                SoundPoolUtils.playAudio(mActivity, R.raw.sound_great_job);
            } else if (score == 4) {
                medalResId = R.drawable.repeat_fantastic;
                SoundPoolUtils.playAudio(mActivity, R.raw.sound_fantastic);
            } else if (score == 5) {
                medalResId = R.drawable.repeat_super;
                SoundPoolUtils.playAudio(mActivity, R.raw.sound_super);
            }

            repeatMedal.setImageResource(medalResId);
        }
    }

    private void showRepeatScore(int score) {
        if (repeatScoreFirst != null && repeatScoreLast != null) {
            // Receives the clamped score, so both digits are 0 to 9. For example, 87 splits into 8
            // and 7, and 5 into 0 and 5, which shows a leading zero image.
            int numberlast = score % 10;
            int numberfirst = (score - numberlast) / 10;
            firstScoreResId = mNumberPicSourse.getResourseId(numberfirst);
            lastScoreResId = mNumberPicSourse.getResourseId(numberlast);

            repeatScoreFirst.setImageResource(firstScoreResId);
            repeatScoreLast.setImageResource(lastScoreResId);
        }
    }


    /**
     * Each view is looked up only while its cached field is null, so lookups happen on the first
     * run after setContext. A view missing from the layout stays null and is looked up again on
     * the next call.
     */
    private void initViews() {

        if (repeatResultLayout == null) {
            repeatResultLayout = (FrameLayout) mActivity.findViewById(R.id.repeat_result_layout);
        }
        if (repeatWhirlYellow == null) {//橙绿色旋涡
            repeatWhirlYellow = (ImageView) mActivity.findViewById(R.id.repeat_whirl_yellow);
        }
        if (repeatWhirlRed == null) {//红绿旋涡
            repeatWhirlRed = (ImageView) mActivity.findViewById(R.id.repeat_whirl_red);
        }
        if (repeatMedal == null) {//勋章
            repeatMedal = (ImageView) mActivity.findViewById(R.id.repeat_medal);
        }
        if (repeatAmazingStar == null) {
            repeatAmazingStar = (ImageView) mActivity.findViewById(R.id.repeat_amazingstar);
        }

        if (repeatScoreFirst == null) {//得分的十位
            repeatScoreFirst = (ImageView) mActivity.findViewById(R.id.repeat_score_first);
        }
        if (repeatScoreLast == null) {//得分的个位
            repeatScoreLast = (ImageView) mActivity.findViewById(R.id.repeat_score_second);
        }

    }

    /**
     * Scores below 60, including negative ones, are level 1. Each band of ten from 60 adds one
     * level, and 90 or more, even past 99, is level 5.
     */
    private int getScoreLevel(int score) {
        int scorelevel = 1;
        if (score >= 60 && score < 70) {
            scorelevel = 2;
        } else if (score >= 70 && score < 80) {
            scorelevel = 3;
        } else if (score >= 80 && score < 90) {
            scorelevel = 4;
        } else if (score >= 90) {
            scorelevel = 5;
        }
        return scorelevel;
    }


    /**
     * Clamps to 0 through 99 so the score always fits the two digit images.
     */
    private int restrictScore(int score) {
        if (score < 0) {
            score = 0;
        }
        if (score > 99) {
            score = 99;
        }
        return score;
    }

}
