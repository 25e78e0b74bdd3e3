/* Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: only the members
   this app calls. */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Unread badge: white text on a red pill with an optional white outline. */
public class MsgView extends TextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        mBackground.setColor(0xFFF43531);
        mBackground.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(mBackground);
    }

    /** Width of the outline in dp (0 for none). */
    public void setStrokeWidth(int strokeWidth) {
        mBackground.setStroke((int) (strokeWidth * getResources().getDisplayMetrics().density), Color.WHITE);
    }
}
