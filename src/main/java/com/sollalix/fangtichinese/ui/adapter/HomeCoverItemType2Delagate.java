/*
 * Binds one entry of a discover section into the normal multi-item layout, with the row position
 * choosing the entry from the section's content list. The binding sets title and grade text, picks
 * the entry or course image for the rounded image view, and attaches a click listener on the
 * layout_find_courseo container.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.weight.rvhelper.base.ItemViewDelegate;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;

public class HomeCoverItemType2Delagate implements ItemViewDelegate<BeanHomeDiscover>{


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_multiple_normal;
    }

    @Override
    public boolean isForViewType(BeanHomeDiscover item, int position) {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final BeanHomeDiscover beanHomeDiscover, final int position) {

        // position is an index into getContent(), so it must be smaller than that list's size or
        // get throws IndexOutOfBoundsException.
        holder.setText(R.id.find_text_course_title,beanHomeDiscover.getContent().get(position).getTitle())
                .setText(R.id.find_text_course_grade,beanHomeDiscover.getContent().get(position).getCourse().getGrade());

        // For an entry image of "", the course image is shown instead. Since equals is called on
        // the entry image, that value must not be null.
        holder.setRadiusImage(R.id.find_image_course,
                beanHomeDiscover.getContent().get(position).getImage().equals("")?
                        beanHomeDiscover.getContent().get(position).getCourse().getImage()
                        :beanHomeDiscover.getContent().get(position).getImage());

        holder.setOnClickListener(R.id.layout_find_courseo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // These keys are the same courseId and courseTitle pair the discover fragment
                // sends when it opens course details.
                bundle.putString("courseId",beanHomeDiscover.getContent().get(position).getCourseId());
                bundle.putString("courseTitle",beanHomeDiscover.getContent().get(position).getCourse().getTitle());


            }
        });
    }
}
