/* Stand-in for the hmy PopWindow library (com.hmy.popwindow), which no registry serves: only the
   members this app calls. */
package com.hmy.popwindow;

/** One choice of a PopWindow: its text, its look and what a tap does (the window then closes). */
public class PopItemAction {

    public enum PopItemStyle {
        Normal,
        Cancel
    }

    public interface OnClickListener {
        void onClick();
    }

    final String mText;
    final PopItemStyle mStyle;
    final OnClickListener mOnClickListener;

    public PopItemAction(String text) {
        this(text, PopItemStyle.Normal, null);
    }

    public PopItemAction(String text, PopItemStyle style) {
        this(text, style, null);
    }

    public PopItemAction(String text, PopItemStyle style, OnClickListener onClickListener) {
        mText = text;
        mStyle = style;
        mOnClickListener = onClickListener;
    }
}
