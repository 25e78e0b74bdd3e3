/*
 * Binds discovery content items to course rows showing title, time title, teacher, grade, a shown
 * number and an image. Tapping a row hands the course's purchase state, type, course id and title
 * to ActivityUtils.startActivity, which picks the screen to open.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeFindMoreTypeAdapter extends HelperRecyclerViewAdapter<BeanHomeDiscover.ContentBean> {
    private Context context;

    public HomeFindMoreTypeAdapter(Context context) {
        super(context, R.layout.item_homefind_type2);
        this.context = context;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, int i, BeanHomeDiscover.ContentBean bean) {
        // An empty or null count or grade only hides its label. A non-empty one shows it again, and
        // the text is still set below.
        if (TextUtils.isEmpty(bean.getCourse().getNumberShow())) {
            helper.setVisib(R.id.home_name_num, View.GONE);
        } else {
            // Both branches set visibility so that a recycled row does not keep the hidden state
            // of an earlier item.
            helper.setVisib(R.id.home_name_num, View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getCourse().getGrade())) {
            helper.setVisib(R.id.home_name_grade, View.GONE);
        } else {
            helper.setVisib(R.id.home_name_grade, View.VISIBLE);
        }
        // A space is appended to grade and number. A null value would show as "null ", but the
        // check above has already hidden that label.
        helper.setText(R.id.home_title_type2, bean.getCourse().getTitle())
                .setText(R.id.home_time_type2, bean.getCourse().getTimeTitle())
                .setText(R.id.home_name_type2, bean.getCourse().getTeacherName())
                .setText(R.id.home_name_grade, bean.getCourse().getGrade() + " ")
                .setText(R.id.home_name_num, bean.getCourse().getNumberShow() + " ")
                .setImageUrl(R.id.home_img_type2, bean.getCourse().getImage());

        helper.setOnClickListener(R.id.layout_hos, v -> {
            ActivityUtils.startActivity(bean.getCourse().getIsBuy(), bean.getCourse().getType(), bean.getCourseId(), bean.getCourse().getTitle(), context);
        });

    }
}
