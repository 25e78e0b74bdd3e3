/*
 * Binds discovery content items to course cards showing an activity flag, title, short intro,
 * grade, a price in yuan and a rounded image. Tapping a card passes the course's purchase state,
 * type, id and title to ActivityUtils.startActivity.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeFindMoreTypeOneAdapter extends HelperRecyclerViewAdapter<BeanHomeDiscover.ContentBean> {
    private Context context;

    public HomeFindMoreTypeOneAdapter(Context context) {
        super(context, R.layout.item_homefind_typeone);
        this.context = context;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, int i, BeanHomeDiscover.ContentBean bean) {
        // Only isActive "1" shows the flag. Every other value hides it, which also resets a
        // recycled card.
        if (bean.getCourse().getIsActive().equals("1"))
            helper.setVisible(R.id.activity_flag,true);
        else {
            helper.setVisible(R.id.activity_flag,false);
        }
        // The price string is divided by 100 before the yuan suffix is added. For example, "1990"
        // shows "19.9元" and "100" shows "1.0元".
        helper.setText(R.id.home_title_text, bean.getCourse().getTitle())
                .setText(R.id.home_find_type0, bean.getCourse().getShortIntro())
                .setText(R.id.home_find_type1,  bean.getCourse().getGrade())
                .setText(R.id.home_find_type2,  (Double.parseDouble(bean.getCourse().getPrice()) / 100)+"元");


        // An empty listImage falls back to the course's own image. Corners are rounded with radius
        // 10.
        GlideImageLoader.displayRadiusImage(mContext, (bean.getListImage().equals("") ?bean.getCourse().getImage():bean.getListImage()), (ImageView)helper.getView(R.id.home_img_more), 10);

        helper.setOnClickListener(R.id.layout_find_courset, v -> {
            ActivityUtils.startActivity(bean.getCourse().getIsBuy(), bean.getCourse().getType(), bean.getCourseId(), bean.getCourse().getTitle(), context);
        });

    }
}
