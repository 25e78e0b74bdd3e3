/* Stand-in for the hmy PopWindow library (com.hmy.popwindow), which no registry serves: only the
   members this app calls. */
package com.hmy.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog holding a custom view and/or a list of item actions. PopAlert is centred on the
 * screen, four fifths of its width; PopUp is a sheet at the bottom, with the Cancel-style items in a block of their own.
 */
public class PopWindow {

    public enum PopWindowStyle {
        PopUp,
        PopAlert
    }

    private final Dialog mDialog;

    private PopWindow(Builder builder) {
        Activity activity = builder.mActivity;
        float density = activity.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(builder.mClick);
        mDialog.setCanceledOnTouchOutside(builder.mClick);
        boolean popUp = builder.mStyle == PopWindowStyle.PopUp;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = (int) (10 * density);
        LinearLayout main = block(activity, density);
        if (builder.mView != null) {
            if (builder.mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.mView.getParent()).removeView(builder.mView);
            }
            if (popUp || !builder.mActions.isEmpty()) {
                main.addView(builder.mView);
            } else {
                root.addView(builder.mView);
                main = null;
            }
        }
        LinearLayout cancel = block(activity, density);
        for (PopItemAction action : builder.mActions) {
            LinearLayout target = popUp && action.mStyle == PopItemAction.PopItemStyle.Cancel ? cancel : main;
            if (target != null) {
                target.addView(item(activity, action, density));
            }
        }
        if (main != null && main.getChildCount() > 0) {
            root.addView(main);
        }
        if (cancel.getChildCount() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = margin;
            root.addView(cancel, lp);
        }
        if (popUp) {
            root.setPadding(margin, margin, margin, margin);
        }
        mDialog.setContentView(root);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = popUp ? WindowManager.LayoutParams.MATCH_PARENT : activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = builder.mGravity != 0 ? builder.mGravity : popUp ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    private static LinearLayout block(Activity activity, float density) {
        LinearLayout block = new LinearLayout(activity);
        block.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        block.setBackground(background);
        return block;
    }

    private TextView item(Activity activity, final PopItemAction action, float density) {
        TextView text = new TextView(activity);
        text.setText(action.mText);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        text.setTextColor(action.mStyle == PopItemAction.PopItemStyle.Cancel ? 0xFFFF3B30 : 0xFF007AFF);
        text.setMinHeight((int) (50 * density));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (action.mOnClickListener != null) {
                    action.mOnClickListener.onClick();
                }
            }
        });
        return text;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private final List<PopItemAction> mActions = new ArrayList<>();
        private PopWindowStyle mStyle = PopWindowStyle.PopUp;
        private View mView;
        private int mGravity;
        private boolean mClick = true;
        private PopWindow mPopWindow;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setStyle(PopWindowStyle style) {
            mStyle = style;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        /** Whether a tap outside the window (or back) closes it. */
        public Builder setClick(boolean click) {
            mClick = click;
            return this;
        }

        public Builder addItemAction(PopItemAction action) {
            mActions.add(action);
            return this;
        }

        public PopWindow create() {
            mPopWindow = new PopWindow(this);
            return mPopWindow;
        }

        public PopWindow show() {
            PopWindow popWindow = create();
            popWindow.show();
            return popWindow;
        }

        /** Closes the window this builder last made. */
        public void dismiss() {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
        }
    }
}
