/*
 * Binds one entry of a discover section into the normal multi-item layout as a detailed course
 * row. It first hides the grade and count views when their values are empty. It then fills title,
 * time, teacher name, grade, count and image from the entry and its course. A click listener is
 * set on the layout_find_courset container. The row position selects the entry from the section's
 * content list.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.weight.rvhelper.base.ItemViewDelegate;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;

public class HomeCoverItemType3Delagate implements ItemViewDelegate<BeanHomeDiscover>{


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_multiple_normal;
    }

    @Override
    public boolean isForViewType(BeanHomeDiscover item, int position) {
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, final BeanHomeDiscover beanHomeDiscover, final int position) {
        // TextUtils.isEmpty treats null and "" the same, so either value hides home_name_num
        // instead of leaving an empty slot.
        if (TextUtils.isEmpty(beanHomeDiscover.getContent().get(position).getCourse().getNumberShow())){
            holder.setVisib(R.id.home_name_num,View.GONE);
        } else {
            holder.setVisib(R.id.home_name_num,View.VISIBLE);
        }

        // The grade view follows the same rule: it is hidden for a null or empty grade and shown
        // otherwise.
        if (TextUtils.isEmpty(beanHomeDiscover.getContent().get(position).getCourse().getGrade())){
            holder.setVisib(R.id.home_name_grade,View.GONE);
        } else {
            holder.setVisib(R.id.home_name_grade,View.VISIBLE);
        }


        // Text is set even on hidden views. The trailing space separates grade and count from the
        // next text. With a null count the concatenation yields "null " but the view was already
        // set GONE above. Unlike the title, the image always comes from the course, with no
        // fallback to the entry image.
        holder.setText(R.id.home_title_type2, beanHomeDiscover.getContent().get(position).getTitle())
        .setText(R.id.home_time_type2, beanHomeDiscover.getContent().get(position).getCourse().getTimeTitle())
        .setText(R.id.home_name_type2, beanHomeDiscover.getContent().get(position).getCourse().getTeacherName())
        .setText(R.id.home_name_grade,beanHomeDiscover.getContent().get(position).getCourse().getGrade() + " ")
        .setText(R.id.home_name_num, beanHomeDiscover.getContent().get(position).getCourse().getNumberShow() + " ")
        .setRadiusImage(R.id.home_img_type2, beanHomeDiscover.getContent().get(position).getCourse().getImage());

        // The entry is read again inside the listener, so the same position must still index the
        // content list when the click happens.
        holder.setOnClickListener(R.id.layout_find_courset, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("courseId",beanHomeDiscover.getContent().get(position).getCourseId());
                bundle.putString("courseTitle",beanHomeDiscover.getContent().get(position).getCourse().getTitle());


            }
        });
    }
}
