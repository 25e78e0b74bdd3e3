/*
 * Declares a callback that reports a clicked item's view, position and string data.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.view.View;

public interface HomeFindMoreTypeItemClickListener {
    void onItemClick(View v, int position, String data);
}
