/*
 * A ListView subclass that only forwards the XML-inflation constructor and adds no behavior.
 */
package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListview extends ListView {
    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
