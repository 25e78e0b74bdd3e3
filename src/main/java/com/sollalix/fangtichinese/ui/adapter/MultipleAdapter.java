/*
 * Shows the home discover sections as rows of one RecyclerView, each row holding a title and its
 * own nested RecyclerView of content cards. onBindViewHolder reads the row's templateId: "2" and
 * "3" build a horizontal card list from item_homefind_typev, and "4" builds a vertical list from
 * item_homefind_type2. Every row uses the same item_multiple_normal layout, so viewType is never
 * consulted. The section list is held by reference in mHomeDiscover, and setCategoryBean swaps it
 * for a new one and rebinds every row.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;

import java.util.List;

/**
 * 首页发现adapter
 */

public class MultipleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MultipleAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied; getItemCount calls size() on it, so a null list makes the
     * adapter throw as soon as the RecyclerView asks for a count.
     */
    private List<BeanHomeDiscover> mHomeDiscover;
    private Context mContext;
    private LayoutInflater mInflater;

    public MultipleAdapter(Context context, List<BeanHomeDiscover> list) {
        this.mContext = context;
        // Built once from the constructor's context and reused by every onCreateViewHolder call.
        this.mInflater = LayoutInflater.from(mContext);
        this.mHomeDiscover = list;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound;
     * nothing is diffed or animated.
     */
    public void setCategoryBean(List<BeanHomeDiscover> list) {
        this.mHomeDiscover = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = mInflater.inflate(R.layout.item_multiple_normal, parent, false);
        return new NormalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns NormalItemViewHolder.
        NormalItemViewHolder viewHolder = (NormalItemViewHolder) holder;
        RecyclerView rvCategory = ((NormalItemViewHolder) holder).mRvCategory;
        // Tells the nested list that changes to its adapter's contents do not change its own size.
        rvCategory.setHasFixedSize(true);


        // Each branch compares the row's templateId with a different literal, so at most one
        // branch binds a row; a null templateId throws here.
        if (mHomeDiscover.get(position).getTemplateId().equals("1")) {
        }

        if (mHomeDiscover.get(position).getTemplateId().equals("2")) {
            viewHolder.mTextView.setText(mHomeDiscover.get(position).getTitle());
            final List<BeanHomeDiscover.ContentBean> type1 = mHomeDiscover.get(position).getContent();
            viewHolder.mTextView.setText(mHomeDiscover.get(position).getTitle());
            // A new layout manager and a new nested adapter are created on every bind, so a
            // recycled row drops whatever list it showed before; auto-measure lets the nested list
            // size itself to its cards inside the outer row.
            LinearLayoutManager layoutManagr = new LinearLayoutManager(mContext);
            layoutManagr.setAutoMeasureEnabled(true);
            layoutManagr.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCategory.setLayoutManager(layoutManagr);
            // CommonAdapter is handed this row's content list and calls convert once per card in
            // it.
            rvCategory.setAdapter(new CommonAdapter<BeanHomeDiscover.ContentBean>(
                    mContext,R.layout.item_homefind_typev,type1) {
                @Override
                protected void convert(ViewHolder holder, BeanHomeDiscover.ContentBean contentBean, int position) {
                    holder.setText(R.id.find_text_course_title,contentBean.getTitle())
                          .setText(R.id.find_text_course_grade,contentBean.getCourse().getGrade());
                    // Falls back to the course's image only when the content's own image is
                    // exactly "", e.g. image "" with course image "a.png" shows "a.png"; a null
                    // content image throws.
                    holder.setRadiusImage(R.id.find_image_course,contentBean.getImage().equals("")
                            ?contentBean.getCourse().getImage():contentBean.getImage());
                    holder.setOnClickListener(R.id.layout_find_coursev, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId", contentBean.getCourseId());
                            bundle.putString("courseTitle", contentBean.getCourse().getTitle());
                        }
                    });
                }
            });

        }
        // Binds like template "2", same horizontal layout and card layout; only the view that
        // takes the click listener differs.
        if (mHomeDiscover.get(position).getTemplateId().equals("3")) {

            viewHolder.mTextView.setText(mHomeDiscover.get(position).getTitle());
            final List<BeanHomeDiscover.ContentBean> type2 = mHomeDiscover.get(position).getContent();
            viewHolder.mTextView.setText(mHomeDiscover.get(position).getTitle());
            LinearLayoutManager layoutManagr = new LinearLayoutManager(mContext);
            layoutManagr.setAutoMeasureEnabled(true);
            layoutManagr.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCategory.setLayoutManager(layoutManagr);
            rvCategory.setAdapter(new CommonAdapter<BeanHomeDiscover.ContentBean>(
                    mContext,R.layout.item_homefind_typev,type2) {
                @Override
                protected void convert(ViewHolder holder, BeanHomeDiscover.ContentBean contentBean, int position) {
                    holder.setText(R.id.find_text_course_title,contentBean.getTitle())
                          .setText(R.id.find_text_course_grade,contentBean.getCourse().getGrade());
                    holder.setRadiusImage(R.id.find_image_course,contentBean.getImage().equals("")
                            ?contentBean.getCourse().getImage():contentBean.getImage());
                    // Listens on layout_find_courseo, where template "2" uses layout_find_coursev
                    // inside the same item_homefind_typev layout.
                    holder.setOnClickListener(R.id.layout_find_courseo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId", contentBean.getCourseId());
                            bundle.putString("courseTitle", contentBean.getCourse().getTitle());
                        }
                    });
                }
            });

        }
        // Vertical list with the richer item_homefind_type2 card, showing time, teacher, grade and
        // number per course.
        if (mHomeDiscover.get(position).getTemplateId().equals("4")) {

            viewHolder.mTextView.setText(mHomeDiscover.get(position).getTitle());
            final List<BeanHomeDiscover.ContentBean> type3 = mHomeDiscover.get(position).getContent();
            viewHolder.mTextView.setText(mHomeDiscover.get(position).getTitle());
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
            layoutManager3.setAutoMeasureEnabled(true);
            layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
            rvCategory.setLayoutManager(layoutManager3);
            rvCategory.setAdapter(new CommonAdapter<BeanHomeDiscover.ContentBean>(
                    mContext,R.layout.item_homefind_type2,type3) {
                @Override
                protected void convert(ViewHolder holder, BeanHomeDiscover.ContentBean contentBean, int position) {
                    // TextUtils.isEmpty treats null and "" alike, so the number label is hidden in
                    // both cases.
                    if (TextUtils.isEmpty(contentBean.getCourse().getNumberShow())){
                        holder.setVisib(R.id.home_name_num,View.GONE);
                    } else {
                        holder.setVisib(R.id.home_name_num,View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(contentBean.getCourse().getGrade())){
                        holder.setVisib(R.id.home_name_grade,View.GONE);
                    } else {
                        holder.setVisib(R.id.home_name_grade,View.VISIBLE);
                    }
                    // Grade and number get a trailing space; a null value would print as "null ",
                    // but that label was already hidden by the checks above.
                    holder.setText(R.id.home_title_type2,contentBean.getTitle())
                            .setText(R.id.home_time_type2,contentBean.getCourse().getTimeTitle())
                            .setText(R.id.home_name_type2,contentBean.getCourse().getTeacherName())
                            .setText(R.id.home_name_grade,contentBean.getCourse().getGrade() + " ")
                            .setText(R.id.home_name_num,contentBean.getCourse().getNumberShow() + " ")
                            .setRadiusImage(R.id.home_img_type2,contentBean.getCourse().getImage())
                            .setOnClickListener(R.id.layout_find_courset, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("courseId", contentBean.getCourseId());
                                    bundle.putString("courseTitle", contentBean.getCourse().getTitle());

                                }
                            });

                }
            });

        }

    }


    /**
     * Counts outer sections only, not the cards inside each nested list.
     */
    @Override
    public int getItemCount() {
        return mHomeDiscover.size();
    }

    /**
     * Looks up its views once when the row is created, so onBindViewHolder can reach the title and
     * nested list without searching the view tree again.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTextMore;
        TextView mTextView;
        RecyclerView mRvCategory;
        public NormalItemViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_home_find_ftitle);
            mTextMore = (TextView) itemView.findViewById(R.id.tv_home_find_more1);
            mRvCategory = (RecyclerView) itemView.findViewById(R.id.rvDiscoverItem);
        }
    }
}
