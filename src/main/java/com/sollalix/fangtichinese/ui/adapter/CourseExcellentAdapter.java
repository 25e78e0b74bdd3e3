/*
 * Lists groups of excellent works. Each outer row shows the group's title and a nested two-column
 * staggered grid of that group's homework (zuoye) items. The inner adapter is built anew on every
 * bind. For each item it shows text, author avatar and name, like count and a preview image, and a
 * tap opens PracticeClassDetailActivity with the item's ids. The static getImageWidthHeight reads
 * an image file's size without decoding its pixels.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.ui.activity.purchase.PracticeClassDetailActivity;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * 精彩作品
 */

public class CourseExcellentAdapter extends HelperRecyclerViewAdapter<PuechaseScheduleBean.ExcellentWorkBean> {
    private Context context;
    public CourseExcellentAdapter(Context context) {
        super(context, R.layout.item_excellent_list);
        this.context = context;

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, int i, PuechaseScheduleBean.ExcellentWorkBean info) {
        helper.setText(R.id.tv_detail_course_title, info.getTitle());
        // A new layout manager and inner adapter are made on each bind so that a recycled outer
        // row shows only the new group's items: two spans, stacked vertically.
        StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the grid move items between the two spans to fill gaps left when item heights
        // differ.
        recyclerViewLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        helper.setLayoutManner(R.id.rcv_excellent_list, recyclerViewLayoutManager);
        // The inner adapter uses the context from the constructor. Inside it, the parameter info
        // shadows the outer group and is a single homework item.
        helper.setAdapter(R.id.rcv_excellent_list, new HelperRecyclerViewAdapter<PuechaseScheduleBean.ExcellentWorkBean.ZuoyeBean>(info.getZuoye(), context, R.layout.item_excellent_work) {
            @Override
            protected void HelperBindData(HelperRecyclerViewHolder helper, int i, PuechaseScheduleBean.ExcellentWorkBean.ZuoyeBean info) {
                // Empty or null content clears the text view.
                if (!TextUtils.isEmpty(info.getContent()))
                    helper.setText(R.id.item_text_work, info.getContent());
                else
                    helper.setText(R.id.item_text_work, "");

                helper.setImageUrl(R.id.good_user_header, info.getUserInfo().getHeadimgurl());
                helper.setText(R.id.good_user_name, info.getUserInfo().getName());
                helper.setText(R.id.good_work_like, info.getPraiseCount());
                // The video tip is hidden first so that a recycled cell does not keep the icon of
                // an earlier video item. It is shown again only when a non-empty mp4 URL exists.
                helper.setVisible(R.id.image_video_tip, false);
                // Clears any pending Glide load on the cell's image, so a recycled cell does not
                // show the previous item's picture when this item has none.
                Glide.with(context).clear((ImageView) helper.getView(R.id.image_item_work));
                // Video takes precedence. When the mp4 list is non-empty, only its first URL is
                // used, with a snapshot-processing query appended so a still frame is loaded. The
                // cdn images are used only when mp4 is empty. An mp4 whose first URL is empty
                // leaves the image blank.
                if (info.getMp4().size() != 0) {
                    if (!TextUtils.isEmpty(info.getMp4().get(0).getUrl())) {
                        helper.setVisible(R.id.image_video_tip, true);
                        helper.setWorkVideoImageUrl(R.id.image_item_work, info.getMp4().get(0).getUrl() + "?x-oss-process=video/snapshot,t_3000,f_jpg,m_fast");
                    }
                } else {
                    if (info.getCdn().size() != 0) {
                        if (!TextUtils.isEmpty(info.getCdn().get(0).getUrl()))
                            helper.setWorkVideoImageUrl(R.id.image_item_work, info.getCdn().get(0).getUrl());
                    }
                }

                helper.setOnClickListener(R.id.layout_good_wowrk, v -> {
                    Intent intent = new Intent(context, PracticeClassDetailActivity.class);
                    // Extras passed to the detail screen: the homework id, course id and schedule
                    // id of this item.
                    intent.putExtra("zuoyeId",info.getId());
                    intent.putExtra("courseId",info.getCourseId());
                    intent.putExtra("schedulesId",info.getScheduleId());
                    context.startActivity(intent);
                });
            }
        });
    }
   /**
    * Returns a two-element array of the image file at path, width first and height second.
    */
   static public int[] getImageWidthHeight(String path){
        BitmapFactory.Options options=new BitmapFactory.Options();
        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile()，返回的bitmap为空
         * ，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(path, options);
        // 得到图片的宽，高
        return new int[]{options.outWidth,options.outHeight};
    }

}
