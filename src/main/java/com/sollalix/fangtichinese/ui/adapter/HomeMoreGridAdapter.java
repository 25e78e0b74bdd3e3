/*
 * Binds discovery items to grid cells showing a title and a rounded image. Tapping a cell opens
 * the course through ActivityUtils.startActivity with its purchase state, type, id and title.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeMoreGridAdapter extends HelperRecyclerViewAdapter<BeanHomeDiscover.ContentBean> {
    private Context context;

    public HomeMoreGridAdapter(Context context) {
        super(context, R.layout.item_homefind_typev);
        this.context = context;

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, int i, BeanHomeDiscover.ContentBean info) {
        // The grade view is made visible on every bind, but no text is set on it here.
        helper.setVisible(R.id.find_text_course_grade, true);
        helper.setText(R.id.find_text_course_title, info.getTitle());
        // The item's own image is preferred. When it is null or empty, the course's image is used.
        if (!TextUtils.isEmpty(info.getImage())) {
            helper.setRadiusImage(R.id.find_image_course, info.getImage());
        } else {
            helper.setRadiusImage(R.id.find_image_course, info.getCourse().getImage());
        }
        helper.setOnClickListener(R.id.layout_find_coursev, v -> {
            ActivityUtils.startActivity(info.getCourse().getIsBuy(), info.getCourse().getType(), info.getCourseId(), info.getCourse().getTitle(), context);

        });

    }

}
