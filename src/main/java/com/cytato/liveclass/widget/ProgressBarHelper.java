/*
 * Placeholder view that inflates the loading layout into itself and swaps between three looks.
 * These are a spinner with loading text, a failure image with tap-to-retry, and an empty-data
 * message with a picture. Each public method sets visibility and toggles the spinner against the
 * tips image, while goneLoading hides the whole view. Retry taps go to a ProgressBarClickListener,
 * taken from the hosting context when it implements the interface or set later.
 */
package com.cytato.liveclass.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytato.liveclass.R;

/**
 * 空布局加载助手,加载loading,显示正在加载
 */
public class ProgressBarHelper extends LinearLayout {
    private final ProgressBar mIvLoading;//圈圈
    public boolean isLoading = false;//是否显示loading
    private TextView tv_tips;//提示文字
    private ImageView iv_tips;//提示图片
    public Context context;
    private LayoutInflater inflater;
    ProgressBarClickListener pcl;

    public ProgressBarHelper(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The hosting context is the default listener, and setProgressBarClickListener replaces
        // it. The retry tap in showNetError calls pcl, so one of the two must be set.
        if (context instanceof ProgressBarClickListener) {
            pcl = (ProgressBarClickListener) context;
        }
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.loading, this);

        mIvLoading = (ProgressBar) findViewById(R.id.pb_loading);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        iv_tips = (ImageView) findViewById(R.id.iv_tips);
        // The view starts visible in the loading state as soon as it is inflated.
        setLoading();
    }

    public void setProgressBarClickListener(ProgressBarClickListener pcl) {
        this.pcl = pcl;
    }

    /**
     * 设置无网络
     */
    public void showNetError() {
        setVisibility(VISIBLE);
        isLoading = false;
        setFailure();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry fires only while the tips image still holds the no-network icon, compared
                // by ConstantState. After showNoData or a reload, the click listener stays
                // attached but does nothing. A retry switches straight back to the loading look.
                if (getDrawable(R.mipmap.no_network_icon).equals(iv_tips.getDrawable().getConstantState())) {
                    pcl.clickRefresh();
                    setLoading();
                }
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private Drawable.ConstantState getDrawable(int resid) {
        // API 20 and above use the theme-aware getDrawable overload. Older releases use the
        // single-argument one.
        return Build.VERSION.SDK_INT >= 20 ?
                getResources().getDrawable(resid, context.getTheme()).getConstantState() :
                getResources().getDrawable(resid).getConstantState();
    }

    /**
     * 没有数据
     * 默认的没数据提示
     */
    public void showNoData(int... resid) {
        setVisibility(VISIBLE);
        isLoading = false;

        // With no arguments, the default text and icon are used. Otherwise callers must pass at
        // least two ids: a string resource first, then an image resource.
        if (resid == null || resid.length == 0) {
            resid = new int[]{R.string.no_data, R.mipmap.no_data_icon};
        }
        tv_tips.setText(resid[0]);
        iv_tips.setImageResource(resid[1]);
        mIvLoading.setVisibility(GONE);
        iv_tips.setVisibility(VISIBLE);
    }


    /**
     * 正在加载
     */
    private void setLoading() {
        setVisibility(VISIBLE);
        tv_tips.setText(R.string.loading);
        mIvLoading.setVisibility(VISIBLE);
        iv_tips.setVisibility(GONE);
    }

    /**
     * 加载失败
     */
    private void setFailure() {
        tv_tips.setText(R.string.loading_failed);
        mIvLoading.setVisibility(GONE);
        iv_tips.setVisibility(VISIBLE);
        iv_tips.setImageResource(R.mipmap.no_network_icon);
    }

    /**
     * 消失
     */
    public void goneLoading() {
        isLoading = false;
        setVisibility(GONE);
    }

    /**
     * 显示
     */
    public void showLoading() {
        setLoading();
    }


    public interface ProgressBarClickListener {
        void clickRefresh();
    }
}
