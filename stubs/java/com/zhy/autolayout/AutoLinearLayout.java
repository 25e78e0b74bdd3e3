/* Stand-in for AutoLayout (com.zhy.autolayout), which no registry serves: only the members this
   app calls. AutoLayout rescales sizes written in px from a design size given as manifest
   meta-data (design_width/design_height); this app's layouts are written in dp and the manifest
   names no design size, so the layout is a plain LinearLayout. */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
