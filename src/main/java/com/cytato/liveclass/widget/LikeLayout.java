/*
 * Spawns short-lived like icons over a RelativeLayout. Each addImageView call decodes a drawable
 * picked at random from likeArray and adds it as a wrap-content child. It then runs one 1.5-second
 * AnimatorSet that fades the icon in and out, spins it two turns, grows it and moves it up to its
 * top-left slot, and removes the child when the set ends. onMeasure records the layout size, which
 * BezierEvaluator reads to place its random control points.
 */
package com.cytato.liveclass.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytato.liveclass.R;

import java.util.Random;

public class LikeLayout extends RelativeLayout {
    private final static int BIG_SIZE = 128;
    private final static int SMALL_SIZE = 64;
    private final static int DURATION = 3000;//动画持续时间

    /**
     * Set on every measure pass. BezierEvaluator's constructor reads these, so they are 0 until
     * the view has been measured.
     */
    private int mLayoutWidth;//自定义view宽度
    private int mLayoutHeight;//自定义view高度
    /**
     * Written by the layout listener in addImageView only after an icon is laid out. The scale
     * choice in the same call therefore reads the value left by an earlier icon, which is 0 before
     * any icon has been laid out.
     */
    private int mImageWidth;//点赞图片默认宽度
    private int mImageHeight;//点赞图片默认高度

    private int[] likeArray = {R.drawable.ico_like};

    private Interpolator[] inteceptors = {new DecelerateInterpolator(), new LinearInterpolator(),
            new OvershootInterpolator()};
    private Random random = new Random();

    private static final String TAG = LikeLayout.class.getSimpleName();

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mLayoutWidth = getMeasuredWidth();
        mLayoutHeight = getMeasuredHeight();
    }

    public void addImageView() {
        final ImageView imageView = new ImageView(getContext());//要加入的view

        //从给定的数组中，随机选取数据加载到imageView上
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), likeArray[random.nextInt(likeArray.length)]);
        imageView.setImageBitmap(bitmap);

        //获取imageView的真实宽度
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        // The listener removes itself on its first callback, so the size is recorded once per icon
        // rather than on every later layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mImageWidth = imageView.getWidth();
                mImageHeight = imageView.getHeight();
                Log.d(TAG, "the mImageWidth is :" + mImageWidth + "===the mImageHeight is :" + mImageHeight);
            }
        });


        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        //控件添加到自定义View上
        addView(imageView, params);

        /*属性动画-透明度改变动画*/
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0f, 1f, 0f);

        //属性动画-旋转
        ObjectAnimator objectAnimatorRotate = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 360f * 2);

        //属性动画-缩放
        ObjectAnimator objectAnimatorScaleX, objectAnimatorScaleY;
        // Icons measured at exactly BIG_SIZE pixels wide grow from half size to 1.8 times. Any
        // other width, including 0, grows only to full size.
        if (mImageWidth == BIG_SIZE) {
            objectAnimatorScaleX = ObjectAnimator.ofFloat(imageView,
                    View.SCALE_X, 0.5f, 1.8f);
            objectAnimatorScaleY = ObjectAnimator.ofFloat(imageView,
                    View.SCALE_Y, 0.5f, 1.8f);
        } else {
            objectAnimatorScaleX = ObjectAnimator.ofFloat(imageView,
                    View.SCALE_X, 0.5f, 1.0f);
            objectAnimatorScaleY = ObjectAnimator.ofFloat(imageView,
                    View.SCALE_Y, 0.5f, 1.0f);

        }

        //属性动画-向上平移
        ObjectAnimator objectAnimatorTranslationY = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y,
                getHeight() - 170, 0f);

        // The upward move starts at the layout height minus 170 pixels, read at call time. For
        // example, an 800 px tall layout starts the icon 630 px below its slot and moves it to 0.
        // The set's 1500 ms duration overrides each child animator's own duration.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        animatorSet.playTogether(objectAnimatorAlpha, objectAnimatorScaleX,
                objectAnimatorScaleY, objectAnimatorTranslationY, objectAnimatorRotate);
        animatorSet.setTarget(imageView);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each call adds exactly one view and this removes that same view, so finished
                // icons do not pile up in the layout.
                removeView(imageView);
            }
        });


        animatorSet.start();
    }

    /**
     * Cubic Bézier evaluator for PointF animations, with two random control points fixed at
     * construction. Random.nextInt throws IllegalArgumentException when its bound is not positive.
     * It must therefore be built after a measure pass that gave a width of at least 66 and a
     * height of at least 65 pixels.
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF point1;
        private PointF point2;

        public BezierEvaluator() {
            point1 = new PointF();
            // point1 has x in [0, (width-64)/2) and y within the top 64 pixels. point2 has x in
            // [0, (width+64)/2) and y anywhere above the bottom 64 pixels. For a 400 by 600
            // layout: x below 168 and y below 64, then x below 232 and y below 536.
            point2 = new PointF();
            //第一个贝塞尔控制点
            point1.set(random.nextInt((mLayoutWidth - SMALL_SIZE) / 2), random.nextInt(SMALL_SIZE));
            //第二个贝塞尔控制点
            point2.set(random.nextInt((mLayoutWidth + SMALL_SIZE) / 2), random.nextInt(mLayoutHeight - SMALL_SIZE));
        }

        //三阶贝塞尔曲线的公式
        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // Cubic Bernstein blend of start, the two control points and end, per axis. t=0
            // returns start, t=1 returns end, and t=0.5 weights them 0.125, 0.375, 0.375 and
            // 0.125.
            PointF point = new PointF();
            point.x = startValue.x * (1 - t) * (1 - t) * (1 - t) + 3 * point1.x * t * (1 - t) * (1 - t) + 3
                    * point2.x * t * t * (1 - t) + endValue.x * t * t * t;
            point.y = startValue.y * (1 - t) * (1 - t) * (1 - t) + 3 * point1.y * t * (1 - t) * (1 - t) + 3
                    * point2.y * t * t * (1 - t) + endValue.y * t * t * t;
            return point;
        }
    }
}
