/*
 * Lists the answer options of one exam question in a ListView and colours them from the ListView's
 * checked state. getView inflates a row, labels it A to F by position, shows a right or wrong icon
 * from isTrue, then calls updateBackground on that row. A checked correct option gets the right
 * style and a checked wrong option the wrong style. Once any wrong option is checked, every
 * correct option is also shown in the right style. The row's views live in fields that getView
 * sets, so updateBackground acts on the row that getView built most recently.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanChantList;

import java.util.List;

public class OptionsListAdapter extends BaseAdapter {
	private ListView listView;
	private List<BeanChantList.ExamList.AnswerBean> options;
    private Context mContext;
    /**
     * These fields point to the views of the row last built in getView; updateBackground sets text
     * colours through them and sets the background only on the view passed in.
     */
    private CheckedTextView checkedText;
    private RelativeLayout optionLayout;
    private FrameLayout emptyLayout;
    private TextView optionText;
    private ImageView rightIcon;
    private ImageView wrongIcon;
    int index;
    public OptionsListAdapter(Context context, List<BeanChantList.ExamList.AnswerBean> options,ListView listView, int index) {
        this.mContext = context;
        this.listView=listView;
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

    /**
     * Returns the position, boxed as an Integer, not the answer bean; ids are positions too, which
     * hasStableIds reports as stable.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new row, with no parent passed to
        // inflate.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_option, null);
        checkedText=(CheckedTextView)view.findViewById(R.id.ctv_name);
        rightIcon=(ImageView)view.findViewById(R.id.image_exam_right);
        wrongIcon=(ImageView)view.findViewById(R.id.image_exam_wrong);
        optionText=(TextView) view.findViewById(R.id.tv_option);

        optionLayout =(RelativeLayout)view.findViewById(R.id.layout_exam_option);
        emptyLayout=(FrameLayout)view.findViewById(R.id.layut_empty_list);

        // Positions 0 to 5 get the labels A to F; from position 6 on, no label is set and the
        // layout's default text stays.
        if (position==0){
            checkedText.setText("A、");
        }else if (position==1){
            checkedText.setText("B、");
        }else if (position==2){
            checkedText.setText("C、");
        }else if (position==3){
            checkedText.setText("D、");
        }else if (position==4){
            checkedText.setText("E、");
        }else if (position==5){
            checkedText.setText("F、");
        }
        optionText.setText(options.get(position).getContent());
            // isTrue "1" marks a correct answer; any other value, "0" included, shows the wrong
            // icon, and a null isTrue throws.
            if (options.get(position).getIsTrue().equals("1")){
                rightIcon.setVisibility(View.VISIBLE);
                wrongIcon.setVisibility(View.INVISIBLE);
            }else {
                wrongIcon.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
            }

        // updateBackground sets this layout back to VISIBLE right after, so the row ends up with
        // it visible.
        emptyLayout.setVisibility(View.INVISIBLE);
        updateBackground(position,optionLayout);
        return view;
    }

    @SuppressLint("ResourceAsColor")
    public void updateBackground(int position,View view) {

        emptyLayout.setVisibility(View.VISIBLE);
        int backgroundId = R.drawable.layout_exam_conners;
         // Example with options [correct, wrong] and position 1 checked: row 1 gets the wrong
         // background, and row 0, unchecked, still gets the right background because
         // hasCheckedWrong is true and its isTrue is "1".
         if(listView.isItemChecked(position)) {
            if (options.get(position).getIsTrue().equals("1")){
                backgroundId = R.drawable.layout_exam_right_conners;
                checkedText.setTextColor(Color.WHITE);
                optionText.setTextColor(Color.WHITE);
            }else if (options.get(position).getIsTrue().equals("0")) {
                backgroundId = R.drawable.layout_exam_wrong_conners;
                checkedText.setTextColor(Color.WHITE);
                optionText.setTextColor(Color.WHITE);
            }
        } else if (hasCheckedWrong() && options.get(position).getIsTrue().equals("1")) {
            //判断错误标记
            backgroundId = R.drawable.layout_exam_right_conners;
            checkedText.setTextColor(Color.WHITE);
            optionText.setTextColor(Color.WHITE);
        }
        Drawable background= ContextCompat.getDrawable(mContext,backgroundId);
        view.setBackgroundDrawable(background);
    }

    /**
     * Returns true at the first checked option whose isTrue is "0"; "0".equals lets a null isTrue
     * count as not wrong. It runs once per row, so a full redraw scans the options once for each
     * row.
     */
    private boolean hasCheckedWrong() {
        for (int i = 0; i < options.size(); i++) {
            if (listView.isItemChecked(i) && "0".equals(options.get(i).getIsTrue())) {
                return true;
            }
        }
        return false;
    }

}
