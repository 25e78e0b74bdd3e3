package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.HomeFindDetailBean;
import com.sollalix.fangtichinese.weight.ListImageLoad;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * A course's introduction images (course/getInfo "info"), one per row, each as wide as the screen
 * at its own aspect ratio.
 */
public class ImageAdapter extends HelperRecyclerViewAdapter<HomeFindDetailBean.InfoBean> {

    public ImageAdapter(Context context) {
        super(context, R.layout.fragment_courseinfo);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, HomeFindDetailBean.InfoBean item) {
        ListImageLoad.setControllerListener((SimpleDraweeView) viewHolder.getView(R.id.course_info_img),
                item.getContent(), ListImageLoad.getScreenWidth(mContext));
    }
}
