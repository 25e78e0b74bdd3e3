/*
 * Shows a centered loading dialog that cannot be cancelled, with an animated frame drawable and a
 * tip text. The views are bound only in onCreate, which runs on the first show, so setTitle and
 * the animation fields can be used only after that. show posts the animation start to the image
 * view so it runs once the view is attached. dismiss stops the animation.
 */
package com.sollalix.fangtichinese.weight;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;

public class SollaLixLoadingDialog extends ProgressDialog {
    private static SollaLixLoadingDialog loadingDialog;
    private Context mContext;
    private ImageView mImageView;
    private TextView mTextView;
    private AnimationDrawable mAnimation;

    private String loadingTip ;

    public SollaLixLoadingDialog(Context context, String content) {
        super(context, R.style.LoadingDialogStyle);
        this.loadingTip = content;
        // Neither the back key nor an outside tap closes it, so callers must call dismiss
        // themselves.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setIndeterminate(true);
    }

    public SollaLixLoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        mContext = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setIndeterminate(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.progress_dialog);
        mImageView = (ImageView) findViewById(R.id.loading_view);
        mTextView = (TextView) findViewById(R.id.tv_load_dialog);
        // The loading_view image's drawable must be an AnimationDrawable, or this cast fails.
        mAnimation = (AnimationDrawable) mImageView.getDrawable();

        // Makes the window wrap its content and centers it on screen instead of using the style's
        // default size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setTitle(loadingTip);
    }

    public void setTitle(String title) {
        mTextView.setText(title);
    }

    @Override
    public void show() {
        super.show();
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mAnimation.stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, whether focus is gained or lost. AnimationDrawable.start
        // does not restart an animation that is already running.
        mAnimation.start();
        super.onWindowFocusChanged(hasFocus);
    }
}
