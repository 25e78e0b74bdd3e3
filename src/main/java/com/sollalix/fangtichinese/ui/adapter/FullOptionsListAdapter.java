/*
 * Shows an exam question's answer options in a ListView and colours them from the list's checked
 * state. getView inflates a fresh row, labels it A to F by position, sets the option text and
 * calls updateBackground. That method paints a checked option as right or wrong from its isTrue
 * value. Once any checked option is wrong, it also paints the correct unchecked option. The row's
 * views are held in fields shared by getView and updateBackground, so updateBackground must run
 * right after getView sets them for the same row.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.AnswerBean;

import java.util.List;

public class FullOptionsListAdapter extends BaseAdapter {

    private List<AnswerBean> options;
    private Context mContext;
    /**
     * Views of the last row built. updateBackground writes text colours into ctv and ption, so
     * they must refer to the row getView just inflated.
     */
    private RelativeLayout layout;
    private TextView ption;
    private CheckedTextView ctv;
    private ListView lv;
    int index ;

    public FullOptionsListAdapter(Context context, List<AnswerBean> options, ListView lv,int index) {
        mContext = context;
        this.lv = lv;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the AnswerBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the default drawable and text colours.
        view = LayoutInflater.from(mContext).inflate(R.layout.list_item_option_full, null);
        ctv = (CheckedTextView) view.findViewById(R.id.ctv_name);
        ption = (TextView) view.findViewById(R.id.tv_option);
        layout = (RelativeLayout) view.findViewById(R.id.layout_exam_option);
        int bgRes = R.drawable.layout_exam_conners_full;
        Drawable drawable = ContextCompat.getDrawable(mContext, bgRes);

        layout.setBackgroundDrawable(drawable);
        // Positions 0 to 5 get the letters A to F. A position of 6 or more keeps the layout's own
        // label text.
        if (position == 0)
            ctv.setText("A、");
        else if (position == 1)
            ctv.setText("B、");
        else if (position == 2)
            ctv.setText("C、");
        else if (position == 3)
            ctv.setText("D、");
        else if (position == 4)
            ctv.setText("E、");
        else if (position == 5)
            ctv.setText("F、");

        ption.setText(options.get(position).getContent());

        updateBackground(position, layout);
        return view;
    }

    @SuppressLint("ResourceAsColor")
    public void updateBackground(int position, View view) {
        int bgRes = R.drawable.layout_exam_conners_full;

        // Example with isTrue values "1", "0", "0" and index 1 checked. Row 1 is checked with "0",
        // so it gets the wrong drawable. Row 0 is unchecked, but hasCheckedWrong is true and its
        // isTrue is "1", so it gets the right drawable. Row 2 keeps the default. A checked row
        // whose isTrue is neither "0" nor "1" also keeps the default.
        if (lv.isItemChecked(position)) {
            //如果这个item的checkbox = true
            if (options.get(position).getIsTrue().equals("1")) {
                ctv.setTextColor(Color.WHITE);
                ption.setTextColor(Color.WHITE);
                bgRes = R.drawable.layout_exam_right_conners_full;
            } else if (options.get(position).getIsTrue().equals("0")) {
                ctv.setTextColor(Color.WHITE);
                ption.setTextColor(Color.WHITE);
                bgRes = R.drawable.layout_exam_wrong_conners_full;
            }

        } else {
            if (hasCheckedWrong() && options.get(position).getIsTrue().equals("1")) {
                ctv.setTextColor(Color.WHITE);
                ption.setTextColor(Color.WHITE);
                bgRes = R.drawable.layout_exam_right_conners_full;
            }

        }
        Drawable drawable = ContextCompat.getDrawable(mContext, bgRes);
        view.setBackgroundDrawable(drawable);
    }

    /**
     * True when any checked option has isTrue "0". It scans every option, so each row's cost grows
     * with the option count.
     */
    private boolean hasCheckedWrong() {
        for (int i = 0; i < options.size(); i++) {
            if (lv.isItemChecked(i) && "0".equals(options.get(i).getIsTrue())) {
                return true;
            }
        }
        return false;
    }

}
