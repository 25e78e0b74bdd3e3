/*
 * Shows a one-button bubble popup above its anchor and reports taps with the button's label. Each
 * constructor sets up the bubble, inflates the one-button layout, sets the label and registers the
 * dialog itself as the click handler. onClick then passes the button text to whatever listener
 * setClickListener stored.
 */
package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.sollalix.fangtichinese.R;
import com.xujiaji.happybubble.BubbleDialog;

public class CustomOperateDialog extends BubbleDialog implements View.OnClickListener {
    private ViewHolder mViewHolder;
    private OnClickCustomButtonListener mListener;

    public CustomOperateDialog(Context context,String butText) {
        super(context);

        //添加这句代码，可以自动的计算气泡应该显示的方向
        calBar(true);

        setTransParentBackground();

        setPosition(Position.TOP);  // 设置位置

        // With a null parent, the layout root's XML layout params are not applied. addContentView
        // then places the view in the bubble container.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_bubble_button, null);
        mViewHolder = new ViewHolder(rootView);
        addContentView(rootView);

        mViewHolder.btnDelete.setText(butText);
        // 设置事件监听
        mViewHolder.btnDelete.setOnClickListener(this);
    }

    /**
     * Same setup as the other constructor, plus a text color. It is a color value, not a resource
     * id, because setTextColor(int) takes the color itself.
     */
    public CustomOperateDialog(Context context,String butText,int color) {
        super(context);

        //添加这句代码，可以自动的计算气泡应该显示的方向
        calBar(true);

        setTransParentBackground();

        setPosition(Position.TOP);  // 设置位置

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_bubble_button, null);
        mViewHolder = new ViewHolder(rootView);
        addContentView(rootView);

        mViewHolder.btnDelete.setText(butText);
        mViewHolder.btnDelete.setTextColor(color);
        // 设置事件监听
        mViewHolder.btnDelete.setOnClickListener(this);
    }

    private static class ViewHolder {
        private Button btnDelete;
        public ViewHolder(View rootView) {
            this.btnDelete = rootView.findViewById(R.id.button_delete);
        }

    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing. The cast holds because btnDelete is the only
        // view registered with this handler.
        if (mListener != null) {
            mListener.onClick(((Button)v).getText().toString());
        }
    }

    public void setClickListener(OnClickCustomButtonListener listener) {
        this.mListener = listener;
    }

    public interface OnClickCustomButtonListener {
        void onClick(String text);
    }


}
